/*
 * Opens an edit dialog for a tapped row of settings.listView, using the locked-day layout. It
 * stores the Dialog in settings.inputDialog, sets labels from UiHelper.getShiftText, applies theme
 * backgrounds and the text color preference, and prefills editText1 with the row text, which is
 * also copied to settings.lastSelectedDate. Its one button gets a click handler from settings and
 * a press-feedback touch handler.
 */
package com.nortavik.kalender;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

final class EditLockedDayListener implements AdapterView.OnItemClickListener {

	final einstellung settings;
	
	EditLockedDayListener(einstellung settings) {
		this.settings = settings;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,int position, long idx) {

		String value = settings.listView.getItemAtPosition(position).toString();

		settings.inputDialog = new Dialog(settings);

		// The window feature has to be requested before setContentView, or Android throws.
		settings.inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings.inputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		settings.inputDialog.setContentView(R.layout.gesperrt_bearbeiten_dialog);
		settings.inputDialog.show();

		UiHelper.getLanguageIndex();
		TextView title =  (TextView) settings.inputDialog.findViewById(R.id.textView1);
		TextView title2 = (TextView) settings.inputDialog.findViewById(R.id.TextView04);

		title.setText("Feiertag");
		// Overrides the literal on the line above, so the visible title is the getShiftText(360)
		// string.
		title.setText(UiHelper.getShiftText(360));
		title2.setText(UiHelper.getShiftText(362));

		UiHelper.applyThemeBackground((View) settings.inputDialog.findViewById(R.id.Rcsfggt));
		UiHelper.applyThemeBackground((View) settings.inputDialog.findViewById(R.id.TextView04));

		String color = settings.getColorPreference("lade_farbe_app_schrift");
		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.textView1), color);
		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.editText1), color);
		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.TextView04), color);

		settings.inputDialog.findViewById(R.id.editText1);
		TextView lastSelectedValue = (TextView) settings.inputDialog.findViewById(R.id.editText1);

		// Reset before the check so that an empty row leaves no value from an earlier dialog.
		settings.lastSelectedDate = "";

		if (value != null && !value.isEmpty()) {
			lastSelectedValue.setText(value);
			settings.lastSelectedDate = value;
		}

		((TextView) settings.inputDialog.findViewById(R.id.TextView04)).setOnClickListener(settings.new LockedDayButtonListener());

		// onTouch Hintergrundwechsel
		((TextView) settings.inputDialog.findViewById(R.id.TextView04)).setOnTouchListener(new View.OnTouchListener() {

			// On ACTION_DOWN it shows the default background and vibrates; on ACTION_UP or
			// ACTION_CANCEL it restores the theme background.
			@Override
			public final boolean onTouch(View v, MotionEvent event) {

				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					UiHelper.applyDefaultBackground (v);

					String raw = settings.getVibrationDuration();
					// The duration preference must be integer text; anything else throws
					// NumberFormatException here.
					Integer value = new Integer(raw.toString());
					settings.vibrator = (Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE);
					settings.vibrator.vibrate(value);
				}
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					UiHelper.applyThemeBackground(v);
				}
				// Returning false lets the click listener set on TextView04 still receive the tap.
				return false;
			}
		});
	}
}

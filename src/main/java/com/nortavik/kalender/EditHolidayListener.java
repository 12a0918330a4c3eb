/*
 * Opens an edit dialog for a tapped row of settings.listView. It builds a title-less Dialog with a
 * transparent window into settings.inputDialog, labels it with UiHelper.getShiftText strings, and
 * applies theme backgrounds and the stored text color. It then prefills editText1 with the row
 * text, copies that text into settings.lastSelectedDate, and attaches click handlers, which are
 * inner classes of settings. Two of the buttons also get touch handlers that change the background
 * and vibrate on press.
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
import android.widget.EditText;
import android.widget.TextView;

final class EditHolidayListener implements AdapterView.OnItemClickListener {

	final einstellung settings;
	
	EditHolidayListener(einstellung settings) {
		this.settings = settings;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long idx) {

		// The row is read from settings.listView, not from parent, so the value matches the tapped
		// row only while this listener is attached to that list.
		String value = settings.listView.getItemAtPosition(position).toString();

		settings.inputDialog = new Dialog(settings);

		// requestWindowFeature must run before setContentView, because Android throws if a window
		// feature is requested after content is added.
		settings.inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is fully transparent, so only the layout's own backgrounds show.
		settings.inputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		settings.inputDialog.setContentView(R.layout.feiertage_bearbeiten_dialog);
		settings.inputDialog.show();

		UiHelper.getLanguageIndex();
		final TextView title = (TextView) settings.inputDialog.findViewById(R.id.textView1);
		TextView title2 = (TextView) settings.inputDialog.findViewById(R.id.TextView04);
		TextView title3 = (TextView) settings.inputDialog.findViewById(R.id.TextView02);

		title.setText("Feiertag");
		// This replaces the literal set just above, so the title shown is always the
		// getShiftText(322) string.
		title.setText(UiHelper.getShiftText(322));
		title2.setText(UiHelper.getShiftText(324));
		title3.setText(UiHelper.getShiftText(356));

		UiHelper.applyThemeBackground((View) settings.inputDialog.findViewById(R.id.Rcsfggt));
		UiHelper.applyThemeBackground((View) settings.inputDialog.findViewById(R.id.TextView04));
		UiHelper.applyThemeBackground((View) settings.inputDialog.findViewById(R.id.Schichtname));
		UiHelper.applyThemeBackground((View) settings.inputDialog.findViewById(R.id.TextView02));

		String color = settings.getColorPreference("lade_farbe_app_schrift");

		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.textView1), color);
		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.editText1), color);
		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.TextView04), color);
		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.Schichtname), color);
		einstellung.assignTextColor(settings.inputDialog.findViewById(R.id.TextView02), color);

		// editText and lastSelectedValue are the same editText1 view cast twice: one receives the
		// text, the other places the cursor.
		EditText editText = (EditText) settings.inputDialog.findViewById(R.id.editText1);
		TextView lastSelectedValue = (TextView) settings.inputDialog.findViewById(R.id.editText1);

		// Cleared first so that an empty row leaves no value from a dialog opened earlier.
		settings.lastSelectedDate = "";

		if (value != null && !value.isEmpty()) {
			lastSelectedValue.setText(value);
			settings.lastSelectedDate = value;

			editText.setSelection (editText.getText().length());
		}

		((TextView) settings.inputDialog.findViewById(R.id.TextView04)).setOnClickListener(settings.new HolidayPrimaryButtonListener());
		((TextView) settings.inputDialog.findViewById(R.id.Schichtname)).setOnClickListener(settings.new HolidayNameFieldListener());
		((TextView) settings.inputDialog.findViewById(R.id.TextView02)).setOnClickListener(settings.new HolidaySecondaryButtonListener());

		// onTouch Hintergrundwechsel
		((TextView) settings.inputDialog.findViewById(R.id.TextView02)).setOnTouchListener(new View.OnTouchListener() { 

			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					UiHelper.applyDefaultBackground (v);

					String raw = settings.getVibrationDuration();
					// The stored duration is text parsed into the milliseconds passed to vibrate;
					// a non-numeric value makes new Integer throw NumberFormatException.
					Integer value = new Integer(raw.toString());
					settings.vibrator = (Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE); 
					settings.vibrator.vibrate(value);
				}
				// ACTION_CANCEL is handled as well, so the theme background comes back when the
				// gesture is taken away, not only on release.
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					UiHelper.applyThemeBackground(v);
				}
				// Returning false leaves the event unconsumed, so the view's click handler still
				// fires after this feedback.
				return false;
			}
		});

		// onTouch Hintergrundwechsel
		((TextView) settings.inputDialog.findViewById(R.id.TextView04)).setOnTouchListener(new View.OnTouchListener() { 

			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					UiHelper.applyDefaultBackground (v);

					String raw = settings.getVibrationDuration();
					Integer value = new Integer(raw.toString());
					settings.vibrator = (Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE); 
					settings.vibrator.vibrate(value);
				}
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					UiHelper.applyThemeBackground(v);
				}
				return false;
			}
		});
	}
}

/*
 * Opens the holiday dialog for any tapped entry, with no length filter. The title becomes a
 * localized text plus the entry's first token, and the text from index 11 on is placed in the
 * visible editText1 field. The whole entry and its first token are stored on the activity. The
 * action button gets the activity's NoteClickListener and a touch handler that vibrates and swaps
 * backgrounds while pressed.
 */
package com.nortavik.kalender;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class OpenOwnHolidayListener implements android.widget.AdapterView.OnItemClickListener {
	final MainActivity activity;
	OpenOwnHolidayListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Set on every tap, before the dialog is built.
		activity.selectionState = 1;
		Object obj = activity.itemAdapter.getItemAtPosition(i);
		// Whitespace runs separate tokens. A leading space makes as[0] empty, and that empty token
		// is what the title and selectedShift receive.
		String as[] = obj.toString().split("\\s+");
		activity.dialog = new Dialog(activity);
        // Feature 1 drops the title bar. It must precede setContentView, and the transparent
        // drawable leaves only the layout's backgrounds visible.
        activity.dialog.requestWindowFeature(1);
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		activity.dialog.setContentView(R.layout.feiertage_dialog);
		activity.dialog.show();
		UiHelper.getLanguageIndex();
		TextView textview = (TextView)activity.dialog.findViewById(R.id.textView1);
		TextView textview1 = (TextView)activity.dialog.findViewById(R.id.TextView04);
		textview.setText((new StringBuilder("Feiertag ")).append(as[0]).toString());
		// Overwrites the text from the previous line, so the shown title is the localized text, a
		// space and the first token.
		textview.setText((new StringBuilder(String.valueOf(UiHelper.getShiftText(314)))).append(" ").append(as[0]).toString());
		textview1.setText(UiHelper.getShiftText(316));
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.Rcsfggt));
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.TextView04));
		
		String AppFontColor = MainActivity.loadSetting("lade_farbe_app_schrift");
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.textView1), AppFontColor);
		// Unlike the vacation-day dialogs, editText1 is not hidden here, so the substring set
		// below is what the user sees and edits.
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.editText1), AppFontColor);
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.TextView04), AppFontColor);
		
		
		activity.dialog.findViewById(R.id.editText1);
		TextView edittext = (TextView)activity.dialog.findViewById(R.id.editText1);
		activity.selectedShift = as[0];
		activity.selectedItem = obj.toString();
		if(activity.selectedItem != null && !activity.selectedItem.isEmpty())
		{
			int i1 = activity.selectedItem.length();
			// Needs an entry of at least 11 characters, otherwise substring throws
			// StringIndexOutOfBoundsException. A 15-character entry leaves its last 4 characters.
			String s = activity.selectedItem.substring(11, i1);
			edittext.setText(s);
		}
		((TextView)activity.dialog.findViewById(R.id.TextView04)).setOnClickListener(activity.new NoteClickListener());
		((TextView)activity.dialog.findViewById(R.id.TextView04)).setOnTouchListener(new android.view.View.OnTouchListener() {
		 @Override
    	 public boolean onTouch(View v, MotionEvent event) {
			 int Action = event.getAction();
			    if (Action == MotionEvent.ACTION_DOWN) {
			    	UiHelper.applyDefaultBackground(v);
			    	 String duration = MainActivity.getVibrateDuration();
			    	 // The duration setting is parsed as decimal milliseconds. A non-numeric value
			    	 // throws NumberFormatException, so no vibration happens.
			    	 int intdur = new Integer(duration.toString());   
			    	 MainActivity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			    	 MainActivity.vibrator.vibrate(intdur);	    	 
			    }
			    if (Action == MotionEvent.ACTION_UP
			            || Action == MotionEvent.ACTION_CANCEL) {
			    	// Restores the themed background on release or cancel.
			    	UiHelper.applyThemeBackground(v);
			    }			
			return false;
    	 }
    	});	
	}

}

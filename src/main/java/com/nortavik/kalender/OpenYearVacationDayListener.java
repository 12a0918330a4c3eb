/*
 * Handles a tap on a list entry by opening a title-less dialog, but only when the entry is exactly
 * 14 characters long; any other length does nothing beyond setting selectionState. A matching
 * entry is stored whole in activity.selectedItem and by its first token in activity.selectedShift.
 * The title joins a localized text with the entry's second token. The action button gets the
 * activity's ShiftNoteListener and press feedback that vibrates and changes background while held.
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

import java.io.File;

final class OpenYearVacationDayListener implements android.widget.AdapterView.OnItemClickListener {
	final MainActivity activity;
	OpenYearVacationDayListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Assigned before the length test, so it is 1 after any tap, including on entries that
		// open no dialog.
		activity.selectionState = 1;
		Object itemObj = activity.itemAdapter.getItemAtPosition(i);
		File file2 = new File((new StringBuilder(String.valueOf("sdcard/"))).append(itemObj.toString()).toString());
		String itemstring = itemObj.toString();
		int count = itemstring.length();
		// The exact length of 14 guarantees substring(11, 14) below returns three characters and
		// never throws.
		if (count==14){
			// as[1] is read below, so the entry needs at least one whitespace gap, or
			// ArrayIndexOutOfBoundsException is thrown.
			String as[] = itemObj.toString().split("\\s+");
			activity.dialog = new Dialog(activity);
			// Feature 1 hides the title bar and must come before setContentView. The transparent
			// ColorDrawable shows only the layout's own backgrounds.
			activity.dialog.requestWindowFeature(1);
			activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			activity.dialog.setContentView(R.layout.feiertage_dialog);
			activity.dialog.show();
			((TextView)activity.dialog.findViewById(R.id.editText1)).setVisibility(View.GONE);
			UiHelper.getLanguageIndex();
			TextView textview = (TextView)activity.dialog.findViewById(R.id.textView1);
			TextView textview1 = (TextView)activity.dialog.findViewById(R.id.TextView04);
			textview.setText((new StringBuilder("Feiertag ")).append(as[0]).toString());
			// Replaces the text from the line above, so the title ends up as the localized text, a
			// space and the second token.
			textview.setText((new StringBuilder(String.valueOf(UiHelper.getShiftText(209)))).append(" ").append(as[1]).toString());
			textview1.setText(UiHelper.getShiftText(316));
			UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.Rcsfggt));
			UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.TextView04));
			String AppFontColor = MainActivity.loadSetting("lade_farbe_app_schrift");
			MainActivity.applyTextColor(activity.dialog.findViewById(R.id.textView1), AppFontColor);
			MainActivity.applyTextColor(activity.dialog.findViewById(R.id.editText1), AppFontColor);
			MainActivity.applyTextColor(activity.dialog.findViewById(R.id.TextView04), AppFontColor);
			
			
			
			activity.dialog.findViewById(R.id.editText1);
			TextView edittext = (TextView)activity.dialog.findViewById(R.id.editText1);
			activity.selectedShift = as[0];
			activity.selectedItem = itemObj.toString();
			if(activity.selectedItem != null && !activity.selectedItem.isEmpty())
			{
				int i1 = activity.selectedItem.length();
				// Keeps indexes 11 to 13 of the 14-character entry. editText1 receives it while
				// hidden with GONE.
				String s = activity.selectedItem.substring(11, i1);
				edittext.setText(s);
			}
				((TextView)activity.dialog.findViewById(R.id.TextView04)).setOnClickListener(activity.new ShiftNoteListener());
				
				((TextView)activity.dialog.findViewById(R.id.TextView04)).setOnTouchListener(new android.view.View.OnTouchListener() {
				 @Override
		    	 public boolean onTouch(View v, MotionEvent event) {
					 int Action = event.getAction();

					    if (Action == MotionEvent.ACTION_DOWN) {
					    	 UiHelper.applyDefaultBackground(v);
					    	 String duration = MainActivity.getVibrateDuration();
					    	 // The stored duration is parsed as decimal milliseconds. A
					    	 // non-numeric value throws NumberFormatException before vibrating.
					    	 int intdur = new Integer(duration.toString());  
					    	 MainActivity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
					    	 MainActivity.vibrator.vibrate(intdur);
					    }
					    // Restores the themed background once the finger lifts or the gesture is
					    // cancelled.
					    if (Action == MotionEvent.ACTION_UP
					            || Action == MotionEvent.ACTION_CANCEL) {
					    	UiHelper.applyThemeBackground(v);
					    }			
					return false;
		    	 }
		    	});					

		}
	}
}

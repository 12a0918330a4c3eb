/*
 * Opens the note dialog for a tapped list entry. The entry's first whitespace-separated token goes
 * into the title and into activity.selectedShift, and the whole entry into activity.selectedItem.
 * The text from index 11 on fills the editable field, with the cursor placed at its end. Every
 * dialog view is themed and recolored from the stored app font color before the texts are filled
 * in. The name, date, time and note views each get one of the activity's inner click listeners,
 * plus identical touch handlers that vibrate on press and swap backgrounds while held.
 */
package com.nortavik.kalender;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

final class OpenNoteListener implements android.widget.AdapterView.OnItemClickListener {
	final MainActivity activity;
	OpenNoteListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Written on every tap, before the dialog is built, so the flag is already 1 if a later
		// step throws.
		activity.selectionState = 1;
		Object obj = activity.itemAdapter.getItemAtPosition(i);
		// Splits on runs of whitespace. An entry that starts with whitespace yields an empty
		// as[0], which then appears in the title and in selectedShift.
		String as[] = obj.toString().split("\\s+");
		activity.dialog = new Dialog(activity);
		// Feature 1 hides the title bar and has to be requested before setContentView. The
		// transparent background leaves only the layout's own backgrounds showing.
		activity.dialog.requestWindowFeature(1);
		activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		activity.dialog.setContentView(R.layout.notiz_dialog);
		// Views are looked up after show(). findViewById finds them because setContentView has
		// already run, so the styling below lands on the visible dialog.
		activity.dialog.show();
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.Rcsfggt));
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.editText1));
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.TextView04));
		
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.Schichtname));
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.TextView02));
		UiHelper.applyThemeBackground(activity.dialog.findViewById(R.id.TextView03));	
		String AppFontColor = MainActivity.loadSetting("lade_farbe_app_schrift");
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.textView1), AppFontColor);
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.editText1), AppFontColor);
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.TextView04), AppFontColor);
			
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.Schichtname), AppFontColor);
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.TextView02), AppFontColor);
		MainActivity.applyTextColor(activity.dialog.findViewById(R.id.TextView03), AppFontColor);
			
			
		// EditText1 and edittext below are the same view looked up twice. Both casts need
		// editText1 in notiz_dialog to be an EditText.
		EditText EditText1 = (EditText)activity.dialog.findViewById(R.id.editText1);
		android.widget.TextView textview = (android.widget.TextView)activity.dialog.findViewById(R.id.textView1);
		android.widget.TextView textview1 = (android.widget.TextView)activity.dialog.findViewById(R.id.TextView04);
		android.widget.TextView textview2 = (android.widget.TextView)activity.dialog.findViewById(R.id.TextView02);
		android.widget.TextView textview3 = (android.widget.TextView)activity.dialog.findViewById(R.id.TextView03);					
		UiHelper.getLanguageIndex();
		// Title format is the localized text, one space, then the first token. For an entry whose
		// first token is "A", the title ends in " A".
		textview.setText((new StringBuilder(String.valueOf(UiHelper.getShiftText(336)))).append(" ").append(as[0]).toString());
		textview1.setText(UiHelper.getShiftText(338));
		textview2.setText(UiHelper.getShiftText(340));
		textview3.setText(UiHelper.getShiftText(342));
		EditText edittext = (EditText)activity.dialog.findViewById(R.id.editText1);
		activity.selectedShift = as[0];
		activity.selectedItem = obj.toString();
		// Only an empty entry is skipped here. A non-empty entry shorter than 11 characters still
		// makes substring throw StringIndexOutOfBoundsException. An 18-character entry yields its
		// last 7 characters.
		if(activity.selectedItem != null && !activity.selectedItem.isEmpty())
		{
			int i1 = activity.selectedItem.length();
			String s = activity.selectedItem.substring(11, i1);
			edittext.setText(s);
			// Moves the cursor behind the prefilled text, so typing continues at the end instead
			// of the start.
			EditText1.setSelection(EditText1.getText().length());
		}
		((TextView)activity.dialog.findViewById(R.id.Schichtname)).setOnClickListener(activity.new ShiftNameListener());
		((TextView)activity.dialog.findViewById(R.id.TextView02)).setOnClickListener(activity.new ShiftDateListener());
		((TextView)activity.dialog.findViewById(R.id.TextView03)).setOnClickListener(activity.new ShiftTimeListener());
		((TextView)activity.dialog.findViewById(R.id.TextView04)).setOnClickListener(activity.new NoteClickListener());
		((TextView)activity.dialog.findViewById(R.id.TextView04)).setOnTouchListener(new android.view.View.OnTouchListener() {
		 @Override
    	 public boolean onTouch(View v, MotionEvent event) {
			 int Action = event.getAction();

			    if (Action == MotionEvent.ACTION_DOWN) {
			    	UiHelper.applyDefaultBackground(v);
			    	 String duration = MainActivity.getVibrateDuration();
			    	 // The duration setting is parsed as a decimal integer of milliseconds. A
			    	 // non-numeric value throws NumberFormatException before the vibrator is
			    	 // fetched.
			    	 int intdur = new Integer(duration.toString());   
			    	 MainActivity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			    	 MainActivity.vibrator.vibrate(intdur);
			    }
			    if (Action == MotionEvent.ACTION_UP
			            || Action == MotionEvent.ACTION_CANCEL) {
			    	// Restores the themed background on release or cancel, undoing the default
			    	// background applied on ACTION_DOWN.
			    	UiHelper.applyThemeBackground(v);
			    }			
			return false;
    	 }
    	});
    	((TextView)activity.dialog.findViewById(R.id.TextView03)).setOnTouchListener(new android.view.View.OnTouchListener() {
		 @Override
    	 public boolean onTouch(View v, MotionEvent event) {
			 int Action = event.getAction();

			    if (Action == MotionEvent.ACTION_DOWN) {
			    	UiHelper.applyDefaultBackground(v);
			    	 String duration = MainActivity.getVibrateDuration();
			    	 int intdur = new Integer(duration.toString());  
			    	 MainActivity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			    	 MainActivity.vibrator.vibrate(intdur);
			    }
			    if (Action == MotionEvent.ACTION_UP
			            || Action == MotionEvent.ACTION_CANCEL) {
			    	UiHelper.applyThemeBackground(v);
			    }			
			return false;
    	 }
    	});
    	((TextView)activity.dialog.findViewById(R.id.Schichtname)).setOnTouchListener(new android.view.View.OnTouchListener() {
		 @Override
    	 public boolean onTouch(View v, MotionEvent event) {
			 int Action = event.getAction();

			    if (Action == MotionEvent.ACTION_DOWN) {
			    	UiHelper.applyDefaultBackground(v);
			    	 String duration = MainActivity.getVibrateDuration();
			    	 int intdur = new Integer(duration.toString());  
			    	 MainActivity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			    	 MainActivity.vibrator.vibrate(intdur);
			    }
			    if (Action == MotionEvent.ACTION_UP
			            || Action == MotionEvent.ACTION_CANCEL) {
			    	UiHelper.applyThemeBackground(v);
			    }			
			return false;
    	 }
    	});
    	((TextView)activity.dialog.findViewById(R.id.TextView02)).setOnTouchListener(new android.view.View.OnTouchListener() {
		 @Override
    	 public boolean onTouch(View v, MotionEvent event) {
			 int Action = event.getAction();

			    if (Action == MotionEvent.ACTION_DOWN) {
			    	 UiHelper.applyDefaultBackground(v);
			    	 String duration = MainActivity.getVibrateDuration();
			    	 int intdur = new Integer(duration.toString());  
			    	 MainActivity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			    	 MainActivity.vibrator.vibrate(intdur);
			    }
			    if (Action == MotionEvent.ACTION_UP
			            || Action == MotionEvent.ACTION_CANCEL) {
			    	UiHelper.applyThemeBackground(v);
			    }			
			return false;
    	 }
    	});
		
	}

}

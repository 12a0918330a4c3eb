package com.nortavik.kalender;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Dialog click handler that shows the chosen entry of settings.logOptions as a short toast.
 */
final class ShowLogEntryListener implements DialogInterface.OnClickListener {
   
	final einstellung settings;
	
	ShowLogEntryListener(einstellung settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
   		Context context = settings.getApplicationContext();   	    	  			
   		// which is used directly as the array index, so it must be within logOptions; a list item
   		// at position 2 shows logOptions[2].
   		CharSequence text = settings.logOptions[which];    		
   		int duration = Toast.LENGTH_SHORT;
   	    Toast toast = Toast.makeText(context, text, duration);
   	    toast.show(); 
		}
}

/*
 * Dialog button handler that shows a short "Fail" toast on any click, using the einstellung
 * instance as the toast's context.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;
import android.widget.Toast;

final class ShowFailToastListener implements DialogInterface.OnClickListener {
   
	final einstellung settings;
	
	ShowFailToastListener(einstellung settings) {
		this.settings = settings;
	}
	
	public final void onClick(DialogInterface dialog,	int which) {
   								Toast toast = Toast.makeText(settings, "Fail", Toast.LENGTH_SHORT);
   								toast.show();
   							    return;
   	}

}

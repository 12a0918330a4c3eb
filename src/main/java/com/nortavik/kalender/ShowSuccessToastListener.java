/*
 * Dialog button handler that shows a short "Success" toast on any click, with the einstellung
 * instance as the toast's context.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;
import android.widget.Toast;

final class ShowSuccessToastListener implements DialogInterface.OnClickListener {
   
	final einstellung settings;
	
	ShowSuccessToastListener(einstellung settings) {
		this.settings = settings;
	}
	

	@Override
	public final void onClick(DialogInterface dialog,	int which) {
   								Toast toast = Toast.makeText(settings, "Success", Toast.LENGTH_SHORT);
   								toast.show();
   							    return;
   	}
}

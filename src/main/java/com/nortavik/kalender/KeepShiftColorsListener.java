/*
 * Dialog button handler tied to an einstellung instance; onClick returns at once and changes no
 * stored shift colors.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

final class KeepShiftColorsListener implements DialogInterface.OnClickListener {
	
	final einstellung settings;
	
	KeepShiftColorsListener(einstellung settings) {
		this.settings = settings;
	}

	public final void onClick(DialogInterface dialog,int pos) {
	      	return;
    	 }

}

/*
 * Dialog button handler tied to an einstellung instance; onClick returns at once and leaves stored
 * shift names as they are.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

final class KeepShiftNamesListener implements DialogInterface.OnClickListener {
	
	final einstellung settings;
	
	KeepShiftNamesListener(einstellung settings) {
		this.settings = settings;
	}

	public final void onClick(DialogInterface dialog,int pos) {
    		return;
    	}

}

/*
 * Dialog button handler tied to an einstellung instance; onClick returns immediately, so the press
 * triggers nothing here.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

final class CancelLogListener implements DialogInterface.OnClickListener {

	final einstellung settings;
	
	CancelLogListener(einstellung settings) {
		this.settings = settings;
	}

	public final void onClick(	DialogInterface arg0,int arg1) {						
						return;
    	}
}

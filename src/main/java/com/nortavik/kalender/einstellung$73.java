package com.nortavik.kalender;

import android.content.DialogInterface;

final class einstellung$73 implements DialogInterface.OnClickListener {
	
	final einstellung settings;
	
	einstellung$73(einstellung settings) {
		this.settings = settings;
	}

	/**
	 * Does nothing, so this button leaves every colour unchanged.
	 */
	public final void onClick(DialogInterface dialog,int pos) {
	      	return;
    	 }

}

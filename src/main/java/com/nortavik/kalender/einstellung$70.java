package com.nortavik.kalender;

import android.content.DialogInterface;

final class einstellung$70 implements DialogInterface.OnClickListener {
	
	final einstellung settings;
	
	einstellung$70(einstellung settings) {
		this.settings = settings;
	}

	/**
	 * Does nothing, so this button leaves every setting unchanged.
	 */
	public final void onClick(DialogInterface dialog,int pos) {
    		return;
    	}

}

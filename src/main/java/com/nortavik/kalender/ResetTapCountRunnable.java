/*
 * Runnable that resets settings.count to 0 and clears settings.busy, so a later tap sequence
 * starts fresh.
 */
package com.nortavik.kalender;

final class ResetTapCountRunnable implements Runnable {

	final einstellung settings;
  
	ResetTapCountRunnable(einstellung settings) {
		this.settings = settings;
	}
	
	@Override
	public final void run() {
                            settings.count = 0;
                            settings.busy = false;
        } 
}

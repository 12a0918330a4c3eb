package com.nortavik.kalender;

final class einstellung$58 implements Runnable {

	final einstellung settings;
  
	einstellung$58(einstellung settings) {
		this.settings = settings;
	}
	
	@Override
	public final void run() {
                            // Resets count to zero and clears busy together in one run.
                            settings.count = 0;
                            settings.busy = false;
        } 
}

/*
 * Dialog button handler that writes a fixed hex color string for each of nine color keys through
 * einstellung.storeSetting and then calls settings.refreshLabels. Any colors the user had picked
 * for these keys are overwritten, and keys other than these nine are not touched.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

// Farben zuruecksetzen

  
final class ResetShiftColorsListener implements DialogInterface.OnClickListener {

	final einstellung settings;
	
	ResetShiftColorsListener(einstellung settings) {
		this.settings = settings;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
   		
						einstellung.storeSetting(settings, "lade_farbe_frueh", "#F5DC49");	    		    
						einstellung.storeSetting(settings, "lade_farbe_spaet", "#4FF549");      		
						einstellung.storeSetting(settings, "lade_farbe_nacht", "#3690EB");        		
						einstellung.storeSetting(settings, "lade_farbe_frei", "#1F0CED");         		
						einstellung.storeSetting(settings, "lade_farbe_urlaub", "#82E2DC");         		
						einstellung.storeSetting(settings, "lade_farbe_R_tag", "#D4CDC9");        		
						einstellung.storeSetting(settings, "lade_farbe_uef", "#45C3F5");     		
						einstellung.storeSetting(settings, "lade_farbe_ues", "#45F5B4");			           		
						einstellung.storeSetting(settings, "lade_farbe_uen", "#8545F5");			           		
																						
						// Runs only after all nine keys are written, so the refresh sees the full
						// set of new values.
						settings.refreshLabels();
						
						return;
    	}

}

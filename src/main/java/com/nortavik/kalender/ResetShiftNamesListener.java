/*
 * Dialog button handler that restores eleven shift name keys to fixed strings through
 * einstellung.storeSetting and then calls settings.refreshLabels. The A, B, C and R keys get both
 * a long name and a one-letter _kurz form, while the UEF, UES and UEN keys get a single short
 * value.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

// Schichtnamen zuruecksetzen

final class ResetShiftNamesListener implements DialogInterface.OnClickListener {
   
	final einstellung settings;
	
	ResetShiftNamesListener(einstellung settings) {
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
   		
						einstellung.storeSetting(settings, "UEF_Schicht", "ÜF");		    		    
						einstellung.storeSetting(settings, "UES_Schicht", "ÜS");          		
						einstellung.storeSetting(settings, "UEN_Schicht", "ÜN");            		
						einstellung.storeSetting(settings, "A_Schicht", "Früh");              		
						einstellung.storeSetting(settings, "B_Schicht", "Spät");            		
						einstellung.storeSetting(settings, "C_Schicht", "Nacht");           		
						// The _kurz keys hold the one-letter forms matching the long names just
						// above.
						einstellung.storeSetting(settings, "A_Schicht_kurz", "F");    		
						einstellung.storeSetting(settings, "B_Schicht_kurz", "S");    		
						einstellung.storeSetting(settings, "C_Schicht_kurz", "N");    		
						einstellung.storeSetting(settings, "R_Schicht", "R-Tag"); 	 		
						einstellung.storeSetting(settings, "R_Schicht_kurz", "R");			
											
						// Called after all eleven writes, so the labels are refreshed once with
						// the complete set.
						settings.refreshLabels ();
						return;
    	}

}

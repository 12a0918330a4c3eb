/*
 * Handles a color chosen in a ColorPicker, where logtitel is the preference key. The color is
 * stored under that key as a #rrggbb string, and the key then decides what is repainted. The
 * background and app-text keys call applyColorTheme and applyAppColors. Each shift color key
 * recolors its sample TextViews in settings.backupDialog and gives them a readable text color from
 * contrastTextColor. refreshViews runs last for every key.
 */
package com.nortavik.kalender;

import android.widget.TextView;

// Farbpicker
  
final class SavePickedColorListener implements ColorPicker.OnColorSelectedListener {

	final einstellung settings;
	
	SavePickedColorListener(einstellung settings) {
		this.settings = settings;
	}

	@Override
	public final void onColorSelected(int newColor, String logtitel) {

		// toHexString of an opaque color gives eight digits, and substring(2) drops the alpha
		// pair: 0xFF3690EB becomes ff3690eb, then #3690eb.
		String color = "#" + Integer.toHexString(newColor).substring(2);

		// Saved before any branch, so keys without a branch below are still stored.
		settings.saveSetting(logtitel, color);

		// These are separate ifs on fixed keys; at most one of them can match a given logtitel.
		if (logtitel.equals("lade_farbe_hindergrund")) {
			settings.applyColorTheme();
		}

		if (logtitel.equals("lade_farbe_app_schrift")) {
			settings.applyAppColors();
		}

		// settings.backupDialog must be non-null here. The int color goes to assignColors, and the
		// string form goes to contrastTextColor to pick the text color.
		if (logtitel.equals("lade_farbe_uef")) {
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView51),newColor);
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView53),newColor);
			((TextView) settings.backupDialog.findViewById(R.id.TextView51)).setTextColor(einstellung.contrastTextColor(color));
			((TextView) settings.backupDialog.findViewById(R.id.TextView53)).setTextColor(einstellung.contrastTextColor(color));
		}
		if (logtitel.equals("lade_farbe_ues")) {
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView49),newColor);
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView52),newColor);

			((TextView) settings.backupDialog.findViewById(R.id.TextView49)).setTextColor(einstellung.contrastTextColor(color));		
			((TextView) settings.backupDialog.findViewById(R.id.TextView52)).setTextColor(einstellung.contrastTextColor(color));		
		}
		if (logtitel.equals("lade_farbe_uen")) {
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView50),newColor);
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView54),newColor);

			((TextView) settings.backupDialog.findViewById(R.id.TextView50)).setTextColor(einstellung.contrastTextColor(color));
			((TextView) settings.backupDialog.findViewById(R.id.TextView54)).setTextColor(einstellung.contrastTextColor(color));
		}
		if (logtitel.equals("lade_farbe_frueh")) {;

			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView41),newColor);
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView35),newColor);

			((TextView) settings.backupDialog.findViewById(R.id.TextView41)).setTextColor(einstellung.contrastTextColor(color));
			((TextView) settings.backupDialog.findViewById(R.id.TextView35)).setTextColor(einstellung.contrastTextColor(color));
		}
		if (logtitel.equals("lade_farbe_spaet")) {;

			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView42),newColor);
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView37),newColor);

			((TextView) settings.backupDialog.findViewById(R.id.TextView42)).setTextColor(einstellung.contrastTextColor(color));
			((TextView) settings.backupDialog.findViewById(R.id.TextView37)).setTextColor(einstellung.contrastTextColor(color));
		}
		if (logtitel.equals("lade_farbe_nacht")) {;

			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView43),newColor);
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView36),newColor);

			((TextView) settings.backupDialog.findViewById(R.id.TextView43)).setTextColor(einstellung.contrastTextColor(color));
			((TextView) settings.backupDialog.findViewById(R.id.TextView36)).setTextColor(einstellung.contrastTextColor(color));
		}
		// The frei and urlaub keys each have a single sample view, while the other shift keys have
		// two.
		if (logtitel.equals("lade_farbe_frei")) {;

			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView44),newColor);
			((TextView) settings.backupDialog.findViewById(R.id.TextView44)).setTextColor(einstellung.contrastTextColor(color));
		}
		if (logtitel.equals("lade_farbe_urlaub")) {
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView45),newColor);
			((TextView) settings.backupDialog.findViewById(R.id.TextView45)).setTextColor(einstellung.contrastTextColor(color));
		}
		if (logtitel.equals("lade_farbe_R_tag")) {
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView46),newColor);     
			einstellung.assignColors(settings.backupDialog.findViewById(R.id.TextView39),newColor);     

			((TextView) settings.backupDialog.findViewById(R.id.TextView46)).setTextColor(einstellung.contrastTextColor(color));
			((TextView) settings.backupDialog.findViewById(R.id.TextView39)).setTextColor(einstellung.contrastTextColor(color));
		}

		// Runs after any key-specific update, including for keys that no branch matched.
		settings.refreshViews();
	}
}

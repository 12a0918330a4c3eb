package com.nortavik.kalender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Settings and texts shared by the screens, the month adapters and the widgets. The context comes
 * from the constructor or from initDefaults; the static getters read the default prefs through it.
 */
public final class UiHelper {

	private static Context context;

	// German and English text of each getShiftText id.
	private static final String[][] TEXTS = {
			{"100", "Kalender von", "Calendar of"},
			{"148", "Schicht ändern", "Change shift"},
			{"150", "Frühschicht", "Early shift"},
			{"152", "Spätschicht", "Late shift"},
			{"154", "Nachtschicht", "Night shift"},
			{"209", "Urlaub", "Vacation"},
			{"213", "Krank", "Sick"},
			{"215", "Schichtsystem erstellen", "Create shift rotation"},
			{"217", "Löschen", "Clear"},
			{"219", "Speichern", "Save"},
			{"221", "Löschen", "Clear"},
			{"223", "Alle Einträge wurden gelöscht.", "All entries were cleared."},
			{"225", "Speichern", "Save"},
			{"227", "Es sind keine Schichten eingetragen.", "No shifts have been entered."},
			{"229", "Das Schichtsystem wurde gespeichert.", "The shift rotation was saved."},
			{"231", "Schicht entfernen", "Remove shift"},
			{"291", "Keine Verbindung", "No connection"},
			{"293", "Bitte Internetverbindung prüfen.", "Please check the internet connection."},
			{"295", "Online-Schichtsysteme", "Online shift rotations"},
			{"297", "Online", "Online"},
			{"314", "Feiertag", "Holiday"},
			{"316", "Löschen", "Delete"},
			{"322", "Feiertag", "Holiday"},
			{"324", "Speichern", "Save"},
			{"336", "Notiz", "Note"},
			{"338", "Löschen", "Delete"},
			{"340", "Zum Datum", "Go to date"},
			{"342", "Speichern", "Save"},
			{"356", "Löschen", "Delete"},
			{"360", "Gesperrter Tag", "Locked day"},
			{"362", "Speichern", "Save"},
			{"451", "Schichtsystem 1", "Shift rotation 1"},
			{"452", "Schichtsystem 2", "Shift rotation 2"},
			{"453", "Schichtsystem 3", "Shift rotation 3"},
			{"454", "Schichtsystem 4", "Shift rotation 4"},
			{"455", "Schichtsystem 5", "Shift rotation 5"},
			{"456", "Schichtsystem 6", "Shift rotation 6"},
			{"457", "Schichtsystem 7", "Shift rotation 7"},
			{"458", "Schichtsystem 8", "Shift rotation 8"},
	};

	public UiHelper(Context activity) {
		context = activity;
	}

	/** The kept context, or the month view's while none is kept. */
	static Context context() {
		return context != null ? context : MainActivity.appContext;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	/** 0 = German, 1 = English, from "spache_intern". */
	public static int getLanguageIndex() {
		return getStringSafe("spache_intern").equals("1") ? 1 : 0;
	}

	public static String getShiftText(int id) {
		int language = getLanguageIndex();
		for (String[] text : TEXTS) {
			if (text[0].equals(String.valueOf(id))) {
				return text[1 + language];
			}
		}
		return "";
	}

	/** The stored string, or "0" when it is missing; nothing is written. */
	public static String getStringSafe(String key) {
		String value = prefs().getString(key, "");
		return value.isEmpty() ? "0" : value;
	}

	public static String getStringOrZero(String key) {
		return getStringSafe(key);
	}

	/** The number-style prefix of the day pictures, "c" when none is chosen. */
	public static String getStringOrC(String key) {
		String value = getStringSafe(key);
		return value.equals("0") ? "c" : value;
	}

	public static int getIntOrZeroAlt(String key) {
		try {
			return prefs().getInt(key, 0);
		} catch (Exception ex) {
			return 0;
		}
	}

	public static void saveInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void saveString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static void saveStringFor(Context c, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString(key, value).commit();
	}

	/** Sets the context and writes the default shift names, and the rotation's 365 days, where none is stored. */
	public static void initDefaults(Context c) {
		context = c;
		String[][] names = {
				{"A_Schicht", "Früh"}, {"B_Schicht", "Spät"}, {"C_Schicht", "Nacht"},
				{"A_Schicht_kurz", "F"}, {"B_Schicht_kurz", "S"}, {"C_Schicht_kurz", "N"},
				{"R_Schicht", "R-Tag"}, {"R_Schicht_kurz", "R"},
				{"UEF_Schicht", "ÜF"}, {"UES_Schicht", "ÜS"}, {"UEN_Schicht", "ÜN"},
				{"wieviel_tage_berechnen", "365"}};
		SharedPreferences.Editor editor = prefs().edit();
		for (String[] name : names) {
			String value = prefs().getString(name[0], "");
			if (value.isEmpty() || value.equals("0")) {
				editor.putString(name[0], name[1]);
			}
		}
		editor.commit();
	}

	/** The normal background of dialog parts: the configured background colour. */
	public static void applyThemeBackground(View view) {
		if (view != null) {
			view.setBackgroundColor(Color.parseColor(MainActivity.loadSetting("lade_farbe_hindergrund")));
		}
	}

	/** The pressed highlight. */
	public static void applyDefaultBackground(View view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.mybg2);
		}
	}
}

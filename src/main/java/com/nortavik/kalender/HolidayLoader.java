package com.nortavik.kalender;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The own public holidays of a month (1-12) and, while the setting "feiertage_meine_an" is not
 * "0", the nationwide German ones, as "feiertag<CfC>dd.MM.yyyy<CfC>name".
 */
public final class HolidayLoader {

	public static ArrayList loadEntries(Context context, int month, int year) {
		ArrayList<String> entries = new ArrayList<String>();
		// The own public holidays, "dd.MM.yyyy name", of this month.
		ArrayList<String> own = new ArrayList<String>();
		MainActivity.loadList(context, MainActivity.holidayPrefsName, own);
		for (String holiday : own) {
			if (holiday.length() >= 10 && holiday.substring(2, 10).equals(String.format(".%02d.%d", month, year))) {
				entries.add("feiertag<CfC>" + holiday.substring(0, 10) + "<CfC>" + holiday.substring(10).trim());
			}
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("feiertage_meine_an", "").equals("0")) {
			return entries;
		}
		Calendar easter = easterSunday(year);
		Object[][] holidays = {
				{fixed(year, 1, 1), "Neujahr"},
				{moved(easter, -2), "Karfreitag"},
				{moved(easter, 0), "Ostersonntag"},
				{moved(easter, 1), "Ostermontag"},
				{fixed(year, 5, 1), "Tag der Arbeit"},
				{moved(easter, 39), "Christi Himmelfahrt"},
				{moved(easter, 50), "Pfingstmontag"},
				{fixed(year, 10, 3), "Tag der Deutschen Einheit"},
				{fixed(year, 12, 25), "1. Weihnachtstag"},
				{fixed(year, 12, 26), "2. Weihnachtstag"}};
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		for (Object[] holiday : holidays) {
			Calendar day = (Calendar) holiday[0];
			if (day.get(Calendar.MONTH) == month - 1) {
				entries.add("feiertag<CfC>" + format.format(day.getTime()) + "<CfC>" + holiday[1]);
			}
		}
		return entries;
	}

	private static Calendar fixed(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c;
	}

	private static Calendar moved(Calendar day, int days) {
		Calendar c = (Calendar) day.clone();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	/** Easter Sunday of the Gregorian calendar (the anonymous Gregorian algorithm). */
	static Calendar easterSunday(int year) {
		int a = year % 19;
		int b = year / 100;
		int c = year % 100;
		int f = (b + 8) / 25;
		int g = (b - f + 1) / 3;
		int h = (19 * a + b - b / 4 - g + 15) % 30;
		int l = (32 + 2 * (b % 4) + 2 * (c / 4) - h - c % 4) % 7;
		int m = (a + 11 * h + 22 * l) / 451;
		int month = (h + l - 7 * m + 114) / 31;
		int day = (h + l - 7 * m + 114) % 31 + 1;
		return fixed(year, month, day);
	}
}

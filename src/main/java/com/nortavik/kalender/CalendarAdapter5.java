/*
 * Supplies the cells of a month grid: one text per day, led by blank cells so each seven-cell row
 * starts on a Monday, and in week-number mode an extra leading cell per row holding that row's ISO
 * week. The constructor fixes the month and calls buildDays, which fills the static dayCells array
 * that getCount and getView read. getView paints each day in layers from static sets held by
 * MainActivity, taking colors and shift names from the default SharedPreferences. In week-number
 * mode one getView call, guarded by the static needsRebuild flag, rewrites dayCells with the week
 * cells and calls notifyDataSetChanged.
 */
package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter whose items are the strings of the static dayCells array; getItem and getItemId carry no
 * data, so a cell is identified only by its position. Because dayCells, dayLabels, activity and
 * needsRebuild are static, constructing a second instance replaces the grid and the activity used
 * by every existing instance.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter5 extends BaseAdapter {

	/**
	 * Same object the caller passed in, not a copy: the constructor moves it to day 1 and
	 * buildDays to day 7, and afterwards only its month and year are read.
	 */
	private Calendar monthCalendar;
	/**
	 * Clone taken before the day of month is changed, so it keeps the day the caller's calendar
	 * held on entry.
	 */
	private Calendar selectedCalendar;
	private Context context;

	/**
	 * Shared label list; the constructor replaces it with an empty list and buildDays clears it,
	 * while setDayLabels swaps in a caller's list with single characters padded to two.
	 */
	static ArrayList dayLabels;
	/**
	 * Grid contents shared by all instances: "" for a padding cell, the day number without a
	 * leading zero for a day, and after the week rebuild one week number at the start of each row,
	 * at positions 0, 8, 16 and so on. getCount returns its length, so replacing it changes the
	 * item count.
	 */
	public static String[] dayCells;

	/**
	 * Rebound from the row being drawn at each getView call; between calls they point into the
	 * most recently drawn row and hold no state of their own.
	 */
	TextView shiftView;
	TextView dateView;

	ImageView pictureView;

	/**
	 * Drawable prefix used for today's cell when the today-style setting reads "0".
	 */
	String defaultPrefix = "d";
	int firstWeekday;
	String holidayOn;
	/**
	 * Last size read by applyTextSize from the main_schrift setting; 15 is only the starting
	 * value, and applyTextSize passes 10 instead of this field when the setting is empty.
	 */
	int textSize = 15;
	String splitMode;
	String numberStyle;
	String todayStyle;
	String backgroundColor;
	/**
	 * Base color of a day cell in theme 0 before any shift layer paints over it.
	 */
	String defaultColor = "#0F171F";
	String earlyColor;
	String lateColor;
	String nightColor;
	String freeColor;
	String vacationColor;
	String redDayColor;
	String schoolHolidayColor;
	String textColor;
	String sickColor;
	String uefColor;
	String uesColor;
	String uenColor;

	/**
	 * Shift-name mode from getShiftNameMode, re-read at each getView: 1 selects truncated long
	 * names, anything else the stored short names.
	 */
	int shiftMode = 0;

	/**
	 * Activity saved by the constructor; the static getPrefOrZero reads preferences through it, so
	 * it must be set before any getView call.
	 */
	private static Activity activity;
	/**
	 * A value of 1 makes the next getView in week-number mode insert the week cells into dayCells;
	 * that block sets it to 0 and no code in this class sets it back to 1.
	 */
	static int needsRebuild = 1;

	int spareCounter = 0;

	/**
	 * Stores the context and the shared activity, then fixes the month and builds the day cells,
	 * so getCount is valid as soon as the constructor returns.
	 */
	public CalendarAdapter5(Context context, Activity calledFromActivity,
			Calendar monthCalendar) {
		CalendarAdapter5.activity = calledFromActivity;
		firstWeekday = UiHelper.getLanguageIndex();
		this.monthCalendar = monthCalendar;
		// Cloned before the next line moves the caller's calendar to day 1.
		selectedCalendar = (Calendar) monthCalendar.clone();
		this.context = context;
		// This writes to the caller's calendar, since monthCalendar is the same object; buildDays
		// then moves it on to day 7.
		this.monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		this.dayLabels = new ArrayList();

		buildDays();
	}

	/**
	 * Pads each one-character label with a leading zero in place, so "7" becomes "07" and "12"
	 * stays, then keeps the caller's list itself as the shared labels; a null element throws a
	 * NullPointerException at length().
	 */
	public static void setDayLabels(ArrayList dayName) {
		for (int i = 0; i != dayName.size(); i++) {
			if (((String) dayName.get(i)).length() == 1) {
				dayName.set(i, "0" + (String) dayName.get(i));
			}
		}
		dayLabels = dayName;
	}

	/**
	 * Counts every cell of dayCells, blanks and week-number cells included; after the week rebuild
	 * the count grows by one per row.
	 */
	@Override
	public final int getCount() {
		return dayCells.length;
	}

	/**
	 * Returns null for every position, so the text of a cell is reachable only through the public
	 * static dayCells.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * Builds one grid cell. MainActivity.showWeekNumbers picks the block: 1 shows the day as a
	 * drawable and treats positions 0, 8, 16, 24, 32 and 40 as week cells, 0 hides the date text
	 * and has no week column, other values skip both blocks. A day cell is painted in layers where
	 * later ones win: base color, main shift, split second shift as stripes, personal entries,
	 * then the holiday tint of rmkkk. Then the week cells may be inserted once, and the cell text
	 * from dayCells goes on the date view.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// Inflates a row only when no recycled one is given; a recycled row still holds the
		// previous cell's colors, text and visibility until the code below overwrites them.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.calendar_item_multi_teilen, null);
		}

		// Rebound on every call because a recycled row may belong to a different position than the
		// last one drawn.
		dateView = (TextView) row.findViewById(R.id.date);
		shiftView = (TextView) row.findViewById(R.id.Schichtname);
		pictureView = (ImageView) row.findViewById(R.id.bild_zahl);

		// These settings and the colors below are fetched again for every cell rather than cached
		// in the constructor.
		holidayOn = UiHelper.getStringSafe("ferien_an");
		splitMode = UiHelper.getStringSafe("teilen_an_aus");
		numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
		backgroundColor = getColorPref(context, "lade_farbe_hindergrund");

		// Hidden by default; only the day, today and week-number paths make the picture visible
		// again.
		pictureView.setVisibility(View.INVISIBLE);

		// Each getColorPref call falls back to a fixed default and stores it when the preference
		// is empty or unreadable, so these strings parse as colors unless a stored value is not
		// one.
		earlyColor = getColorPref(context, "lade_farbe_frueh");
		lateColor = getColorPref(context, "lade_farbe_spaet");
		nightColor = getColorPref(context, "lade_farbe_nacht");
		freeColor = getColorPref(context, "lade_farbe_frei");
		vacationColor = getColorPref(context, "lade_farbe_urlaub");
		redDayColor = getColorPref(context, "lade_farbe_R_tag");
		textColor = getColorPref(context, "lade_farbe_schrift");
		sickColor = getColorPref(context, "lade_farbe_krank");
		schoolHolidayColor = getColorPref(context, "lade_farbe_ferien");
		uefColor = getColorPref(context, "lade_farbe_uef");
		uesColor = getColorPref(context, "lade_farbe_ues");
		uenColor = getColorPref(context, "lade_farbe_uen");

		// ------------------------------------------------------------------------------
		// START AUSWAHL MODUS BM 1 (Zahl Bild)
		// ------------------------------------------------------------------------------
		if (MainActivity.showWeekNumbers == 1) {
			// Excludes blanks and the six week-column positions; a day cell sitting at one of
			// those positions, as happens before the week rebuild, fails both tests and is drawn
			// by the last branch as a week cell.
			if (!dayCells[position].equals("") && position != 0
					&& position != 8 && position != 16 && position != 24
					&& position != 32 && position != 40) {

				// Base coat for all five color views; the shift layers below paint over it.
				if (MainActivity.themeMode == 0) {
					paintFiveViews(row.findViewById(R.id.farbe_01), defaultColor,
							row.findViewById(R.id.farbe_02), defaultColor,
							row.findViewById(R.id.farbe_03), defaultColor,
							row.findViewById(R.id.farbe_04), defaultColor,
							row.findViewById(R.id.rmkkk), defaultColor);
				} else {
					paintFiveViews(row.findViewById(R.id.farbe_01), "#ffffff",
							row.findViewById(R.id.farbe_02), "#ffffff",
							row.findViewById(R.id.farbe_03), "#ffffff",
							row.findViewById(R.id.farbe_04), "#ffffff",
							row.findViewById(R.id.rmkkk), "#ffffff");
				}

				// Parsed both for the drawable name and to decide on zero padding for the date
				// key.
				int day = Integer.parseInt(dayCells[position]);
				pictureView.setVisibility(View.VISIBLE);
				// Drawable name is the number-style setting, an underscore and the unpadded day,
				// so a style value x gives the name x_7 on day 7.
				setDrawableById(context, day, pictureView, UiHelper.getStringOrC("zaheln_aussehen") + "_");

				// MONAT & TAG prüfen
				String day_nr = dayCells[position];
				// Day is padded to two digits to match dd.MM.yyyy keys: "5" becomes "05", while
				// "15" stays.
				if (day < 10) {
					day_nr = "0" + day_nr;
				}
				// Calendar.MONTH is zero-based, hence the + 1; March gives 3, padded below to
				// "03", so a lookup key for the fifth starts with "05.03." and ends with the
				// four-digit year.
				int m = monthCalendar.get(Calendar.MONTH) + 1;
				String m_nr = Integer.toString(monthCalendar
						.get(Calendar.MONTH) + 1);
				if (m < 10) {
					m_nr = "0" + m_nr;
				}

				String d = day_nr;

				// The split setting is parsed as an integer, so a stored value that is not a whole
				// number makes getView throw NumberFormatException; an empty one is first replaced
				// by "1".
				String splitSetpref = getSplitSetting(context);
				int split_dell = new Integer(splitSetpref.toString())
						.intValue();

				// DATUM&JAHR
				shiftView.setText("");
				// Restores the row's drawable background before the layers paint the inner color
				// views.
				row.setBackgroundResource(R.drawable.list_item_background);

				// All shift, personal and holiday layers are gated on the main shift set being
				// non-empty; with no entries at all, only the today highlight below applies.
				if (MainActivity.shiftEntries.size() > 0) {
					// Aktuelles Tages formatiert
					DateFormat dateFormatOfDay = new SimpleDateFormat(
							"dd.MM.yyyy");
					Calendar cal = Calendar.getInstance();
					String actualDay = dateFormatOfDay.format(cal.getTime());
					int schichtnamelang = 0;

					// Only a stored "1" selects long names; the copy into schichtnamelang keeps
					// the same 0 or 1.
					shiftMode = getShiftNameMode(context);
					if (shiftMode == 0) {
						schichtnamelang = 0;
					}
					if (shiftMode == 1) {
						schichtnamelang = 1;
					}

					// SCHRIFTFARBE SETZEN
					shiftView.setTextColor(Color.parseColor(textColor));

					// SHIFTVIEW MARQUEE
					shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					// A TextView marquee scrolls only while the view is selected, so selecting it
					// lets long shift names scroll instead of being cut off.
					shiftView.setSelected(true);

					// -----------------------------------
					// NORMALE SCHICHTEN AUSLESEN
					// ------------------------------------
					String rmkkColor = "";
					// Main shifts are looked up by date plus a suffix, for example
					// "05.03.yyyy<TxB>S" with yyyy the year; the else-if chain tests F, S, N and
					// Frei in that order and applies only the first hit.
					if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {

						// Mode 0 shows the stored short name without any truncation.
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView
									.setText(getPrefOrZero("A_Schicht_kurz"));
							applyTextSize(context, shiftView);

						}

						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							// This mode cuts names to three characters; the other mode cuts to
							// four. Shorter names are shown whole.
							String shiftName_string_AF = getPrefOrZero(
									"A_Schicht").substring(0, Math.min(3, getPrefOrZero("A_Schicht").length()));
							shiftView.setText(shiftName_string_AF);
							applyTextSize(context, shiftView);

						}
						// Fills all five views with the shift color and remembers it in rmkkColor,
						// which the split-shift stripes and the final rmkkk repaint reuse.
						paintFiveViews(row.findViewById(R.id.farbe_01),
								earlyColor, row.findViewById(R.id.farbe_02),
								earlyColor, row.findViewById(R.id.farbe_03),
								earlyColor, row.findViewById(R.id.farbe_04),
								earlyColor, row.findViewById(R.id.rmkkk),
								earlyColor);
						rmkkColor = earlyColor;

					} else if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {

						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView
									.setText(getPrefOrZero("B_Schicht_kurz"));
							applyTextSize(context, shiftView);

						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_string_S = getPrefOrZero(
									"B_Schicht").substring(0, Math.min(3, getPrefOrZero("B_Schicht").length()));
							shiftView.setText(shiftName_string_S);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								lateColor, row.findViewById(R.id.farbe_02),
								lateColor, row.findViewById(R.id.farbe_03),
								lateColor, row.findViewById(R.id.farbe_04),
								lateColor, row.findViewById(R.id.rmkkk),
								lateColor);
						rmkkColor = lateColor;

					} else if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {

						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView
									.setText(getPrefOrZero("C_Schicht_kurz"));
							applyTextSize(context, shiftView);

						}

						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_string_N = getPrefOrZero(
									"C_Schicht").substring(0, Math.min(3, getPrefOrZero("C_Schicht").length()));
							shiftView.setText(shiftName_string_N);
							applyTextSize(context, shiftView);

						}

						paintFiveViews(row.findViewById(R.id.farbe_01),
								nightColor, row.findViewById(R.id.farbe_02),
								nightColor, row.findViewById(R.id.farbe_03),
								nightColor, row.findViewById(R.id.farbe_04),
								nightColor, row.findViewById(R.id.rmkkk),
								nightColor);
						rmkkColor = nightColor;

					} else if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>Frei")) {

						// The free day shows the fixed text "Frei" in both name modes; only mode 1
						// also resizes it.
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("Frei");
						if (schichtnamelang == 1) {
							applyTextSize(context, shiftView);
						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								freeColor, row.findViewById(R.id.farbe_02),
								freeColor, row.findViewById(R.id.farbe_03),
								freeColor, row.findViewById(R.id.farbe_04),
								freeColor, row.findViewById(R.id.rmkkk),
								freeColor);
						rmkkColor = freeColor;

					}

					else {
						// No main shift on this day: the text turns white and rmkkColor stays
						// empty until the fallback below.
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					}

					// Gives the stripe layer a color for the non-shift stripes; with no main shift
					// they take the background color.
					if (rmkkColor == null || rmkkColor.isEmpty()) {
						rmkkColor = backgroundColor;
					}

					// -----------------------------------------
					// TEILDIENSTE AUSLESEN
					// -----------------------------------------

					if (MainActivity.secondShiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
						// A split second shift paints stripes: views 01, 03 and rmkkk keep the
						// main color or background, views 02 and 04 take the second shift's color.
						// Only the first of F, S and N found in the second set is used.
						paintFiveViews(row.findViewById(R.id.farbe_01),
								rmkkColor, row.findViewById(R.id.farbe_02),
								earlyColor, row.findViewById(R.id.farbe_03),
								rmkkColor, row.findViewById(R.id.farbe_04),
								earlyColor, row.findViewById(R.id.rmkkk),
								rmkkColor);

						// Appends the second shift's long name, cut to three characters in both
						// name modes, after a slash: text "E" and a long name "Abcdef" give
						// "E/Abc"; with no main shift the text was reset to "" and becomes "/Abc".
						String aktShiftPart1 = shiftView.getText().toString();
						String aktShiftPart2 = getPrefOrZero("A_Schicht")
								.substring(0, Math.min(3, getPrefOrZero("A_Schicht").length()));
						shiftView.setText(aktShiftPart1 + "/" + aktShiftPart2);
						applyTextSize(context, shiftView);

					} else if (MainActivity.secondShiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {
						paintFiveViews(row.findViewById(R.id.farbe_01),
								rmkkColor, row.findViewById(R.id.farbe_02),
								lateColor, row.findViewById(R.id.farbe_03),
								rmkkColor, row.findViewById(R.id.farbe_04),
								lateColor, row.findViewById(R.id.rmkkk),
								rmkkColor);

						String aktShiftPart1 = shiftView.getText().toString();
						String aktShiftPart2 = getPrefOrZero("B_Schicht")
								.substring(0, Math.min(3, getPrefOrZero("B_Schicht").length()));
						shiftView.setText(aktShiftPart1 + "/" + aktShiftPart2);
						applyTextSize(context, shiftView);
					} else if (MainActivity.secondShiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {
						paintFiveViews(row.findViewById(R.id.farbe_01),
								rmkkColor, row.findViewById(R.id.farbe_02),
								nightColor, row.findViewById(R.id.farbe_03),
								rmkkColor, row.findViewById(R.id.farbe_04),
								nightColor, row.findViewById(R.id.rmkkk),
								rmkkColor);

						String aktShiftPart1 = shiftView.getText().toString();
						String aktShiftPart2 = getPrefOrZero("C_Schicht")
								.substring(0, Math.min(3, getPrefOrZero("C_Schicht").length()));
						shiftView.setText(aktShiftPart1 + "/" + aktShiftPart2);
						applyTextSize(context, shiftView);
					}

					// PERSÖNLICHES AUSLESEN
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						// Personal entries use separate ifs rather than else-if, so each matching
						// one overwrites the text and all five colors, stripes included; of uef,
						// ues, uen, vacation, red day and sick, the last one that matches wins.
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEF_Schicht"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_UEF = getPrefOrZero("UEF_Schicht")
									.substring(0, Math.min(3, getPrefOrZero("UEF_Schicht").length()));
							shiftView.setText(shiftName_UEF);
							applyTextSize(context, shiftView);

						}

						paintFiveViews(row.findViewById(R.id.farbe_01),
								uefColor, row.findViewById(R.id.farbe_02),
								uefColor, row.findViewById(R.id.farbe_03),
								uefColor, row.findViewById(R.id.farbe_04),
								uefColor, row.findViewById(R.id.rmkkk),
								uefColor);
						// rmkkColor now follows this entry, so the final rmkkk repaint keeps the
						// entry's color.
						rmkkColor = uefColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UES_Schicht"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_UES = getPrefOrZero("UES_Schicht")
									.substring(0, Math.min(3, getPrefOrZero("UES_Schicht").length()));
							shiftView.setText(shiftName_UES);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								uesColor, row.findViewById(R.id.farbe_02),
								uesColor, row.findViewById(R.id.farbe_03),
								uesColor, row.findViewById(R.id.farbe_04),
								uesColor, row.findViewById(R.id.rmkkk),
								uesColor);
						rmkkColor = uesColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEN_Schicht"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_UES = getPrefOrZero("UEN_Schicht")
									.substring(0, Math.min(3, getPrefOrZero("UEN_Schicht").length()));
							shiftView.setText(shiftName_UES);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								uenColor, row.findViewById(R.id.farbe_02),
								uenColor, row.findViewById(R.id.farbe_03),
								uenColor, row.findViewById(R.id.farbe_04),
								uenColor, row.findViewById(R.id.rmkkk),
								uenColor);
						rmkkColor = uenColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						// Vacation shows the fixed letter "U" in mode 0 instead of a stored short
						// name.
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("U");
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							// Mode 1 takes the vacation text from UiHelper.getShiftText(209), cut
							// to three characters; it does not come from the same source as the
							// mode-0 letter.
							String shiftName_vaca = UiHelper
									.getShiftText(209).substring(0, Math.min(3, UiHelper.getShiftText(209).length()));
							shiftView.setText(shiftName_vaca);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								vacationColor, row.findViewById(R.id.farbe_02),
								vacationColor, row.findViewById(R.id.farbe_03),
								vacationColor, row.findViewById(R.id.farbe_04),
								vacationColor, row.findViewById(R.id.rmkkk),
								vacationColor);
						rmkkColor = vacationColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("R_Schicht_kurz"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_RTag = getPrefOrZero("R_Schicht")
									.substring(0, Math.min(3, getPrefOrZero("R_Schicht").length()));
							shiftView.setText(shiftName_RTag);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								redDayColor, row.findViewById(R.id.farbe_02),
								redDayColor, row.findViewById(R.id.farbe_03),
								redDayColor, row.findViewById(R.id.farbe_04),
								redDayColor, row.findViewById(R.id.rmkkk),
								redDayColor);
						rmkkColor = redDayColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {

						// Sick days show the fixed letter "K" in mode 0 and, in mode 1,
						// UiHelper.getShiftText(213) cut to three characters.
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("K");
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);

							String sick_name = UiHelper.getShiftText(213)
									.substring(0, Math.min(3, UiHelper.getShiftText(213).length()));
							shiftView.setText(sick_name);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								sickColor, row.findViewById(R.id.farbe_02),
								sickColor, row.findViewById(R.id.farbe_03),
								sickColor, row.findViewById(R.id.farbe_04),
								sickColor, row.findViewById(R.id.rmkkk),
								sickColor);
						rmkkColor = sickColor;
					}

					// With holidays off, rmkkk is repainted with rmkkColor, which holds the last
					// layer's color or the background put there by the fallback above.
					if (holidayOn.equals("0")) {
						if (rmkkColor != null && !rmkkColor.isEmpty()) {
							paintView(row.findViewById(R.id.rmkkk), rmkkColor);
						} else {
							paintView(row.findViewById(R.id.rmkkk), backgroundColor);
							applyTextSize(context, shiftView);
						}
					}

					// FERIEN AUSLESEN
					if (splitMode != null && !splitMode.isEmpty()
							&& splitMode.equals("1") && holidayOn.equals("1")) {

						// The holiday tint needs both the split setting and the holiday setting at
						// "1"; the holiday key has no suffix, for example "05.03.yyyy".
						if (MainActivity.holidayDates.contains(d + "." + m_nr + "."
								+ monthCalendar.get(Calendar.YEAR))) {

							if (schichtnamelang == 0) {
								shiftView.setVisibility(View.VISIBLE);
								String text = shiftView
										.getText().toString();
								shiftView.setText(text);
								applyTextSize(context, shiftView);
								if (text != null) {
									text.isEmpty();
								}
								applyTextSize(context, shiftView);
								if (rmkkColor != null && !rmkkColor.isEmpty()) {
									// Only the rmkkk view takes the holiday color, so views 01 to
									// 04 keep showing the shift or entry color beneath it.
									paintView(row.findViewById(R.id.rmkkk), schoolHolidayColor);
								} else {
									((RelativeLayout) row
											.findViewById(R.id.rmkkk))
											.setBackgroundColor(Color.parseColor(schoolHolidayColor));
								}
							}
							// In mode 1 the holiday text "Ferien" is written only when rmkkColor
							// is empty; otherwise the shift or entry text stays.
							if (schichtnamelang == 1) {
								shiftView.setVisibility(View.VISIBLE);
								String text = shiftView
										.getText().toString();
								shiftView.setText(text);
								if (text != null) {
									text.isEmpty();
								}
								applyTextSize(context, shiftView);
								((RelativeLayout) row
										.findViewById(R.id.rmkkk))
										.setBackgroundColor(Color.parseColor(schoolHolidayColor));
								if (rmkkColor != null && !rmkkColor.isEmpty()) {
									paintView(row.findViewById(R.id.rmkkk), schoolHolidayColor);
								} else {
									((RelativeLayout) row
											.findViewById(R.id.rmkkk))
											.setBackgroundColor(Color.parseColor(schoolHolidayColor));
									shiftView.setText("Ferien");
									applyTextSize(context, shiftView);
								}

							}

						} else {
							// Days outside the holiday set fall back to the background on rmkkk
							// only when no layer left a color.
							if (rmkkColor == null || rmkkColor.isEmpty()) {
								paintView(row.findViewById(R.id.rmkkk), backgroundColor);
							}
						}
					}

				} else {
					// TAGE OHNE SCHICHT

					shiftView.setText("");
					// No main shift entries at all: only today's cell gets a different drawable
					// and black text.
					row.setBackgroundResource(R.drawable.list_item_background);

					DateFormat dateFormatOfDay = new SimpleDateFormat(
							"dd.MM.yyyy");
					Calendar cal = Calendar.getInstance();
					String actualDay = dateFormatOfDay.format(cal.getTime());

					// Today is found by formatting the current device date as dd.MM.yyyy and
					// comparing it with this cell's padded key.
					if (actualDay.equals(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						shiftView.setTextColor(Color.parseColor("#000000"));

						pictureView.setVisibility(View.VISIBLE);

						// A today-style value of "0" maps to the default prefix, giving names such
						// as d_7; the field is overwritten here, but it is read again at the start
						// of each getView.
						if (todayStyle.equals("0")) {
							todayStyle = defaultPrefix;
						}
						setDrawableById(context, day, pictureView, todayStyle + "_");

					} else {
						// TAGE WOCHE
						shiftView.setTextColor(Color.parseColor(textColor));

						// ----------------------------------
						// FERIEN NUR AUSLESEN
						// ----------------------------------
						if (MainActivity.sharedDates.contains(d + "." + m_nr + "."
								+ monthCalendar.get(Calendar.YEAR))
								|| MainActivity.markedDates.contains(d + "." + m_nr
										+ "." + monthCalendar.get(Calendar.YEAR))) {

							// FERIEN AUS UND AN VIEW
							if (splitMode == null || splitMode.isEmpty()) {
								// DO_NOTHING
							} else if (splitMode.equals("1")) {
								// DO_NOTHING
							}
						}

					}
				}

			} else if (position != 0 && position != 8 && position != 16
					&& position != 24 && position != 32 && position != 40) {
				// Blank filler cells get no text and cannot be clicked or focused; their color
				// depends on MainActivity.themeMode.
				shiftView.setText("");
				dateView.setClickable(false);
				dateView.setFocusable(false);
				if (MainActivity.themeMode == 0) {
					paintFiveViews(row.findViewById(R.id.farbe_01), "#000000",
							row.findViewById(R.id.farbe_02), "#000000",
							row.findViewById(R.id.farbe_03), "#000000",
							row.findViewById(R.id.farbe_04), "#000000",
							row.findViewById(R.id.rmkkk), "#000000");
				} else {
					paintFiveViews(row.findViewById(R.id.farbe_01), "#ffffff",
							row.findViewById(R.id.farbe_02), "#ffffff",
							row.findViewById(R.id.farbe_03), "#ffffff",
							row.findViewById(R.id.farbe_04), "#ffffff",
							row.findViewById(R.id.rmkkk), "#ffffff");
				}
			} else {
				// Week-number cells, and before the rebuild any cell at these positions: the
				// number is shown as a drawable and the shift text is hidden.
				pictureView.setVisibility(View.VISIBLE);
				shiftView.setVisibility(View.INVISIBLE);

				// Drawable name is "b_" followed by the cell text, so week 14 gives b_14.
				setDrawableByDay(context, position, pictureView, "b_");

				// Theme 0 fills the week cell with the background color, other themes with white.
				if (MainActivity.themeMode == 0) {
					paintFiveViews(row.findViewById(R.id.farbe_01), backgroundColor,
							row.findViewById(R.id.farbe_02), backgroundColor,
							row.findViewById(R.id.farbe_03), backgroundColor,
							row.findViewById(R.id.farbe_04), backgroundColor,
							row.findViewById(R.id.rmkkk), backgroundColor);
				} else {
					paintFiveViews(row.findViewById(R.id.farbe_01), "#ffffff",
							row.findViewById(R.id.farbe_02), "#ffffff",
							row.findViewById(R.id.farbe_03), "#ffffff",
							row.findViewById(R.id.farbe_04), "#ffffff",
							row.findViewById(R.id.rmkkk), "#ffffff");
				}

			}

		}

		// ------------------------------------------------------------------------------
		// START AUSWAHL MODUS BM 0 (Zahl Farbe)
		// ------------------------------------------------------------------------------
		if (MainActivity.showWeekNumbers == 0) {

			// Mode 0 hides the date text for the whole cell and the picture until a day path shows
			// it, so a day appears only as its drawable and colors.
			pictureView.setVisibility(View.INVISIBLE);
			dateView = (TextView) row.findViewById(R.id.date);
			dateView.setVisibility(View.INVISIBLE);
			// Mode 0 has no week column, so only blank padding cells take this branch, at any
			// position.
			if (dayCells[position].equals("")) {
				dateView.setClickable(false);
				dateView.setFocusable(false);
				pictureView.setVisibility(View.INVISIBLE);
				// Unlike the week-number block, the whole row gets the background color here; a
				// day cell drawn into the same row later resets it to the drawable background.
				row.setBackgroundColor(Color.parseColor(backgroundColor));
				shiftView.setText("");
				if (MainActivity.themeMode == 0) {
					paintFiveViews(row.findViewById(R.id.farbe_01), "#000000",
							row.findViewById(R.id.farbe_02), "#000000",
							row.findViewById(R.id.farbe_03), "#000000",
							row.findViewById(R.id.farbe_04), "#000000",
							row.findViewById(R.id.rmkkk), "#000000");
				} else {
					paintFiveViews(row.findViewById(R.id.farbe_01), "#ffffff",
							row.findViewById(R.id.farbe_02), "#ffffff",
							row.findViewById(R.id.farbe_03), "#ffffff",
							row.findViewById(R.id.farbe_04), "#ffffff",
							row.findViewById(R.id.rmkkk), "#ffffff");
				}
			} else {

				if (MainActivity.themeMode == 0) {
					paintFiveViews(row.findViewById(R.id.farbe_01), defaultColor,
							row.findViewById(R.id.farbe_02), defaultColor,
							row.findViewById(R.id.farbe_03), defaultColor,
							row.findViewById(R.id.farbe_04), defaultColor,
							row.findViewById(R.id.rmkkk), defaultColor);
				} else {
					paintFiveViews(row.findViewById(R.id.farbe_01), "#ffffff",
							row.findViewById(R.id.farbe_02), "#ffffff",
							row.findViewById(R.id.farbe_03), "#ffffff",
							row.findViewById(R.id.farbe_04), "#ffffff",
							row.findViewById(R.id.rmkkk), "#ffffff");
				}

				// From here the day path repeats the one in the week-number block; it differs in
				// cutting long names to four characters and, with long names selected, in showing
				// the vacation and sick texts uncut.
				int day = Integer.parseInt(dayCells[position]);
				pictureView.setVisibility(View.VISIBLE);
				setDrawableById(context, day, pictureView, UiHelper.getStringOrC("zaheln_aussehen") + "_");

				// MONAT & TAG prüfen
				String day_nr = dayCells[position];
				if (day < 10) {
					day_nr = "0" + day_nr;
				}
				int m = monthCalendar.get(Calendar.MONTH) + 1;
				String m_nr = Integer.toString(monthCalendar
						.get(Calendar.MONTH) + 1);
				if (m < 10) {
					m_nr = "0" + m_nr;
				}

				String d = day_nr;

				String splitSetpref = getSplitSetting(context);

				int split_dell = new Integer(splitSetpref.toString())
						.intValue();

				// DATUM&JAHR
				shiftView.setText("");
				row.setBackgroundResource(R.drawable.list_item_background);

				if (MainActivity.shiftEntries.size() > 0) {

					// Aktuelles Tages formatiert
					DateFormat dateFormatOfDay = new SimpleDateFormat(
							"dd.MM.yyyy");
					Calendar cal = Calendar.getInstance();
					String actualDay = dateFormatOfDay.format(cal.getTime());

					int schichtnamelang = 0;

					shiftMode = getShiftNameMode(context);
					if (shiftMode == 0) {
						schichtnamelang = 0;
					}
					if (shiftMode == 1) {
						schichtnamelang = 1;
					}

					// SCHRIFTFARBE SETZEN
					shiftView.setTextColor(Color.parseColor(textColor));

					// SHIFTVIEW MARQUEE
					shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftView.setSelected(true);

					// -----------------------------------
					// NORMALE SCHICHTEN AUSLESEN
					// ------------------------------------
					String rmkkColor = "";
					if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {

						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView
									.setText(getPrefOrZero("A_Schicht_kurz"));
							applyTextSize(context, shiftView);

						}

						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);

							String shiftName_string_AF = getPrefOrZero(
									"A_Schicht").substring(0, Math.min(4, getPrefOrZero("A_Schicht").length()));
							shiftView.setText(shiftName_string_AF);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								earlyColor, row.findViewById(R.id.farbe_02),
								earlyColor, row.findViewById(R.id.farbe_03),
								earlyColor, row.findViewById(R.id.farbe_04),
								earlyColor, row.findViewById(R.id.rmkkk),
								earlyColor);
						rmkkColor = earlyColor;
					} else if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {

						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView
									.setText(getPrefOrZero("B_Schicht_kurz"));
							applyTextSize(context, shiftView);

						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_string_S = getPrefOrZero(
									"B_Schicht").substring(0, Math.min(4, getPrefOrZero("B_Schicht").length()));
							shiftView.setText(shiftName_string_S);
							applyTextSize(context, shiftView);

						}

						paintFiveViews(row.findViewById(R.id.farbe_01),
								lateColor, row.findViewById(R.id.farbe_02),
								lateColor, row.findViewById(R.id.farbe_03),
								lateColor, row.findViewById(R.id.farbe_04),
								lateColor, row.findViewById(R.id.rmkkk),
								lateColor);
						rmkkColor = lateColor;

					} else if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {

						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView
									.setText(getPrefOrZero("C_Schicht_kurz"));
							applyTextSize(context, shiftView);

						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_string_N = getPrefOrZero(
									"C_Schicht").substring(0, Math.min(4, getPrefOrZero("C_Schicht").length()));
							shiftView.setText(shiftName_string_N);
							applyTextSize(context, shiftView);

						}

						paintFiveViews(row.findViewById(R.id.farbe_01),
								nightColor, row.findViewById(R.id.farbe_02),
								nightColor, row.findViewById(R.id.farbe_03),
								nightColor, row.findViewById(R.id.farbe_04),
								nightColor, row.findViewById(R.id.rmkkk),
								nightColor);
						rmkkColor = nightColor;

					} else if (MainActivity.shiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>Frei")) {

						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("Frei");
						if (schichtnamelang == 1) {
							applyTextSize(context, shiftView);
						}

						paintFiveViews(row.findViewById(R.id.farbe_01),
								freeColor, row.findViewById(R.id.farbe_02),
								freeColor, row.findViewById(R.id.farbe_03),
								freeColor, row.findViewById(R.id.farbe_04),
								freeColor, row.findViewById(R.id.rmkkk),
								freeColor);
						rmkkColor = freeColor;
					}

					else {
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					}

					if (rmkkColor == null || rmkkColor.isEmpty()) {
						rmkkColor = backgroundColor;
					}

					// -----------------------------------------
					// TEILDIENSTE AUSLESEN
					// -----------------------------------------

					if (MainActivity.secondShiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {

						paintFiveViews(row.findViewById(R.id.farbe_01),
								rmkkColor, row.findViewById(R.id.farbe_02),
								earlyColor, row.findViewById(R.id.farbe_03),
								rmkkColor, row.findViewById(R.id.farbe_04),
								earlyColor, row.findViewById(R.id.rmkkk),
								rmkkColor);

						String aktShiftPart1 = shiftView.getText().toString();
						String aktShiftPart2 = getPrefOrZero("A_Schicht")
								.substring(0, Math.min(4, getPrefOrZero("A_Schicht").length()));
						shiftView.setText(aktShiftPart1 + "/" + aktShiftPart2);
						applyTextSize(context, shiftView);

					} else if (MainActivity.secondShiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {

						paintFiveViews(row.findViewById(R.id.farbe_01),
								rmkkColor, row.findViewById(R.id.farbe_02),
								lateColor, row.findViewById(R.id.farbe_03),
								rmkkColor, row.findViewById(R.id.farbe_04),
								lateColor, row.findViewById(R.id.rmkkk),
								rmkkColor);

						String aktShiftPart1 = shiftView.getText().toString();
						String aktShiftPart2 = getPrefOrZero("B_Schicht")
								.substring(0, Math.min(4, getPrefOrZero("B_Schicht").length()));
						shiftView.setText(aktShiftPart1 + "/" + aktShiftPart2);
						applyTextSize(context, shiftView);

					} else if (MainActivity.secondShiftEntries.contains(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {

						paintFiveViews(row.findViewById(R.id.farbe_01),
								rmkkColor, row.findViewById(R.id.farbe_02),
								nightColor, row.findViewById(R.id.farbe_03),
								rmkkColor, row.findViewById(R.id.farbe_04),
								nightColor, row.findViewById(R.id.rmkkk),
								rmkkColor);

						String aktShiftPart1 = shiftView.getText().toString();
						String aktShiftPart2 = getPrefOrZero("C_Schicht")
								.substring(0, Math.min(4, getPrefOrZero("C_Schicht").length()));
						shiftView.setText(aktShiftPart1 + "/" + aktShiftPart2);
						applyTextSize(context, shiftView);
					}

					// PERSÖNLICHES AUSLESEN
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEF_Schicht"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_UEF = getPrefOrZero("UEF_Schicht")
									.substring(0, Math.min(4, getPrefOrZero("UEF_Schicht").length()));
							shiftView.setText(shiftName_UEF);
							applyTextSize(context, shiftView);

						}

						paintFiveViews(row.findViewById(R.id.farbe_01),
								uefColor, row.findViewById(R.id.farbe_02),
								uefColor, row.findViewById(R.id.farbe_03),
								uefColor, row.findViewById(R.id.farbe_04),
								uefColor, row.findViewById(R.id.rmkkk),
								uefColor);
						rmkkColor = uefColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UES_Schicht"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_UES = getPrefOrZero("UES_Schicht")
									.substring(0, Math.min(4, getPrefOrZero("UES_Schicht").length()));
							shiftView.setText(shiftName_UES);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								uesColor, row.findViewById(R.id.farbe_02),
								uesColor, row.findViewById(R.id.farbe_03),
								uesColor, row.findViewById(R.id.farbe_04),
								uesColor, row.findViewById(R.id.rmkkk),
								uesColor);
						rmkkColor = uesColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEN_Schicht"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_UES = getPrefOrZero("UEN_Schicht")
									.substring(0, Math.min(4, getPrefOrZero("UEN_Schicht").length()));
							shiftView.setText(shiftName_UES);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								uenColor, row.findViewById(R.id.farbe_02),
								uenColor, row.findViewById(R.id.farbe_03),
								uenColor, row.findViewById(R.id.farbe_04),
								uenColor, row.findViewById(R.id.rmkkk),
								uenColor);
						rmkkColor = uenColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("U");
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(UiHelper.getShiftText(209));
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								vacationColor, row.findViewById(R.id.farbe_02),
								vacationColor, row.findViewById(R.id.farbe_03),
								vacationColor, row.findViewById(R.id.farbe_04),
								vacationColor, row.findViewById(R.id.rmkkk),
								vacationColor);
						rmkkColor = vacationColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("R_Schicht_kurz"));
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String shiftName_RTag = getPrefOrZero("R_Schicht")
									.substring(0, Math.min(4, getPrefOrZero("R_Schicht").length()));
							shiftView.setText(shiftName_RTag);
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								redDayColor, row.findViewById(R.id.farbe_02),
								redDayColor, row.findViewById(R.id.farbe_03),
								redDayColor, row.findViewById(R.id.farbe_04),
								redDayColor, row.findViewById(R.id.rmkkk),
								redDayColor);
						rmkkColor = redDayColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + d
							+ "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {

						if (schichtnamelang == 0) {
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("K");
							applyTextSize(context, shiftView);
						}
						if (schichtnamelang == 1) {
							shiftView.setVisibility(View.VISIBLE);

							shiftView.setText(UiHelper
									.getShiftText(213));
							applyTextSize(context, shiftView);

						}
						paintFiveViews(row.findViewById(R.id.farbe_01),
								sickColor, row.findViewById(R.id.farbe_02),
								sickColor, row.findViewById(R.id.farbe_03),
								sickColor, row.findViewById(R.id.farbe_04),
								sickColor, row.findViewById(R.id.rmkkk),
								sickColor);
						rmkkColor = sickColor;
					}

					if (holidayOn.equals("0")) {
						if (rmkkColor != null && !rmkkColor.isEmpty()) {
							paintView(row.findViewById(R.id.rmkkk), rmkkColor);
						} else {
							paintView(row.findViewById(R.id.rmkkk), backgroundColor);
							applyTextSize(context, shiftView);
						}
					}

					// FERIEN AUSLESEN
					if (splitMode != null && !splitMode.isEmpty()
							&& splitMode.equals("1") && holidayOn.equals("1")) {

						if (MainActivity.holidayDates.contains(d + "." + m_nr + "."
								+ monthCalendar.get(Calendar.YEAR))) {

							if (schichtnamelang == 0) {
								shiftView.setVisibility(View.VISIBLE);
								String text = shiftView
										.getText().toString();
								shiftView.setText(text);
								applyTextSize(context, shiftView);
								if (text != null) {
									text.isEmpty();
								}
								applyTextSize(context, shiftView);

								if (rmkkColor != null && !rmkkColor.isEmpty()) {
									paintView(row.findViewById(R.id.rmkkk), schoolHolidayColor);
								} else {
									((RelativeLayout) row
											.findViewById(R.id.rmkkk))
											.setBackgroundColor(Color.parseColor(schoolHolidayColor));
								}
							}
							if (schichtnamelang == 1) {
								shiftView.setVisibility(View.VISIBLE);
								String text = shiftView
										.getText().toString();
								shiftView.setText(text);
								if (text != null) {
									text.isEmpty();
								}
								applyTextSize(context, shiftView);
								((RelativeLayout) row
										.findViewById(R.id.rmkkk))
										.setBackgroundColor(Color.parseColor(schoolHolidayColor));
								if (rmkkColor != null && !rmkkColor.isEmpty()) {
									paintView(row.findViewById(R.id.rmkkk), schoolHolidayColor);
								} else {
									((RelativeLayout) row
											.findViewById(R.id.rmkkk))
											.setBackgroundColor(Color.parseColor(schoolHolidayColor));
									shiftView.setText("Ferien");
									applyTextSize(context, shiftView);
								}

							}

						} else {
							if (rmkkColor == null || rmkkColor.isEmpty()) {
								paintView(row.findViewById(R.id.rmkkk), backgroundColor);
							}
						}
					}

				} else {
					// TAGE OHNE SCHICHT

					shiftView.setText("");
					row.setBackgroundResource(R.drawable.list_item_background);

					DateFormat dateFormatOfDay = new SimpleDateFormat(
							"dd.MM.yyyy");
					Calendar cal = Calendar.getInstance();
					String actualDay = dateFormatOfDay.format(cal.getTime());

					if (actualDay.equals(d + "." + m_nr + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						shiftView.setTextColor(Color.parseColor("#000000"));

						pictureView.setVisibility(View.VISIBLE);
						if (todayStyle.equals("0")) {
							todayStyle = defaultPrefix;
						}
						setDrawableById(context, day, pictureView, todayStyle + "_");

					} else {
						// TAGE WOCHE
						shiftView.setTextColor(Color.parseColor(textColor));

						// ----------------------------------
						// FERIEN NUR AUSLESEN
						// ----------------------------------
						if (MainActivity.sharedDates.contains(d + "." + m_nr + "."
								+ monthCalendar.get(Calendar.YEAR))
								|| MainActivity.markedDates.contains(d + "." + m_nr
										+ "." + monthCalendar.get(Calendar.YEAR))) {

							// FERIEN AUS UND AN VIEW
							if (splitMode == null || splitMode.isEmpty()) {
								// DO_NOTHING
							} else if (splitMode.equals("1")) {
								// DO_NOTHING
							}
						}

					}
				}

			}

		}

		// ------------------------------------------------------------------------------
		// START WOCHENZAHLEN ANZEIGEN
		// ------------------------------------------------------------------------------

		if (MainActivity.showWeekNumbers == 1 && needsRebuild == 1) {
			// LEGE WOCHENTABELLE AN
			// erster Tag jeder Wochenzeile (je 7 Felder) bestimmt die Kalenderwoche
			boolean given_spot_1 = false;
			boolean given_spot_2 = false;
			boolean given_spot_3 = false;
			boolean given_spot_4 = false;
			boolean given_spot_5 = false;
			boolean given_spot_6 = false;

			String repnum_1 = "";
			String repnum_2 = "";
			String repnum_3 = "";
			String repnum_4 = "";
			String repnum_5 = "";
			String repnum_6 = "";

			// Walks the original grid in rows of seven, positions 0-6, 7-13 and so on up to 35-41,
			// and keeps for each row the zero-padded day of its first non-blank cell as the date
			// for that row's week.
			int pos = 0;
			for (String str : dayCells) {
				// Blank padding is skipped, so the first row's date is day 1 even when the row
				// starts with blanks; rows begin on Monday and so do the weeks getWeekOfYear
				// counts, so any day of a row yields the same week number.
				if (!str.equals("")) {
					// WOCHEN LADEN IN 1. SPOT FINDEN
					if (given_spot_1 == false && pos <= 6) {
						// SPOT 06
						if (Integer.parseInt(str.toString()) < 10) {
							str = "0" + str;
						}
						// Each flag is set on the first hit, so later cells of the same row do not
						// replace the row's date.
						repnum_1 = str;
						given_spot_1 = true;
					}
					// WOCHEN LADEN IN 2. SPOT FINDEN
					if (given_spot_2 == false && pos >= 7 && pos <= 13) {
						// SPOT 13
						if (Integer.parseInt(str.toString()) < 10) {
							str = "0" + str;
						}
						repnum_2 = str;
						given_spot_2 = true;
					}
					// WOCHEN LADEN IN 3. SPOT FINDEN
					if (given_spot_3 == false && pos >= 14 && pos <= 20) {
						// SPOT 20
						if (Integer.parseInt(str.toString()) < 10) {
							str = "0" + str;
						}
						repnum_3 = str;
						given_spot_3 = true;
					}
					// WOCHEN LADEN IN 4. SPOT FINDEN
					if (given_spot_4 == false && pos >= 21 && pos <= 27) {
						// SPOT 27
						if (Integer.parseInt(str.toString()) < 10) {
							str = "0" + str;
						}
						repnum_4 = str;
						given_spot_4 = true;
					}
					// WOCHEN LADEN IN 5. SPOT FINDEN
					if (given_spot_5 == false && pos >= 28 && pos <= 34) {
						// SPOT 34
						if (Integer.parseInt(str.toString()) < 10) {
							str = "0" + str;
						}
						repnum_5 = str;
						given_spot_5 = true;
					}
					// WOCHEN LADEN IN 6. SPOT FINDEN
					if (given_spot_6 == false && pos >= 35 && pos <= 41) {
						// SPOT 41
						if (Integer.parseInt(str.toString()) < 10) {
							str = "0" + str;
						}
						repnum_6 = str;
						given_spot_6 = true;
					}
				}
				pos++;
			}

			// Month is padded the same way to complete the dd.MM.yyyy date passed to
			// getWeekOfYear.
			int m = monthCalendar.get(Calendar.MONTH) + 1;
			String m_nr = Integer
					.toString(monthCalendar.get(Calendar.MONTH) + 1);
			if (m < 10) {
				m_nr = "0" + m_nr;
			}
			String set_number_in_list = "";
			// Works on a list copy because a fixed-size array cannot take inserts; the copy goes
			// back into dayCells at the end.
			ArrayList agendaL = new ArrayList(Arrays.asList(dayCells));

			// ADD 001
			if (!repnum_1.equals("")) {
				// The week of the row's date, as text without padding, becomes the new cell at the
				// start of that row.
				set_number_in_list = getWeekOfYear(repnum_1 + "." + m_nr + "."
						+ monthCalendar.get(Calendar.YEAR));

				agendaL.add(0, set_number_in_list);

			}

			// ADD 002
			if (!repnum_2.equals("")) {
				set_number_in_list = getWeekOfYear(repnum_2 + "." + m_nr + "."
						+ monthCalendar.get(Calendar.YEAR));

				// Each earlier insert shifts later cells right by one, so row k, which started at
				// 7(k-1), now starts at 8(k-1); index 8 lands just before the second row's first
				// cell. The inserts must run in ascending order for these indexes to hold.
				agendaL.add(8, set_number_in_list);

			}

			// ADD 003
			if (!repnum_3.equals("")) {
				set_number_in_list = getWeekOfYear(repnum_3 + "." + m_nr + "."
						+ monthCalendar.get(Calendar.YEAR));

				agendaL.add(16, set_number_in_list);

			}

			// ADD 004
			if (!repnum_4.equals("")) {
				set_number_in_list = getWeekOfYear(repnum_4 + "." + m_nr + "."
						+ monthCalendar.get(Calendar.YEAR));

				agendaL.add(24, set_number_in_list);

			}

			// ADD 005
			if (!repnum_5.equals("")) {
				set_number_in_list = getWeekOfYear(repnum_5 + "." + m_nr + "."
						+ monthCalendar.get(Calendar.YEAR));

				agendaL.add(32, set_number_in_list);

			}

			// ADD 006
			if (!repnum_6.equals("")) {
				set_number_in_list = getWeekOfYear(repnum_6 + "." + m_nr + "."
						+ monthCalendar.get(Calendar.YEAR));

				agendaL.add(40, set_number_in_list);

			}

			// Example: a 30-day month with three leading blanks has 33 cells; its rows start at 0,
			// 7, 14, 21 and 28 with days 1, 5, 12, 19 and 26, there is no sixth row, so five week
			// cells are added and the array grows to 38.
			dayCells = (String[]) agendaL.toArray(new String[agendaL.size()]);

			// Cleared before notifying, so the redraw requested next does not insert the week
			// cells a second time.
			needsRebuild = 0;
			// The item count has grown, so the grid must query getCount again and redraw every
			// cell against the new positions.
			notifyDataSetChanged();
		}

		// ------------------------------------------------------------------------------
		// START ANZEIGEN DATUM ZAHLEN
		// ------------------------------------------------------------------------------
		dateView.setText((dayCells[position]));

		String day_nr_d = dayCells[position];
		if (day_nr_d.length() == 1) {
			day_nr_d = 0 + day_nr_d;
		}
		String m_nr_d = "" + (monthCalendar.get(Calendar.MONTH) + 1);
		if (m_nr_d.length() == 1) {
			m_nr_d = 0 + m_nr_d;
		}

		return row;
	}

	// ---------------------------------------------------------
	// METHODEN
	// ---------------------------------------------------------

	private static String getSplitSetting(Context context) {
		// Reads the split setting; an empty value is stored as "1" and returned, so "1" becomes
		// the persisted default.
		String splitSetpref = PreferenceManager.getDefaultSharedPreferences(
				context).getString("teilen_an_aus", "");
		if (splitSetpref.equals("")) {
			putPref(context, "teilen_an_aus", "1");
			splitSetpref = "1";
		}
		return splitSetpref;
	}

	/**
	 * Rebuilds dayCells for the month of monthCalendar with Monday-first rows and no week cells.
	 * It reads the weekday of the 7th instead of the 1st: the 7th falls one weekday before the
	 * 1st, so DAY_OF_WEEK of the 7th minus one, with Sunday as 1, equals the number of blanks
	 * before day 1 in a Monday-first row.
	 */
	public final void buildDays() {
		// Clears the shared label list; nothing in this method refills it.
		dayLabels.clear();

		// Haelt Tage des aktuellen Monats in einem Array
		monthCalendar.set(Calendar.DATE, 7);

		// Month length, 28 to 31, does not depend on the day just set.
		int actual = monthCalendar
				.getActualMaximum(Calendar.DAY_OF_MONTH); // definiere Monatende
		// 28-31
		int firstDay = monthCalendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK 1 means the 7th is a Sunday, so day 1 is a Monday and needs no padding.
		if (firstDay == 1) {
			actual = actual + 0;
			dayCells = new String[actual];
		} else {
			// Otherwise the array holds firstDay - 1 blanks plus the days; for a 30-day month
			// whose 7th is a Wednesday (4), that is 33 cells.
			dayCells = new String[(actual + firstDay) - 1];
		}

		int dayNumber = 1;
		int i = 1;
		if (firstDay > 1) {
			// This loop blanks firstDay cells, one more than the padding; the next loop starts at
			// i - 1 and overwrites the last blank with day 1, so firstDay 4 blanks cells 0 to 3
			// and day 1 then lands at 3.
			for (i = 0; i < (firstDay + 0); i++) {
				dayCells[i] = "";
			}
		}

		// When no blanks were written i is still 1, so p starts at 0 and day 1 takes the first
		// cell; the loop runs to the end of the array, so the last cell holds the month length.
		for (int p = i - 1; p < dayCells.length; p++) {
			dayCells[p] = String.valueOf(dayNumber);
			dayNumber++;

		}

	}

	/**
	 * Returns the stored color string for a color key, or writes and returns that key's fixed
	 * default when the stored value is empty. A key with no default here returns "" when unset,
	 * which Color.parseColor would reject.
	 */
	private static String getColorPref(Context context, String wahl) {

		String color = "";
		try {
			color = PreferenceManager.getDefaultSharedPreferences(context)
					.getString(wahl, "");
			// Only an empty value triggers a default; a non-empty stored value is returned as is,
			// whether or not it is a color.
			if (color.equals("")) {
				if (wahl.equals("lade_farbe_uen")) {
					putPref(context, wahl, "#8545F5");
					color = "#8545F5";
				}
				if (wahl.equals("lade_farbe_ues")) {
					putPref(context, wahl, "#45F5B4");
					color = "#45F5B4";
				}

				if (wahl.equals("lade_farbe_uef")) {
					putPref(context, wahl, "#45C3F5");
					color = "#45C3F5";
				}

				if (wahl.equals("lade_farbe_ferien")) {
					putPref(context, wahl, "#F7A460");
					color = "#F7A460";
				}

				if (wahl.equals("lade_farbe_spaet")) {
					putPref(context, wahl, "#4FF549");
					color = "#4FF549";
				}
				if (wahl.equals("lade_farbe_frueh")) {
					putPref(context, wahl, "#F5DC49");
					color = "#F5DC49";
				}
				if (wahl.equals("lade_farbe_nacht")) {
					putPref(context, wahl, "#3690EB");
					color = "#3690EB";
				}
				if (wahl.equals("lade_farbe_frei")) {
					putPref(context, wahl, "#1F0CED");
					color = "#1F0CED";
				}
				if (wahl.equals("lade_farbe_urlaub")) {
					putPref(context, wahl, "#82E2DC");
					color = "#82E2DC";
				}
				if (wahl.equals("lade_farbe_R_tag")) {
					putPref(context, wahl, "#D4CDC9");
					color = "#D4CDC9";
				}
				if (wahl.equals("lade_farbe_schrift")) {
					putPref(context, wahl, "#FFFFFF");
					color = "#FFFFFF";
				}
				if (wahl.equals("lade_farbe_krank")) {
					putPref(context, wahl, "#2DBEB4");
					color = "#2DBEB4";
				}
				if (wahl.equals("lade_farbe_hindergrund")) {
					putPref(context, wahl, "#000000");
					color = "#000000";
				}

			}
		} catch (Exception e) {

			// Any exception while reading, such as getString throwing ClassCastException for a key
			// stored with another type, overwrites the key with the same default as a string.
			if (wahl.equals("lade_farbe_uen")) {
				putPref(context, wahl, "#8545F5");
				color = "#8545F5";
			}
			if (wahl.equals("lade_farbe_ues")) {
				putPref(context, wahl, "#45F5B4");
				color = "#45F5B4";
			}

			if (wahl.equals("lade_farbe_uef")) {
				putPref(context, wahl, "#45C3F5");
				color = "#45C3F5";
			}

			if (wahl.equals("lade_farbe_ferien")) {
				putPref(context, wahl, "#F7A460");
				color = "#F7A460";
			}

			if (wahl.equals("lade_farbe_spaet")) {
				putPref(context, wahl, "#4FF549");
				color = "#4FF549";
			}
			if (wahl.equals("lade_farbe_frueh")) {
				putPref(context, wahl, "#F5DC49");
				color = "#F5DC49";
			}
			if (wahl.equals("lade_farbe_nacht")) {
				putPref(context, wahl, "#3690EB");
				color = "#3690EB";
			}
			if (wahl.equals("lade_farbe_frei")) {
				putPref(context, wahl, "#1F0CED");
				color = "#1F0CED";
			}
			if (wahl.equals("lade_farbe_urlaub")) {
				putPref(context, wahl, "#82E2DC");
				color = "#82E2DC";
			}
			if (wahl.equals("lade_farbe_R_tag")) {
				putPref(context, wahl, "#D4CDC9");
				color = "#D4CDC9";
			}
			if (wahl.equals("lade_farbe_schrift")) {
				putPref(context, wahl, "#FFFFFF");
				color = "#FFFFFF";
			}
			if (wahl.equals("lade_farbe_krank")) {
				putPref(context, wahl, "#2DBEB4");
				color = "#2DBEB4";
			}
			if (wahl.equals("lade_farbe_hindergrund")) {
				putPref(context, wahl, "#000000");
				color = "#000000";
			}

		}

		return color;

	}

	/**
	 * Writes one string preference with commit, which finishes the write before returning; its
	 * boolean result is not checked.
	 */
	private static void putPref(Context context, String title, String eingabe) {
		SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		spe.putString(title, eingabe);
		spe.commit();
	}

	/**
	 * Maps the schichtname_lang setting to 1 only for "1"; "0", empty and any other value give 0,
	 * and an empty value is also stored as "0".
	 */
	private static int getShiftNameMode(Context context) {
		int mode = 0;
		String shiftMode_now = PreferenceManager.getDefaultSharedPreferences(
				context).getString("schichtname_lang", "");
		if (!shiftMode_now.equals("")) {
			if (shiftMode_now.equals("1")) {
				mode = 1;
			}
			if (shiftMode_now.equals("0")) {
				mode = 0;
			}
		} else {
			putPref(context, "schichtname_lang", "0");
		}
		return mode;
	}

	/**
	 * Applies the main_schrift size when set, also caching it in textSize; an empty setting
	 * applies 10 without touching textSize. A value that is not a whole number makes the Integer
	 * constructor throw NumberFormatException out of getView.
	 */
	private void applyTextSize(Context context, View view) {

		String mainSizeStr = PreferenceManager.getDefaultSharedPreferences(
				context).getString("main_schrift", "");
		if (mainSizeStr != null && !mainSizeStr.isEmpty()
				&& !mainSizeStr.equals("")) {
			// TextView.setTextSize(float) takes scaled pixels, so a setting of 15 means 15sp and
			// follows the user's font scale.
			textSize = new Integer(mainSizeStr.toString()).intValue();
			setTextSizeOf(view, textSize);
		} else {
			setTextSizeOf(view, 10);
		}

	}

	/**
	 * Tries each widget type in turn and swallows the failed casts. Button, EditText and CheckBox
	 * all extend TextView, so the TextView cast succeeds for each of them and their size is set
	 * more than once; a view of another type, or null, is left unchanged.
	 */
	private static void setTextSizeOf(View view, int value) {
		try {
			((Button) view).setTextSize(value);
		} catch (Exception e) {
		}
		try {
			((EditText) view).setTextSize(value);
		} catch (Exception e) {
		}
		try {
			((TextView) view).setTextSize(value);
		} catch (Exception e) {
		}
		try {
			((CheckBox) view).setTextSize(value);
		} catch (Exception e) {
		}
	}

	/**
	 * Parses a "dd.MM.yyyy" string and returns its WEEK_OF_YEAR as text. The week follows ISO 8601
	 * (Monday first, four days in week one). The input must parse:
	 * on a ParseException the date stays null and Calendar.setTime throws a NullPointerException.
	 */
	private static String getWeekOfYear(String date3) {
		// SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
		// next month instead of failing.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		Date date = null;
		try {
			date = simpleDateFormat.parse(date3);
		} catch (ParseException e) {
			// date bleibt null
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setMinimalDaysInFirstWeek(4);
		// With Monday first and four minimal days, a date in the first days of January can fall in
		// week 52 or 53 of the previous year, and a late December date in week 1.
		calendar.setTime(date);
		return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
	}

	/**
	 * Sets a week-cell drawable named filename plus the cell text, and only at the six week-column
	 * positions; other positions are left untouched. getIdentifier returns 0 for a name with no
	 * drawable, and setBackgroundResource(0) removes the background.
	 */
	private static void setDrawableByDay(Context context, int position,
			View view, String filename) {
		if (position == 0 || position == 8 || position == 16 || position == 24
				|| position == 32 || position == 40) {
			String thisPref = filename + dayCells[position];
			if (dayCells[position].equals(dayCells[position])) {

				view.setBackgroundResource(context.getResources()
						.getIdentifier(thisPref, "drawable",
								"com.exzdtgg.kalender"));
				view.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Shows the drawable named preString plus the unpadded number, so the prefix "d_" and 7 give
	 * d_7; a name with no drawable yields resource id 0, which removes the background.
	 */
	private static void setDrawableById(Context context, int day, View view,
			String preString) {
		String thisPref;
		thisPref = preString + day;
		view.setBackgroundResource(context.getResources().getIdentifier(
				thisPref, "drawable", "com.exzdtgg.kalender"));
		view.setVisibility(View.VISIBLE);

	}

	/**
	 * Reads a string preference through the static activity. An empty value is stored as "0" and
	 * returned, and any exception also yields "0". Callers cut the result to at most their length,
	 * so a shorter value shows whole.
	 */
	private static String getPrefOrZero(String key) {
		// Starts as "" so the catch path has a defined value; any exception from the read or the
		// write, for instance before the constructor has set activity, returns "0" without storing
		// anything.
		String nPref = "";
		try {
			nPref = PreferenceManager.getDefaultSharedPreferences(activity)
					.getString(key, "");
			if (nPref == null || nPref.isEmpty() || nPref.equals("")) {
				SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(
						activity).edit();
				spe.putString(key, "0");
				spe.commit();
				nPref = "0";
			}
			return nPref;
		} catch (Exception e) {
			return nPref = "0";
		}

	}

	/**
	 * Paints five views in argument order; Color.parseColor throws IllegalArgumentException on an
	 * unparseable string, leaving the views before it painted and the rest unchanged.
	 */
	private static void paintFiveViews(View view1, String color1, View view2,
			String color2, View view3, String color3, View view4,
			String color4, View view5, String color5) {
		view1.setBackgroundColor(Color.parseColor(color1));
		view2.setBackgroundColor(Color.parseColor(color2));
		view3.setBackgroundColor(Color.parseColor(color3));
		view4.setBackgroundColor(Color.parseColor(color4));
		view5.setBackgroundColor(Color.parseColor(color5));
	}

	/**
	 * Single-view form used for the rmkkk repaints; the same parsing rule applies.
	 */
	private static void paintView(View view, String color) {
		view.setBackgroundColor(Color.parseColor(color));
	}
}

/*
 * Lays out one month as a grid of day cells and paints each cell from shift and marker entries
 * held in static collections of MainActivity, with colours, names and styles read from the default
 * shared preferences. The constructor fills the static dayLabels array with blank lead-in cells
 * and day numbers, getCount reports its length, and getView draws the cell at each position. When
 * week numbers are on, the first getView call inserts a week number in front of each row of seven
 * and asks for a redraw, so the grid becomes eight cells wide. Preferences that are read while
 * still empty are written back with defaults.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter whose cell count and labels come from the static dayLabels array, so all instances share
 * one grid; getItem and getItemId carry no data, and each cell is rebuilt from scratch on every
 * getView call.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter9 extends BaseAdapter {
	/**
	 * Held statically so the static getPrefOrZero can open preferences; each new adapter replaces
	 * the value stored by the one before it.
	 */
	private static Activity activity;
	/**
	 * Set to 1 while week numbers still need inserting into dayLabels; getView sets it to 0 after
	 * the insertion so the labels are widened only once.
	 */
	static int mapPending = 1;
	TextView shiftView, dateView;
	ImageView iconView;
	/**
	 * Preference values reloaded on every getView call, so a changed setting shows on the next
	 * redraw without rebuilding the adapter.
	 */
	String backgroundColor, sharingOn, numberStyle, todayNumberStyle, holidaysOn, earlyColor, lateColor, nightColor, freeColor, vacationColor, rTagColor, textColor,
			sickColor, schoolHolidayColor, uefColor, uesColor, uenColor;
	/**
	 * Cell colour for ordinary day cells under theme mode 0.
	 */
	String defaultColor = "#0F171F";
	/**
	 * Number style used for today's drawable when the today style preference holds "0".
	 */
	String defaultStyle = "d";
	/**
	 * Last size parsed from the main_schrift preference by applyTextSize.
	 */
	int textSize = 15;
	/**
	 * Shift name mode from getShiftNameMode: 1 shows long names, 0 short ones.
	 */
	int shiftMode = 0;
	int padding = 0;
	/**
	 * Static list replaced by setDates and emptied by fillDays.
	 */
	static ArrayList dates;
	/**
	 * month is the caller's calendar and has its day-of-month changed by the constructor and by
	 * fillDays; monthCopy is cloned before those changes.
	 */
	private Calendar month, monthCopy;
	private Context context;
	int offset;

	/**
	 * One entry per grid cell: an empty string for lead-in cells, a day number as text for day
	 * cells and, once week numbers are inserted, a week number at positions 0, 8, 16, 24, 32 and
	 * 40.
	 */
	public static String[] dayLabels;

	/**
	 * Stores the context and activity, moves the calendar to day 1 of its month and fills
	 * dayLabels. The calendar passed in is changed rather than copied, so the caller sees the new
	 * day-of-month; only its month and year matter for the date keys built later.
	 */
	@SuppressLint("UseValueOf")
	public CalendarAdapter9(Context context, Activity activity, Calendar monthCalendar) {

		CalendarAdapter9.activity = activity;

		offset = UiHelper.getLanguageIndex();

		month = monthCalendar;
		monthCopy = (Calendar) monthCalendar.clone();
		this.context = context;
		month.set(Calendar.DAY_OF_MONTH, 1);

		// A fresh list for each new adapter, so entries given to setDates for an earlier adapter
		// are dropped.
		dates = new ArrayList();

		fillDays();
	}

	/**
	 * Zero-pads each one-character entry in place, so "7" becomes "07", then keeps the given list
	 * itself as the static dates; every entry must be a String or the cast throws
	 * ClassCastException.
	 */
	public static void setDates(ArrayList date) {
		for (int i = 0; i != date.size(); i++) {
			if (((String) date.get(i)).length() == 1) {
				date.set(i, "0" + (String) date.get(i));
			}
		}
		dates = date;
	}

	/**
	 * Cell count follows dayLabels, so it grows by one per inserted week number after the first
	 * getView call with week numbers on.
	 */
	public final int getCount() {
		return dayLabels.length;
	}

	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return 0;
	}

	// create a new view for each item referenced by the Adapter
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reuses or inflates the cell layout, reloads every colour and style preference, then
		// paints the cell in one of two layouts chosen by MainActivity.showWeekNumbers. A day
		// cell's key is the zero-padded day, a dot, the zero-padded month, a dot and the year, and
		// it is looked up in the MainActivity collections; later matches overwrite the colours and
		// text set by earlier ones. In week-number mode the first call also rewrites dayLabels and
		// triggers a redraw.
		View v = convertView;
		if (convertView == null) {
			// Inflated without a parent view; the returned view comes back as convertView later
			// and is then reused instead of inflated again.
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item_multi_teilen, null);
		}

		// Child views are looked up on every call because a recycled view may have shown a
		// different position before.
		dateView = (TextView) v.findViewById(R.id.date);
		shiftView = (TextView) v.findViewById(R.id.Schichtname);
		iconView = (ImageView) v.findViewById(R.id.bild_zahl);

		// Values from UiHelper.getStringSafe; holidaysOn and sharingOn are compared with "0" and
		// "1" further down.
		holidaysOn = UiHelper.getStringSafe("ferien_an");
		sharingOn = UiHelper.getStringSafe("teilen_an_aus");
		numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayNumberStyle = UiHelper.getStringSafe("zahlen_heute_app");
		backgroundColor = getColorPref(context, "lade_farbe_hindergrund");

		// Hidden by default and shown again only for cells that get a number drawable.
		iconView.setVisibility(View.INVISIBLE);

		earlyColor = getColorPref(context, "lade_farbe_frueh");
		lateColor = getColorPref(context, "lade_farbe_spaet");
		nightColor = getColorPref(context, "lade_farbe_nacht");
		freeColor = getColorPref(context, "lade_farbe_frei");
		vacationColor = getColorPref(context, "lade_farbe_urlaub");
		rTagColor = getColorPref(context, "lade_farbe_R_tag");
		textColor = getColorPref(context, "lade_farbe_schrift");
		sickColor = getColorPref(context, "lade_farbe_krank");
		schoolHolidayColor = getColorPref(context, "lade_farbe_ferien");
		uefColor = getColorPref(context, "lade_farbe_uef");
		uesColor = getColorPref(context, "lade_farbe_ues");
		uenColor = getColorPref(context, "lade_farbe_uen");

		// Wochennummern Tag-Selektor
		if (MainActivity.showWeekNumbers == 1) {
			// Matches blank lead-in cells and the week-number column; positions 0, 8, 16, 24, 32
			// and 40 are where the insertion block below puts week numbers.
			if (dayLabels[position].equals("") || (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40)) {

				// Blank lead-in cell: no text, not clickable, and painted with a fixed colour per
				// theme.
				if (!(position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40)) {
					shiftView.setText("");
					dateView.setClickable(false);
					dateView.setFocusable(false);

					if (MainActivity.themeMode == 0) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03),
								"#000000", v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
					} else {

						setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03),
								"#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
					}

				} else {

					// Week-number cell: shows a drawable named "b_" plus the label instead of
					// text.
					iconView.setVisibility(View.VISIBLE);
					shiftView.setVisibility(View.INVISIBLE);
					setNumberDrawable(context, position, iconView, "b_");

					// Week-number cells take the background preference colour under theme 0.
					if (MainActivity.themeMode == 0) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), backgroundColor, v.findViewById(R.id.farbe_02), backgroundColor,
								v.findViewById(R.id.farbe_03), backgroundColor, v.findViewById(R.id.farbe_04), backgroundColor, v.findViewById(R.id.rmkkk),
								backgroundColor);
					} else {

						setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03),
								"#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
					}
				}

			} else {

				String day_color, theday;
				// Day cell; the label is parsed as a number, so it must hold only digits here.
				int gesetzter_tag = Integer.parseInt(dayLabels[position]);

				iconView.setVisibility(View.VISIBLE);
				// Drawable name is the number style value, an underscore and the day; a style
				// value s and day 7 give s_7.
				setDrawable(context, gesetzter_tag, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");

				// Base colours go on first, so a cell without any matching entry keeps them.
				if (MainActivity.themeMode == 0) {
					setBackgroundColors(v.findViewById(R.id.farbe_01), defaultColor, v.findViewById(R.id.farbe_02), defaultColor, v.findViewById(R.id.farbe_03),
							defaultColor, v.findViewById(R.id.farbe_04), defaultColor, v.findViewById(R.id.rmkkk), defaultColor);
				} else {

					setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03),
							"#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				}

				// Day and month are padded to two digits to match the dd.MM.yyyy keys;
				// Calendar.MONTH is zero-based, so day 5 in month index 2 gives 05 and 03.
				theday = dayLabels[position];

				if (gesetzter_tag < 10) {
					theday = "0".concat(theday);
				}

				int monat = (month.get(Calendar.MONTH) + 1);
				day_color = Integer.toString(month.get(Calendar.MONTH) + 1);

				if (monat < 10) {
					day_color = "0".concat(day_color);
				}

				// Run for its side effect: getSharingSetting stores "1" when the sharing
				// preference is empty; the parsed number is not kept, and a non-numeric stored
				// value makes the Integer constructor throw NumberFormatException.
				new Integer(getSharingSetting(context).toString()).intValue();

				shiftView.setText("");
				v.setBackgroundResource(R.drawable.list_item_background);

				// With no shift entries at all, the cell goes to the today check in the else
				// branch instead.
				if (MainActivity.shiftEntries.size() > 0) {
					Date d = Calendar.getInstance().getTime();

					// Datum von Heute
					String date_sel = new SimpleDateFormat("dd.MM.yyyy").format(d);

					// getShiftNameMode returns only 0 or 1, so tnd mirrors it and exactly one
					// block of each tnd pair below runs.
					shiftMode = getShiftNameMode(context);
					if (shiftMode == 0) {
					}
					int tnd = 0;
					if (shiftMode == 1) {
						tnd = 1;
					}

					// Preference text colour, replaced by a fixed colour further down only when no
					// primary shift matches.
					shiftView.setTextColor(Color.parseColor(textColor));
					// Marquee scrolling runs only while the view is selected, hence
					// setSelected(true).
					shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftView.setSelected(true);
					// Colour of the primary shift, reused as the other half of a split cell when a
					// second shift exists.
					String colorU = "";

					// Schicht 1
					if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "F")) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							// Short names come from keys such as A_Schicht_kurz; getPrefOrZero
							// stores and shows "0" when a name is unset.
							String iData = getPrefOrZero("A_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							// In long-name mode the name is cut to 3 characters in this layout and
							// to 4 in the date layout; shorter names are shown whole.
							String iData = getPrefOrZero("A_Schicht").substring(0, Math.min(3, getPrefOrZero("A_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03),
								earlyColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
						// Recorded so the second-shift split below can reuse it.
						colorU = earlyColor;
						// Schicht 2
					} else if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "S")) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("B_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("B_Schicht").substring(0, Math.min(3, getPrefOrZero("B_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03),
								lateColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
						colorU = lateColor;
						// Schicht 3
					} else if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "N")) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("C_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("C_Schicht").substring(0, Math.min(3, getPrefOrZero("C_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03),
								nightColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);
						colorU = nightColor;
						// Schicht 4
					} else if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "Frei")) {
						shiftView.setVisibility(View.VISIBLE);
						// Frei always shows this fixed text; only its size depends on the name
						// mode.
						shiftView.setText("Frei");
						if (tnd == 1) {
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03),
								freeColor, v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
						colorU = freeColor;
					} else {
						// No primary shift for this date.
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					}

					// From here colorU falls back to the background colour, so the split cells
					// below always get a colour to parse.
					if (colorU == null || colorU.isEmpty()) {
						colorU = backgroundColor;
					}

					// Zusatz Schichten Start
					if (MainActivity.secondShiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "F")) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), colorU, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03),
								colorU, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), colorU);

						String iData = shiftView.getText().toString();
						String iSnr = getPrefOrZero("A_Schicht").substring(0, Math.min(3, getPrefOrZero("A_Schicht").length()));

						shiftView.setText(iData + "/" + iSnr);
						applyTextSize(context, shiftView);

					} else if (MainActivity.secondShiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "S")) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), colorU, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03),
								colorU, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), colorU);

						String iData = shiftView.getText().toString();
						String iSnr = getPrefOrZero("B_Schicht").substring(0, Math.min(3, getPrefOrZero("B_Schicht").length()));

						shiftView.setText(iData + "/" + iSnr);
						applyTextSize(context, shiftView);

					} else if (MainActivity.secondShiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "N")) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), colorU, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03),
								colorU, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), colorU);

						String iData = shiftView.getText().toString();
						String iSnr = getPrefOrZero("C_Schicht").substring(0, Math.min(3, getPrefOrZero("C_Schicht").length()));

						shiftView.setText(iData + "/" + iSnr);
						applyTextSize(context, shiftView);
					}
					// Zusatz Schichten Ende

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEF_Schicht");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEF_Schicht").substring(0, Math.min(3, getPrefOrZero("UEF_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03),
								uefColor, v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);
						colorU = uefColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UES_Schicht");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UES_Schicht").substring(0, Math.min(3, getPrefOrZero("UES_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03),
								uesColor, v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);
						colorU = uesColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEN_Schicht");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEN_Schicht").substring(0, Math.min(3, getPrefOrZero("UEN_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03),
								uenColor, v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
						colorU = uenColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							// Vacation shows a fixed letter in short mode; the long form comes
							// from UiHelper.getShiftText(209).
							String iData = "U";
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = UiHelper.getShiftText(209).substring(0, Math.min(3, UiHelper.getShiftText(209).length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03),
								vacationColor, v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);
						colorU = vacationColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("R_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("R_Schicht").substring(0, Math.min(3, getPrefOrZero("R_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), rTagColor, v.findViewById(R.id.farbe_02), rTagColor, v.findViewById(R.id.farbe_03),
								rTagColor, v.findViewById(R.id.farbe_04), rTagColor, v.findViewById(R.id.rmkkk), rTagColor);
						colorU = rTagColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = "K";
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = UiHelper.getShiftText(213).substring(0, Math.min(3, UiHelper.getShiftText(213).length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), sickColor, v.findViewById(R.id.farbe_02), sickColor, v.findViewById(R.id.farbe_03),
								sickColor, v.findViewById(R.id.farbe_04), sickColor, v.findViewById(R.id.rmkkk), sickColor);
						colorU = sickColor;
					}

					// Ferien Prüfung
					if (holidaysOn.equals("0")) {
						if (colorU == null || colorU.isEmpty()) {
							setBackgroundColorOf(v.findViewById(R.id.rmkkk), backgroundColor);
							applyTextSize(context, shiftView);
						} else {
							setBackgroundColorOf(v.findViewById(R.id.rmkkk), colorU);
						}
					}
					// Ferienprüfung ENDE

					if (sharingOn != null && !sharingOn.isEmpty() && sharingOn.equals("1") && holidaysOn.equals("1")) {

						// On a listed holiday only rmkkk takes the holiday colour; the farbe views
						// keep their shift colours, so a shift and a holiday show side by side.
						if (MainActivity.holidayDates.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
							if (tnd == 0) {

								shiftView.setVisibility(View.VISIBLE);

								String iData = shiftView.getText().toString();
								shiftView.setText(iData);
								applyTextSize(context, shiftView);

								if (iData == null) {
								} else if (iData.isEmpty()) {
								}

								applyTextSize(context, shiftView);
								if (colorU == null || colorU.isEmpty()) {
									((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
								} else {
									setBackgroundColorOf(v.findViewById(R.id.rmkkk), schoolHolidayColor);
								}
							}

							if (tnd == 1) {

								shiftView.setVisibility(View.VISIBLE);

								String iData = shiftView.getText().toString();
								shiftView.setText(iData);

								if (iData == null) {
								} else if (iData.isEmpty()) {
								}

								applyTextSize(context, shiftView);

								((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));

								if (colorU == null || colorU.isEmpty()) {
									((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
									shiftView.setText("Ferien");
									applyTextSize(context, shiftView);
								} else {
									setBackgroundColorOf(v.findViewById(R.id.rmkkk), schoolHolidayColor);
								}
							}

						} else {
							if (colorU == null || colorU.isEmpty()) {
								setBackgroundColorOf(v.findViewById(R.id.rmkkk), backgroundColor);
							}
						}
					}

				} else {

					// No shift data at all: the cell only marks today.
					shiftView.setText("");

					v.setBackgroundResource(R.drawable.list_item_background);

					// Mark current day as focused
					Date d = Calendar.getInstance().getTime();

					// Datum von Heute
					String date_sel = new SimpleDateFormat("dd.MM.yyyy").format(d);

					// Today is compared as a dd.MM.yyyy string in the device's default time zone,
					// so the key built above must use the same padding.
					if (date_sel.equals(theday + "." + day_color + "." + month.get(Calendar.YEAR))) {

						shiftView.setTextColor(Color.parseColor("#000000"));
						iconView.setVisibility(View.VISIBLE);
						int todayDay = gesetzter_tag;

						// A stored "0" stands for no today style; the field is overwritten with
						// defaultStyle and keeps that value for later calls.
						if (todayNumberStyle.equals("0")) {
							todayNumberStyle = defaultStyle;
						}

						// Today's cell swaps the normal number drawable for one in the today
						// style.
						setDrawable(context, todayDay, iconView, todayNumberStyle + "_");

					} else {
						// Other days keep the preference text colour.
						shiftView.setTextColor(Color.parseColor(textColor));

						if (MainActivity.sharedDates.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR))
								|| MainActivity.markedDates.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
							if (sharingOn != null && !sharingOn.isEmpty()) {
								if (sharingOn.equals("1")) {
								}
							}
						}
					}
				}
			}
		}
		// Wochennummern Tag-Selektor ENDE

		// Datum Tag-Selektor
		if (MainActivity.showWeekNumbers == 0) {
			iconView.setVisibility(View.INVISIBLE);
			dateView = (TextView) v.findViewById(R.id.date);
			// The day number is drawn by iconView, so the text label stays hidden.
			dateView.setVisibility(View.INVISIBLE);

			// Blank lead-in cell; unlike the week-number layout, the root view is painted with the
			// background colour too.
			if (dayLabels[position].equals("")) {

				dateView.setClickable(false);
				dateView.setFocusable(false);
				iconView.setVisibility(View.INVISIBLE);
				v.setBackgroundColor(Color.parseColor(backgroundColor));
				shiftView.setText("");

				if (MainActivity.themeMode == 0) {
					setBackgroundColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03),
							"#000000", v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
				} else {

					setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03),
							"#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");

				}
			} else {

				String day_color, theday;
				int gesetzter_tag = Integer.parseInt(dayLabels[position]);

				if (MainActivity.themeMode == 0) {
					setBackgroundColors(v.findViewById(R.id.farbe_01), defaultColor, v.findViewById(R.id.farbe_02), defaultColor, v.findViewById(R.id.farbe_03),
							defaultColor, v.findViewById(R.id.farbe_04), defaultColor, v.findViewById(R.id.rmkkk), defaultColor);
				} else {

					setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03),
							"#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				}

				iconView.setVisibility(View.VISIBLE);
				setDrawable(context, gesetzter_tag, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");

				theday = dayLabels[position];

				if (gesetzter_tag < 10) {
					theday = "0".concat(theday);
				}

				int monat = (month.get(Calendar.MONTH) + 1);
				day_color = Integer.toString(month.get(Calendar.MONTH) + 1);

				if (monat < 10) {
					day_color = "0".concat(day_color);
				}

				// Same side effect as in the week-number layout: an empty sharing preference is
				// stored as "1".
				new Integer(getSharingSetting(context).toString()).intValue();

				shiftView.setText("");
				v.setBackgroundResource(R.drawable.list_item_background);

				// Same painting as the week-number layout, except that long names are cut to four
				// characters and the long vacation and sick names are shown uncut.
				if (MainActivity.shiftEntries.size() > 0) {
					Date d = Calendar.getInstance().getTime();

					// Datum von Heute
					String date_sel = new SimpleDateFormat("dd.MM.yyyy").format(d);

					shiftMode = getShiftNameMode(context);
					if (shiftMode == 0) {
					}
					int tnd = 0;
					if (shiftMode == 1) {
						tnd = 1;
					}

					shiftView.setTextColor(Color.parseColor(textColor));
					shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftView.setSelected(true);
					String colorU = "";

					// Schicht 1
					if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "F")) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("A_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("A_Schicht").substring(0, Math.min(4, getPrefOrZero("A_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03),
								earlyColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
						colorU = earlyColor;
						// Schicht 2
					} else if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "S")) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("B_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("B_Schicht").substring(0, Math.min(4, getPrefOrZero("B_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03),
								lateColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
						colorU = lateColor;
						// Schicht 3
					} else if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "N")) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("C_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("C_Schicht").substring(0, Math.min(4, getPrefOrZero("C_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03),
								nightColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);
						colorU = nightColor;
						// Schicht 4
					} else if (MainActivity.shiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "Frei")) {
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("Frei");
						if (tnd == 1) {
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03),
								freeColor, v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
						colorU = freeColor;
					} else {
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					}

					if (colorU == null || colorU.isEmpty()) {
						colorU = backgroundColor;
					}

					// Zusatz Schichten Start
					if (MainActivity.secondShiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "F")) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), colorU, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03),
								colorU, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), colorU);

						String iData = shiftView.getText().toString();
						String iSnr = getPrefOrZero("A_Schicht").substring(0, Math.min(4, getPrefOrZero("A_Schicht").length()));

						shiftView.setText(iData + "/" + iSnr);
						applyTextSize(context, shiftView);

					} else if (MainActivity.secondShiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "S")) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), colorU, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03),
								colorU, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), colorU);

						String iData = shiftView.getText().toString();
						String iSnr = getPrefOrZero("B_Schicht").substring(0, Math.min(4, getPrefOrZero("B_Schicht").length()));

						shiftView.setText(iData + "/" + iSnr);
						applyTextSize(context, shiftView);

					} else if (MainActivity.secondShiftEntries.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR) + "<TxB>" + "N")) {
						setBackgroundColors(v.findViewById(R.id.farbe_01), colorU, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03),
								colorU, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), colorU);

						String iData = shiftView.getText().toString();
						String iSnr = getPrefOrZero("C_Schicht").substring(0, Math.min(4, getPrefOrZero("C_Schicht").length()));

						shiftView.setText(iData + "/" + iSnr);
						applyTextSize(context, shiftView);
					}
					// Zusatz Schichten Ende

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEF_Schicht");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEF_Schicht").substring(0, Math.min(4, getPrefOrZero("UEF_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03),
								uefColor, v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);
						colorU = uefColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UES_Schicht");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UES_Schicht").substring(0, Math.min(4, getPrefOrZero("UES_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03),
								uesColor, v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);
						colorU = uesColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEN_Schicht");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("UEN_Schicht").substring(0, Math.min(4, getPrefOrZero("UEN_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03),
								uenColor, v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
						colorU = uenColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = "U";
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							// Shown uncut here, unlike the three-character cut in the week-number
							// layout.
							String iData = UiHelper.getShiftText(209);
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03),
								vacationColor, v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);
						colorU = vacationColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("R_Schicht_kurz");
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = getPrefOrZero("R_Schicht").substring(0, Math.min(4, getPrefOrZero("R_Schicht").length()));
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), rTagColor, v.findViewById(R.id.farbe_02), rTagColor, v.findViewById(R.id.farbe_03),
								rTagColor, v.findViewById(R.id.farbe_04), rTagColor, v.findViewById(R.id.rmkkk), rTagColor);
						colorU = rTagColor;
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
						if (tnd == 0) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = "K";
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						if (tnd == 1) {
							shiftView.setVisibility(View.VISIBLE);
							String iData = UiHelper.getShiftText(213);
							shiftView.setText(iData);
							applyTextSize(context, shiftView);
						}
						setBackgroundColors(v.findViewById(R.id.farbe_01), sickColor, v.findViewById(R.id.farbe_02), sickColor, v.findViewById(R.id.farbe_03),
								sickColor, v.findViewById(R.id.farbe_04), sickColor, v.findViewById(R.id.rmkkk), sickColor);
						colorU = sickColor;
					}

					// Ferien Prüfung
					if (holidaysOn.equals("0")) {
						if (colorU == null || colorU.isEmpty()) {
							setBackgroundColorOf(v.findViewById(R.id.rmkkk), backgroundColor);
							applyTextSize(context, shiftView);
						} else {
							setBackgroundColorOf(v.findViewById(R.id.rmkkk), colorU);
						}
					}
					// Ferienprüfung ENDE

					if (sharingOn != null && !sharingOn.isEmpty() && sharingOn.equals("1") && holidaysOn.equals("1")) {

						if (MainActivity.holidayDates.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
							if (tnd == 0) {

								shiftView.setVisibility(View.VISIBLE);

								String iData = shiftView.getText().toString();
								shiftView.setText(iData);
								applyTextSize(context, shiftView);

								if (iData == null) {
								} else if (iData.isEmpty()) {
								}
								applyTextSize(context, shiftView);
								if (colorU == null || colorU.isEmpty()) {
									((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
								} else {
									setBackgroundColorOf(v.findViewById(R.id.rmkkk), schoolHolidayColor);
								}
							}

							if (tnd == 1) {

								shiftView.setVisibility(View.VISIBLE);
								String iData = shiftView.getText().toString();
								shiftView.setText(iData);

								if (iData == null) {
								} else if (iData.isEmpty()) {
								}
								applyTextSize(context, shiftView);
								((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));

								if (colorU == null || colorU.isEmpty()) {
									((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
									shiftView.setText("Ferien");
									applyTextSize(context, shiftView);
								} else {
									setBackgroundColorOf(v.findViewById(R.id.rmkkk), schoolHolidayColor);
								}
							}

						} else {
							if (colorU == null || colorU.isEmpty()) {
								setBackgroundColorOf(v.findViewById(R.id.rmkkk), backgroundColor);
							}
						}
					}

				} else {

					shiftView.setText("");

					v.setBackgroundResource(R.drawable.list_item_background);

					// Mark current day as focused
					Date d = Calendar.getInstance().getTime();

					// Datum von Heute
					String date_sel = new SimpleDateFormat("dd.MM.yyyy").format(d);

					if (date_sel.equals(theday + "." + day_color + "." + month.get(Calendar.YEAR))) {

						shiftView.setTextColor(Color.parseColor("#000000"));
						iconView.setVisibility(View.VISIBLE);
						int todayDay = gesetzter_tag;

						if (todayNumberStyle.equals("0")) {
							todayNumberStyle = defaultStyle;
						}

						setDrawable(context, todayDay, iconView, todayNumberStyle + "_");

					} else {
						shiftView.setTextColor(Color.parseColor(textColor));

						if (MainActivity.sharedDates.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR))
								|| MainActivity.markedDates.contains(theday + "." + day_color + "." + month.get(Calendar.YEAR))) {
							if (sharingOn != null && !sharingOn.isEmpty()) {
								if (sharingOn.equals("1")) {
								}
							}
						}
					}
				}
			}
		}

		// Week-number insertion, done once while mapPending is 1.
		if (MainActivity.showWeekNumbers == 1) {
			if (mapPending == 1) {

				String copy1 = "";
				String copy2 = "";
				String copy3 = "";
				String copy4 = "";
				String copy5 = "";
				String copy6 = "";

				int check1 = 0;
				int check2 = 0;
				int check3 = 0;
				int check4 = 0;
				int check5 = 0;
				int check6 = 0;

				// counter is the index in dayLabels, so indices 0 to 6 are row one, 7 to 13 row
				// two and so on; copyN holds the first non-empty day of row N and checkN stops
				// later days of that row from replacing it. If the 1st falls on a Thursday, day 1
				// sits at index 3 so copy1 is 01, and row two starts with day 5 at index 7.
				int counter = 0;
				for (String dayNumberValue : dayLabels) {

					if (!dayNumberValue.equals("")) {

						if (check1 == 0 && counter <= 6) {

							// Labels carry no padding, so single digits are padded here to fit the
							// dd part of the date.
							int gesetzter_tag2 = Integer.parseInt(dayNumberValue.toString());
							copy1 = (gesetzter_tag2 < 10) ? "0".concat(dayNumberValue) : dayNumberValue;
							check1 = 1;
						}

						if (check2 == 0 && (counter >= 7 && counter <= 13)) {

							int gesetzter_tag2 = Integer.parseInt(dayNumberValue.toString());
							copy2 = (gesetzter_tag2 < 10) ? "0".concat(dayNumberValue) : dayNumberValue;
							check2 = 1;
						}

						if (check3 == 0 && (counter >= 14 && counter <= 20)) {

							int gesetzter_tag2 = Integer.parseInt(dayNumberValue.toString());
							copy3 = (gesetzter_tag2 < 10) ? "0".concat(dayNumberValue) : dayNumberValue;
							check3 = 1;
						}

						if (check4 == 0 && (counter >= 21 && counter <= 27)) {

							int gesetzter_tag2 = Integer.parseInt(dayNumberValue.toString());
							copy4 = (gesetzter_tag2 < 10) ? "0".concat(dayNumberValue) : dayNumberValue;
							check4 = 1;
						}

						if (check5 == 0 && (counter >= 28 && counter <= 34)) {

							int gesetzter_tag2 = Integer.parseInt(dayNumberValue.toString());
							copy5 = (gesetzter_tag2 < 10) ? "0".concat(dayNumberValue) : dayNumberValue;
							check5 = 1;
						}

						if (check6 == 0 && (counter >= 35 && counter <= 41)) {

							int gesetzter_tag2 = Integer.parseInt(dayNumberValue.toString());
							copy6 = (gesetzter_tag2 < 10) ? "0".concat(dayNumberValue) : dayNumberValue;
							check6 = 1;
						}
					}
					counter++;
				}

				int monat = (month.get(Calendar.MONTH) + 1);
				String day_color2 = Integer.toString(month.get(Calendar.MONTH) + 1);

				if (monat < 10) {
					day_color2 = "0".concat(day_color2);
				}

				// Insertion indices allow for earlier inserts: after the insert at 0, row two has
				// moved from 7 to 8, and after the insert at 8, row three has moved from 14 to 16,
				// so each week number lands in front of its row. A row without any day adds
				// nothing.
				List<String> strList = new ArrayList<String>(Arrays.asList(dayLabels));

				if (!copy1.equals("")) {
					// Each week number comes from the first day of its row, which lies in the same
					// Monday-to-Sunday week as the rest of that row.
					strList.add(0, getWeekNumber(copy1 + "." + day_color2 + "." + month.get(Calendar.YEAR)));
				}

				if (!copy2.equals("")) {
					strList.add(8, getWeekNumber(copy2 + "." + day_color2 + "." + month.get(Calendar.YEAR)));
				}

				if (!copy3.equals("")) {
					strList.add(16, getWeekNumber(copy3 + "." + day_color2 + "." + month.get(Calendar.YEAR)));
				}

				if (!copy4.equals("")) {
					strList.add(24, getWeekNumber(copy4 + "." + day_color2 + "." + month.get(Calendar.YEAR)));
				}

				if (!copy5.equals("")) {
					strList.add(32, getWeekNumber(copy5 + "." + day_color2 + "." + month.get(Calendar.YEAR)));
				}

				if (!copy6.equals("")) {
					strList.add(40, getWeekNumber(copy6 + "." + day_color2 + "." + month.get(Calendar.YEAR)));
				}

				String[] arr = strList.toArray(new String[strList.size()]);

				// Replacing the static array changes getCount; notifyDataSetChanged makes the grid
				// request every cell again, now eight per row, while mapPending 0 keeps this block
				// from running a second time.
				dayLabels = arr;

				mapPending = 0;
				notifyDataSetChanged();
			}
		}
		// Wochennummern Einbau ENDE

		dateView.setText(dayLabels[position]);

		String date = dayLabels[position];
		if (date.length() == 1) {
			date = "0".concat(date);
		}

		String monthStr = "" + (month.get(Calendar.MONTH) + 1);

		if (monthStr.length() == 1) {
			monthStr = "0".concat(monthStr);
		}

		return v;
	}// ende getview

	/**
	 * Reads teilen_an_aus; when it is empty, stores and returns "1", otherwise returns the stored
	 * text unchanged.
	 */
	private static String getSharingSetting(Context context) {
		String str123 = PreferenceManager.getDefaultSharedPreferences(context).getString("teilen_an_aus", "");

		if (str123.equals("")) {
			String value = "1";
			str123 = "1";

			putPref(context, "teilen_an_aus", value);
		}
		return str123;
	}

	/**
	 * Rebuilds dayLabels for the calendar's month with Monday-first rows. The 7th falls one
	 * weekday before the 1st, so its Calendar weekday value minus one is the number of blanks
	 * before day 1; a Sunday (1) means the 1st is a Monday and needs none. If the 7th is a
	 * Wednesday (4), three blanks come before day 1 and a 30-day month gets 33 labels.
	 */
	public void fillDays() {
		dates.clear();

		month.set(Calendar.DAY_OF_MONTH, 7);
		int monthDays = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		// weekday of the 7th decides the blank cells, so weeks start on Monday
		int firstDay = month.get(Calendar.DAY_OF_WEEK);
		if (firstDay == Calendar.SUNDAY) {
			dayLabels = new String[monthDays + 0];
		} else {
			dayLabels = new String[monthDays + firstDay - 1];
		}

		// Add spaces at month start
		int dayInc;
		// Writes firstDay blanks, one more than needed; the last one is overwritten with "1"
		// because dayInc is stepped back before the day loop.
		if (firstDay > 1) {
			for (dayInc = 0; dayInc < firstDay + 0; dayInc++)
				dayLabels[dayInc] = "";
		} else {
			// Sunday case: dayInc becomes 0 after the decrement, so day 1 goes into index 0.
			dayInc = 1;
		}

		dayInc--;

		// Print Days
		for (int i = dayInc; i < dayLabels.length; i++) {
			// The label at index i is i minus dayInc plus one, so labels count from 1 up to the
			// month's last day at the final index.
			dayLabels[i] = String.valueOf(i - dayInc + 1);
		}
	}

	/**
	 * Returns the stored colour string for key; when it is empty, the key's built-in default is
	 * written back and returned. Only an empty value triggers a default, and a key not listed here
	 * with no stored value comes back empty.
	 */
	private static String getColorPref(Context context, String key) {

		String colorKey = "";
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			colorKey = prefs.getString(key, "");

			if (colorKey.equals("")) {

				if (key.equals("lade_farbe_uen")) {
					String value = "#8545F5";
					colorKey = "#8545F5";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_ues")) {
					String value = "#45F5B4";
					colorKey = "#45F5B4";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_uef")) {
					String value = "#45C3F5";
					colorKey = "#45C3F5";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_ferien")) {
					String value = "#F7A460";
					colorKey = "#F7A460";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_spaet")) {
					String value = "#4FF549";
					colorKey = "#4FF549";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_frueh")) {
					String value = "#F5DC49";
					colorKey = "#F5DC49";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_nacht")) {
					String value = "#3690EB";
					colorKey = "#3690EB";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_frei")) {
					String value = "#1F0CED";
					colorKey = "#1F0CED";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_urlaub")) {
					String value = "#82E2DC";
					colorKey = "#82E2DC";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_R_tag")) {
					String value = "#D4CDC9";
					colorKey = "#D4CDC9";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_schrift")) {
					String value = "#FFFFFF";
					colorKey = "#FFFFFF";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_krank")) {
					String value = "#2DBEB4";
					colorKey = "#2DBEB4";
					putPref(context, key, value);
				}
				if (key.equals("lade_farbe_hindergrund")) {
					String value = "#000000";
					colorKey = "#000000";
					putPref(context, key, value);
				}

			}

		} catch (Exception e) {

			if (key.equals("lade_farbe_uen")) {
				String value = "#8545F5";
				colorKey = "#8545F5";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_ues")) {
				String value = "#45F5B4";
				colorKey = "#45F5B4";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_uef")) {
				String value = "#45C3F5";
				colorKey = "#45C3F5";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_ferien")) {
				String value = "#F7A460";
				colorKey = "#F7A460";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_spaet")) {
				String value = "#4FF549";
				colorKey = "#4FF549";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_frueh")) {
				String value = "#F5DC49";
				colorKey = "#F5DC49";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_nacht")) {
				String value = "#3690EB";
				colorKey = "#3690EB";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_frei")) {
				String value = "#1F0CED";
				colorKey = "#1F0CED";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_urlaub")) {
				String value = "#82E2DC";
				colorKey = "#82E2DC";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_R_tag")) {
				String value = "#D4CDC9";
				colorKey = "#D4CDC9";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_schrift")) {
				String value = "#FFFFFF";
				colorKey = "#FFFFFF";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_krank")) {
				String value = "#2DBEB4";
				colorKey = "#2DBEB4";
				putPref(context, key, value);
			}
			if (key.equals("lade_farbe_hindergrund")) {
				String value = "#000000";
				colorKey = "#000000";
				putPref(context, key, value);
			}
		}
		return colorKey;
	}

	/**
	 * commit writes synchronously on the calling thread, which is the UI thread when reached from
	 * getView.
	 */
	private static void putPref(Context context, String key, String value) {
		SharedPreferences yourPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = yourPrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Returns 1 only when schichtname_lang is "1"; any other stored value gives 0, and an empty
	 * value is first stored as "0".
	 */
	private static int getShiftNameMode(Context context) {
		int iData = 0;

		String str123 = PreferenceManager.getDefaultSharedPreferences(context).getString("schichtname_lang", "");
		if (!str123.equals("")) {
			if (str123.equals("1")) {
				iData = 1;
			}
			if (str123.equals("0")) {
				iData = 0;
			}

		} else {
			String value = "0";
			putPref(context, "schichtname_lang", value);
		}

		return iData;
	}

	/**
	 * Applies main_schrift as the text size in scaled pixels, or 10 when it is empty, and keeps
	 * the parsed value in textSize; a non-numeric value makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void applyTextSize(Context context, View view) {
		String fontSize = "";
		fontSize = PreferenceManager.getDefaultSharedPreferences(context).getString("main_schrift", "");
		if (fontSize != null && !fontSize.isEmpty()) {
			// fontSize had a value
		} else {
			setTextSizeOf(view, 10);
		}

		if (fontSize.equals("")) {

		} else {
			textSize = Integer.valueOf(fontSize.toString());
			setTextSizeOf(view, textSize);
		}
	}

	/**
	 * Tries the view as Button, EditText, TextView and CheckBox in turn, each inside its own try,
	 * so a ClassCastException only skips that step. A plain TextView passes only the TextView
	 * cast; a Button or CheckBox gets the same size set several times with no further effect.
	 */
	private static void setTextSizeOf(View view, int size) {

		try {
			Button btn = (Button) view;
			btn.setTextSize(size);
		}

		catch (Exception e) {
		}

		try {
			EditText txt = (EditText) view;
			txt.setTextSize(size);
		}

		catch (Exception e) {
		}

		try {
			TextView txt2 = (TextView) view;
			txt2.setTextSize(size);
		}

		catch (Exception e) {
		}

		try {
			CheckBox txt2 = (CheckBox) view;
			txt2.setTextSize(size);
		}

		catch (Exception e) {
		}
	}

	/**
	 * Parses a dd.MM.yyyy string and returns its week of the year as text. Monday as first day and
	 * at least four days in the first week follow the ISO 8601 rule: the week holding the 4th of
	 * January is week 1, so early January days can fall in week 52 or 53 and late December days in
	 * week 1.
	 */
	private static String getWeekNumber(String sDate) {
		String numberWeek = "";

		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		Date date = null;
		try {
			date = formatter.parse(sDate);
		} catch (ParseException e) {
		}
		Calendar c = Calendar.getInstance();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setMinimalDaysInFirstWeek(4);
		c.setTime(date);
		int week = c.get(Calendar.WEEK_OF_YEAR);

		numberWeek = String.valueOf(week);

		return numberWeek;
	}

	/**
	 * Sets a drawable named styleString plus the label at that position, so "b_" with label 12
	 * gives b_12. The index test limits it to the week-number column; getIdentifier returns 0 for
	 * an unknown name, and setBackgroundResource(0) then clears the background.
	 */
	private static void setNumberDrawable(Context c, int gesetzterTag, View v, String styleString) {
		if ((gesetzterTag == 0 || gesetzterTag == 8 || gesetzterTag == 16 || gesetzterTag == 24 || gesetzterTag == 32 || gesetzterTag == 40)
				&& (dayLabels[gesetzterTag].equals(dayLabels[gesetzterTag]))) {
			String drawableName = styleString + dayLabels[gesetzterTag];
			v.setBackgroundResource(c.getResources().getIdentifier(drawableName, "drawable", "com.exzdtgg.kalender"));
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up styleString plus the day number among the drawables of the named package, so "s_"
	 * with day 7 gives s_7, and shows it as the view's background.
	 */
	private static void setDrawable(Context c, int gesetzterTag, View v, String styleString) {

		String drawableName = styleString + gesetzterTag;
		v.setBackgroundResource(c.getResources().getIdentifier(drawableName, "drawable", "com.exzdtgg.kalender"));
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads a string preference through the static activity; an empty value is saved as "0" and
	 * returned, and any exception returns "0" without saving, so callers that cut names with
	 * substring always get a non-null string.
	 */
	private static String getPrefOrZero(String pref) {
		String iSnr = "";
		try {

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
			iSnr = preferences.getString(pref, "");

			if (iSnr == null || iSnr.isEmpty()) {
				SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = preferences2.edit();
				editor.putString(pref, "0");
				editor.commit();

				iSnr = "0";
			}

		} catch (Exception e) {
			iSnr = "0";
		}

		return iSnr;
	}

	/**
	 * Paints five views in argument order; Color.parseColor throws IllegalArgumentException for a
	 * string it cannot read, so every value passed must be a #RRGGBB-style string or a colour name
	 * it knows.
	 */
	private static void setBackgroundColors(View v1, String c1, View v2, String c2, View v3, String c3, View v4, String c4, View v5, String c5) {

		v1.setBackgroundColor(Color.parseColor(c1));
		v2.setBackgroundColor(Color.parseColor(c2));
		v3.setBackgroundColor(Color.parseColor(c3));
		v4.setBackgroundColor(Color.parseColor(c4));
		v5.setBackgroundColor(Color.parseColor(c5));
	}

	/**
	 * Single-view form of setBackgroundColors, with the same parsing rule.
	 */
	private static void setBackgroundColorOf(View view, String c1) {
		view.setBackgroundColor(Color.parseColor(c1));
	}
}

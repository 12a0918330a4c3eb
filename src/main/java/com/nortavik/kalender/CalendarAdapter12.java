/*
 * Builds a month grid of day cells for an Android grid view, one shift-calendar day per cell.
 * loadMonth fills the static dayLabels array with blank and day-number strings and reloads the
 * month's events and all notes into static lists. getView turns each label into a cell by building
 * the zero-padded dd.MM.yyyy key of that day and looking it up in collections held by MainActivity
 * (shifts, second, partner and custom shifts, clock entries, holidays) and in shared preferences
 * for colors and names. With week numbers on, the first getView call that finds labelsPending set
 * rewrites dayLabels into eight columns and asks the grid to redraw. The constructor must run
 * before getView, since it stores the activity used for preference reads and allocates the static
 * lists.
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
import java.util.Iterator;
import java.util.Map;

/**
 * Adapter whose cells are positions in dayLabels; getItem and getItemId carry no data, so the grid
 * depends only on getCount and getView. The lint suppression covers the boxed Integer built when
 * the share setting is parsed.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter12 extends BaseAdapter {

	/**
	 * Kept statically so getSettingOrZero, which takes no context, can read preferences; each new
	 * adapter replaces it.
	 */
	private static Activity hostActivity = null;
	/**
	 * This field and the next three are re-read from preferences at the start of every getView
	 * call, so their values only hold for the cell being built.
	 */
	String shareSetting;
	String numberStyle;
	String todayStyle;
	String holidayMode;
	/**
	 * Keeps the passed calendar itself, not a copy, and moves it to day 1, so the caller's
	 * calendar is changed too. Every construction replaces all static lists with empty ones, which
	 * drops the special dates collected by an earlier adapter.
	 */
	public CalendarAdapter12(final Context context, final Activity activity, Calendar month)
	{
		hostActivity = activity;
		weekStart = UiHelper.getLanguageIndex();
		this.month = month;
		// Cloned before the day is moved, so monthCopy keeps the day of month the caller passed
		// in.
		this.monthCopy = (Calendar) month.clone();
		this.context = context;
		this.month.set(Calendar.DAY_OF_MONTH, 1);
		eventEntries = new ArrayList<String>();
		noteEntries = new ArrayList<String>();
		easterDates = new ArrayList<String>();
		birthdayDates = new ArrayList<String>();
		summerTimeDates = new ArrayList<String>();
		starDates = new ArrayList<String>();
		dateKeys = new ArrayList<String>();
		// Must come last: loadMonth needs context, dateKeys and the entry lists, all of which are
		// set above.
		this.loadMonth();
	}


	/**
	 * Left-pads each one-character key with a zero in place, so "7" becomes "07" while "12" stays
	 * as it is. The same list object is kept, so a later loadMonth, which clears dateKeys, also
	 * empties the caller's list.
	 */
	public static void setDateKeys(final ArrayList<String> keys) {
		for (int i = 0; i != keys.size(); ++i) {
			if (keys.get(i).length() == 1) {
				keys.set(i, "0" + keys.get(i));
			}
		}
		CalendarAdapter12.dateKeys = keys;
	}

	/**
	 * Follows dayLabels, which grows by up to six entries once week numbers are inserted, so the
	 * count can change between layout passes.
	 */
	@Override
	public final int getCount() {
		return dayLabels.length;
	}

	/**
	 * There are no backing objects; all cell content comes from dayLabels and shared state inside
	 * getView.
	 */
	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0L;
	}

	/**
	 * View handles and the background color of the cell currently being built; getView overwrites
	 * them for every cell, so they only hold during one call.
	 */
	TextView dateText;
	TextView shiftText;
	ImageView numberImage;
	ImageView starImage;
	ImageView infoImage;
	ImageView clockImage;
	String bgColor;
	/**
	 * Builds one cell. The five color views farbe_01 to farbe_04 and rmkkk are the cell's colored
	 * parts: a full shift paints all five, while second and partner shifts repaint only farbe_02
	 * and farbe_04, splitting the cell. Later steps overwrite earlier ones, so the order of the
	 * checks below sets which color and text win.
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View view = convertView;
		// A recycled cell is reused as it is; the visibility resets and the repainting in every
		// branch below replace the icons and colors of the day it showed before.
		if (convertView == null) {
			// The string is the value of Context.LAYOUT_INFLATER_SERVICE.
			final LayoutInflater vi = (LayoutInflater) context.getSystemService("layout_inflater");

			// Inflated without a parent, so the grid is not given the layout root's own layout
			// parameters.
			view = vi.inflate(R.layout.calendar_item_2, (ViewGroup) null);
		}

		dateText = (TextView) view.findViewById(R.id.date);
		shiftText = (TextView) view.findViewById(R.id.Schichtname);
		numberImage = (ImageView) view.findViewById(R.id.bild_zahl);
		starImage = (ImageView) view.findViewById(R.id.Bild_Stern);
		infoImage = (ImageView) view.findViewById(R.id.Bild_Info);
		clockImage = (ImageView) view.findViewById(R.id.Bild_Clock);

		// Read on every call, so a changed preference shows on the next redraw without building a
		// new adapter.
		holidayMode = UiHelper.getStringSafe("ferien_an");
		shareSetting = UiHelper.getStringSafe("teilen_an_aus");
		numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
		bgColor = getColorPref(context, "lade_farbe_hindergrund");

		// All four icons start hidden; each branch below turns on only the ones its day needs.
		numberImage.setVisibility(View.INVISIBLE);
		starImage.setVisibility(View.INVISIBLE);
		infoImage.setVisibility(View.INVISIBLE);
		clockImage.setVisibility(View.INVISIBLE);

		// getColorPref stores a default for any of these keys that is still empty, so the
		// Color.parseColor calls below receive a hex string even on a first start.
		earlyShiftColor = getColorPref(context, "lade_farbe_frueh");
		lateShiftColor = getColorPref(context, "lade_farbe_spaet");
		nightShiftColor = getColorPref(context, "lade_farbe_nacht");
		freeColor = getColorPref(context, "lade_farbe_frei");
		vacationColor = getColorPref(context, "lade_farbe_urlaub");
		onCallColor = getColorPref(context, "lade_farbe_R_tag");
		textColor = getColorPref(context, "lade_farbe_schrift");
		sickColor = getColorPref(context, "lade_farbe_krank");
		holidayColor = getColorPref(context, "lade_farbe_ferien");
		uefShiftColor = getColorPref(context, "lade_farbe_uef");
		uesShiftColor = getColorPref(context, "lade_farbe_ues");
		uenShiftColor = getColorPref(context, "lade_farbe_uen");
		publicHolidayColor = getColorPref(context, "lade_farbe_feiertag");

		// With week numbers on, the grid has eight columns: positions 0, 8, 16, 24, 32 and 40
		// start the rows and the other seven positions of a row hold days.
		if (MainActivity.showWeekNumbers == 1) {

			// Blank padding cells and row-start positions take this path; a row-start position is
			// sent here even before the week numbers have been inserted, while it still holds a
			// day label.
			if (dayLabels[position].equals("") || position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {

				// cells at the start of each row show the week number
				if (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
					numberImage.setVisibility(View.VISIBLE);
					shiftText.setVisibility(View.INVISIBLE);
					// Draws the week number as the drawable named b_ plus the label, so week 9
					// becomes b_9.
					setDayBackground(context, position, numberImage, "b_");

					// Row heads carry no shift data, so all five color parts take the plain
					// background color.
					setFiveColors(
							view.findViewById(R.id.farbe_01), bgColor,
							view.findViewById(R.id.farbe_02), bgColor,
							view.findViewById(R.id.farbe_03), bgColor,
							view.findViewById(R.id.farbe_04), bgColor,
							view.findViewById(R.id.rmkkk), bgColor);
				}

				else {
					// Blank padding cell: no text, not clickable or focusable, and painted in the
					// background color.
					shiftText.setText("");
					dateText.setClickable(false);
					dateText.setFocusable(false);

					setFiveColors(
							view.findViewById(R.id.farbe_01), bgColor,
							view.findViewById(R.id.farbe_02), bgColor,
							view.findViewById(R.id.farbe_03), bgColor,
							view.findViewById(R.id.farbe_04), bgColor,
							view.findViewById(R.id.rmkkk), bgColor);

				}

			}

			else {

				// A real day cell starts with the dark base color, which any shift found later
				// paints over.
				setFiveColors(
						view.findViewById(R.id.farbe_01), darkColor,
						view.findViewById(R.id.farbe_02), darkColor,
						view.findViewById(R.id.farbe_03), darkColor,
						view.findViewById(R.id.farbe_04), darkColor,
						view.findViewById(R.id.rmkkk), darkColor);


				// Day labels are plain numbers without padding, so parseInt yields the day of
				// month.
				int day = Integer.parseInt(dayLabels[position]);
				numberImage.setVisibility(View.VISIBLE);

				// The digit drawable name is the style read from zaheln_aussehen, an underscore
				// and the day; a style x on day 14 gives x_14.
				String cName = UiHelper.getStringOrC("zaheln_aussehen");
				setNumberDrawable(context, day, numberImage, cName + "_");

				// TAG and Monat form the lookup key used by every collection below: day 5 in the
				// third month gives 05.03. followed by the year, matching the dd.MM.yyyy form.
				String TAG = dayLabels[position];
				if (day < 10) {
					TAG = "0" + TAG;
				}

				// Calendar.MONTH counts from 0, hence the +1.
				int i = month.get(Calendar.MONTH) + 1;
				String Monat = Integer.toString(month.get(Calendar.MONTH) + 1);
				if (i < 10) {
					Monat = "0" + Monat;
				}

				// A clock icon appears when any clock entry has this day's key and belongs to the
				// selected profile; no profile, an empty id or the id 0 skips the check.
				Iterator it = MainActivity.clockEntries.iterator();
				String PID = MainActivity.getSelectedDatabase();
				if (PID != null) {
					if (!PID.isEmpty()) {
						if (!PID.equals("0")) {
							while (it.hasNext()) {
								MainActivity.ClockEntry obj = (MainActivity.ClockEntry) it.next();
								if (obj.date.equals(TAG + "." + Monat + "." + month.get(Calendar.YEAR)) && obj.profileId.equals(PID)) {
									clockImage.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}

				// notes of the current profile on this day
				boolean eCheck = false;
				for (String ns : noteEntries) {
					if (ns != null && !ns.isEmpty()) {
						// Part 0 is the note's profile id and part 1 its date; a missing part
						// stays empty through the caught index error, so a malformed note simply
						// never matches.
						String[] snz = ns.split("<CfC>");
						String nPID = "";
						try {
							nPID = snz[0];
						} catch (Exception ex) {}
						String nzD = "";
						try {
							nzD = snz[1];
						} catch (Exception ex) {}

						if (PID != null && !PID.isEmpty()) {
							String PIN = TAG + "." + Monat + "." + month.get(Calendar.YEAR);
							if (nzD.equals(PIN) && nPID.equals(PID)) {
								eCheck = true;
							}
						}
					}
				}

				// calendar events on this day; also collects special dates
				boolean foundInE = false;
				for (String ze : eventEntries) {
					if (ze != null && !ze.isEmpty()) {
						// Event strings carry the date in part 1 and the headline in part 2. The
						// full list is scanned for every cell, and matching headlines add their
						// dates to the static Easter, birthday and summer-time lists without
						// duplicates, so the lookups below see all such dates of the month
						// whichever cell is drawn first.
						String[] parts = ze.split("<CfC>");
						String Datum = "";
						try {
							Datum = parts[1];
						} catch (Exception ex) {}
						try {
							String headlinecontents = parts[2];
							if (isEaster(headlinecontents) && !easterDates.contains(Datum)) {
								easterDates.add(Datum);
							}
							if (isBirthday(headlinecontents) && !birthdayDates.contains(Datum)) {
								birthdayDates.add(Datum);
							}
							if (isSummerTime(headlinecontents) && !summerTimeDates.contains(Datum)) {
								summerTimeDates.add(Datum);
							}
							// In this layout every event date also goes into starDates, whatever
							// its headline says.
							if (!starDates.contains(Datum)) {
								starDates.add(Datum);
							}
						} catch (Exception ex) {}
						// An event counts for this day only while a profile is selected, although
						// the event strings themselves are not matched against a profile id.
						if (PID != null && !PID.isEmpty() && Datum.equals(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
							foundInE = true;
						}
					}
				}

				// muster is true when KHD_aussehen_zahl is 1; it switches event days from a star
				// icon to the f_ digit drawable.
				boolean muster = false;

				String stern = UiHelper.getStringOrZero("KHD_aussehen_zahl");
				if (stern != null) {
					if (!stern.isEmpty()) {
						if (stern.equals("1")) {
							muster = true;
						}
					}
				}

				// Resets the star view to the plain star and hides it. The cases below cover each
				// mix of note (eCheck), event (foundInE) and muster; a day with neither note nor
				// event keeps all these icons hidden.
				setImageByName(context, starImage, "star");
				starImage.setVisibility(View.INVISIBLE);
				// Note and event with muster: info icon and f_ digits, star hidden.
				if (eCheck == true && foundInE == true && muster == true) {
					infoImage.setVisibility(View.VISIBLE);
					starImage.setVisibility(View.INVISIBLE);
					setNumberDrawable(context, day, numberImage, "f_");
				}

				// Note and event without muster: info icon plus star. The three ifs run in turn,
				// so when a day is in more than one list Easter beats birthday, which beats summer
				// time.
				if (eCheck == true && foundInE == true && muster == false) {
					infoImage.setVisibility(View.VISIBLE);
					starImage.setVisibility(View.VISIBLE);
					if (summerTimeDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "sommerzeit");
					}
					if (birthdayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "geschenk");
					}
					if (easterDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "ostern");
					}
				}

				// Note without event: the star view shows the information image whatever muster
				// says.
				if (eCheck == true && foundInE == false) {
					starImage.setVisibility(View.VISIBLE);
					setImageByName(context, starImage, "information");
				}

				if (eCheck == false && foundInE == true && muster == false) {
					starImage.setVisibility(View.VISIBLE);
					String share = getShareSetting(context);
					new Integer(share.toString());
					// Since every event date is in starDates here, the plain star is set first and
					// the chain below then picks summer time first, then birthday, then Easter,
					// and the star again otherwise.
					if (starDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "star");
					}
					if (summerTimeDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "sommerzeit");
					}
					else if (birthdayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "geschenk");
					}
					else if (easterDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "ostern");
					}
					else {
						setImageByName(context, starImage, "star");
					}
				}

				// Event with muster and no note: f_ digits; only an Easter date makes the star
				// view visible, so the summer-time and birthday images are set on a hidden view.
				if (eCheck == false && foundInE == true && muster == true) {
					starImage.setVisibility(View.INVISIBLE);
					setNumberDrawable(context, day, numberImage, "f_");
					if (summerTimeDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "sommerzeit");
					}

					if (birthdayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "geschenk");
					}
					if (easterDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						starImage.setVisibility(View.VISIBLE);
						setImageByName(context, starImage, "ostern");
					}
				}


				// A share setting of 0 hides every icon chosen above. The value is parsed as an
				// integer, so a stored non-numeric value throws NumberFormatException here.
				String share = getShareSetting(context);
				Integer sP = new Integer(share.toString()).intValue();
				if (sP == 0) {
					infoImage.setVisibility(View.INVISIBLE);
					starImage.setVisibility(View.INVISIBLE);
					clockImage.setVisibility(View.INVISIBLE);
				}


				// Shift text starts empty and the cell's background drawable is reset before any
				// shift color is applied.
				shiftText.setText("");
				view.setBackgroundResource(R.drawable.list_item_background);
				// Shift data is only applied when the shared shift list has at least one entry;
				// otherwise only the today marking in the else branch runs.
				if (MainActivity.shiftEntries.size() > 0) {
					// Today is formatted the same way as the lookup key, so a plain string compare
					// finds the current day.
					String currentDateTime = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
					boolean shiftNotPresent = false;
					// shiftNotPresent is true when schichtname_lang is 1, which selects the long
					// name keys such as A_Schicht over the _kurz keys.
					shiftNameMode = getShiftNameMode(context);
					if (shiftNameMode == 1) {
						shiftNotPresent = true;
					}

					String newDate = TAG + "." + Monat + "." + month.get(Calendar.YEAR);
					if (currentDateTime.equals(newDate)) {
						shiftText.setTextColor(Color.parseColor("#000000"));
						numberImage.setVisibility(View.VISIBLE);

						// A todayStyle of 0 falls back to defaultStyle; the field is re-read on
						// the next call, so this replacement lasts one cell. With sharing set to
						// 0, numberStyle then replaces the today digits.
						if (todayStyle.equals("0")) {
							todayStyle = defaultStyle;
						}
						setNumberDrawable(context, day, numberImage, todayStyle + "_");

						if ((shareSetting != null) && (!shareSetting.isEmpty())) {
							if ((shareSetting.equals("0"))) {
								setNumberDrawable(context, day, numberImage, numberStyle + "_");
							}
						}
					}

					else {
						shiftText.setTextColor(Color.parseColor(textColor));
					}
					// Marquee scrolling only runs while the view is selected, hence
					// setSelected(true).
					shiftText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftText.setSelected(true);
					// bgC remembers the color of the main shift found for this day; it is the base
					// for the second-shift split and for the final rmkkk color.
					String bgC = "";
					// Shift entries are the date key plus <TxB> and a code: F uses the A names, S
					// the B names, N the C names, and Frei shows the literal text Frei. The chain
					// is else-if, so only the first matching code counts.
					if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>F")) {
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("A_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("A_Schicht"));
							applyTextSize(context, shiftText);
						}
						bgC = earlyShiftColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), earlyShiftColor,
								view.findViewById(R.id.farbe_02), earlyShiftColor,
								view.findViewById(R.id.farbe_03), earlyShiftColor,
								view.findViewById(R.id.farbe_04), earlyShiftColor,
								view.findViewById(R.id.rmkkk), earlyShiftColor);
					}
					else if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>S")) {
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("B_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("B_Schicht"));
							applyTextSize(context, shiftText);
						}
						bgC = lateShiftColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), lateShiftColor,
								view.findViewById(R.id.farbe_02), lateShiftColor,
								view.findViewById(R.id.farbe_03), lateShiftColor,
								view.findViewById(R.id.farbe_04), lateShiftColor,
								view.findViewById(R.id.rmkkk), lateShiftColor);
					}
					else if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>N")) {
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("C_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("C_Schicht"));
							applyTextSize(context, shiftText);
						}
						bgC = nightShiftColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), nightShiftColor,
								view.findViewById(R.id.farbe_02), nightShiftColor,
								view.findViewById(R.id.farbe_03), nightShiftColor,
								view.findViewById(R.id.farbe_04), nightShiftColor,
								view.findViewById(R.id.rmkkk), nightShiftColor);
					}
					else if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>Frei")) {
						shiftText.setVisibility(View.VISIBLE);
						// Frei has a fixed label; its text size is only applied in long-name mode.
						shiftText.setText("Frei");
						if (shiftNotPresent) {
							applyTextSize(context, shiftText);
						}
						bgC = freeColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), freeColor,
								view.findViewById(R.id.farbe_02), freeColor,
								view.findViewById(R.id.farbe_03), freeColor,
								view.findViewById(R.id.farbe_04), freeColor,
								view.findViewById(R.id.rmkkk), freeColor);
					}

					else {
						// No main shift: the text turns white and bgC stays empty until the
						// fallback below.
						shiftText.setTextColor(Color.parseColor("#FFFFFF"));
					}

					// Custom shifts come from a name-to-color map; a day entry of key plus <TxB>
					// plus the name repaints the whole cell and puts the name in as text. Every
					// map entry is tried, so with several matches the last one iterated wins.
					Iterator entryIterator = MainActivity.customShiftColors.entrySet().iterator();
					while (entryIterator.hasNext()) {
						Map.Entry entr = (Map.Entry) entryIterator.next();
						String shifnam = (String) entr.getKey();
						String shiftcol = (String) entr.getValue();

						if (MainActivity.customShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>" + shifnam)) {

							setFiveColors(
									view.findViewById(R.id.farbe_01), shiftcol,
									view.findViewById(R.id.farbe_02), shiftcol,
									view.findViewById(R.id.farbe_03), shiftcol,
									view.findViewById(R.id.farbe_04), shiftcol,
									view.findViewById(R.id.rmkkk), shiftcol);

							shiftText.setText(shifnam);
							applyTextSize(context, shiftText);
							shiftText.setTextColor(Color.parseColor(textColor));
							bgC = shiftcol;
						}
					}

					// With sharing 1 and partner_benutzer_an 1, a partner's shift on this day
					// colors only farbe_02 and farbe_04; in this layout the second-shift step
					// below can paint over those two parts again.
					if (shareSetting != null && !shareSetting.isEmpty()) {
						if (shareSetting.equals("1")) {
							String PEin = getSettingOrZero("partner_benutzer_an");
							if (PEin.equals("1")) {
								if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>F")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), earlyShiftColor, view.findViewById(R.id.farbe_04), earlyShiftColor);
								}
								else if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>S")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), lateShiftColor, view.findViewById(R.id.farbe_04), lateShiftColor);
								}
								else if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>N")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), nightShiftColor, view.findViewById(R.id.farbe_04), nightShiftColor);
								}
								else if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>Frei")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), freeColor, view.findViewById(R.id.farbe_04), freeColor);
								}
							}
						}
					}
					// From here bgC holds a color: without a main or custom shift it falls back to
					// the background color.
					if (bgC == null || bgC.isEmpty()) {
						bgC = bgColor;
					}
					// A second shift keeps farbe_01, farbe_03 and rmkkk in bgC and puts its own
					// color on farbe_02 and farbe_04. The text becomes the old text, a slash and
					// the second shift's long name, so a text X with a second late shift gives X/
					// followed by the B_Schicht value.
					if (MainActivity.secondShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>F")) {
						setFiveColors(
								view.findViewById(R.id.farbe_01), bgC,
								view.findViewById(R.id.farbe_02), earlyShiftColor,
								view.findViewById(R.id.farbe_03), bgC,
								view.findViewById(R.id.farbe_04), earlyShiftColor,
								view.findViewById(R.id.rmkkk), bgC);
						String oldText = shiftText.getText().toString();
						shiftText.setText(oldText + "/" + getSettingOrZero("A_Schicht"));
						applyTextSize(context, shiftText);
					}
					else if (MainActivity.secondShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>S")) {
						setFiveColors(
								view.findViewById(R.id.farbe_01), bgC,
								view.findViewById(R.id.farbe_02), lateShiftColor,
								view.findViewById(R.id.farbe_03), bgC,
								view.findViewById(R.id.farbe_04), lateShiftColor,
								view.findViewById(R.id.rmkkk), bgC);
						String oldText = shiftText.getText().toString();
						shiftText.setText(oldText + "/" + getSettingOrZero("B_Schicht"));
						applyTextSize(context, shiftText);
					}
					else if (MainActivity.secondShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>N")) {
						setFiveColors(
								view.findViewById(R.id.farbe_01), bgC,
								view.findViewById(R.id.farbe_02), nightShiftColor,
								view.findViewById(R.id.farbe_03), bgC,
								view.findViewById(R.id.farbe_04), nightShiftColor,
								view.findViewById(R.id.rmkkk), bgC);
						String oldText = shiftText.getText().toString();
						shiftText.setText(oldText + "/" + getSettingOrZero("C_Schicht"));
						applyTextSize(context, shiftText);
					}
					// Calendar data keys have the form Kalender_daten_ plus a type, an underscore
					// and the date key. The uef, ues, uen, urlaub, rtag and krank checks are
					// separate ifs, so each match repaints the whole cell and resets bgC, and the
					// last matching type in this order wins; in this layout they also override
					// custom shifts.
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "uef" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = uefShiftColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEF_Schicht"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEF_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), uefShiftColor,
								view.findViewById(R.id.farbe_02), uefShiftColor,
								view.findViewById(R.id.farbe_03), uefShiftColor,
								view.findViewById(R.id.farbe_04), uefShiftColor,
								view.findViewById(R.id.rmkkk), uefShiftColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "ues" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = uesShiftColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UES_Schicht"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UES_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), uesShiftColor,
								view.findViewById(R.id.farbe_02), uesShiftColor,
								view.findViewById(R.id.farbe_03), uesShiftColor,
								view.findViewById(R.id.farbe_04), uesShiftColor,
								view.findViewById(R.id.rmkkk), uesShiftColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "uen" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = uenShiftColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEN_Schicht"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEN_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), uenShiftColor,
								view.findViewById(R.id.farbe_02), uenShiftColor,
								view.findViewById(R.id.farbe_03), uenShiftColor,
								view.findViewById(R.id.farbe_04), uenShiftColor,
								view.findViewById(R.id.rmkkk), uenShiftColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "urlaub" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = vacationColor;
						// Vacation shows U in short mode and sick shows K; long mode takes both
						// texts from UiHelper.getShiftText.
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText("U");

							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(UiHelper.getShiftText(209));
							applyTextSize(context, shiftText);
						}

						setFiveColors(
								view.findViewById(R.id.farbe_01), vacationColor,
								view.findViewById(R.id.farbe_02), vacationColor,
								view.findViewById(R.id.farbe_03), vacationColor,
								view.findViewById(R.id.farbe_04), vacationColor,
								view.findViewById(R.id.rmkkk), vacationColor);

					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "rtag" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = onCallColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("R_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("R_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), onCallColor,
								view.findViewById(R.id.farbe_02), onCallColor,
								view.findViewById(R.id.farbe_03), onCallColor,
								view.findViewById(R.id.farbe_04), onCallColor,
								view.findViewById(R.id.rmkkk), onCallColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "krank" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = sickColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText("K");
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(UiHelper.getShiftText(213));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), sickColor,
								view.findViewById(R.id.farbe_02), sickColor,
								view.findViewById(R.id.farbe_03), sickColor,
								view.findViewById(R.id.farbe_04), sickColor,
								view.findViewById(R.id.rmkkk), sickColor);
					}

					// With holiday mode 0, rmkkk ends up in bgC; the else branch covers an empty
					// bgC with the background color.
					if (holidayMode.equals("0")) {
						if (bgC != null && !bgC.isEmpty()) {
							setViewColor(view.findViewById(R.id.rmkkk), bgC);
						}
						else {
							setViewColor(view.findViewById(R.id.rmkkk), bgColor);
							applyTextSize(context, shiftText);
						}
					}

					// The holiday and event-frame colors only apply when sharing is 1.
					if (shareSetting != null && !shareSetting.isEmpty()) {
						if (shareSetting.equals("1")) {

							// In holiday mode a day listed in holidayDates gets holidayColor on
							// rmkkk over its shift color, while the other four parts keep the
							// shift colors; a non-holiday day without bgC gets the background
							// color.
							if (holidayMode.equals("1")) {
								if (MainActivity.holidayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
									if (!shiftNotPresent) {
										shiftText.setVisibility(View.VISIBLE);
										String oldText = shiftText.getText().toString();
										shiftText.setText(oldText);
										applyTextSize(context, shiftText);
										applyTextSize(context, shiftText);

										if (bgC != null && !bgC.isEmpty()) {
											// rmkkk is a RelativeLayout, so both branches give it
											// holidayColor.
											setViewColor(view.findViewById(R.id.rmkkk), holidayColor);
										} else {
											((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
										}
									}
									if (shiftNotPresent) {
										shiftText.setVisibility(View.VISIBLE);
										String oldText = shiftText.getText().toString();
										shiftText.setText(oldText);
										applyTextSize(context, shiftText);

										((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));

										if (bgC != null && !bgC.isEmpty()) {
											setViewColor(view.findViewById(R.id.rmkkk), holidayColor);
										} else {
											((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
											// Ferien replaces the text only in long-name mode and
											// only when no shift color was recorded.
											shiftText.setText("Ferien");
											applyTextSize(context, shiftText);
										}
									}
								}
								else if (bgC == null || bgC.isEmpty()) {
									setViewColor(view.findViewById(R.id.rmkkk), bgColor);
								}

							}

							// When ereignis_umrahmung_an is 0, event days get publicHolidayColor
							// on rmkkk; in holiday mode a holiday date keeps its holiday color
							// instead.
							if (UiHelper.getStringSafe("ereignis_umrahmung_an").equals("0")) {
								if (holidayMode.equals("1")) {
									if (!MainActivity.holidayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR)) && foundInE == true) {
										setViewColor(view.findViewById(R.id.rmkkk), publicHolidayColor);
									}
								}
								else if (foundInE == true) {
									setViewColor(view.findViewById(R.id.rmkkk), publicHolidayColor);
								}
							}

						}
					}

				}


				else {
					// Without any shift data the cell only gets its text color and, for today, the
					// today digit style.
					shiftText.setText("");
					view.setBackgroundResource(R.drawable.list_item_background);
					String zDate = TAG + "." + Monat + "." + month.get(Calendar.YEAR);
					String sDateNow = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
					if (sDateNow.equals(zDate)) {
						shiftText.setTextColor(Color.parseColor("#000000"));
						numberImage.setVisibility(View.VISIBLE);

						if (todayStyle.equals("0")) {
							todayStyle = defaultStyle;
						}
						setNumberDrawable(context, day, numberImage, todayStyle + "_");
					}

					else {
						shiftText.setTextColor(Color.parseColor(textColor));
					}
				}
			}

		}
		// Seven-column layout with no week numbers: the same day steps as above, except that event
		// dates are not added to starDates and the steps after the shift checks run in a different
		// order, which changes what wins.
		if (MainActivity.showWeekNumbers == 0) {
			numberImage.setVisibility(View.INVISIBLE);
			// Non-empty labels are days; the else branch at the end clears padding cells.
			if (!dayLabels[position].equals("")) {

				setFiveColors(
						view.findViewById(R.id.farbe_01), darkColor,
						view.findViewById(R.id.farbe_02), darkColor,
						view.findViewById(R.id.farbe_03), darkColor,
						view.findViewById(R.id.farbe_04), darkColor,
						view.findViewById(R.id.rmkkk), darkColor);


				int day = Integer.parseInt(dayLabels[position]);
				numberImage.setVisibility(View.VISIBLE);

				String cName = UiHelper.getStringOrC("zaheln_aussehen");
				setNumberDrawable(context, day, numberImage, cName + "_");

				String TAG = dayLabels[position];
				if (day < 10) {
					TAG = "0" + TAG;
				}

				int i = month.get(Calendar.MONTH) + 1;
				String Monat = Integer.toString(month.get(Calendar.MONTH) + 1);
				if (i < 10) {
					Monat = "0" + Monat;
				}

				Iterator it = MainActivity.clockEntries.iterator();
				String PID = MainActivity.getSelectedDatabase();
				if (PID != null) {
					if (!PID.isEmpty()) {
						if (!PID.equals("0")) {
							while (it.hasNext()) {
								MainActivity.ClockEntry obj = (MainActivity.ClockEntry) it.next();
								if (obj.date.equals(TAG + "." + Monat + "." + month.get(Calendar.YEAR)) && obj.profileId.equals(PID)) {
									clockImage.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}

				// notes of the current profile on this day
				boolean eCheck = false;
				for (String ns : noteEntries) {
					if (ns != null && !ns.isEmpty()) {
						String[] snz = ns.split("<CfC>");
						String nPID = "";
						try {
							nPID = snz[0];
						} catch (Exception ex) {}
						String nzD = "";
						try {
							nzD = snz[1];
						} catch (Exception ex) {}

						if (PID != null && !PID.isEmpty()) {
							String PIN = TAG + "." + Monat + "." + month.get(Calendar.YEAR);
							if (nzD.equals(PIN) && nPID.equals(PID)) {
								eCheck = true;
							}
						}
					}
				}

				// calendar events on this day; also collects special dates
				boolean foundInE = false;
				for (String ze : eventEntries) {
					if (ze != null && !ze.isEmpty()) {
						String[] parts = ze.split("<CfC>");
						String Datum = "";
						try {
							Datum = parts[1];
						} catch (Exception ex) {}
						try {
							String headlinecontents = parts[2];
							if (isEaster(headlinecontents) && !easterDates.contains(Datum)) {
								easterDates.add(Datum);
							}
							if (isBirthday(headlinecontents) && !birthdayDates.contains(Datum)) {
								birthdayDates.add(Datum);
							}
							if (isSummerTime(headlinecontents) && !summerTimeDates.contains(Datum)) {
								summerTimeDates.add(Datum);
							}
						} catch (Exception ex) {}
						if (PID != null && !PID.isEmpty() && Datum.equals(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
							foundInE = true;
						}
					}
				}

				boolean muster = false;

				String stern = UiHelper.getStringOrZero("KHD_aussehen_zahl");
				if (stern != null) {
					if (!stern.isEmpty()) {
						if (stern.equals("1")) {
							muster = true;
						}
					}
				}

				setImageByName(context, starImage, "star");
				starImage.setVisibility(View.INVISIBLE);

				if (eCheck == true && foundInE == true && muster == true) {
					infoImage.setVisibility(View.VISIBLE);
					starImage.setVisibility(View.INVISIBLE);
					setNumberDrawable(context, day, numberImage, "f_");
				}

				if (eCheck == true && foundInE == true && muster == false) {
					infoImage.setVisibility(View.VISIBLE);
					starImage.setVisibility(View.VISIBLE);
					if (summerTimeDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "sommerzeit");
					}
					if (birthdayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "geschenk");
					}
					if (easterDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "ostern");
					}
				}

				if (eCheck == true && foundInE == false) {
					starImage.setVisibility(View.VISIBLE);
					setImageByName(context, starImage, "information");
				}

				if (eCheck == false && foundInE == true && muster == false) {
					starImage.setVisibility(View.VISIBLE);
					// Here the three ifs run in turn, so Easter wins over birthday and summer
					// time, and a plain event keeps the star image set above.
					if (summerTimeDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "sommerzeit");
					}
					if (birthdayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "geschenk");
					}
					if (easterDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "ostern");
					}
				}

				if (eCheck == false && foundInE == true && muster == true) {
					starImage.setVisibility(View.INVISIBLE);
					setNumberDrawable(context, day, numberImage, "f_");
					if (summerTimeDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "sommerzeit");
					}

					if (birthdayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						setImageByName(context, starImage, "geschenk");
					}
					if (easterDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						starImage.setVisibility(View.VISIBLE);
						setImageByName(context, starImage, "ostern");
					}
				}

				String share = getShareSetting(context);
				Integer sP = new Integer(share.toString()).intValue();
				if (sP == 0) {
					infoImage.setVisibility(View.INVISIBLE);
					starImage.setVisibility(View.INVISIBLE);
					clockImage.setVisibility(View.INVISIBLE);
				}


				shiftText.setText("");
				view.setBackgroundResource(R.drawable.list_item_background);
				if (MainActivity.shiftEntries.size() > 0) {
					String currentDateTime = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
					boolean shiftNotPresent = false;
					shiftNameMode = getShiftNameMode(context);
					if (shiftNameMode == 1) {
						shiftNotPresent = true;
					}

					String newDate = TAG + "." + Monat + "." + month.get(Calendar.YEAR);
					if (currentDateTime.equals(newDate)) {
						shiftText.setTextColor(Color.parseColor("#000000"));
						numberImage.setVisibility(View.VISIBLE);

						if (todayStyle.equals("0")) {
							todayStyle = defaultStyle;
						}
						setNumberDrawable(context, day, numberImage, todayStyle + "_");

						if ((shareSetting != null) && (!shareSetting.isEmpty())) {
							if ((shareSetting.equals("0"))) {
								setNumberDrawable(context, day, numberImage, numberStyle + "_");
							}
						}
					}

					else {
						shiftText.setTextColor(Color.parseColor(textColor));
					}
					shiftText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftText.setSelected(true);
					String bgC = "";

					if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>F")) {
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("A_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("A_Schicht"));
							applyTextSize(context, shiftText);
						}
						bgC = earlyShiftColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), earlyShiftColor,
								view.findViewById(R.id.farbe_02), earlyShiftColor,
								view.findViewById(R.id.farbe_03), earlyShiftColor,
								view.findViewById(R.id.farbe_04), earlyShiftColor,
								view.findViewById(R.id.rmkkk), earlyShiftColor);
					}
					else if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>S")) {
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("B_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("B_Schicht"));
							applyTextSize(context, shiftText);
						}
						bgC = lateShiftColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), lateShiftColor,
								view.findViewById(R.id.farbe_02), lateShiftColor,
								view.findViewById(R.id.farbe_03), lateShiftColor,
								view.findViewById(R.id.farbe_04), lateShiftColor,
								view.findViewById(R.id.rmkkk), lateShiftColor);
					}
					else if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>N")) {
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("C_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("C_Schicht"));
							applyTextSize(context, shiftText);
						}
						bgC = nightShiftColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), nightShiftColor,
								view.findViewById(R.id.farbe_02), nightShiftColor,
								view.findViewById(R.id.farbe_03), nightShiftColor,
								view.findViewById(R.id.farbe_04), nightShiftColor,
								view.findViewById(R.id.rmkkk), nightShiftColor);
					}
					else if (MainActivity.shiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>Frei")) {
						shiftText.setVisibility(View.VISIBLE);
						shiftText.setText("Frei");
						if (shiftNotPresent) {
							applyTextSize(context, shiftText);
						}
						bgC = freeColor;
						setFiveColors(
								view.findViewById(R.id.farbe_01), freeColor,
								view.findViewById(R.id.farbe_02), freeColor,
								view.findViewById(R.id.farbe_03), freeColor,
								view.findViewById(R.id.farbe_04), freeColor,
								view.findViewById(R.id.rmkkk), freeColor);
					}

					else {
						shiftText.setTextColor(Color.parseColor("#FFFFFF"));
					}

					// From here bgC holds a color: without a main shift it falls back to the
					// background color.
					if (bgC == null || bgC.isEmpty()) {
						bgC = bgColor;
					}

					if (MainActivity.secondShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>F")) {
						setFiveColors(
								view.findViewById(R.id.farbe_01), bgC,
								view.findViewById(R.id.farbe_02), earlyShiftColor,
								view.findViewById(R.id.farbe_03), bgC,
								view.findViewById(R.id.farbe_04), earlyShiftColor,
								view.findViewById(R.id.rmkkk), bgC);
						String oldText = shiftText.getText().toString();
						shiftText.setText(oldText + "/" + getSettingOrZero("A_Schicht"));
						applyTextSize(context, shiftText);
					}
					else if (MainActivity.secondShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>S")) {
						setFiveColors(
								view.findViewById(R.id.farbe_01), bgC,
								view.findViewById(R.id.farbe_02), lateShiftColor,
								view.findViewById(R.id.farbe_03), bgC,
								view.findViewById(R.id.farbe_04), lateShiftColor,
								view.findViewById(R.id.rmkkk), bgC);
						String oldText = shiftText.getText().toString();
						shiftText.setText(oldText + "/" + getSettingOrZero("B_Schicht"));
						applyTextSize(context, shiftText);
					}
					else if (MainActivity.secondShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>N")) {
						setFiveColors(
								view.findViewById(R.id.farbe_01), bgC,
								view.findViewById(R.id.farbe_02), nightShiftColor,
								view.findViewById(R.id.farbe_03), bgC,
								view.findViewById(R.id.farbe_04), nightShiftColor,
								view.findViewById(R.id.rmkkk), bgC);
						String oldText = shiftText.getText().toString();
						shiftText.setText(oldText + "/" + getSettingOrZero("C_Schicht"));
						applyTextSize(context, shiftText);
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "uef" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = uefShiftColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEF_Schicht"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEF_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), uefShiftColor,
								view.findViewById(R.id.farbe_02), uefShiftColor,
								view.findViewById(R.id.farbe_03), uefShiftColor,
								view.findViewById(R.id.farbe_04), uefShiftColor,
								view.findViewById(R.id.rmkkk), uefShiftColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "ues" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = uesShiftColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UES_Schicht"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UES_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), uesShiftColor,
								view.findViewById(R.id.farbe_02), uesShiftColor,
								view.findViewById(R.id.farbe_03), uesShiftColor,
								view.findViewById(R.id.farbe_04), uesShiftColor,
								view.findViewById(R.id.rmkkk), uesShiftColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "uen" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = uenShiftColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEN_Schicht"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("UEN_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), uenShiftColor,
								view.findViewById(R.id.farbe_02), uenShiftColor,
								view.findViewById(R.id.farbe_03), uenShiftColor,
								view.findViewById(R.id.farbe_04), uenShiftColor,
								view.findViewById(R.id.rmkkk), uenShiftColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "urlaub" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = vacationColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText("U");

							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(UiHelper.getShiftText(209));
							applyTextSize(context, shiftText);
						}

						setFiveColors(
								view.findViewById(R.id.farbe_01), vacationColor,
								view.findViewById(R.id.farbe_02), vacationColor,
								view.findViewById(R.id.farbe_03), vacationColor,
								view.findViewById(R.id.farbe_04), vacationColor,
								view.findViewById(R.id.rmkkk), vacationColor);

					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "rtag" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = onCallColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("R_Schicht_kurz"));
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(getSettingOrZero("R_Schicht"));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), onCallColor,
								view.findViewById(R.id.farbe_02), onCallColor,
								view.findViewById(R.id.farbe_03), onCallColor,
								view.findViewById(R.id.farbe_04), onCallColor,
								view.findViewById(R.id.rmkkk), onCallColor);
					}
					if (MainActivity.calendarDataKeys.contains("Kalender_daten" + "_" + "krank" + "_" + TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
						bgC = sickColor;
						if (!shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText("K");
							applyTextSize(context, shiftText);
						}
						if (shiftNotPresent) {
							shiftText.setVisibility(View.VISIBLE);
							shiftText.setText(UiHelper.getShiftText(213));
							applyTextSize(context, shiftText);
						}
						setFiveColors(
								view.findViewById(R.id.farbe_01), sickColor,
								view.findViewById(R.id.farbe_02), sickColor,
								view.findViewById(R.id.farbe_03), sickColor,
								view.findViewById(R.id.farbe_04), sickColor,
								view.findViewById(R.id.rmkkk), sickColor);
					}

					// In this layout rmkkk is painted with bgC before the custom, partner and
					// holiday steps, so a custom shift found next repaints the whole cell and
					// overrides the uef to krank types.
					if (holidayMode.equals("0")) {
						if (bgC != null && !bgC.isEmpty()) {
							setViewColor(view.findViewById(R.id.rmkkk), bgC);
						}
						else {
							setViewColor(view.findViewById(R.id.rmkkk), bgColor);
							applyTextSize(context, shiftText);
						}
					}

					Iterator entryIterator = MainActivity.customShiftColors.entrySet().iterator();
					while (entryIterator.hasNext()) {
						Map.Entry entr = (Map.Entry) entryIterator.next();
						String shifnam = (String) entr.getKey();
						String shiftcol = (String) entr.getValue();

						if (MainActivity.customShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>" + shifnam)) {

							setFiveColors(
									view.findViewById(R.id.farbe_01), shiftcol,
									view.findViewById(R.id.farbe_02), shiftcol,
									view.findViewById(R.id.farbe_03), shiftcol,
									view.findViewById(R.id.farbe_04), shiftcol,
									view.findViewById(R.id.rmkkk), shiftcol);

							shiftText.setText(shifnam);
							applyTextSize(context, shiftText);
							shiftText.setTextColor(Color.parseColor(textColor));

							bgC = shiftcol;

						}
					}

					// Partner colors run after the second-shift step here, so they replace its
					// colors on farbe_02 and farbe_04.
					if (shareSetting != null && !shareSetting.isEmpty()) {
						if (shareSetting.equals("1")) {
							String PEin = getSettingOrZero("partner_benutzer_an");
							if (PEin.equals("1")) {
								if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>F")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), earlyShiftColor, view.findViewById(R.id.farbe_04), earlyShiftColor);
								}
								else if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>S")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), lateShiftColor, view.findViewById(R.id.farbe_04), lateShiftColor);
								}
								else if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>N")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), nightShiftColor, view.findViewById(R.id.farbe_04), nightShiftColor);
								}
								else if (MainActivity.partnerShiftEntries.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR) + "<TxB>Frei")) {
									applyPartnerColors(view.findViewById(R.id.farbe_02), freeColor, view.findViewById(R.id.farbe_04), freeColor);
								}
							}
						}
					}

					if (shareSetting != null && !shareSetting.isEmpty()) {
						if (shareSetting.equals("1")) {

							if (holidayMode.equals("1")) {
								if (MainActivity.holidayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR))) {
									if (!shiftNotPresent) {
										shiftText.setVisibility(View.VISIBLE);
										String oldText = shiftText.getText().toString();
										shiftText.setText(oldText);
										applyTextSize(context, shiftText);
										applyTextSize(context, shiftText);

										if (bgC != null && !bgC.isEmpty()) {
											setViewColor(view.findViewById(R.id.rmkkk), holidayColor);
										} else {
											((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
										}
									}
									if (shiftNotPresent) {
										shiftText.setVisibility(View.VISIBLE);
										String oldText = shiftText.getText().toString();
										shiftText.setText(oldText);
										applyTextSize(context, shiftText);

										((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));

										if (bgC != null && !bgC.isEmpty()) {
											setViewColor(view.findViewById(R.id.rmkkk), holidayColor);
										}
										else {
											((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
											shiftText.setText("Ferien");
											applyTextSize(context, shiftText);
										}
									}
								}
								else if (bgC == null || bgC.isEmpty()) {
									setViewColor(view.findViewById(R.id.rmkkk), bgColor);
								}

							}

							if (UiHelper.getStringSafe("ereignis_umrahmung_an").equals("0")) {
								if (holidayMode.equals("1")) {
									if (!MainActivity.holidayDates.contains(TAG + "." + Monat + "." + month.get(Calendar.YEAR)) && foundInE == true) {
										setViewColor(view.findViewById(R.id.rmkkk), publicHolidayColor);
									}
								}
								else if (foundInE == true) {
									setViewColor(view.findViewById(R.id.rmkkk), publicHolidayColor);
								}
							}

						}
					}
				}

				else {
					shiftText.setText("");
					view.setBackgroundResource(R.drawable.list_item_background);
					String zDate = TAG + "." + Monat + "." + month.get(Calendar.YEAR);
					String sDateNow = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
					if (sDateNow.equals(zDate)) {
						shiftText.setTextColor(Color.parseColor("#000000"));
						numberImage.setVisibility(View.VISIBLE);

						if (todayStyle.equals("0")) {
							todayStyle = defaultStyle;
						}
						setNumberDrawable(context, day, numberImage, todayStyle + "_");
					}

					else {
						shiftText.setTextColor(Color.parseColor(textColor));
					}
				}
			}

			else {
				// Padding cell: the whole view, all five color parts and every icon are cleared to
				// the background.
				dateText.setClickable(false);
				dateText.setFocusable(false);
				numberImage.setVisibility(View.INVISIBLE);
				view.setBackgroundColor(Color.parseColor(bgColor));
				shiftText.setText("");
				starImage.setVisibility(View.INVISIBLE);
				infoImage.setVisibility(View.INVISIBLE);
				clockImage.setVisibility(View.INVISIBLE);

				setFiveColors(
						view.findViewById(R.id.farbe_01), bgColor,
						view.findViewById(R.id.farbe_02), bgColor,
						view.findViewById(R.id.farbe_03), bgColor,
						view.findViewById(R.id.farbe_04), bgColor,
						view.findViewById(R.id.rmkkk), bgColor);
			}
		}

		// insert the week numbers once, in front of each row
		if (MainActivity.showWeekNumbers == 1) {
			// labelsPending is static and shared by all adapters; this block clears it, so the
			// insertion happens once per reset of the flag, on the first getView call in
			// week-number mode.
			if (labelsPending == 1) {
				boolean w0 = false;
				boolean w1 = false;
				boolean w2 = false;
				boolean w3 = false;
				boolean w4 = false;
				boolean w5 = false;
				int p = 0;
				String d0 = "";
				String d1 = "";
				String d2 = "";
				String d3 = "";
				String d4 = "";
				String d5 = "";
				// Scans the seven-column labels with p as index; for each row r, with p from 7r to
				// 7r+6, the first non-empty label, zero-padded, is kept as d_r, and its flag stops
				// later days of that row from replacing it. Two leading blanks give d0 = 01 and d1
				// = 06.
				for (String item : dayLabels) {
					if (!item.equals("")) {
						if (w0 == false) {
							if (p <= 6) {
								int day = Integer.parseInt(item.toString());
								String TAG = item;
								if (day < 10) {
									TAG = "0" + TAG;
								}
								d0 = TAG;
								w0 = true;
							}
						}
						if (w1 == false) {
							if (p >= 7) {
								if (p <= 13) {
									int day = Integer.parseInt(item.toString());
									String TAG = item;
									if (day < 10) {
										TAG = "0" + TAG;
									}
									d1 = TAG;
									w1 = true;
								}
							}
						}
						if (w2 == false) {
							if (p >= 14) {
								if (p <= 20) {
									int day = Integer.parseInt(item.toString());
									String TAG = item;
									if (day < 10) {
										TAG = "0" + TAG;
									}
									d2 = TAG;
									w2 = true;
								}
							}
						}
						if (w3 == false) {
							if (p >= 21) {
								if (p <= 27) {
									int day = Integer.parseInt(item.toString());
									String TAG = item;
									if (day < 10) {
										TAG = "0" + TAG;
									}
									d3 = TAG;
									w3 = true;
								}
							}
						}
						if (w4 == false) {
							if (p >= 28) {
								if (p <= 34) {
									int day = Integer.parseInt(item.toString());
									String TAG = item;
									if (day < 10) {
										TAG = "0" + TAG;
									}
									d4 = TAG;
									w4 = true;
								}
							}
						}
						if (w5 == false) {
							if (p >= 35) {
								if (p <= 41) {
									int day = Integer.parseInt(item.toString());
									String TAG = item;
									if (day < 10) {
										TAG = "0" + TAG;
									}
									d5 = TAG;
									w5 = true;
								}
							}
						}
					}
					p++;
				}
				int i = month.get(Calendar.MONTH) + 1;
				String Monat = Integer.toString(month.get(Calendar.MONTH) + 1);
				if (i < 10) {
					Monat = "0" + Monat;
				}
				// Inserts go at 0, 8, 16 and so on: each earlier insert shifts the rest right by
				// one, so row r of the old array starts at 7r + r = 8r when its number goes in. A
				// row with no day gets no week number.
				ArrayList<String> wl = new ArrayList<String>(Arrays.asList(dayLabels));
				if (!d0.equals("")) {
					wl.add(0, getWeekOfYear(d0 + "." + Monat + "." + month.get(Calendar.YEAR)));
				}
				if (!d1.equals("")) {
					wl.add(8, getWeekOfYear(d1 + "." + Monat + "." + month.get(Calendar.YEAR)));
				}
				if (!d2.equals("")) {
					wl.add(16, getWeekOfYear(d2 + "." + Monat + "." + month.get(Calendar.YEAR)));
				}
				if (!d3.equals("")) {
					wl.add(24, getWeekOfYear(d3 + "." + Monat + "." + month.get(Calendar.YEAR)));
				}
				if (!d4.equals("")) {
					wl.add(32, getWeekOfYear(d4 + "." + Monat + "." + month.get(Calendar.YEAR)));
				}
				if (!d5.equals("")) {
					wl.add(40, getWeekOfYear(d5 + "." + Monat + "." + month.get(Calendar.YEAR)));
				}
				// dayLabels is replaced by a new, longer array, so getCount reports the larger
				// size from here on, and the grid is told to lay out the new count.
				dayLabels = wl.toArray(new String[wl.size()]);
				labelsPending = 0;
				// Asks for a new layout pass with the longer array; this call goes on and labels
				// its cell from the new array.
				notifyDataSetChanged();
			}
		}

		// Uses dayLabels as it is now, which after an insertion can hold a different label for
		// this position than the one the branches above used.
		dateText.setText(dayLabels[position]);
		return view;
	}


	/**
	 * Reads teilen_an_aus; an empty value is stored and returned as 1.
	 */
	private static String getShareSetting(Context context) {
		String getValue;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		getValue = prefs.getString("teilen_an_aus", "");
		if (getValue.equals("")) {
			putStringPref(context, "teilen_an_aus", "1");
			getValue = "1";
		}
		return getValue;
	}

	/**
	 * Rebuilds dayLabels for a seven-column week and reloads the month's events and notes. Moving
	 * the calendar to day 7 sets the offset: the 7th falls one weekday before the 1st, so its
	 * DAY_OF_WEEK (Sunday 1 to Saturday 7) minus 1 is the blank count for a Monday-first grid. The
	 * 1st on a Wednesday makes the 7th a Tuesday (3), giving two blanks and 33 labels for a 31-day
	 * month.
	 */
	public final void loadMonth() {
		dateKeys.clear();
		// The calendar is left on day 7 after this method.
		month.set(Calendar.DAY_OF_MONTH, 7);
		// 28 to 31 depending on month and leap year.
		int daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int currentDay = month.get(Calendar.DAY_OF_WEEK);
		if (currentDay == 1) {
			// A 7th on a Sunday means the 1st is a Monday, so no blanks are needed.
			dayLabels = new String[daysInMonth];
		} else {
			dayLabels = new String[daysInMonth + currentDay - 1];
		}

		// This loop also blanks index currentDay - 1, which the day loop below then overwrites
		// with 1.
		if (currentDay > 1) {
			for (int x = 0; x < currentDay; ++x) {
				dayLabels[x] = "";
			}
		}

		// Day labels fill from index currentDay - 1 to the end, counting up from 1, so the array
		// length makes the last label the month's last day.
		for (int x = currentDay - 1, day = 1; x < dayLabels.length; ++x, ++day) {
			dayLabels[x] = String.valueOf(day);
		}
		// Loaders get the month as 1 to 12 plus the year.
		int mR = month.get(Calendar.MONTH) + 1;
		int yR = month.get(Calendar.YEAR);

		// Only events and notes are cleared here; the static Easter, birthday, summer-time and
		// star lists keep their dates until a new adapter is built.
		eventEntries.clear();
		noteEntries.clear();
		// kalenderfunktion_b picks the event source: 0 uses EventLoader, 1 AlternateEventLoader, 2
		// both, with the alternate source added only when the first produced a non-null entry; any
		// other value loads no calendar events. A failed read leaves 0.
		int zQ = 0;
		try {
			zQ = getIntPref(context, "kalenderfunktion_b");
		} catch (Exception ex) {}
		if (zQ == 0) {
			for (final String ze : (ArrayList<String>) EventLoader.loadEntries(context, mR, yR)) {
				// Duplicate strings are skipped, so an entry returned twice is kept once.
				if (!eventEntries.contains(ze)) {
					eventEntries.add(ze);
				}
			}
		}
		if (zQ == 1) {
			for (final String ze : (ArrayList<String>) AlternateEventLoader.loadEntries(context, mR, yR)) {
				if (!eventEntries.contains(ze)) {
					eventEntries.add(ze);
				}
			}
		}
		if (zQ == 2) {
			for (final String ze : (ArrayList<String>) EventLoader.loadEntries(context, mR, yR)) {
				if (!eventEntries.contains(ze)) {
					eventEntries.add(ze);
				}
			}
			// eT stays true only when the list is empty or holds only nulls.
			boolean eT = true;
			for (final String ze : eventEntries) {
				if (ze != null) {
					eT = false;
					break;
				}
			}

			if (eT == false) {
				for (final String ze : (ArrayList<String>) AlternateEventLoader.loadEntries(context, mR, yR)) {
					if (!eventEntries.contains(ze)) {
						eventEntries.add(ze);
					}
				}
			}
		}
		// Entries from HolidayLoader are always added to the event list, so getView treats them
		// like any other event.
		for (final String ze : (ArrayList<String>) HolidayLoader.loadEntries(context, mR, yR)) {
			if (!eventEntries.contains(ze)) {
				eventEntries.add(ze);
			}
		}

		// Notes are loaded without month or year, so the whole note list is kept and each cell
		// filters it by date and profile.
		for (final String ze : (ArrayList<String>) NoteLoader.loadEntries(context)) {
			if (!noteEntries.contains(ze)) {
				noteEntries.add(ze);
			}
		}


	}

	/**
	 * Grid labels shared by all adapters: empty strings for padding, day numbers without zero
	 * padding and, after insertion, week numbers at the row starts.
	 */
	public static String[] dayLabels;
	/**
	 * The caller's calendar itself; only its month and year are read when building keys.
	 */
	private Calendar month;
	private Calendar monthCopy;
	private Context context;
	/**
	 * Note strings of the form profile id, <CfC>, date; the three lists after the next one hold
	 * dd.MM.yyyy dates collected from event headlines.
	 */
	static ArrayList<String> noteEntries;
	/**
	 * Event strings with the date in part 1 and the headline in part 2, split on <CfC>.
	 */
	static ArrayList<String> eventEntries;
	static ArrayList<String> dateKeys;
	static ArrayList<String> easterDates;
	static ArrayList<String> birthdayDates;
	static ArrayList<String> summerTimeDates;
	static ArrayList<String> starDates;
	int weekStart;
	/**
	 * 1 until week numbers have been inserted into dayLabels; one value for all instances.
	 */
	static int labelsPending = 1;

	/**
	 * Base color of day cells before shift colors are applied.
	 */
	String darkColor = "#0F171F";
	/**
	 * Last text size applied by applyTextSize; 15 is only the start value.
	 */
	int mainTextSize = 15;
	String earlyShiftColor;
	String lateShiftColor;
	String nightShiftColor;
	String freeColor;
	String vacationColor;
	String onCallColor;
	String textColor;
	String sickColor;
	String holidayColor;
	String uefShiftColor;
	String uesShiftColor;
	String uenShiftColor;
	String publicHolidayColor;
	/**
	 * Digit style used when the today style preference is 0.
	 */
	String defaultStyle = "d";
	/**
	 * Set from getShiftNameMode for each cell that has shift data.
	 */
	int shiftNameMode = 0;
	int extraCount = 0;

	/**
	 * Returns 0 when the key is missing or reading fails, for example when the key holds a non-int
	 * value and getInt throws ClassCastException.
	 */
	private static int getIntPref(Context context, String s) {
		Integer getValue = 0;
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			getValue = prefs.getInt(s, 0);
		} catch (Exception ex) {
			getValue = 0;
		}
		return getValue;
	}

	/**
	 * Returns the stored color string. An empty value, or a failed read, is replaced by a fixed
	 * default for the known color keys, and that default is written back so the next read finds
	 * it; a key not in the list returns an empty string. Every key getView asks for has a default
	 * here.
	 */
	private static String getColorPref(Context context, String s) {
		String getValue = "";
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			getValue = prefs.getString(s, "");
			if (getValue.equals("")) {
				if (s.equals("lade_farbe_feiertag")) {
					putStringPref(context, s, "#FFFFFF");
					getValue = "#FFFFFF";
				}
				if (s.equals("lade_farbe_uen")) {
					putStringPref(context, s, "#8545F5");
					getValue = "#8545F5";
				}
				if (s.equals("lade_farbe_ues")) {
					putStringPref(context, s, "#45F5B4");
					getValue = "#45F5B4";
				}
				if (s.equals("lade_farbe_uef")) {
					putStringPref(context, s, "#45C3F5");
					getValue = "#45C3F5";
				}
				if (s.equals("lade_farbe_ferien")) {
					putStringPref(context, s, "#F7A460");
					getValue = "#F7A460";
				}
				if (s.equals("lade_farbe_spaet")) {
					putStringPref(context, s, "#4FF549");
					getValue = "#4FF549";
				}
				if (s.equals("lade_farbe_frueh")) {
					putStringPref(context, s, "#F5DC49");
					getValue = "#F5DC49";
				}
				if (s.equals("lade_farbe_nacht")) {
					putStringPref(context, s, "#3690EB");
					getValue = "#3690EB";
				}
				if (s.equals("lade_farbe_frei")) {
					putStringPref(context, s, "#1F0CED");
					getValue = "#1F0CED";
				}
				if (s.equals("lade_farbe_urlaub")) {
					putStringPref(context, s, "#82E2DC");
					getValue = "#82E2DC";
				}
				if (s.equals("lade_farbe_R_tag")) {
					putStringPref(context, s, "#D4CDC9");
					getValue = "#D4CDC9";
				}
				if (s.equals("lade_farbe_schrift")) {
					putStringPref(context, s, "#FFFFFF");
					getValue = "#FFFFFF";
				}
				if (s.equals("lade_farbe_krank")) {
					putStringPref(context, s, "#2DBEB4");
					getValue = "#2DBEB4";
				}
				if (s.equals("lade_farbe_hindergrund")) {
					putStringPref(context, s, "#000000");
					getValue = "#000000";
				}
			}
		} catch (Exception ex) {
			// Same defaults when getString throws, for example on a non-string value; the stored
			// value is then overwritten.
			if (s.equals("lade_farbe_feiertag")) {
				putStringPref(context, s, "#FFFFFF");
				getValue = "#FFFFFF";
			}
			if (s.equals("lade_farbe_uen")) {
				putStringPref(context, s, "#8545F5");
				getValue = "#8545F5";
			}
			if (s.equals("lade_farbe_ues")) {
				putStringPref(context, s, "#45F5B4");
				getValue = "#45F5B4";
			}
			if (s.equals("lade_farbe_uef")) {
				putStringPref(context, s, "#45C3F5");
				getValue = "#45C3F5";
			}
			if (s.equals("lade_farbe_ferien")) {
				putStringPref(context, s, "#F7A460");
				getValue = "#F7A460";
			}
			if (s.equals("lade_farbe_spaet")) {
				putStringPref(context, s, "#4FF549");
				getValue = "#4FF549";
			}
			if (s.equals("lade_farbe_frueh")) {
				putStringPref(context, s, "#F5DC49");
				getValue = "#F5DC49";
			}
			if (s.equals("lade_farbe_nacht")) {
				putStringPref(context, s, "#3690EB");
				getValue = "#3690EB";
			}
			if (s.equals("lade_farbe_frei")) {
				putStringPref(context, s, "#1F0CED");
				getValue = "#1F0CED";
			}
			if (s.equals("lade_farbe_urlaub")) {
				putStringPref(context, s, "#82E2DC");
				getValue = "#82E2DC";
			}
			if (s.equals("lade_farbe_R_tag")) {
				putStringPref(context, s, "#D4CDC9");
				getValue = "#D4CDC9";
			}
			if (s.equals("lade_farbe_schrift")) {
				putStringPref(context, s, "#FFFFFF");
				getValue = "#FFFFFF";
			}
			if (s.equals("lade_farbe_krank")) {
				putStringPref(context, s, "#2DBEB4");
				getValue = "#2DBEB4";
			}
			if (s.equals("lade_farbe_hindergrund")) {
				putStringPref(context, s, "#000000");
				getValue = "#000000";
			}
		}
		return getValue;
	}

	/**
	 * commit writes synchronously, so the value is stored before the next read.
	 */
	private static void putStringPref(Context context, String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 1 = long shift names, 0 = short ones
	private static int getShiftNameMode(Context context) {
		// An empty preference is initialized to 0; any value other than 1 counts as short.
		String getValue;
		int gV = 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		getValue = prefs.getString("schichtname_lang", "");
		if (getValue.equals("")) {
			putStringPref(context, "schichtname_lang", "0");
		} else if (getValue.equals("1")) {
			gV = 1;
		}
		return gV;
	}

	/**
	 * Applies main_schrift as text size in sp and remembers it in mainTextSize; without a value
	 * size 10 is used. The string goes through Integer.valueOf, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private void applyTextSize(Context context, View view) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String getValue = prefs.getString("main_schrift", "");
		if (getValue != null && !getValue.isEmpty() && !getValue.equals("")) {
			mainTextSize = Integer.valueOf(getValue.toString());
			setViewTextSize(view, mainTextSize);
		} else {
			setViewTextSize(view, 10);
		}
	}

	/**
	 * Tries each cast in turn and ignores the ClassCastException of those that fail; Button,
	 * EditText and CheckBox all extend TextView, so a plain TextView gets its size from the third
	 * try and a Button from the first and the third.
	 */
	private static void setViewTextSize(View view, int i) {
		try { ((Button) view).setTextSize(i); } catch (Exception ex) { }
		try { ((EditText) view).setTextSize(i); } catch (Exception ex) { }
		try { ((TextView) view).setTextSize(i); } catch (Exception ex) { }
		try { ((CheckBox) view).setTextSize(i); } catch (Exception ex) { }
	}



	/**
	 * The input must be in dd.MM.yyyy form. On a ParseException, date stays null and
	 * cW.setTime(null) throws a NullPointerException. The result follows the ISO rules: Monday
	 * first, four days in the first week.
	 */
	private static String getWeekOfYear(String myDate) {
		// With Monday starts and a four-day minimum, a 1 January falling on a Friday belongs to
		// the last week of the year before, so the result is 52 or 53.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		Date date = null;
		try {
			date = sdf.parse(myDate);
		} catch (ParseException ex) {
		}
		Calendar cW = Calendar.getInstance();
		cW.setFirstDayOfWeek(Calendar.MONDAY);
		cW.setMinimalDaysInFirstWeek(4);
		cW.setTime(date);
		return String.valueOf(cW.get(Calendar.WEEK_OF_YEAR));
	}

	/**
	 * Only acts on row-start positions and draws the drawable named startName plus the label at
	 * that position. getIdentifier returns 0 for an unknown name, and setBackgroundResource(0)
	 * removes the background.
	 */
	private static void setDayBackground(Context context, int day, View view, String startName) {
		if (day == 0 || day == 8 || day == 16 || day == 24 || day == 32 || day == 40) {
			if (dayLabels[day].equals(dayLabels[day])) {
				String dayIndex = String.valueOf(startName + dayLabels[day]);
				view.setBackgroundResource(context.getResources().getIdentifier(dayIndex, "drawable", "com.exzdtgg.kalender"));
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the digit drawable named fileName plus day, so f_ and 14 give f_14, and shows the view.
	 */
	private static void setNumberDrawable(Context context, int day, View view, String fileName) {
		String dayIndex = String.valueOf(fileName + day);
		view.setBackgroundResource(context.getResources().getIdentifier(dayIndex, "drawable", "com.exzdtgg.kalender"));
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Case-sensitive substring tests on an event headline; this one and the two below share the
	 * form, and Oster also matches longer words such as Ostern.
	 */
	private static boolean isBirthday(String s) {
		return s.indexOf("Geburtstag") >= 0;
	}

	private static boolean isSummerTime(String s) {
		return s.indexOf("Sommerzeit") >= 0;
	}

	private static boolean isEaster(String s) {
		return s.indexOf("Oster") >= 0;
	}
	/**
	 * Looks up a drawable by name under the package name given, sets it as the image and shows the
	 * view; the view must be an ImageView or the cast throws.
	 */
	private static void setImageByName(Context context, View view, String event) {
		int imageId = context.getResources().getIdentifier(event, "drawable", "com.exzdtgg.kalender");
		((ImageView) view).setImageResource(imageId);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads a string preference through the stored activity; an empty value is stored and returned
	 * as 0, and any failure during the read also returns 0.
	 */
	private static String getSettingOrZero(String d) {
		String dch;
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);
			dch = prefs.getString(d, "");
			if (dch == null || dch.isEmpty() || dch.equals("")) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(hostActivity).edit();
				editor.putString(d, "0");
				editor.commit();
				dch = "0";
			}
		} catch (Exception ex) {
			dch = "0";
		}
		return dch;
	}

	/**
	 * Paints each partner view only when its flag, partner_farbe_01 or partner_farbe_02, is 0 or
	 * an. A 0, which getSettingOrZero also writes for a missing flag, is turned into an on first
	 * use; any other value leaves that view's color as it was.
	 */
	private void applyPartnerColors(View viewEins, String colorEins, View viewZwei, String colorZwei) {
		String ppp = getSettingOrZero("partner_farbe_01");
		if (ppp.equals("0")) {
			putStringPref(context, "partner_farbe_01", "an");
			viewEins.setBackgroundColor(Color.parseColor(colorEins));
		} else if (ppp.equals("an")) {
			viewEins.setBackgroundColor(Color.parseColor(colorEins));
		}
		String appp = getSettingOrZero("partner_farbe_02");
		if (appp.equals("0")) {
			putStringPref(context, "partner_farbe_02", "an");
			viewZwei.setBackgroundColor(Color.parseColor(colorZwei));
		} else if (appp.equals("an")) {
			viewZwei.setBackgroundColor(Color.parseColor(colorZwei));
		}
	}

	/**
	 * Color.parseColor takes #RRGGBB, #AARRGGBB or a few color names and throws
	 * IllegalArgumentException for anything else, such as an empty string.
	 */
	private static void setFiveColors(View one, String oneColor, View two, String twoColor, View three, String threeColor, View four, String fourColor, View five, String fiveColor) {
		one.setBackgroundColor(Color.parseColor(oneColor));
		two.setBackgroundColor(Color.parseColor(twoColor));
		three.setBackgroundColor(Color.parseColor(threeColor));
		four.setBackgroundColor(Color.parseColor(fourColor));
		five.setBackgroundColor(Color.parseColor(fiveColor));
	}

	private static void setViewColor(View view, String color) {
		view.setBackgroundColor(Color.parseColor(color));
	}
}

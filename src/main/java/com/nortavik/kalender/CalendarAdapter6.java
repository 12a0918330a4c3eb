/*
 * Supplies one cell view per grid position for a month calendar of shift entries: buildDays lays
 * out the month as Monday-first rows of seven labels with leading blanks, and getView styles each
 * cell from static collections on MainActivity and from values kept in the default
 * SharedPreferences. When MainActivity.showWeekNumbers is 1, the first such getView call inserts a
 * week-number label before each row, so every row then holds eight cells, and calls
 * notifyDataSetChanged so the grid asks for all cells again. The day labels, the padding flag and
 * the Activity are static, so every instance shares them; a new adapter rebuilds the labels but
 * leaves the padding flag as it was. The constructor must run before getView, since it sets the
 * Activity that loadSettingOrDefault reads and builds the labels that getCount reports.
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
 * UseValueOf is suppressed for the new Integer(...) calls in getView, which that lint check
 * reports.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter6 extends BaseAdapter {
	/**
	 * 1 means the week-number labels still have to be inserted into dayLabels; getView sets it to
	 * 0 right after inserting them, and nothing in this class sets it back to 1, so while the
	 * class stays loaded the insertion runs once unless other code resets it.
	 */
	static int needsPadding = 1;
	/**
	 * Replaced by setDayEntries and emptied by the constructor and buildDays; getView never reads
	 * it.
	 */
	static ArrayList dayEntries;
	/**
	 * Labels shared by all instances: empty strings for leading blanks, then the day numbers as
	 * text, and after the insertion a week number at 0, 8, 16 and so on for each row. getCount
	 * returns its length, so replacing the array changes how many cells the grid has.
	 */
	public static String[] dayLabels;
	/**
	 * The caller's Calendar itself, not a copy: the constructor sets its day to 1 and buildDays
	 * moves it to day 7, so the caller sees both changes; getView only reads its month and year.
	 */
	private Calendar monthCalendar;
	/**
	 * Set by each constructor call and read by loadSettingOrDefault, so the Activity of the most
	 * recently built adapter is the one used.
	 */
	private static Activity activity;
	/**
	 * These three are looked up again on every getView call, so between calls they hold the views
	 * of the last cell drawn.
	 */
	TextView shiftNameView;
	TextView dateView;
	ImageView badgeView;

	int offset = 0;
	int firstWeekday;
	String earlyColor, lateColor, nightColor, freeColor, vacationColor,
			holidayColor, textColor, sickColor, schoolHolidayColor;
	String uefColor, uesColor, uenColor;
	String backgroundColor, numberStyle, todayStyle;
	/**
	 * defaultColor is the neutral fill of a day cell with themeMode 0 before any shift colour;
	 * defaultStyle replaces a today style of "0", giving the drawable prefix "d_".
	 */
	String defaultColor = "#0F171F", defaultStyle = "d";
	String splitSetting, holidaySetting;
	/**
	 * Holds the last size read from main_schrift by applyFontSize; when that setting is empty, 10
	 * is applied directly and this field keeps its old value.
	 */
	int textSize = 15;

	/**
	 * Reloaded from schichtname_lang for each day cell when shift entries exist: 1 shows names cut
	 * from the long names, 0 shows the short names as stored.
	 */
	int shiftNameLong = 0;
	/**
	 * Copy taken before the constructor moves monthCalendar to day 1, so it keeps the day the
	 * caller passed in.
	 */
	private Calendar originalDate;
	private Context context;

	/**
	 * Pads each one-character entry with a leading zero in place, so the caller's list changes
	 * too, e.g. "7" becomes "07"; every element must be a String or the cast throws
	 * ClassCastException. An empty list skips the loop and is stored as it is.
	 */
	public static void setDayEntries(ArrayList dayEntries) {
		for (int i = 0; i != dayEntries.size(); i++){
			String s = ((String)dayEntries.get(i)).toString();
			if (s.length() == 1)
			dayEntries.set(i, "0" + (String)dayEntries.get(i));
        }
			
		CalendarAdapter6.dayEntries = dayEntries;
	}

	// konstruktor
	public CalendarAdapter6(Context context, Activity activity,
			Calendar monthCalendar) {
		// Kept in a static field so the static loadSettingOrDefault can open the default
		// preferences without a Context argument.
		CalendarAdapter6.activity = activity;
		firstWeekday = UiHelper.getLanguageIndex();
		this.monthCalendar = monthCalendar;
		// Cloned before the day is set to 1, so the copy keeps the caller's day.
		this.originalDate = (Calendar) monthCalendar.clone();
		this.context = context;
		// buildDays moves the calendar to day 7 straight after this, so only its month and year
		// matter from here on.
		this.monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		// Because the field is static, this fresh list drops any entries stored through
		// setDayEntries for every instance.
		CalendarAdapter6.dayEntries = new ArrayList();
		buildDays();
	}

	// fills dayLabels with leading blanks followed by the day numbers of the month
	public final void buildDays() {
		// Empties whatever setDayEntries stored, although the labels below are built without that
		// list.
		dayEntries.clear();
		// Day 7 is used because its weekday is the one just before day 1's, and with Calendar
		// numbering Sunday as 1 that value minus one is the blank count of a Monday-first row. If
		// the 7th is a Wednesday (4), the 1st is a Thursday and 4 - 1 = 3 blanks put it in the
		// fourth column; if the 7th is a Sunday (1), the 1st is a Monday and no blanks are needed.
		monthCalendar.set(Calendar.DAY_OF_MONTH, 7);
		int maxDayOfMonth = monthCalendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		int currentDay = monthCalendar.get(Calendar.DAY_OF_WEEK);
		int shiftedDay = currentDay;
		// 7th on a Sunday: the 1st is a Monday, so the array holds only the days.
		if (shiftedDay == 1) {
			shiftedDay = maxDayOfMonth;
			dayLabels = new String[shiftedDay];
		} else {
			// Otherwise currentDay - 1 blanks come first, e.g. 31 days with the 7th on a Wednesday
			// give 31 + 4 - 1 = 34 entries.
			dayLabels = new String[maxDayOfMonth + currentDay - 1];
		}
		int firstDay = 1;
		int dayNumber = 1;
		// This loop blanks currentDay entries, one more than the blank count; the step back below
		// lets day 1 take the last of them.
		if (currentDay > 1) {
			for (dayNumber = 0; dayNumber < currentDay; dayNumber++) {
				dayLabels[dayNumber] = "";
			}
		}
		// With blanks, dayNumber ends the loop at currentDay and drops to currentDay - 1; without
		// blanks it drops from 1 to 0. Either way it now points at the cell for day 1.
		dayNumber--;
		// Fills to the end of the array, so exactly maxDayOfMonth labels are written: 34 - 3 = 31
		// in the example above.
		while (dayNumber < dayLabels.length) {
			dayLabels[dayNumber] = String.valueOf(firstDay);
			firstDay++;
			dayNumber++;
		}
	}

	@Override
	public final int getCount() {
		// Reads the shared array each time, so after the week numbers are inserted and
		// notifyDataSetChanged runs, the grid asks for the extra cells.
		return dayLabels.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item objects are handed out; a cell's label is only available through the static
		// dayLabels.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps the colours, texts and visibility the previous cell left on it,
		// which is why each branch below sets the stripes and the badge again.
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied at inflation time.
			view = vi.inflate(R.layout.calendar_item_multi_teilen, null);
		}

		dateView = (TextView) view.findViewById(R.id.date);
		shiftNameView = (TextView) view.findViewById(R.id.Schichtname);
		badgeView = (ImageView) view.findViewById(R.id.bild_zahl);

		// The switches are read again for every cell, so a changed setting shows on the next
		// redraw without a new adapter.
		holidaySetting = UiHelper.getStringSafe("ferien_an");
		splitSetting = UiHelper.getStringSafe("teilen_an_aus");
		numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayStyle = UiHelper.getStringSafe("zahlen_heute_app");

		// Each colour goes through loadColorSetting, which saves the default when the key is
		// empty, so the first draw fills in any missing colour settings.
		backgroundColor = loadColorSetting(context, "lade_farbe_hindergrund");
		// Hidden first; only the branches below that assign a badge drawable make it visible
		// again.
		badgeView.setVisibility(View.INVISIBLE);
		earlyColor = loadColorSetting(context, "lade_farbe_frueh");
		lateColor = loadColorSetting(context, "lade_farbe_spaet");
		nightColor = loadColorSetting(context, "lade_farbe_nacht");
		freeColor = loadColorSetting(context, "lade_farbe_frei");
		vacationColor = loadColorSetting(context, "lade_farbe_urlaub");
		holidayColor = loadColorSetting(context, "lade_farbe_R_tag");
		textColor = loadColorSetting(context, "lade_farbe_schrift");
		sickColor = loadColorSetting(context, "lade_farbe_krank");
		schoolHolidayColor = loadColorSetting(context, "lade_farbe_ferien");
		uefColor = loadColorSetting(context, "lade_farbe_uef");
		uesColor = loadColorSetting(context, "lade_farbe_ues");
		uenColor = loadColorSetting(context, "lade_farbe_uen");
		
		// layout with a week-number cell at the start of each row
		if (MainActivity.showWeekNumbers == 1) {			

			// With week numbers each row has eight cells, so 0, 8, ... 40 form the week-number
			// column. Before the first insertion these indexes still hold ordinary labels and get
			// the week styling once, until notifyDataSetChanged has them drawn again.
			if (dayLabels[position].equals("") || position == 0 || position == 8
					|| position == 16 || position == 24 || position == 32
					|| position == 40) {
				if (position == 0 || position == 8 || position == 16
						|| position == 24 || position == 32 || position == 40) {
					// Week cell: the badge shows the drawable "b_" plus the week label, e.g.
					// "b_23", and the shift text is hidden.
					badgeView.setVisibility(View.VISIBLE);
					shiftNameView.setVisibility(View.INVISIBLE);

					String prefix = "b_";
					setSpecialDayBackground(context, position, badgeView,
							prefix);

					// themeMode 0 fills the stripes with the background colour; any other value
					// fills them with white.
					if (MainActivity.themeMode == 0) {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								backgroundColor,
								view.findViewById(R.id.farbe_02),
								backgroundColor,
								view.findViewById(R.id.farbe_03),
								backgroundColor,
								view.findViewById(R.id.farbe_04),
								backgroundColor,
								view.findViewById(R.id.rmkkk),
								backgroundColor);

					} else {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								"#ffffff", view.findViewById(R.id.farbe_02),
								"#ffffff", view.findViewById(R.id.farbe_03),
								"#ffffff", view.findViewById(R.id.farbe_04),
								"#ffffff", view.findViewById(R.id.rmkkk),
								"#ffffff");

					}

				}

				else {
					// Blank leading cell: no text, and the date view takes neither clicks nor
					// focus; it is filled black with themeMode 0 and white otherwise.
					shiftNameView.setText("");
					dateView.setClickable(false);
					dateView.setFocusable(false);
					if (MainActivity.themeMode == 0) {

						tintFiveViews(view.findViewById(R.id.farbe_01),
								"#000000", view.findViewById(R.id.farbe_02),
								"#000000", view.findViewById(R.id.farbe_03),
								"#000000", view.findViewById(R.id.farbe_04),
								"#000000", view.findViewById(R.id.rmkkk),
								"#000000");

					} else {

						tintFiveViews(view.findViewById(R.id.farbe_01),
								"#ffffff", view.findViewById(R.id.farbe_02),
								"#ffffff", view.findViewById(R.id.farbe_03),
								"#ffffff", view.findViewById(R.id.farbe_04),
								"#ffffff", view.findViewById(R.id.rmkkk),
								"#ffffff");

					}
				}
			} else {

				// Day cell starts from the neutral fill; any shift or calendar-data match below
				// repaints the five stripes.
				if (MainActivity.themeMode == 0) {

					tintFiveViews(view.findViewById(R.id.farbe_01),
							defaultColor, view.findViewById(R.id.farbe_02),
							defaultColor, view.findViewById(R.id.farbe_03),
							defaultColor, view.findViewById(R.id.farbe_04),
							defaultColor, view.findViewById(R.id.rmkkk),
							defaultColor);

				} else {

					tintFiveViews(view.findViewById(R.id.farbe_01),
							"#ffffff", view.findViewById(R.id.farbe_02),
							"#ffffff", view.findViewById(R.id.farbe_03),
							"#ffffff", view.findViewById(R.id.farbe_04),
							"#ffffff", view.findViewById(R.id.rmkkk),
							"#ffffff");

				}

				String tagInt = dayLabels[position].toString();
				// The label must be a whole number here; week labels never get this far because
				// their positions take the branch above.
				int tzzzz = new Integer(tagInt.toString());
				badgeView.setVisibility(View.VISIBLE);
				// The badge drawable name is the number style, "_" and the day, e.g. a style of
				// "d" and day 5 give "d_5".
				String inise_pp123 = UiHelper.getStringOrC("zaheln_aussehen");
				String prefix = inise_pp123 + "_";
				setDayBackground(context, tzzzz, badgeView, prefix);

				// Day and month are padded to two digits so the lookup keys below have the
				// dd.MM.yyyy form, e.g. day 5 of month 3 gives "05" and "03".
				String date = dayLabels[position];

				if (tzzzz < 10) {
					date = "0" + date;
				}

				int iMonat = monthCalendar.get(Calendar.MONTH) + 1;

				String month = Integer.toString(monthCalendar
						.get(Calendar.MONTH) + 1);

				if (iMonat < 10) {
					month = "0" + month;
				}
				String ziffer = "0";
				// loadSplitSetting saves "1" when the key is empty; the value must parse as an
				// integer, or new Integer throws NumberFormatException out of getView.
				String sppplit = loadSplitSetting(context);

				ziffer = sppplit.toString();
				int i4 = new Integer(ziffer.toString()).intValue();

				shiftNameView.setText("");

				// Restores the drawable background, since the blank-cell path of the other layout
				// sets a plain colour on the whole view.
				view.setBackgroundResource(R.drawable.list_item_background);

				// Shift styling runs only when at least one shift entry exists; with none, the
				// else branch at the end only highlights today.
				if (MainActivity.shiftEntries.size() > 0) {

					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					Calendar Zeit = Calendar.getInstance();
					String CurDa_w = sdf.format(Zeit.getTime());
					int shiftNameLongInt = 0;

					// 1 means the label is cut from the long name, 0 means the short name is shown
					// as stored.
					shiftNameLong = loadShiftNameLong(context);

					if (shiftNameLong == 0) {
						shiftNameLongInt = 0;
					}
					if (shiftNameLong == 1) {
						shiftNameLongInt = 1;
					}
					// Marquee scrolling only runs while the view is selected, hence the
					// setSelected call, so a name longer than the cell scrolls.
					shiftNameView.setTextColor(Color.parseColor(textColor));
					shiftNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftNameView.setSelected(true);

					// Stays empty unless a shift or calendar-data entry matches; the last colour
					// chosen decides the stripes and the rmkkk overlay.
					String kalenderFarbe = "";
					// Shift entries are keyed as dd.MM.yyyy, the literal "<TxB>" and a kind suffix
					// F, S, N or Frei. Only the first match in this chain counts, so a day listed
					// with both F and S is shown as F.
					String selectedShiftKey = date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>";
					if (MainActivity.shiftEntries.contains(selectedShiftKey + "F")) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("A_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							// Names are cut to three characters; shorter ones, such as the "0"
							// that loadSettingOrDefault writes for a missing key, stay whole.
							String lastChar1 = loadSettingOrDefault(
									"A_Schicht").substring(0, Math.min(3, loadSettingOrDefault("A_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = earlyColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else if (MainActivity.shiftEntries.contains(selectedShiftKey + "S")) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("B_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}

						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"B_Schicht").substring(0, Math.min(3, loadSettingOrDefault("B_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = lateColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else if (MainActivity.shiftEntries.contains(selectedShiftKey + "N")) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("C_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"C_Schicht").substring(0, Math.min(3, loadSettingOrDefault("C_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = nightColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else if (MainActivity.shiftEntries.contains(selectedShiftKey
							+ "Frei")) {
						// The label is always the literal "Frei"; only the long-name mode also
						// applies the font size.
						shiftNameView.setVisibility(View.VISIBLE);
						shiftNameView.setText("Frei");
						if (shiftNameLongInt == 1)
							applyFontSize(context, shiftNameView);
						kalenderFarbe = freeColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else {
						// No main shift: the text turns white.
						shiftNameView.setTextColor(Color.parseColor("#FFFFFF"));
					}

					// Without a main shift, the second-shift stripes below are laid over the
					// background colour.
					if (kalenderFarbe == null || kalenderFarbe.isEmpty()) {
						kalenderFarbe = backgroundColor;
					}

					// Second shift: farbe_02 and farbe_04 take its colour while farbe_01, farbe_03
					// and rmkkk keep the main one, and the first three characters of its long name
					// follow a slash, e.g. "F1" and "Night" give "F1/Nig".
					if (MainActivity.secondShiftEntries.contains(selectedShiftKey + "F")) {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								earlyColor, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								earlyColor, view.findViewById(R.id.rmkkk),
								kalenderFarbe);

						String text_old = shiftNameView.getText().toString();
						String text_neu = loadSettingOrDefault("A_Schicht")
								.substring(0, Math.min(3, loadSettingOrDefault("A_Schicht").length()));
						shiftNameView.setText(text_old + "/" + text_neu);
						applyFontSize(context, shiftNameView);
					} else if (MainActivity.secondShiftEntries.contains(selectedShiftKey + "S")) {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								lateColor, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								lateColor, view.findViewById(R.id.rmkkk),
								kalenderFarbe);

						String text_old = shiftNameView.getText().toString();
						String text_neu = loadSettingOrDefault("B_Schicht")
								.substring(0, Math.min(3, loadSettingOrDefault("B_Schicht").length()));
						shiftNameView.setText(text_old + "/" + text_neu);
						applyFontSize(context, shiftNameView);
					} else if (MainActivity.secondShiftEntries.contains(selectedShiftKey + "N")) {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								nightColor, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								nightColor, view.findViewById(R.id.rmkkk),
								kalenderFarbe);

						String text_old = shiftNameView.getText().toString();
						String text_neu = loadSettingOrDefault("C_Schicht")
								.substring(0, Math.min(3, loadSettingOrDefault("C_Schicht").length()));
						shiftNameView.setText(text_old + "/" + text_neu);
						applyFontSize(context, shiftNameView);
					}

					// Calendar-data keys are a kind prefix plus dd.MM.yyyy, with no suffix. The
					// six checks are separate ifs, not a chain, so each match overwrites the text
					// and stripes of the one before; of uef, ues, uen, urlaub, rtag and krank, the
					// last to match decides the look and kalenderFarbe.
					String liste1 = "Kalender_daten_uef_";
					String kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("UEF_Schicht"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"UEF_Schicht").substring(0, Math.min(3, loadSettingOrDefault("UEF_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = uefColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_ues_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("UES_Schicht"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"UES_Schicht").substring(0, Math.min(3, loadSettingOrDefault("UES_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = uesColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_uen_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("UEN_Schicht"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"UEN_Schicht").substring(0, Math.min(3, loadSettingOrDefault("UEN_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = uenColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_urlaub_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView.setText("U");
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							// Long form takes at most the first three characters of the text
							// UiHelper returns for this code.
							String lastChar1 = UiHelper
									.getShiftText(209).substring(0, Math.min(3, UiHelper.getShiftText(209).length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = vacationColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_rtag_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView.setText(loadSettingOrDefault("R_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}

							if (shiftNameLongInt == 1) {
								shiftNameView.setVisibility(View.VISIBLE);
								String lastChar1 = loadSettingOrDefault(
										"R_Schicht").substring(0, Math.min(3, loadSettingOrDefault("R_Schicht").length()));
								shiftNameView.setText(lastChar1);
								applyFontSize(context, shiftNameView);
							}
						

						
						kalenderFarbe = holidayColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_krank_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView.setText("K");
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = UiHelper
									.getShiftText(213).substring(0, Math.min(3, UiHelper.getShiftText(213).length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = sickColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe, view.findViewById(R.id.farbe_02),
								kalenderFarbe, view.findViewById(R.id.farbe_03),
								kalenderFarbe, view.findViewById(R.id.farbe_04),
								kalenderFarbe, view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					// With holidaySetting "0", rmkkk takes the final kalenderFarbe, which by now
					// is a shift or data colour or the background colour.
					if (holidaySetting.equals("0")) {

						if (kalenderFarbe != null && !kalenderFarbe.isEmpty()) {

							tintView(view.findViewById(R.id.rmkkk),
									kalenderFarbe);
						} else {

							tintView(view.findViewById(R.id.rmkkk),
									backgroundColor);
							applyFontSize(context, shiftNameView);
						}
					}

					// School-holiday marking needs the split setting and holidaySetting both at
					// "1" and the day listed in MainActivity.holidayDates; rmkkk then shows the
					// holiday colour over whatever colour was chosen above.
					if (splitSetting != null && !splitSetting.isEmpty()) {
						if (splitSetting.equals("1")) {
							if (holidaySetting.equals("1")) {
								String selectedDateKey = date + "." + month
										+ "." + monthCalendar.get(Calendar.YEAR);
								if (MainActivity.holidayDates.contains(selectedDateKey)) {
									if (shiftNameLongInt == 0) {
										shiftNameView.setVisibility(View.VISIBLE);

										String daten = shiftNameView.getText()
												.toString();

										shiftNameView.setText(daten);

										applyFontSize(context, shiftNameView);

										if (daten != null && !daten.isEmpty()) {

										}
										applyFontSize(context, shiftNameView);

										if (kalenderFarbe != null
												&& !kalenderFarbe.isEmpty()) {
											tintView(view
													.findViewById(R.id.rmkkk),
													schoolHolidayColor);
										} else {
											RelativeLayout lll = (RelativeLayout) view
													.findViewById(R.id.rmkkk);

											lll.setBackgroundColor(Color
													.parseColor(schoolHolidayColor));
										}

									}
									// In long-name mode the holiday colour is set on rmkkk before
									// the check below as well, so it shows in both cases.
									if (shiftNameLongInt == 1) {
										shiftNameView.setVisibility(View.VISIBLE);
										String daten = shiftNameView.getText()
												.toString();
										shiftNameView.setText(daten);

										if (daten != null && !daten.isEmpty()) {

										}

										applyFontSize(context, shiftNameView);
										RelativeLayout lll = (RelativeLayout) view
												.findViewById(R.id.rmkkk);
										lll
												.setBackgroundColor(Color
														.parseColor(schoolHolidayColor));
										if (kalenderFarbe != null
												&& !kalenderFarbe.isEmpty()) {
											tintView(view
													.findViewById(R.id.rmkkk),
													schoolHolidayColor);
										} else {
											RelativeLayout l1 = (RelativeLayout) view
													.findViewById(R.id.rmkkk);
											l1.setBackgroundColor(Color
													.parseColor(schoolHolidayColor));
											// Only in long-name mode and only when no colour was
											// chosen does the cell get the literal text "Ferien".
											shiftNameView.setText("Ferien");
											applyFontSize(context,
													shiftNameView);
										}
									}

								} else {
									// Day not in the holiday list: rmkkk falls back to the
									// background colour only when no colour was chosen.
									if (kalenderFarbe != null
											&& !kalenderFarbe.isEmpty()) {
									} else {
										tintView(view.findViewById(R.id.rmkkk),
												backgroundColor);
									}
								}
							}
						}
					}

				} else {
					// No shift entries at all: the cell is cleared and only today's date gets a
					// different badge.
					shiftNameView.setText("");
					view.setBackgroundResource(R.drawable.list_item_background);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					Calendar Zeit = Calendar.getInstance();
					String CurDa_w = sdf.format(Zeit.getTime());
					// Today is found by formatting the current time as dd.MM.yyyy and comparing it
					// with the padded cell date, so the device clock and time zone decide which
					// cell matches.
					if (CurDa_w.equals(date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						shiftNameView.setTextColor(Color.parseColor("#000000"));
						badgeView.setVisibility(View.VISIBLE);

						// A today style of "0" falls back to defaultStyle, so the badge becomes
						// "d_" plus the day; the field keeps the replaced value until the next
						// getView reads the setting again.
						if (todayStyle.equals("0")) {
							todayStyle = defaultStyle;
						}
						String prefix2 = todayStyle + "_";
						setDayBackground(context, tzzzz, badgeView, prefix2);
					} else {
						shiftNameView.setTextColor(Color.parseColor(textColor));
						String selectedDateKey = date + "." + month + "."
								+ monthCalendar.get(Calendar.YEAR);
						if (MainActivity.markedDates.contains(selectedDateKey)
								|| MainActivity.sharedDates.contains(selectedDateKey)) {
							if (splitSetting != null && !splitSetting.isEmpty()) {
								if (splitSetting.equals("1")) {

								}
							}
						}
					}
				}
			}
		}
		
		
		// layout without week-number cells
		if (MainActivity.showWeekNumbers == 0) {
			// Without week numbers each row has seven cells and the date text view stays hidden,
			// so only the badge drawable marks the day.
			badgeView.setVisibility(View.INVISIBLE);

			dateView = (TextView) view.findViewById(R.id.date);
			dateView.setVisibility(View.INVISIBLE);
			// This layout has no week-number column; only blank leading cells are made inert.
			if (dayLabels[position].equals("")) {
				dateView.setClickable(false);
				dateView.setFocusable(false);
				badgeView.setVisibility(View.INVISIBLE);
				// Blank cells also get the background colour on the whole view; the day branch
				// puts list_item_background back.
				view.setBackgroundColor(Color.parseColor(backgroundColor));
				shiftNameView.setText("");

				if (MainActivity.themeMode == 0) {

					tintFiveViews(view.findViewById(R.id.farbe_01), "#000000",
							view.findViewById(R.id.farbe_02), "#000000",
							view.findViewById(R.id.farbe_03), "#000000",
							view.findViewById(R.id.farbe_04), "#000000",
							view.findViewById(R.id.rmkkk), "#000000");

				} else {

					tintFiveViews(view.findViewById(R.id.farbe_01),
							"#ffffff", view.findViewById(R.id.farbe_02),
							"#ffffff", view.findViewById(R.id.farbe_03),
							"#ffffff", view.findViewById(R.id.farbe_04),
							"#ffffff", view.findViewById(R.id.rmkkk),
							"#ffffff");

				}

			} else {

				if (MainActivity.themeMode == 0) {

					tintFiveViews(view.findViewById(R.id.farbe_01),
							defaultColor, view.findViewById(R.id.farbe_02),
							defaultColor, view.findViewById(R.id.farbe_03),
							defaultColor, view.findViewById(R.id.farbe_04),
							defaultColor, view.findViewById(R.id.rmkkk),
							defaultColor);

				} else {

					tintFiveViews(view.findViewById(R.id.farbe_01),
							"#ffffff", view.findViewById(R.id.farbe_02),
							"#ffffff", view.findViewById(R.id.farbe_03),
							"#ffffff", view.findViewById(R.id.farbe_04),
							"#ffffff", view.findViewById(R.id.rmkkk),
							"#ffffff");

				}

				String tagInt = dayLabels[position].toString();
				// tzzzz serves both as the badge index and, padded, as the day part of every
				// lookup key below.
				int tzzzz = new Integer(tagInt.toString());
				badgeView.setVisibility(View.VISIBLE);
				String inise_pp123 = UiHelper.getStringOrC("zaheln_aussehen");
				String prefix = inise_pp123 + "_";
				setDayBackground(context, tzzzz, badgeView, prefix);

				String date = dayLabels[position];

				if (tzzzz < 10) {
					date = "0" + date;
				}

				int iMonat = monthCalendar.get(Calendar.MONTH) + 1;

				String month = Integer.toString(monthCalendar
						.get(Calendar.MONTH) + 1);

				if (iMonat < 10) {
					month = "0" + month;
				}
				String ziffer = "0";
				String sppplit = loadSplitSetting(context);

				ziffer = sppplit.toString();
				int i4 = new Integer(ziffer.toString()).intValue();

				shiftNameView.setText("");

				view.setBackgroundResource(R.drawable.list_item_background);

				// From here the styling follows the week-number layout, except that long names are
				// cut to four characters instead of three and the vacation and sick long forms
				// show the whole getShiftText result.
				if (MainActivity.shiftEntries.size() > 0) {

					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					Calendar Zeit = Calendar.getInstance();
					String CurDa_w = sdf.format(Zeit.getTime());
					int shiftNameLongInt = 0;

					shiftNameLong = loadShiftNameLong(context);

					if (shiftNameLong == 0) {
						shiftNameLongInt = 0;
					}
					if (shiftNameLong == 1) {
						shiftNameLongInt = 1;
					}
					shiftNameView.setTextColor(Color.parseColor(textColor));
					shiftNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftNameView.setSelected(true);

					String kalenderFarbe = "";
					String selectedShiftKey = date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR) + "<TxB>";
					if (MainActivity.shiftEntries.contains(selectedShiftKey + "F")) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("A_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"A_Schicht").substring(0, Math.min(4, loadSettingOrDefault("A_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = earlyColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else if (MainActivity.shiftEntries
							.contains(selectedShiftKey + "S")) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("B_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}

						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"B_Schicht").substring(0, Math.min(4, loadSettingOrDefault("B_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = lateColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else if (MainActivity.shiftEntries
							.contains(selectedShiftKey + "N")) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("C_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"C_Schicht").substring(0, Math.min(4, loadSettingOrDefault("C_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = nightColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else if (MainActivity.shiftEntries.contains(selectedShiftKey
							+ "Frei")) {
						shiftNameView.setVisibility(View.VISIBLE);
						shiftNameView.setText("Frei");
						if (shiftNameLongInt == 1)
							applyFontSize(context, shiftNameView);
						kalenderFarbe = freeColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					} else {
						shiftNameView
								.setTextColor(Color.parseColor("#FFFFFF"));
					}

					if (kalenderFarbe == null || kalenderFarbe.isEmpty()) {
						kalenderFarbe = backgroundColor;
					}

					if (MainActivity.secondShiftEntries.contains(selectedShiftKey + "F")) {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								earlyColor, view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								earlyColor, view.findViewById(R.id.rmkkk),
								kalenderFarbe);

						String text_old = shiftNameView.getText()
								.toString();
						String text_neu = loadSettingOrDefault("A_Schicht")
								.substring(0, Math.min(4, loadSettingOrDefault("A_Schicht").length()));
						shiftNameView.setText(text_old + "/" + text_neu);
						applyFontSize(context, shiftNameView);
					} else if (MainActivity.secondShiftEntries
							.contains(selectedShiftKey + "S")) {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								lateColor, view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								lateColor, view.findViewById(R.id.rmkkk),
								kalenderFarbe);

						String text_old = shiftNameView.getText()
								.toString();
						String text_neu = loadSettingOrDefault("B_Schicht")
								.substring(0, Math.min(4, loadSettingOrDefault("B_Schicht").length()));
						shiftNameView.setText(text_old + "/" + text_neu);
						applyFontSize(context, shiftNameView);
					} else if (MainActivity.secondShiftEntries
							.contains(selectedShiftKey + "N")) {
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								nightColor, view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								nightColor, view.findViewById(R.id.rmkkk),
								kalenderFarbe);

						String text_old = shiftNameView.getText()
								.toString();
						String text_neu = loadSettingOrDefault("C_Schicht")
								.substring(0, Math.min(4, loadSettingOrDefault("C_Schicht").length()));
						shiftNameView.setText(text_old + "/" + text_neu);
						applyFontSize(context, shiftNameView);
					}

					String liste1 = "Kalender_daten_uef_";
					String kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("UEF_Schicht"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"UEF_Schicht").substring(0, Math.min(4, loadSettingOrDefault("UEF_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = uefColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_ues_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("UES_Schicht"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"UES_Schicht").substring(0, Math.min(4, loadSettingOrDefault("UES_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = uesColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_uen_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView
									.setText(loadSettingOrDefault("UEN_Schicht"));
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							String lastChar1 = loadSettingOrDefault(
									"UEN_Schicht").substring(0, Math.min(4, loadSettingOrDefault("UEN_Schicht").length()));
							shiftNameView.setText(lastChar1);
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = uenColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_urlaub_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView.setText("U");
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							// Unlike the week-number layout, the full text for this code is shown,
							// not a cut.
							shiftNameView.setText(UiHelper
									.getShiftText(209));
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = vacationColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_rtag_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView.setText(loadSettingOrDefault("R_Schicht_kurz"));
							applyFontSize(context, shiftNameView);
						}

							if (shiftNameLongInt == 1) {
								shiftNameView.setVisibility(View.VISIBLE);
								String lastChar1 = loadSettingOrDefault(
										"R_Schicht").substring(0, Math.min(4, loadSettingOrDefault("R_Schicht").length()));
								shiftNameView.setText(lastChar1);
								applyFontSize(context, shiftNameView);
							}
						
						
						kalenderFarbe = holidayColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					liste1 = "Kalender_daten_krank_";
					kalenderTag1 = liste1 + date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR);

					if (MainActivity.calendarDataKeys.contains(kalenderTag1)) {
						if (shiftNameLongInt == 0) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView.setText("K");
							applyFontSize(context, shiftNameView);
						}
						if (shiftNameLongInt == 1) {
							shiftNameView.setVisibility(View.VISIBLE);
							shiftNameView.setText(UiHelper
									.getShiftText(213));
							applyFontSize(context, shiftNameView);
						}
						kalenderFarbe = sickColor;
						tintFiveViews(view.findViewById(R.id.farbe_01),
								kalenderFarbe,
								view.findViewById(R.id.farbe_02),
								kalenderFarbe,
								view.findViewById(R.id.farbe_03),
								kalenderFarbe,
								view.findViewById(R.id.farbe_04),
								kalenderFarbe,
								view.findViewById(R.id.rmkkk),
								kalenderFarbe);
					}

					// Same overlay rule as in the week-number layout: rmkkk takes the final
					// kalenderFarbe.
					if (holidaySetting.equals("0")) {

						if (kalenderFarbe != null && !kalenderFarbe.isEmpty()) {

							tintView(view.findViewById(R.id.rmkkk),
									kalenderFarbe);
						} else {

							tintView(view.findViewById(R.id.rmkkk),
									backgroundColor);
							applyFontSize(context, shiftNameView);
						}
					}

					// Same school-holiday rules as in the week-number layout.
					if (splitSetting != null && !splitSetting.isEmpty()) {
						if (splitSetting.equals("1")) {
							if (holidaySetting.equals("1")) {
								String selectedDateKey = date + "." + month
										+ "." + monthCalendar.get(Calendar.YEAR);
								if (MainActivity.holidayDates.contains(selectedDateKey)) {
									if (shiftNameLongInt == 0) {
										shiftNameView.setVisibility(View.VISIBLE);

										String daten = shiftNameView.getText()
												.toString();

										shiftNameView.setText(daten);

										applyFontSize(context, shiftNameView);

										if (daten != null && !daten.isEmpty()) {

										}
										applyFontSize(context, shiftNameView);

										if (kalenderFarbe != null
												&& !kalenderFarbe.isEmpty()) {
											tintView(view
													.findViewById(R.id.rmkkk),
													schoolHolidayColor);
										} else {
											RelativeLayout lll = (RelativeLayout) view
													.findViewById(R.id.rmkkk);

											lll.setBackgroundColor(Color
													.parseColor(schoolHolidayColor));
										}

									}
									if (shiftNameLongInt == 1) {
										shiftNameView.setVisibility(View.VISIBLE);
										String daten = shiftNameView.getText()
												.toString();
										shiftNameView.setText(daten);

										if (daten != null && !daten.isEmpty()) {

										}

										applyFontSize(context, shiftNameView);
										RelativeLayout lll = (RelativeLayout) view
												.findViewById(R.id.rmkkk);
										lll
												.setBackgroundColor(Color
														.parseColor(schoolHolidayColor));
										if (kalenderFarbe != null
												&& !kalenderFarbe.isEmpty()) {
											tintView(view
													.findViewById(R.id.rmkkk),
													schoolHolidayColor);
										} else {
											RelativeLayout l1 = (RelativeLayout) view
													.findViewById(R.id.rmkkk);
											l1.setBackgroundColor(Color
													.parseColor(schoolHolidayColor));
											shiftNameView.setText("Ferien");
											applyFontSize(context,
													shiftNameView);
										}
									}

								} else {
									if (kalenderFarbe != null
											&& !kalenderFarbe.isEmpty()) {
									} else {
										tintView(view.findViewById(R.id.rmkkk),
												backgroundColor);
									}
								}
							}
						}
					}

				} else {
					shiftNameView.setText("");
					view
							.setBackgroundResource(R.drawable.list_item_background);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					Calendar Zeit = Calendar.getInstance();
					String CurDa_w = sdf.format(Zeit.getTime());
					// Same today check as in the week-number layout, against the current time
					// formatted as dd.MM.yyyy.
					if (CurDa_w.equals(date + "." + month + "."
							+ monthCalendar.get(Calendar.YEAR))) {
						shiftNameView.setTextColor(Color.parseColor("#000000"));
						badgeView.setVisibility(View.VISIBLE);

						if (todayStyle.equals("0")) {
							todayStyle = defaultStyle;
						}
						String prefix2 = todayStyle + "_";
						setDayBackground(context, tzzzz, badgeView, prefix2);
					} else {
						shiftNameView
								.setTextColor(Color.parseColor(textColor));
						String selectedDateKey = date + "." + month + "."
								+ monthCalendar.get(Calendar.YEAR);
						if (MainActivity.markedDates.contains(selectedDateKey)
								|| MainActivity.sharedDates.contains(selectedDateKey)) {
							if (splitSetting != null && !splitSetting.isEmpty()) {
								if (splitSetting.equals("1")) {

								}
							}
						}
					}
				}

			}
		}

		// inserts the week numbers once at the start of each row
		if (MainActivity.showWeekNumbers == 1) {

			// Runs on the first getView call with week numbers on; the array still has seven
			// labels per row here, so row r covers indexes 7r to 7r + 6.
			if (needsPadding == 1) {

				// A to F mark that a row's first day is already taken, so later days of the same
				// row are skipped.
				int A = 0, B = 0, C = 0, D = 0, E = 0, F = 0;

				String tuesday = "";
				String wednesday = "";
				String thursday = "";
				String friday = "";
				String saturday = "";
				String sunday = "";

				// day2 is the index in the array without week labels, which decides the row.
				int day2 = 0;
				// For each seven-cell row the first non-blank label is kept, padded to two digits;
				// the variables named sunday to tuesday hold rows one to six in that order,
				// whatever weekday those rows start on. With three blanks, row one is "", "", "",
				// "1", "2", "3", "4" and yields "01", and row two yields "05". Any day of a row
				// gives the same week, since rows start on Monday like the weeks getWeekOfYear
				// counts.
				for (String day : dayLabels) {
					if (!day.equals("")) {
						if (day2 <= 6 && A == 0) {
							if (Integer.parseInt(day.toString()) < 10) {
								day = "0" + day;
							}

							sunday = day;
							A = 1;
						}
						if (day2 >= 7 && day2 <= 13 && B == 0) {
							if (Integer.parseInt(day.toString()) < 10) {
								day = "0" + day;
							}
							saturday = day;
							B = 1;
						}
						if (day2 >= 14 && day2 <= 20 && C == 0) {
							if (Integer.parseInt(day.toString()) < 10) {
								day = "0" + day;
							}
							friday = day;
							C = 1;
						}
						if (day2 >= 21 && day2 <= 27 && D == 0) {

							if (Integer.parseInt(day.toString()) < 10) {
								day = "0" + day;
							}
							thursday = day;
							D = 1;
						}

						if (day2 >= 28 && day2 <= 34 && E == 0) {

							if (Integer.parseInt(day.toString()) < 10) {
								day = "0" + day;
							}
							wednesday = day;
							E = 1;
						}

						if (day2 >= 35 && day2 <= 41 && F == 0) {
							if (Integer.parseInt(day.toString()) < 10) {
								day = "0" + day;
							}
							tuesday = day;
							F = 1;
						}
					}
					day2++;
				}

				// Month padded to two digits to complete the dd.MM.yyyy string getWeekOfYear
				// parses.
				int month = 1 + monthCalendar.get(Calendar.MONTH);
				String monthSuffix = Integer.toString(1 + monthCalendar
						.get(Calendar.MONTH));
				if (month < 10) {
					monthSuffix = "0" + monthSuffix;
				}

				// Insertions go in ascending order and each index counts the week labels already
				// added: after one insert the second row starts at 7 + 1 = 8, after two the third
				// starts at 14 + 2 = 16, and so on. A row without days can only be a trailing one,
				// such as a sixth row in a five-row month, and it adds nothing.
				List<String> mStringList = new ArrayList<String>(
						Arrays.asList(CalendarAdapter6.dayLabels));
				if (!sunday.equals("")) {
					mStringList
							.add(
									0,
									getWeekOfYear(sunday + "." + monthSuffix
											+ "." + monthCalendar
											.get(Calendar.YEAR)));

				}
				if (!saturday.equals("")) {
					mStringList.add(
							8,
							getWeekOfYear(saturday + "." + monthSuffix + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}
				if (!friday.equals("")) {
					mStringList.add(
							16,
							getWeekOfYear(friday + "." + monthSuffix + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}

				if (!thursday.equals("")) {
					mStringList.add(
							24,
							getWeekOfYear(thursday + "." + monthSuffix + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}
				if (!wednesday.equals("")) {
					mStringList.add(
							32,
							getWeekOfYear(wednesday + "." + monthSuffix + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}
				if (!tuesday.equals("")) {
					mStringList.add(
							40,
							getWeekOfYear(tuesday + "." + monthSuffix + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}

				// Replacing the static array changes getCount for every instance.
				dayLabels = mStringList
						.toArray(new String[mStringList.size()]);

				// Cleared before notifying so the redraw that follows does not insert the week
				// numbers a second time.
				needsPadding = 0;
				// The grid asks again for every cell, so cells drawn before the insertion are
				// drawn with the new positions.
				notifyDataSetChanged();
			}
		}

		// Takes the label from the array as it stands now, which on the inserting call is already
		// the longer array; a blank cell gets an empty text.
		dateView.setText(dayLabels[position]);
		String date1 = CalendarAdapter6.dayLabels[position];

		if (date1.length() == 1) {
			date1 = "0" + date1;
		}

		String month2 = "" + (monthCalendar.get(Calendar.MONTH) + 1);

		if (month2.length() == 1) {
			month2 = "0" + month2;
		}

		return view;
	}

	/**
	 * Reads teilen_an_aus from the default preferences; an empty or missing value is saved as "1"
	 * and returned, so after the first call the setting reads as on.
	 */
	private static String loadSplitSetting(Context context) {
		String wert = "";

		SharedPreferences pm = PreferenceManager
				.getDefaultSharedPreferences(context);
		wert = pm.getString("teilen_an_aus", "");
		if (wert.equals("")) {
			wert = "1";
			saveSetting(context, "teilen_an_aus", wert);
		}
		return wert;
	}

	/**
	 * Returns the stored colour string for key; when it is empty, the fixed default for that key
	 * is saved and returned. Keys outside the thirteen listed get "" back, which Color.parseColor
	 * in tintFiveViews would reject.
	 */
	private static String loadColorSetting(Context context, String key) {
		String wert = "";
		try {
			SharedPreferences pm = PreferenceManager
					.getDefaultSharedPreferences(context);
			wert = pm.getString(key, "");
			if (wert.equals("")) {

				if (key.equals("lade_farbe_uen")) {
					wert = "#8545F5";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_ues")) {
					wert = "#45F5B4";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_uef")) {
					wert = "#45C3F5";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_ferien")) {
					wert = "#F7A460";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_spaet")) {
					wert = "#4FF549";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_frueh")) {
					wert = "#F5DC49";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_nacht")) {
					wert = "#3690EB";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_frei")) {
					wert = "#1F0CED";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_urlaub")) {
					wert = "#82E2DC";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_R_tag")) {
					wert = "#D4CDC9";
					saveSetting(context, key, wert);
				}

				if (key.equals("lade_farbe_schrift")) {
					wert = "#FFFFFF";
					saveSetting(context, key, wert);
				}
				if (key.equals("lade_farbe_krank")) {
					wert = "#2DBEB4";
					saveSetting(context, key, wert);
				}
				if (key.equals("lade_farbe_hindergrund")) {
					wert = "#000000";
					saveSetting(context, key, wert);
				}
			}
		} catch (Exception e) {
			
			// SharedPreferences.getString throws ClassCastException when the key holds a
			// non-String value; the same defaults then overwrite it, so the next read succeeds.
			if (key.equals("lade_farbe_uen")) {
				wert = "#8545F5";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_ues")) {
				wert = "#45F5B4";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_uef")) {
				wert = "#45C3F5";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_ferien")) {
				wert = "#F7A460";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_spaet")) {
				wert = "#4FF549";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_frueh")) {
				wert = "#F5DC49";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_nacht")) {
				wert = "#3690EB";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_frei")) {
				wert = "#1F0CED";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_urlaub")) {
				wert = "#82E2DC";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_R_tag")) {
				wert = "#D4CDC9";
				saveSetting(context, key, wert);
			}

			if (key.equals("lade_farbe_schrift")) {
				wert = "#FFFFFF";
				saveSetting(context, key, wert);
			}
			if (key.equals("lade_farbe_krank")) {
				wert = "#2DBEB4";
				saveSetting(context, key, wert);
			}
			if (key.equals("lade_farbe_hindergrund")) {
				wert = "#000000";
				saveSetting(context, key, wert);
			}
		}

		return wert;
	}

	/**
	 * commit writes synchronously and returns after the value is stored, here on whichever thread
	 * calls getView.
	 */
	private static void saveSetting(Context context, String key, String setting) {
		SharedPreferences pm = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = pm.edit();
		ed.putString(key, setting);
		ed.commit();
	}

	/**
	 * "1" gives 1; "0" and any other non-empty value give 0; an empty or missing value is saved as
	 * "0" and gives 0.
	 */
	private static int loadShiftNameLong(Context context) {
		String wert = "";

		SharedPreferences pm = PreferenceManager
				.getDefaultSharedPreferences(context);
		wert = pm.getString("schichtname_lang", "");
		boolean bl = false;
		if (!wert.equals("")) {
			if (wert.equals("1")) {
				bl = true;
			}
			if (wert.equals("0")) {
				bl = false;
			}
		} else {
			saveSetting(context, "schichtname_lang", "0");
			bl = false;
		}
		return (bl) ? 1 : 0;
	}

	/**
	 * Reads main_schrift as a whole number, applied in scaled pixels by TextView.setTextSize; a
	 * non-numeric value makes Integer.valueOf throw NumberFormatException out of getView. With no
	 * value, 10 is applied and the field keeps its old size.
	 */
	private void applyFontSize(Context context, View target) {
		String fontScaleWert = "";
		SharedPreferences fontScalePrefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		fontScaleWert = fontScalePrefs.getString("main_schrift", "");
		if (fontScaleWert != null && !fontScaleWert.isEmpty()) {
			if (!fontScaleWert.equals("")) {

				textSize = Integer.valueOf(fontScaleWert.toString());

				setTextSizeSafe(target, textSize);
			}
		} else {
			setTextSizeSafe(target, 10);
		}

	}

	/**
	 * Tries each widget class in turn and swallows the ClassCastException of every cast that does
	 * not fit; Button, EditText and CheckBox all extend TextView, so a plain TextView is sized
	 * once, a Button twice and a CheckBox three times, always with the same value.
	 */
	private static void setTextSizeSafe(View target, int textSize) {
		try {
			((Button) target).setTextSize(textSize);
		} catch (Exception ignored) {
		}
		try {
			((EditText) target).setTextSize(textSize);
		} catch (Exception ignored) {
		}
		try {
			((TextView) target).setTextSize(textSize);
		} catch (Exception ignored) {
		}
		try {
			((CheckBox) target).setTextSize(textSize);
		} catch (Exception ignored) {
		}
	}

	

	/**
	 * The week number follows ISO 8601 (Monday first, four days in the first week) on every
	 * device. If the string does not
	 * parse as dd.MM.yyyy, the exception is swallowed, dateCustom stays null and setTime throws a
	 * NullPointerException.
	 */
	private static String getWeekOfYear(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		Date dateCustom = null;
		try {
			dateCustom = sdf.parse(date);
		} catch (ParseException ex) {
		}
		// Parser and Calendar both use the default time zone, so midnight of the parsed day stays
		// on that day.
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setMinimalDaysInFirstWeek(4);
		calendar.setTime(dateCustom);
		// With Monday first and four days needed, a year that starts on a Friday places its first
		// day in the previous year's last week, 52 or 53.
		return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
	}

	/**
	 * Only the six week-column positions get a badge; the drawable name is prefix plus the current
	 * label, looked up under the fixed package name. getIdentifier returns 0 for a missing name,
	 * and setBackgroundResource(0) removes the background.
	 */
	private static void setSpecialDayBackground(Context context, int position,
			View badge, String prefix) {
		if (position == 0 || position == 8 || position == 16 || position == 24
				|| position == 32 || position == 40) {
			String value = dayLabels[position];
			if (dayLabels[position].equals(value)) {
				value = prefix + dayLabels[position];

				int viewId = context.getResources().getIdentifier(value,
						"drawable", "com.exzdtgg.kalender");
				badge.setBackgroundResource(viewId);
				badge.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * position here is the day number the callers pass, not a grid index: prefix "d_" and day 5
	 * give the drawable "d_5"; a missing name yields id 0 and no background.
	 */
	private static void setDayBackground(Context context, int position,
			View badge, String prefix) {

		{

			String value = prefix + position;

			int viewId = context.getResources().getIdentifier(value,
					"drawable", "com.exzdtgg.kalender");
			badge.setBackgroundResource(viewId);
			badge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads through the static Activity, so a constructor must have run; an empty or missing value
	 * is saved as "0" and returned, and any exception also yields "0". The shift labels then show
	 * "0", which the three- and four-character cuts keep whole.
	 */
	private static String loadSettingOrDefault(String wertName) {
		String wert = "";

		try {
			SharedPreferences pm = PreferenceManager
					.getDefaultSharedPreferences(activity);
			wert = pm.getString(wertName, "");

			if (wert == null || wert.isEmpty()) {
				SharedPreferences.Editor ed = PreferenceManager
						.getDefaultSharedPreferences(activity).edit();
				ed.putString(wertName, "0");
				ed.commit();
				wert = "0";
			} else if (wert.equals("")) {
				SharedPreferences.Editor ed = PreferenceManager
						.getDefaultSharedPreferences(activity).edit();
				ed.putString(wertName, "0");
				ed.commit();
				wert = "0";
			}
		} catch (Exception e) {
			wert = "0";
		}
		return wert;
	}

	/**
	 * Colours are applied in argument order; Color.parseColor throws IllegalArgumentException for
	 * an empty or unknown string, which leaves the earlier views already tinted and ends getView.
	 */
	private static void tintFiveViews(View v1, String f1, View v2, String f2,
			View v3, String f3, View v4, String f4, View v5, String f5) {
		v1.setBackgroundColor(Color.parseColor(f1));
		v2.setBackgroundColor(Color.parseColor(f2));
		v3.setBackgroundColor(Color.parseColor(f3));
		v4.setBackgroundColor(Color.parseColor(f4));
		v5.setBackgroundColor(Color.parseColor(f5));
	}

	/**
	 * Same parsing as tintFiveViews for a single view; used for the rmkkk overlay.
	 */
	private static void tintView(View v, String color) {
		v.setBackgroundColor(Color.parseColor(color));
	}
}

/*
 * Paints the cells of a month grid. initDayLabels fills the static dayLabels array with blanks
 * before day 1 and then the day numbers, for weeks starting on Monday, and getCount reports its
 * length. For each day cell getView builds a dd.MM.yyyy key and checks it against static
 * collections in MainActivity to choose the text and the colours of five panels. Names and colours
 * come from default SharedPreferences through helpers that store a default for an empty key. In
 * week number mode, the first getView call while needsPadding is 1 puts a week number before each
 * seven-day row and calls notifyDataSetChanged, so later calls see rows of eight.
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

/**
 * Adapter for the month grid. Each cell shows the day number, the shift of
 * that day and its colours; in week number mode the first cell of every row
 * shows the week of the year.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter8 extends BaseAdapter {
	
	/**
	 * Panel colour for day cells before any shift colour is applied, used when
	 * MainActivity.themeMode is 0; any other theme mode uses white instead.
	 */
	String defaultColor = "#0F171F";
	/**
	 * Per-call copies of settings and colours: getView reloads every one of them from preferences
	 * on each call, so a changed stored value shows on the next redraw without rebuilding the
	 * adapter.
	 */
	String backgroundColor, textColor, todayStyle, numbersStyle, splitSetting,
			earlyColor, lateColor, nightColor, freeColor, vacationColor, sickColor, holidayColor, holidayBgColor, uefColor, uesColor, uenColor, holidaysOn;	
	/**
	 * Drawable prefix for today's number when the stored today style is "0"; getView writes it
	 * into todayStyle, which is reloaded from preferences on the next getView call anyway.
	 */
	String todayDefault = "d";
	/**
	 * Static, so getPrefOrZero can read preferences without a Context argument; each new adapter
	 * replaces it, and all instances share the last one set.
	 */
	private static Activity activity;
	/**
	 * Flag for the one-time week number insertion at the end of getView: 1 means dayLabels still
	 * holds plain seven-cell rows. It is static, so once one adapter sets it to 0 the insertion is
	 * skipped for every instance until something sets it back to 1.
	 */
	static int needsPadding = 1;

	/**
	 * The same Calendar object the caller passed in, not a copy: the constructor and initDayLabels
	 * move its day of month, so the caller sees that change. Only its month and year are read
	 * afterwards when building date keys.
	 */
	private Calendar calendar;
	/**
	 * Clone taken before the day of month is changed, so it keeps the day that was passed in.
	 */
	private Calendar baseCalendar;
	private Context context;
	/**
	 * Last size read from the main_schrift preference by applyTextSize; 15 only until the first
	 * successful read.
	 */
	int textSize = 15;
	/**
	 * Result of getShiftNameLength, refreshed for every day cell that has shift entries to test.
	 */
	int shiftMode = 0;
	int tempIndex = 0;
	

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Instantiates a new calendar adapter.
	 * 
	 * @param context
	 *            the context
	 * @param checkyu
	 *            the activity
	 * @param startdate
	 *            the start date
	 */
	public CalendarAdapter8(Context context, Activity checkyu,
			Calendar startdate) {
		// Stored in the static field before anything else, since getPrefOrZero reads preferences
		// through it while cells are drawn.
		CalendarAdapter8.activity = checkyu;
		layoutMode = UiHelper.getLanguageIndex();
		this.calendar = startdate;
		// The clone must come before the day is set to 1 below, or it would lose the day the
		// caller passed.
		baseCalendar = (Calendar) startdate.clone();
		this.context = context;
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);
		// initDayLabels calls paddedDays.clear(), so the list has to exist first; the new list
		// replaces whatever list an earlier adapter left in the shared static field.
		paddedDays = new ArrayList<String>();

		// Leaves dayLabels holding the plain month layout; week numbers are only added later,
		// inside getView.
		initDayLabels();
	}

	// ===========================================================
	// Fields
	// ===========================================================

	static ArrayList paddedDays;
	
	// Pads single-digit entries with a leading zero
	public static void setPaddedDays(ArrayList values) {
        // Works on the caller's list in place, so the caller sees the change: ["7", "12"] becomes
        // ["07", "12"]. Every element must be a String, or the cast throws ClassCastException.
        for (int i = 0; i != values.size(); i++) {
        	if(((String) values.get(i)).length() == 1){
        		values.set(i, "0" + (String) values.get(i));
        	}          
        }
        // The static field now refers to the caller's own list and is shared by every adapter
        // instance until the next constructor replaces it.
        paddedDays = values;		
    }
	
	/**
	 * Views of the cell being bound; getView reassigns them on every call, so they only refer to
	 * the last cell drawn.
	 */
	TextView dateView, shiftView;
	ImageView iconView;
	int layoutMode;
	/**
	 * Grid labels shared across instances: "" for blank leading cells and day numbers as text,
	 * plus week numbers at indices 0, 8, 16, 24, 32 and 40 after insertion. getCount, getView and
	 * the background helpers all index into it, so replacing it changes the size of the grid.
	 */
	public static String[] dayLabels;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public final int getCount() {
		// Follows the current dayLabels, so the count grows by one per row once week numbers are
		// inserted; e.g. 34 plain labels in five rows become 39 cells.
		return dayLabels.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item objects are exposed; cells are resolved by position in dayLabels instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Every cell reports the same id of 0.
		return 0L;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Called when a new CalendarView View is to be created.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell may arrive as convertView, so every text, colour and visibility below
		// has to be set for each call rather than taken from the layout.
		View v = convertView;
		
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root layout parameters from the layout file are
			// not applied against the grid.
			v = vi.inflate(R.layout.calendar_item_multi_teilen, null);

		}

		dateView = (TextView) v.findViewById(R.id.date);
		shiftView = (TextView) v.findViewById(R.id.Schichtname);
		iconView = (ImageView) v.findViewById(R.id.bild_zahl);

		// Settings are read on every call; holidaysOn and splitSetting steer the holiday
		// colouring, and todayStyle is the drawable prefix for today's number.
		holidaysOn = UiHelper.getStringSafe("ferien_an");
		splitSetting = UiHelper.getStringSafe("teilen_an_aus");
		numbersStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
		// Every colour key loaded here has a default in loadColor, which stores it when the key is
		// empty, so the later Color.parseColor calls get a stored or default value.
		backgroundColor = loadColor(context, "lade_farbe_hindergrund");

		// Hidden first so a recycled cell drops its number image; each branch below makes it
		// visible again where it sets a drawable.
		iconView.setVisibility(View.INVISIBLE);
			
		earlyColor = loadColor(context, "lade_farbe_frueh");
		lateColor = loadColor(context, "lade_farbe_spaet");
		nightColor = loadColor(context, "lade_farbe_nacht");
		freeColor = loadColor(context, "lade_farbe_frei");
		vacationColor = loadColor(context, "lade_farbe_urlaub");
		holidayColor = loadColor(context, "lade_farbe_R_tag");
		textColor = loadColor(context, "lade_farbe_schrift");
		sickColor = loadColor(context, "lade_farbe_krank");
		holidayBgColor = loadColor(context, "lade_farbe_ferien");
		uefColor = loadColor(context, "lade_farbe_uef");
		uesColor = loadColor(context, "lade_farbe_ues");
		uenColor = loadColor(context, "lade_farbe_uen");

		// Week number mode: cells come in rows of eight, and the first cell of each row, at 0, 8,
		// 16, 24, 32 or 40, holds the week number. Until the insertion at the end of this method
		// has run, those positions still hold labels of the plain layout.
		if (MainActivity.showWeekNumbers == 1) {
			
			// Day cell: a non-empty label outside the first column. The label must parse as an
			// integer, which holds for the day numbers written by initDayLabels.
			if ((!dayLabels[position].equals("")) && position != 0 && position != 8 && position != 16 && position != 24 && position != 32 && position != 40) {
				if (MainActivity.themeMode == 0) {
					// Resets all five panels first, so a recycled cell loses the colours of the
					// day it showed before.
					setCellColors(v.findViewById(R.id.farbe_01), defaultColor, v.findViewById(R.id.farbe_02), defaultColor, v.findViewById(R.id.farbe_03), defaultColor, v.findViewById(R.id.farbe_04), defaultColor, v.findViewById(R.id.rmkkk), defaultColor);
				} else {
					setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				}
				int dayNumber = Integer.parseInt(dayLabels[position]);
				iconView.setVisibility(View.VISIBLE);
				// The drawable name is the style prefix, "_" and the day number, e.g. prefix p and
				// day 7 give p_7; setNumberBackground resolves it by name.
				setNumberBackground(context, dayNumber, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
	
				// s10 and mm3 are padded to two digits so the key matches the dd.MM.yyyy form held
				// in MainActivity's collections, e.g. day 5 of month 3 in year Y becomes
				// "05.03.Y".
				String s10 = dayLabels[position];
				
				if (Integer.parseInt(s10) < 10) {
					s10 = "0" + s10;
				}
				
				int a = calendar.get(Calendar.MONTH) + 1;
				String mm3 = java.lang.Integer.toString(
						calendar.get(Calendar.MONTH) + 1);

				if (a < 10) {
					mm3 = "0" + mm3;
				}

				// ZAHLEN SIND JETZT FORMATIERT //

				String splitString = getSplitSetting(context);
				
				// getSplitSetting stores "1" for an empty key; the value is then parsed with new
				// Integer, which throws NumberFormatException if the stored text is not a whole
				// number.
				int something = new Integer(splitString.toString()).intValue();

				shiftView.setText("");
				// Back to the default cell drawable before any per-day state is applied.
				v.setBackgroundResource(R.drawable.list_item_background);
				
				// Shift lookups run only when at least one shift entry exists; when there are
				// none, the matching else branch further down handles the today highlight instead.
				if(MainActivity.shiftEntries.size() > 0){
					
					String tessst = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
			
					// shiftMode is 1 when the preference schichtname_lang is "1", which sets
					// kurz_schichtname. In that mode each name comes from the full key such as
					// A_Schicht, cut to three characters; otherwise the _kurz key is shown uncut.
					shiftMode = getShiftNameLength(context);
					
					boolean kurz_schichtname;
					if(shiftMode == 1){
						kurz_schichtname = true;
					}else{
						kurz_schichtname = false;
					}

					// Shift text uses the text colour setting; the case with no first shift
					// switches it to white below.
					shiftView.setTextColor(Color.parseColor(textColor));
	
			         shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			         shiftView.setSelected(true);
					// Focus to make marquee run
		 
			         String t = "";
			         
					// Entries have the form date + "<TxB>" + code. The first match among F, S, N
					// and Frei sets the text and all five panels and keeps its colour in t for the
					// later steps; e.g. "05.03.Y<TxB>S" selects lateColor.
					if (MainActivity.shiftEntries.contains((s10 + "." + mm3 + "."
							+ this.calendar.get(Calendar.YEAR)) + "<TxB>F")) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s5 = getPrefOrZero("A_Schicht_kurz");
							shiftView.setText(s5);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s5 = getPrefOrZero("A_Schicht");
							// Math.min keeps substring in range for names shorter than three
							// characters; a name of "0" from getPrefOrZero is shown as "0".
							shiftView.setText(s5.substring(0, Math.min(3, s5.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), earlyColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
						
						t = earlyColor;
					} else if (MainActivity.shiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>S")) {

						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("B_Schicht_kurz");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("B_Schicht");
							shiftView.setText(s6.substring(0, Math.min(3, s6.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), lateColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
						
						t = lateColor;
					} else if (MainActivity.shiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>N")) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s7 = getPrefOrZero("C_Schicht_kurz");
							shiftView.setText(s7);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s7 = getPrefOrZero("C_Schicht");
							shiftView.setText(s7.substring(0, Math.min(3, s7.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), nightColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);
						
						t = nightColor;
					} else if (MainActivity.shiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>Frei")) {
						shiftView.setVisibility(View.VISIBLE);
						// The Frei case shows a fixed text in both modes and only resizes it in
						// long-name mode.
						shiftView.setText("Frei");
						if(kurz_schichtname == true){
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03), freeColor, v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
						
						t = freeColor;
					} else {
						// No first shift: white text, the panels keep their reset colours and t
						// stays empty.
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));// KEIN
																	// EINTRAG												
					}
					
					// ----- second shift on the same day
					
					if(t == null || t.isEmpty()){
						// t becomes the fallback panel colour for a split cell: the first shift's
						// colour if one matched, otherwise the background colour.
						t = backgroundColor;
					}
										
					// A second shift splits the cell: panels 01, 03 and rmkkk keep t while 02 and
					// 04 take the second shift's colour, and the text gets "/" plus the first
					// three characters of that shift's full name, e.g. "Fr" and C_Schicht "Nacht"
					// give "Fr/Nac". Only the first matching code of F, S and N is used.
					if (MainActivity.secondShiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>F")) {
						setCellColors(v.findViewById(R.id.farbe_01), t, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), t, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), t);
						String text = shiftView.getText().toString();
						String s5 = getPrefOrZero("A_Schicht");
						
						shiftView.setText(text + "/" + s5.substring(0, Math.min(3, s5.length())));
						
						applyTextSize(context, shiftView);
					} else if (MainActivity.secondShiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>S")) {
						setCellColors(v.findViewById(R.id.farbe_01), t, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), t, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), t);
						String text2 = shiftView.getText().toString();					
						String s6 = getPrefOrZero("B_Schicht");
						
						shiftView.setText(text2 + "/" + s6.substring(0, Math.min(3, s6.length())));
						
						applyTextSize(context, shiftView);
					} else if (MainActivity.secondShiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>N")) {
						setCellColors(v.findViewById(R.id.farbe_01), t, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), t, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), t);
						String text3 = shiftView.getText().toString();
						
						String s7 = getPrefOrZero("C_Schicht");
						
						shiftView.setText(text3 + "/" + s7.substring(0, Math.min(3, s7.length())));
						
						applyTextSize(context, shiftView);
					}
					
					// ----- UEF
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						
						// The markers uef, ues, uen, urlaub, rtag and krank are tested as separate
						// ifs against keys "Kalender_daten_<marker>_dd.MM.yyyy", not as an else
						// chain. Each match overwrites the text and all five panels, including a
						// second-shift split, so the last match in this order decides what the
						// cell shows and what t holds.
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEF_Schicht");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEF_Schicht");
							shiftView.setText(s6.substring(0, Math.min(3, s6.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03), uefColor, v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);
						
						t = uefColor;
					}
					
					// ----- UES
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UES_Schicht");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UES_Schicht");
							shiftView.setText(s6.substring(0, Math.min(3, s6.length())));
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03), uesColor, v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);
						
						t = uesColor;
					}
					
					// ----- UEN
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEN_Schicht");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEN_Schicht");
							shiftView.setText(s6.substring(0, Math.min(3, s6.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03), uenColor, v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
						
						t = uenColor;
					}
					
					// ----- URLAUB
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						// Short mode shows a fixed letter; long-name mode takes the text from
						// UiHelper.getShiftText, cut to three characters.
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("U"); //short
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = UiHelper.getShiftText(209);
							shiftView.setText(s6.substring(0, Math.min(3, s6.length())));
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03), vacationColor, v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);
							
						t = vacationColor;
					}
					
					// ----- R TAG
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("R_Schicht_kurz");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("R_Schicht");
							shiftView.setText(s6.substring(0, Math.min(3, s6.length())));
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), holidayColor, v.findViewById(R.id.farbe_02), holidayColor, v.findViewById(R.id.farbe_03), holidayColor, v.findViewById(R.id.farbe_04), holidayColor, v.findViewById(R.id.rmkkk), holidayColor);
							
						t = holidayColor;
					}
					
					// ----- KRANK
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("K"); //short
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);	
							String s6 = UiHelper.getShiftText(213);
							shiftView.setText(s6.substring(0, Math.min(3, s6.length())));
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), sickColor, v.findViewById(R.id.farbe_02), sickColor, v.findViewById(R.id.farbe_03), sickColor, v.findViewById(R.id.farbe_04), sickColor, v.findViewById(R.id.rmkkk), sickColor);
						
						t = sickColor; 
					}
					
					// -------- FERIEN UND TEILUNG
					// -----------------------------------------------------
					
					if(holidaysOn.equals("0")){
						// Ferien aus
						
						if(t != null && !t.isEmpty()){
							// With holidays off, the base panel rmkkk shows the colour of the last
							// state applied to t; t was already set to backgroundColor when no
							// first shift matched.
							setViewColor(v.findViewById(R.id.rmkkk), t);
						}else{
							setViewColor(v.findViewById(R.id.rmkkk), backgroundColor);
							applyTextSize(context, shiftView);
						}
					}
					
					
					// Holiday colouring needs both the split setting and the holiday setting to be
					// "1"; any other combination leaves rmkkk as coloured by the earlier steps.
					if(splitSetting != null && !splitSetting.isEmpty() && splitSetting.equals("1") && holidaysOn.equals("1")){
						
					// For a date in holidayDates the base panel rmkkk gets holidayBgColor whatever
					// t holds, while the other four panels keep the shift colours. The text is
					// kept, except that in long-name mode with an empty t it becomes "Ferien".
					if (MainActivity.holidayDates.contains(s10 + "." + mm3 + "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){

							shiftView.setVisibility(View.VISIBLE);
							String text = shiftView.getText().toString();
							shiftView.setText(text);
							applyTextSize(context, shiftView);
							applyTextSize(context, shiftView);

							if(t != null && !t.isEmpty()){
								setViewColor(v.findViewById(R.id.rmkkk), holidayBgColor);
							}else{
								((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayBgColor));
							}							
						}
						
						if(kurz_schichtname == true){
							
							shiftView.setVisibility(View.VISIBLE);
							String text = shiftView.getText().toString();
							shiftView.setText(text);

							applyTextSize(context, shiftView);
							
							((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayBgColor));
							if(t != null && !t.isEmpty()){
								setViewColor(v.findViewById(R.id.rmkkk), holidayBgColor);
							}else{
								((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayBgColor));
								shiftView.setText("Ferien");
								applyTextSize(context, shiftView);
							}
						}
						

					}else{
						// Not a holiday: only a cell whose t is empty falls back to the background
						// colour.
						if(t == null || t.isEmpty()){
							setViewColor(v.findViewById(R.id.rmkkk), backgroundColor);
						}
					}
				}

				} else {
					shiftView.setText("");
					v.setBackgroundResource(R.drawable.list_item_background);
					
					// ======== HEUTE
					String tessst = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
					
					// Today is found by formatting the current time in the same dd.MM.yyyy form
					// and comparing the text with the cell's key.
					if (tessst.equals(s10 + "." + mm3 + "." + this.calendar.get(Calendar.YEAR))) {
						shiftView.setTextColor(Color.parseColor("#000000"));
						iconView.setVisibility(View.VISIBLE);					
						// A stored today style of "0" falls back to the default prefix "d"; e.g.
						// today being day 9 then gives drawable "d_9".
						if (todayStyle.equals("0")) {
							todayStyle = todayDefault;
						}							
						setNumberBackground(context, dayNumber, iconView, todayStyle + "_");		
					} else { // ---- KEIN HEUTE
						
						shiftView.setTextColor(Color.parseColor(textColor));
						if ((MainActivity.sharedDates.contains(s10+"."+mm3+"."+this.calendar.get(Calendar.YEAR)) 
								|| MainActivity.markedDates.contains(s10+"."+mm3+"."+this.calendar.get(Calendar.YEAR))) 
								&& (splitSetting != null && !splitSetting.isEmpty())) {
							if(splitSetting.equals("1")){
								
							}
						}
					}					
				}			
	
			}else if(position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40){
				// week number cell at the start of a row
				iconView.setVisibility(View.VISIBLE);
				// Week column: after insertion the label here is a week number, shown through a
				// drawable named "b_" plus the label, e.g. "b_12". The shift text view is hidden.
				shiftView.setVisibility(View.INVISIBLE);
				
				setSpecialBackground(context, position, iconView, "b_");
				
				if (MainActivity.themeMode == 0) {
					setCellColors(v.findViewById(R.id.farbe_01), backgroundColor, v.findViewById(R.id.farbe_02), backgroundColor, v.findViewById(R.id.farbe_03), backgroundColor, v.findViewById(R.id.farbe_04), backgroundColor, v.findViewById(R.id.rmkkk), backgroundColor);
				} else {
					setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				}

			}else {
				// Remaining case: a blank leading cell. It is made non-clickable and its panels
				// are painted black or white depending on the theme.
				shiftView.setText("");
				dateView.setClickable(false);
				dateView.setFocusable(false);
				if (MainActivity.themeMode == 0) {
					setCellColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03), "#000000", v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
				} else {
					setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				}
				
			}
		}
		
		// Plain mode without a week column. The same per-day steps as above run, but full names
		// are cut to four characters and the vacation and sick texts are shown uncut in long-name
		// mode. A showWeekNumbers value other than 0 or 1 runs neither block, and only the label
		// text is set.
		if (MainActivity.showWeekNumbers == 0) {
			
			iconView.setVisibility(View.INVISIBLE);
			dateView = (TextView) v.findViewById(R.id.date);
			// The day number is shown only through the number drawable here, so the text view
			// stays hidden.
			dateView.setVisibility(View.INVISIBLE);
			if(dayLabels[position].equals("")){
				
				dateView.setClickable(false);
				dateView.setFocusable(false);
				iconView.setVisibility(View.INVISIBLE);
				// Blank cell: the whole cell takes the background colour and the panels are
				// painted black or white depending on the theme.
				v.setBackgroundColor(Color.parseColor(backgroundColor));			
				shiftView.setText("");	
				
				if (MainActivity.themeMode == 0) {
					setCellColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03), "#000000", v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
				} else {
					setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				}
				
			}else{

				if (MainActivity.themeMode == 0) {
					setCellColors(v.findViewById(R.id.farbe_01), defaultColor, v.findViewById(R.id.farbe_02), defaultColor, v.findViewById(R.id.farbe_03), defaultColor, v.findViewById(R.id.farbe_04), defaultColor, v.findViewById(R.id.rmkkk), defaultColor);
				} else {
					setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				}
				int dayNumber = Integer.parseInt(dayLabels[position]);
				iconView.setVisibility(View.VISIBLE);
				setNumberBackground(context, dayNumber, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
	
				String s10 = dayLabels[position];
				
				if (Integer.parseInt(s10) < 10) {
					s10 = "0" + s10;
				}
				
				int a = calendar.get(Calendar.MONTH) + 1;
				String mm3 = java.lang.Integer.toString(
						calendar.get(Calendar.MONTH) + 1);

				if (a < 10) {
					mm3 = "0" + mm3;
				}

				// ZAHLEN SIND JETZT FORMATIERT //

				String splitString = getSplitSetting(context);
				
				int something = new Integer(splitString.toString()).intValue();

				shiftView.setText("");
				v.setBackgroundResource(R.drawable.list_item_background);
				
				// Same lookup order and overwrite rules as in week number mode; only the cut
				// length and the vacation and sick texts differ.
				if(MainActivity.shiftEntries.size() > 0){
					
					String tessst = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
			
					shiftMode = getShiftNameLength(context);
					
					boolean kurz_schichtname;
					if(shiftMode == 1){
						kurz_schichtname = true;
					}else{
						kurz_schichtname = false;
					}

					shiftView.setTextColor(Color.parseColor(textColor));
	
			         shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			         shiftView.setSelected(true);
					// Focus to make marquee run
		 
			         String t = "";
			         
					if (MainActivity.shiftEntries.contains((s10 + "." + mm3 + "."
							+ this.calendar.get(Calendar.YEAR))
							+ "<TxB>F")) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s5 = getPrefOrZero("A_Schicht_kurz");
							shiftView.setText(s5);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s5 = getPrefOrZero("A_Schicht");
							// Four characters here instead of three, e.g. "Morning" becomes
							// "Morn".
							shiftView.setText(s5.substring(0, Math.min(4, s5.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), earlyColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
						
						t = earlyColor;
					} else if (MainActivity.shiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>S")) {

						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("B_Schicht_kurz");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("B_Schicht");
							shiftView.setText(s6.substring(0, Math.min(4, s6.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), lateColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
						
						t = lateColor;
					} else if (MainActivity.shiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>N")) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s7 = getPrefOrZero("C_Schicht_kurz");
							shiftView.setText(s7);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s7 = getPrefOrZero("C_Schicht");
							shiftView.setText(s7.substring(0, Math.min(4, s7.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), nightColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);
						
						t = nightColor;
					} else if (MainActivity.shiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>Frei")) {
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("Frei");
						if(kurz_schichtname == true){
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03), freeColor, v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
						
						t = freeColor;
					} else {
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));// KEIN
																	// EINTRAG												
					}
					
					// ----- second shift on the same day
					
					if(t == null || t.isEmpty()){
						t = backgroundColor;
					}
										
					if (MainActivity.secondShiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>F")) {
						setCellColors(v.findViewById(R.id.farbe_01), t, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), t, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), t);
						String text = shiftView.getText().toString();
						String s5 = getPrefOrZero("A_Schicht");
						
						shiftView.setText(text + "/" + s5.substring(0, Math.min(4, s5.length())));
						
						applyTextSize(context, shiftView);
					} else if (MainActivity.secondShiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>S")) {
						setCellColors(v.findViewById(R.id.farbe_01), t, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), t, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), t);
						String text2 = shiftView.getText().toString();					
						String s6 = getPrefOrZero("B_Schicht");
						
						shiftView.setText(text2 + "/" + s6.substring(0, Math.min(4, s6.length())));
						
						applyTextSize(context, shiftView);
					} else if (MainActivity.secondShiftEntries.contains((s10 + "."
							+ mm3 + "." + this.calendar.get(Calendar.YEAR))
							+ "<TxB>N")) {
						setCellColors(v.findViewById(R.id.farbe_01), t, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), t, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), t);
						String text3 = shiftView.getText().toString();
						
						String s7 = getPrefOrZero("C_Schicht");
						
						shiftView.setText(text3 + "/" + s7.substring(0, Math.min(4, s7.length())));
						
						applyTextSize(context, shiftView);
					}
					
					// ----- UEF
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEF_Schicht");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEF_Schicht");
							shiftView.setText(s6.substring(0, Math.min(4, s6.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03), uefColor, v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);
						
						t = uefColor;
					}
					
					// ----- UES
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UES_Schicht");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UES_Schicht");
							shiftView.setText(s6.substring(0, Math.min(4, s6.length())));
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03), uesColor, v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);
						
						t = uesColor;
					}
					
					// ----- UEN
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEN_Schicht");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("UEN_Schicht");
							shiftView.setText(s6.substring(0, Math.min(4, s6.length())));
							applyTextSize(context, shiftView);
						}
						setCellColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03), uenColor, v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
						
						t = uenColor;
					}
					
					// ----- URLAUB
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("U"); //short
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = UiHelper.getShiftText(209);
							// The full text from UiHelper.getShiftText(209) is shown here, without
							// cutting.
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03), vacationColor, v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);
							
						t = vacationColor;
					}
					
					// ----- R TAG
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("R_Schicht_kurz");
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);
							String s6 = getPrefOrZero("R_Schicht");
							shiftView.setText(s6.substring(0, Math.min(4, s6.length())));
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), holidayColor, v.findViewById(R.id.farbe_02), holidayColor, v.findViewById(R.id.farbe_03), holidayColor, v.findViewById(R.id.farbe_04), holidayColor, v.findViewById(R.id.rmkkk), holidayColor);
							
						t = holidayColor;
					}
					
					// ----- KRANK
					
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_"
							+ s10 + "." + mm3
							+ "." + this.calendar.get(Calendar.YEAR))) {
						if(kurz_schichtname == false){
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("K"); //short
							applyTextSize(context, shiftView);
						}
						if(kurz_schichtname == true){
							shiftView.setVisibility(View.VISIBLE);	
							String s6 = UiHelper.getShiftText(213);
							shiftView.setText(s6);
							applyTextSize(context, shiftView);
						}
						
						setCellColors(v.findViewById(R.id.farbe_01), sickColor, v.findViewById(R.id.farbe_02), sickColor, v.findViewById(R.id.farbe_03), sickColor, v.findViewById(R.id.farbe_04), sickColor, v.findViewById(R.id.rmkkk), sickColor);
						
						t = sickColor; 
					}
					
					// -------- FERIEN UND TEILUNG
					// -----------------------------------------------------
					
					if(holidaysOn.equals("0")){
						// Ferien aus
						
						if(t != null && !t.isEmpty()){
							setViewColor(v.findViewById(R.id.rmkkk), t);
						}else{
							setViewColor(v.findViewById(R.id.rmkkk), backgroundColor);
							applyTextSize(context, shiftView);
						}
					}
					
					
					if(splitSetting != null && !splitSetting.isEmpty() && splitSetting.equals("1") && holidaysOn.equals("1")){
						
					if (MainActivity.holidayDates.contains(s10 + "." + mm3 + "." + this.calendar.get(Calendar.YEAR))) {
						
						if(kurz_schichtname == false){

							shiftView.setVisibility(View.VISIBLE);
							String text = shiftView.getText().toString();
							shiftView.setText(text);
							applyTextSize(context, shiftView);
							applyTextSize(context, shiftView);

							if(t != null && !t.isEmpty()){
								setViewColor(v.findViewById(R.id.rmkkk), holidayBgColor);
							}else{
								((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayBgColor));
							}							
						}
						
						if(kurz_schichtname == true){
							
							shiftView.setVisibility(View.VISIBLE);
							String text = shiftView.getText().toString();
							shiftView.setText(text);

							applyTextSize(context, shiftView);
							
							((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayBgColor));
							if(t != null && !t.isEmpty()){
								setViewColor(v.findViewById(R.id.rmkkk), holidayBgColor);
							}else{
								((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayBgColor));
								shiftView.setText("Ferien");
								applyTextSize(context, shiftView);
							}
						}
						

					}else{
						if(t == null || t.isEmpty()){
							setViewColor(v.findViewById(R.id.rmkkk), backgroundColor);
						}
					}
				}

				} else {
					shiftView.setText("");
					v.setBackgroundResource(R.drawable.list_item_background);
					
					// ======== HEUTE
					String tessst = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
					
					if (tessst.equals(s10 + "." + mm3 + "." + this.calendar.get(Calendar.YEAR))) {
						shiftView.setTextColor(Color.parseColor("#000000"));
						iconView.setVisibility(View.VISIBLE);					
						if (todayStyle.equals("0")) {
							todayStyle = todayDefault;
						}							
						setNumberBackground(context, dayNumber, iconView, todayStyle + "_");		
					} else { // ---- KEIN HEUTE
						
						shiftView.setTextColor(Color.parseColor(textColor));
						if ((MainActivity.sharedDates.contains(s10+"."+mm3+"."+this.calendar.get(Calendar.YEAR)) 
								|| MainActivity.markedDates.contains(s10+"."+mm3+"."+this.calendar.get(Calendar.YEAR))) 
								&& (splitSetting != null && !splitSetting.isEmpty())) {
							if(splitSetting.equals("1")){
								
							}
						}
					}					
				}
			}
		}

		// Insert the week number in front of every row (only once)
		if((MainActivity.showWeekNumbers == 1) && (needsPadding == 1)) {
						
			// w0 to w5 hold the zero-padded first non-empty label of each seven-cell row of the
			// plain layout; t0 to t5 mark a row as found, so only its first day is kept.
			String w0 = "";
			String w1 = "";
			String w2 = "";
			String w3 = "";
			String w4 = "";
			String w5 = "";
					
			int t0 = 0;
			int t1 = 0;
			int t2 = 0;
			int t3 = 0;
			int t4 = 0;
			int t5 = 0;									
			
			// nn counts every label, blank or not, so it equals i and places each label in its
			// row: indices 0 to 6 are row 0, 7 to 13 are row 1, and so on.
			int nn = 0;
					
			String[] arrayOfString = dayLabels;
		    int j = arrayOfString.length;
		     for (int i = 0; i < j; i++)
	         {     	    	 
	           String str = arrayOfString[i];
	
	            // Blank labels are skipped, so in row 0 the first real day is taken, e.g. "1"
	            // after three blanks.
	            if(!str.equals("")){
	            	// first day of each row, with leading zero
	            	if(t0 == 0 && nn>=0 && nn<=6){
		        		w0 = str;
						 
						if (Integer.parseInt(str.toString()) < 10) {
							w0 = "0" + w0;
						}
						
						t0 = 1;
					}								           
						
		           if (t1 == 0 && nn >= 7 && nn <= 13)
		           {	       	                
		        	   	w1 = str;
							 
						if (Integer.parseInt(str.toString()) < 10) {
							w1 = "0" + w1;
						}
						t1 = 1;
	        	   }
	        	   
		           if (t2 == 0 && nn >= 14 && nn <= 20)
		           {	       	                
		        	   	w2 = str;
						 
						if (Integer.parseInt(str.toString()) < 10) {
							w2 = "0" + w2;
						}
						t2 = 1;
	        	   }   	
		           
		           if (t3 == 0 && nn >= 21 && nn <= 27)
		           {	       	                
		        	   	w3 = str;
						 
						if (Integer.parseInt(str.toString()) < 10) {
							w3 = "0" + w3;
						}
						t3 = 1;
	        	   }   	
		           
		           if (t4 == 0 && nn >= 28 && nn <= 34)
		           {	       	                
		        	   w4 = str;
						 
						if (Integer.parseInt(str.toString()) < 10) {
							w4 = "0" + w4;
						}
						t4 = 1;
	        	   }
	        	   
	        	   if (t5 == 0 && nn >= 35 && nn <= 41)
		           {	       	                
		        	   w5 = str;
						 
						if (Integer.parseInt(str.toString()) < 10) {
							w5 = "0" + w5;
						}
						t5 = 1;
	        	   }   	
	            }
	            
	            nn = nn+1;
	         }       
		     
			// The month is padded to two digits for the date strings handed to getWeekOfYear.
			int xx = calendar.get(Calendar.MONTH) + 1;
			String mm4 = java.lang.Integer.toString(calendar.get(Calendar.MONTH) + 1);

			if (xx < 10) {
				mm4 = "0" + mm4;
			}
		     
		     // Copy of dayLabels as a list so week numbers can be inserted in row order: after the
		     // insert at 0 every later label moves up by one, so the old row starting at 7 now
		     // starts at 8, and so on. Example: a 31-day month whose 1st is a Thursday has 3
		     // blanks plus 31 days, 34 labels, in rows starting with 1, 5, 12, 19 and 26. Five
		     // week numbers go in, giving 39 cells.
		     ArrayList modelli1 = new ArrayList(Arrays.asList(dayLabels));
			
			// Row 0 always holds a day, since initDayLabels puts at most six blanks before day 1.
			if (!w0.equals("")) {
				String u01 = w0 + "." +mm4+ "."
		        		+ calendar.get(Calendar.YEAR);
			    // WOCHENNUMMER
	        	String newString1 = getWeekOfYear(u01)+"";
	        	// The week of the row's first day is the week of the whole row, as rows and the
	        	// week rule in getWeekOfYear both start on Monday.
	        	modelli1.add(0, newString1);
			}

			if (!w1.equals("")) {
				String u01 = w1 + "." +mm4+ "."
		        		+ calendar.get(Calendar.YEAR);
							 
		        String newString1 = getWeekOfYear(u01)+"";		        
				modelli1.add(8, newString1);
			}

			if (!w2.equals("")) {
				String u01 = w2 + "." +mm4+ "."
		        		+ calendar.get(Calendar.YEAR);
						 
				String newString1 = getWeekOfYear(u01)+"";
				modelli1.add(16, newString1);
			}

			if (!w3.equals("")) {
				String u01 = w3 + "." +mm4+ "."
		        		+ calendar.get(Calendar.YEAR);
						 
				String newString1 = getWeekOfYear(u01)+"";
				modelli1.add(24, newString1);
			}

			if (!w4.equals("")) {
				String u01 = w4 + "." +mm4+ "."
		        		+ calendar.get(Calendar.YEAR);
						 
				String newString1 = getWeekOfYear(u01)+"";
				modelli1.add(32, newString1);
			}
			
			// A sixth row exists only when the plain layout reaches index 35, e.g. a 31-day month
			// starting on a Saturday: 5 blanks plus 31 days give 36 labels.
			if (!w5.equals("")) {
				String u01 = w5 + "." +mm4+ "."
		        		+ calendar.get(Calendar.YEAR);
						 
				String newString1 = getWeekOfYear(u01)+"";
				modelli1.add(40, newString1);
			}
			
			// Replaces the shared array, so getCount and every later getView see rows of eight.
			dayLabels=(String[])modelli1.toArray
			(new String[modelli1.size()]);  

			// Cleared before notifyDataSetChanged so the redraws it triggers do not insert the
			// numbers again.
			needsPadding = 0;
			notifyDataSetChanged();
		}
        
		// Reads dayLabels after any insertion made in this same call, so on the call that inserts
		// the week numbers the text comes from the new array while the colours above were chosen
		// from the old one.
		dateView.setText(dayLabels[position]);
		
		String s10 = dayLabels[position];
		
		if(s10.length() == 1){
			s10 = "0" + s10;
		}
		
		String mm = java.lang.Integer.toString(calendar.get(Calendar.MONTH) + 1);
		
		if(mm.length() == 1){
			mm = "0" + mm;
		}
		
		return v;
		
	}

	/**
	 * Reads teilen_an_aus from the default preferences; an empty or missing value is saved as "1"
	 * and returned.
	 */
	private static String getSplitSetting(Context Con) {
		String returnBool3 = "";

		returnBool3 = PreferenceManager.getDefaultSharedPreferences(Con)
				.getString("teilen_an_aus", "");

		if (returnBool3.equals("")) {
			savePref(Con, "teilen_an_aus", "1");
			returnBool3 = "1";
		}

		return returnBool3;
	}
	
	/**
	 * Fills dayLabels with blanks for the leading cells of the first week and
	 * with the day numbers of the month. The weeks start on Monday.
	 */
	public void initDayLabels() {

		// firstSundayDay is 0, so it adds nothing to the array length or to the number of blanks.
		int firstSundayDay = 0;
		
		int row = 1;
		int count = 1;
		
		// paddedDays is only emptied here; this method does not refill it.
		paddedDays.clear();
		
		// The weekday of the 7th is one before the weekday of the 1st,
		// which gives the offset for a week starting on Monday
		calendar.set(Calendar.DAY_OF_MONTH, 7);
		
		// Fetching the length of month
		int actualMaxDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// Calendar weekdays run from Sunday = 1 to Saturday = 7, and the blanks before day 1
		// number this value minus one; e.g. if the 7th is a Wednesday (4), the 1st is a Thursday
		// and three blanks for Monday to Wednesday come first.
		int weekDayNumLabel = calendar.get(Calendar.DAY_OF_WEEK);

		// The 7th on a Sunday means the 1st is a Monday: no blanks, and the array is exactly the
		// month's length.
		if(weekDayNumLabel == 1) {			
			int daysLength = actualMaxDaysOfMonth + firstSundayDay + 0;
			dayLabels = new String[daysLength];
		} else {
			// e.g. a 30-day month with the 7th on a Wednesday (4) gets 30 + 4 - 1 = 33 labels.
			int daylabelslength = actualMaxDaysOfMonth + weekDayNumLabel - 1;
			dayLabels = new String[daylabelslength];
		}
		
		// ---- LABELS UEBER LEERE FELDER ----
		
		if(weekDayNumLabel > 1) {
			// Writes blanks to indices 0 up to weekDayNumLabel - 1, one more than needed; the day
			// loop starts at count - 1 and puts "1" over that last blank.
			for(count = 0; count < (weekDayNumLabel + firstSundayDay); count++) {
				// --- VORHEREIGE LEERE FELDER
				dayLabels[count] = "";
			}
		} else {
			// With no blanks, count 1 makes the day loop start at index 0.
			count = 1;
		}
		
		// ------ TAGE
		
		int n = count - 1;
		
		// Fills from index count - 1 to the end with 1, 2, 3 and so on; since the length is blanks
		// plus days, the last label equals the month's length. The calendar is left on day 7, and
		// only its month and year are read from it afterwards in this class.
		while(n < (dayLabels.length)) {
			dayLabels[n] = Integer.toString(row);
			row++;
			n = n + 1;
		}
	}

	/**
	 * Returns the stored colour for the key. When it is empty, or reading throws (for example when
	 * the stored value is not a String), the listed default for that key is written back with
	 * commit and returned. A key without a listed default returns "".
	 */
	private static String loadColor(Context Con, String key) {
		String returnBool3 = "";
	
		try {
			returnBool3 = PreferenceManager.getDefaultSharedPreferences(Con)
					.getString(key, "");
	
			if (returnBool3.equals("")) {
	
				if(key.equals("lade_farbe_uen")){savePref(Con, key, "#8545F5");returnBool3 = "#8545F5";}
				if(key.equals("lade_farbe_ues")){savePref(Con, key, "#45F5B4");returnBool3 = "#45F5B4";}
				if(key.equals("lade_farbe_uef")){savePref(Con, key, "#45C3F5");returnBool3 = "#45C3F5";}
				
				if(key.equals("lade_farbe_ferien")){savePref(Con, key, "#F7A460");returnBool3 = "#F7A460";}
				
				if(key.equals("lade_farbe_spaet")){savePref(Con, key, "#4FF549");returnBool3 = "#4FF549";}
				if(key.equals("lade_farbe_frueh")){savePref(Con, key, "#F5DC49");returnBool3 = "#F5DC49";}
				if(key.equals("lade_farbe_nacht")){savePref(Con, key, "#3690EB");returnBool3 = "#3690EB";}	
	
				if(key.equals("lade_farbe_frei")){savePref(Con, key, "#1F0CED");returnBool3 = "#1F0CED";}
				if(key.equals("lade_farbe_urlaub")){savePref(Con, key, "#82E2DC");returnBool3 = "#82E2DC";}
				if(key.equals("lade_farbe_R_tag")){savePref(Con, key, "#D4CDC9");returnBool3 = "#D4CDC9";}
				
				if(key.equals("lade_farbe_schrift")){savePref(Con, key, "#FFFFFF");returnBool3 = "#FFFFFF";}
				
				if(key.equals("lade_farbe_krank")){savePref(Con, key, "#2DBEB4");returnBool3 = "#2DBEB4";}
				if(key.equals("lade_farbe_hindergrund")){savePref(Con, key, "#000000");returnBool3 = "#000000";}			
			}
	
		} catch (Exception ex) {
			
			if(key.equals("lade_farbe_uen")){savePref(Con, key, "#8545F5");returnBool3 = "#8545F5";}
			if(key.equals("lade_farbe_ues")){savePref(Con, key, "#45F5B4");returnBool3 = "#45F5B4";}
			if(key.equals("lade_farbe_uef")){savePref(Con, key, "#45C3F5");returnBool3 = "#45C3F5";}
			
			if(key.equals("lade_farbe_ferien")){savePref(Con, key, "#F7A460");returnBool3 = "#F7A460";}
			
			if(key.equals("lade_farbe_spaet")){savePref(Con, key, "#4FF549");returnBool3 = "#4FF549";}
			if(key.equals("lade_farbe_frueh")){savePref(Con, key, "#F5DC49");returnBool3 = "#F5DC49";}
			if(key.equals("lade_farbe_nacht")){savePref(Con, key, "#3690EB");returnBool3 = "#3690EB";}	
	
			if(key.equals("lade_farbe_frei")){savePref(Con, key, "#1F0CED");returnBool3 = "#1F0CED";}
			if(key.equals("lade_farbe_urlaub")){savePref(Con, key, "#82E2DC");returnBool3 = "#82E2DC";}
			if(key.equals("lade_farbe_R_tag")){savePref(Con, key, "#D4CDC9");returnBool3 = "#D4CDC9";}
			
			if(key.equals("lade_farbe_schrift")){savePref(Con, key, "#FFFFFF");returnBool3 = "#FFFFFF";}
			
			if(key.equals("lade_farbe_krank")){savePref(Con, key, "#2DBEB4");returnBool3 = "#2DBEB4";}
			if(key.equals("lade_farbe_hindergrund")){savePref(Con, key, "#000000");returnBool3 = "#000000";}
		}
	
		return returnBool3;
	}

	/**
	 * commit writes synchronously, and its boolean result is not checked.
	 */
	private static void savePref(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}	

	/**
	 * Returns 1 only when schichtname_lang is exactly "1"; an empty value is saved as "0", and any
	 * other text gives 0.
	 */
	private static int getShiftNameLength(Context con) {
		int Schichtlangetint = 0;

		String Schichtlange = PreferenceManager.getDefaultSharedPreferences(con)
				.getString("schichtname_lang", "");

		if (Schichtlange.equals("")) {

			savePref(con, "schichtname_lang", "0");
			Schichtlange = "0";

		}

		boolean Schichtlangerr;
		if (Schichtlange.equals("1")) {
			Schichtlangerr = true;
		} else {
			Schichtlangerr = false;
		}

		if (Schichtlange.equals("0")) {
			Schichtlangerr = false;
		}
		
		if(Schichtlangerr == true){
			Schichtlangetint = 1;
		}

		return Schichtlangetint;
	}
	
	/**
	 * Reads main_schrift. A non-empty value must be a whole number, as Integer.valueOf throws
	 * otherwise; it is kept in textSize and applied. A missing or empty value applies size 10
	 * without changing textSize.
	 */
	private void applyTextSize(Context context3, View cardView1) {
		String textSettings3 = PreferenceManager.getDefaultSharedPreferences(
				context3).getString("main_schrift", "");

		if (textSettings3 != null && !textSettings3.isEmpty()) {
			if (!textSettings3.equals("")) {
				textSize = Integer.valueOf(textSettings3.toString());
				setTextSizeOf(cardView1, textSize);
			}else{
				setTextSizeOf(cardView1, 10);
			}
		}else{
			setTextSizeOf(cardView1, 10);
		}
	}

	/**
	 * Tries each widget type in turn and discards the exception of each cast that fails. Button,
	 * EditText and CheckBox all extend TextView, so the final cast covers any text view, and a
	 * Button receives the same size twice.
	 */
	private static void setTextSizeOf(View cardView1, int textSizE) {
		try {
			((Button)cardView1).setTextSize(textSizE);
		} catch (Exception ex) {
		}

		try {
			((EditText)cardView1).setTextSize(textSizE);
		} catch (Exception ex) {
		}
		
		try {
			((CheckBox)cardView1).setTextSize(textSizE);
		} catch (Exception ex) {
		}				
		
		try {
			((TextView)cardView1).setTextSize(textSizE);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * The number is the ISO 8601 week: Monday first, four days in the first week. The input must
	 * be dd.MM.yyyy.
	 * SimpleDateFormat is lenient, so an out-of-range day rolls over into the next month.
	 */
	private static String getWeekOfYear(String str) {
		
			// A ParseException is ignored and leaves dateObject null; Calendar.setTime(null) then
			// throws NullPointerException, so callers must pass a parseable dd.MM.yyyy string.
			SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
	        Date dateObject = null;
			try {
				dateObject = date.parse(str);
			} catch (ParseException e) {
			}
	        Calendar cal = Calendar.getInstance();
	        // With these two settings, WEEK_OF_YEAR puts early-January days into the last week of
	        // the previous year when needed; e.g. when 1 January is a Friday, this returns 53.
	        cal.setFirstDayOfWeek(Calendar.MONDAY);
	        cal.setMinimalDaysInFirstWeek(4);
	        cal.setTime(dateObject);
	        
	        int weekcount = cal.get(Calendar.WEEK_OF_YEAR);
	
	        String newString = "" + weekcount;
	        
	        return newString;
   }
		
	/**
	 * Only the six week-column positions get a drawable, named res plus the cell label, e.g. "b_"
	 * and week 12 give "b_12". getIdentifier returns 0 when no drawable has that name, and
	 * setBackgroundResource(0) clears the background.
	 */
	private static void setSpecialBackground(Context context, int position, View view, String res) {		
		if (position == 0 || position == 8 || (position == 16) || (position == 24) || (position == 32)  || (position == 40)) {					
			if (dayLabels[position].equals(dayLabels[position])) {
				String drawableName = res + dayLabels[position];
				view.setBackgroundResource(context.getResources().getIdentifier(drawableName, "drawable","com.exzdtgg.kalender"));
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Resolves the drawable by name in the package given in the call, e.g. res "d_" and number 9
	 * give "d_9"; a name with no drawable yields id 0, which clears the background.
	 */
	private static void setNumberBackground(Context context, int number, View view, String res) {		
			String drawableName = res + number;
			view.setBackgroundResource(context.getResources().getIdentifier(drawableName, "drawable","com.exzdtgg.kalender"));
			view.setVisibility(View.VISIBLE);
	}		
	
	/**
	 * Reads a shift name through the static activity, so an adapter must have been constructed
	 * first. An empty value is stored back as "0", and any exception also gives "0", so an unset
	 * name shows as "0" in the cell.
	 */
	private static String getPrefOrZero(String W) {
		String Schichtlangetint = "0";
		
		try {

			String Schichtlange = PreferenceManager.getDefaultSharedPreferences(activity).getString(W,"");
			Schichtlangetint = Schichtlange;
			
			if (Schichtlangetint == null || (Schichtlangetint.isEmpty()) || Schichtlangetint.equals("")) {
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(activity).edit();
				editor.putString(W, "0");
				editor.commit();
				Schichtlangetint = "0";				
			}

		} catch (Exception ex) {
			Schichtlangetint = "0";
		}

		return Schichtlangetint;

	}	
	
	/**
	 * Panels 01 to 04 and the base panel rmkkk get one colour each; every string goes through
	 * Color.parseColor, which throws IllegalArgumentException for text that is not a colour, such
	 * as "".
	 */
	private static void setCellColors(View a1, String c1, View b2, String c2, View c3, String c3x, View d3, String c4, View r, String c5) {
		a1.setBackgroundColor(Color.parseColor(c1));
		b2.setBackgroundColor(Color.parseColor(c2));
		c3.setBackgroundColor(Color.parseColor(c3x));
		d3.setBackgroundColor(Color.parseColor(c4));
		
		r.setBackgroundColor(Color.parseColor(c5));
	}
	
	/**
	 * Single-view form of setCellColors, used for the base panel rmkkk alone.
	 */
	private static void setViewColor(View a1, String c1) {
		a1.setBackgroundColor(Color.parseColor(c1));
	}
	
}

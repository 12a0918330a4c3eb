/*
 * Draws one month of a shift calendar as a grid. buildCells fills the static cells array with
 * leading blanks followed by day numbers, and getView turns each position into a cell holding a
 * day-number image, a shift label and five colored views. Labels and colors come from default
 * shared preferences, which the helpers seed with defaults on first read, and from dd.MM.yyyy date
 * keys looked up in collections on MainActivity. When MainActivity.showWeekNumbers is 1, the first
 * getView call that finds weekNumbersPending at 1 inserts a week number before each row, replaces
 * cells and calls notifyDataSetChanged. cells, dl, activity and weekNumbersPending are static, so
 * every instance shares them and all instances draw the grid that was built last.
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

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Silences lint's UseValueOf check, which flags the new Integer(...) calls in getView.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter4 extends BaseAdapter{
	/**
	 * Context used to inflate cell layouts, read default preferences and resolve drawables by
	 * name.
	 */
	private Context con;
	/**
	 * Month and year of every date key come from this calendar. It is the caller's own object, so
	 * the day changes made in the constructor and buildCells are visible to the caller too.
	 */
	private Calendar cl;
	private Calendar originalCal;
	/**
	 * Holds one string per grid position: "" for a leading blank, a day number, or, after
	 * insertion, a week number. It is public and static, so every adapter and any other class read
	 * and replace the same array.
	 */
	public static String[] cells;
	/**
	 * Base fill for day cells under themeMode 0. Any other theme uses "#ffffff" instead.
	 */
	String defaultBackground = "#0F171F";
	/**
	 * Image prefix for today's number when the stored today style is "0".
	 */
	String defaultToday = "d";
	String numberStyle;
	String todayStyle;
	/**
	 * These color fields are reread from preferences on every getView call. Each must be a string
	 * Color.parseColor accepts, or painting throws IllegalArgumentException.
	 */
	String backgroundColor;
	String textColor;
	String colorEarly;
	String colorLate;
	String colorNight;
	String colorVacation;
	String colorFree;
	String colorSick;
	String colorHoliday;
	String colorHolidays;
	String colorUen;
	String colorUes;
	String colorUef;
	int weekStart;
	/**
	 * Rebound on every getView call to the children of the cell being built. They only point at
	 * the current cell until the next call.
	 */
	TextView dateView;
	TextView shiftView;
	/**
	 * Holds the last size read in applyFontSize. Its fallback path applies 10 directly and leaves
	 * this field unchanged.
	 */
	int fontSize=15;
	/**
	 * splitOn and holidaysOn hold raw preference strings. The holiday coloring runs only when both
	 * equal "1".
	 */
	String splitOn;
	String holidaysOn;
	ImageView iconView;
	/**
	 * 1 for long shift names, anything else for short. It is recomputed whenever a day is drawn
	 * while shiftEntries is non-empty.
	 */
	int shiftMode=0;
	/**
	 * Stays 1 until week numbers have been inserted into cells. getView then sets it to 0, and
	 * nothing in this class sets it back, so insertion happens at most once unless other code
	 * resets it.
	 */
	static int weekNumbersPending=1;
	/**
	 * Overwritten by every constructor call. getPrefOrZero reads preferences through whichever
	 * activity was stored last.
	 */
	static private Activity activity;
	/**
	 * Raw list of day strings shared by all instances. buildCells clears it and setDayList swaps
	 * in the caller's list.
	 */
	static ArrayList dl;
	
	/**
	 * Stores context and activity, clones the calendar, moves the caller's calendar to day 1 and
	 * builds the cells. Because cells is static, a new adapter replaces the grid of any older one.
	 */
	public CalendarAdapter4(Context cxt, Activity actt, Calendar cal) {
		activity=actt;
		weekStart=UiHelper.getLanguageIndex();
		cl = cal;
		originalCal = (Calendar) cal.clone();
		con = cxt;
		// cl, the caller's Calendar itself, moves to the 1st
		// while originalCal keeps an untouched copy. buildCells then moves cl to the 7th, and
		// getView takes month and year from it.
		cl.set(Calendar.DAY_OF_MONTH,1);
		// A fresh list is created here so that buildCells has a non-null list to clear when called
		// from this path.
		dl = new ArrayList<>();
		buildCells();
	}

	@Override
	public long getItemId(int p) {
		// Returns 0 for every position; cells are addressed only by their position in cells.
		return 0;
	}

	/**
	 * Pads each one-character entry in place, so "5" becomes "05" while "12" stays, then keeps the
	 * caller's own list as dl. Elements must be Strings or the cast throws ClassCastException, and
	 * a null list fails on size().
	 */
	public static void setDayList(ArrayList l) {
		for (int p=0;p!=l.size(); p++){
			String str = (String)l.get(p);
			if (str.length()==1) {
				str = "0" + (String)l.get(p);
				l.set(p,str);
			}
		}
		dl = l;
	}


	@Override
	public Object getItem(int p) {
		// Returns no item objects; the grid is driven purely by position into cells.
		return null;
	}

	@Override
	public int getCount() {
		// Length of the shared cells array. It grows by up to six after week numbers are inserted,
		// which is why notifyDataSetChanged follows that insertion.
		return cells.length;
	}

	@Override
	public View getView(int position, View convert, ViewGroup p1){


		// A recycled view keeps the colors, text and visibility of whatever day it last showed.
		// The branches below therefore set these again instead of relying on layout defaults.
		View view = convert;
		if (convert == null){
			LayoutInflater inflater = (LayoutInflater)con.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// Inflated without a parent, so layout params from the grid are not applied at inflate
			// time.
			view = inflater.inflate(R.layout.calendar_item_multi_teilen, null);
		}
				
		// Rebinds the shared view fields to this cell's children. The helper calls further down in
		// this method act on them.
		dateView = (TextView) view.findViewById(R.id.date);
		shiftView = (TextView) view.findViewById(R.id.Schichtname);
		iconView = (ImageView) view.findViewById(R.id.bild_zahl);
		holidaysOn = UiHelper.getStringSafe("ferien_an");
		splitOn = UiHelper.getStringSafe("teilen_an_aus");
		numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
		// The first draw may write preferences, because getColorPref stores a default for any of
		// its known keys that is still empty.
		backgroundColor = getColorPref(con, "lade_farbe_hindergrund");
		// Hidden first; every branch that needs the number or week image makes it visible again.
		iconView.setVisibility(View.INVISIBLE);
		colorEarly = getColorPref(con, "lade_farbe_frueh");
		colorLate = getColorPref(con, "lade_farbe_spaet");
		colorNight = getColorPref(con, "lade_farbe_nacht");
		colorFree = getColorPref(con, "lade_farbe_frei");
		colorVacation = getColorPref(con, "lade_farbe_urlaub");
		colorHoliday = getColorPref(con, "lade_farbe_R_tag");
		textColor = getColorPref(con, "lade_farbe_schrift");
		colorSick = getColorPref(con, "lade_farbe_krank");
		colorHolidays = getColorPref(con, "lade_farbe_ferien");
		colorUef = getColorPref(con, "lade_farbe_uef");
		colorUes = getColorPref(con, "lade_farbe_ues");
		colorUen = getColorPref(con, "lade_farbe_uen");


		// First pass in week-number mode: every real day cell gets all five color views reset to
		// the theme base. This clears colors left by a recycled view before the shift logic below
		// repaints them.
		if (MainActivity.showWeekNumbers == 1) {
			// Positions 0, 8, 16, 24, 32 and 40 start each eight-wide row (one week-number column
			// plus seven days), so with week numbers on they are never treated as days.
			if (cells[position].equals("") || position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {

			} else {
				if (MainActivity.themeMode == 0) {
					setCellColors(view.findViewById(R.id.farbe_01), defaultBackground, view.findViewById(R.id.farbe_02), defaultBackground, view.findViewById(R.id.farbe_03), defaultBackground, view.findViewById(R.id.farbe_04), defaultBackground, view.findViewById(R.id.rmkkk), defaultBackground);
				} else {
					setCellColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
				}
			}
		}

		if (MainActivity.showWeekNumbers == 1) {
			if (cells[position].equals("") || position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
				// A week-number cell shows an image for the number and hides the shift label. Its
				// background follows the stored background color, or white outside themeMode 0.
				if (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
					// first cell of a row shows the calendar week
					iconView.setVisibility(View.VISIBLE);
					shiftView.setVisibility(View.INVISIBLE);
					// The drawable name is "b_" followed by the cell text, so week 14 looks up
					// "b_14".
					setDayIcon(con, position, iconView, "b_");
					if (MainActivity.themeMode == 0) {
						setCellColors(view.findViewById(R.id.farbe_01), backgroundColor, view.findViewById(R.id.farbe_02), backgroundColor, view.findViewById(R.id.farbe_03), backgroundColor, view.findViewById(R.id.farbe_04), backgroundColor, view.findViewById(R.id.rmkkk), backgroundColor);
					}else{
						setCellColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
					}
				} else {
					// A leading blank gets no label, cannot be clicked or focused, and is filled
					// black or white by theme.
					shiftView.setText("");
					dateView.setClickable(false);
					dateView.setFocusable(false);
					if (MainActivity.themeMode == 0) {
						setCellColors(view.findViewById(R.id.farbe_01), "#000000", view.findViewById(R.id.farbe_02), "#000000", view.findViewById(R.id.farbe_03), "#000000", view.findViewById(R.id.farbe_04), "#000000", view.findViewById(R.id.rmkkk), "#000000");
					}else{
						setCellColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
					}
				}
			} else {
				// Any cell reaching this point must hold plain digits, or parseInt throws
				// NumberFormatException.
				int y = Integer.parseInt(cells[position]);
				iconView.setVisibility(View.VISIBLE);
				// The image name is the number-style preference, an underscore and the day, so day
				// 7 looks up the style string followed by "_7".
				setNumberIcon(con, y, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
				String str4 = cells[position];
				String str5 = "";
				// Two-digit day for date keys: day 5 gives "05", day 12 stays "12".
				if (y < 10) {
					str5 = "0";
				}
				str5 += str4;
				// Calendar.MONTH is zero-based, so March (2) becomes 3 and is padded to "03". Day,
				// month and year then form keys such as "05.03." followed by the year.
				int a = cl.get(Calendar.MONTH);
				a += 1;
				str4 = Integer.toString(cl.get(Calendar.MONTH) + 1);

				String str6 = "";
				if (a < 10) {
					str6 = "0";

				}
				str6 = str6 + str4;
				// getSplitSetting also stores "1" when the preference is empty. Its value must be
				// numeric, or the Integer constructor below throws NumberFormatException.
				String str43 = getSplitSetting(con);
				int text_to_str = new Integer(str43.toString()).intValue();	

				shiftView.setText("");
				view.setBackgroundResource(R.drawable.list_item_background);
				// Shift labels and colors are drawn only when shiftEntries holds at least one
				// entry. Otherwise the else branch only handles the today marker.
				if (MainActivity.shiftEntries.size() > 0) {


					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					String KJH = sdf.format(Calendar.getInstance().getTime());	
					// getShiftNameMode returns 1 only for a stored "1", so longValSchicht is true
					// exactly in that case.
					shiftMode = getShiftNameMode(con);
					if (shiftMode == 0) {

					}
					boolean longValSchicht = true;
					if (shiftMode == 1) {
						longValSchicht = true;
					} else  {
						longValSchicht = false;
					}
					// MARQUEE ellipsizing only scrolls while the TextView is selected, which
					// setSelected(true) provides.
					shiftView.setTextColor(Color.parseColor(textColor));
					shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);				
					shiftView.setSelected(true);

					// gc3 tracks the color of the entry currently painted on this day. It stays ""
					// when no primary shift matches, and each later matching category overwrites
					// it.
					String gc3 = "";
					// Entries are the date key followed by "<TxB>" and a code. F, S, N and Frei
					// are tried in that order, and the else-if chain keeps only the first match. F
					// pairs A_Schicht names with the early color, S pairs B_Schicht with late, and
					// N pairs C_Schicht with night.
					if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>F")) {
						// The two ifs test opposite values of the same flag, so exactly one runs.
						// Short mode shows the stored short name; when that preference is missing,
						// getPrefOrZero returns and stores "0".
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("A_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							// Long names are cut to three characters here; shorter ones, such as
							// the "0" that getPrefOrZero returns for a missing name, stay whole.
							String xcv = getPrefOrZero("A_Schicht").substring(0, Math.min(3, getPrefOrZero("A_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorEarly;
						// A single shift fills all five color views with one color.
						setCellColors(view.findViewById(R.id.farbe_01), colorEarly, view.findViewById(R.id.farbe_02), colorEarly, view.findViewById(R.id.farbe_03), colorEarly, view.findViewById(R.id.farbe_04), colorEarly, view.findViewById(R.id.rmkkk), gc3);
					} else if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>S")) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("B_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);	
							String xcv = getPrefOrZero("B_Schicht").substring(0, Math.min(3, getPrefOrZero("B_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorLate;
						setCellColors(view.findViewById(R.id.farbe_01), colorLate, view.findViewById(R.id.farbe_02), colorLate, view.findViewById(R.id.farbe_03), colorLate, view.findViewById(R.id.farbe_04), colorLate, view.findViewById(R.id.rmkkk), gc3);
					} else if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>N")) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("C_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("C_Schicht").substring(0, Math.min(3, getPrefOrZero("C_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorNight;
						setCellColors(view.findViewById(R.id.farbe_01), colorNight, view.findViewById(R.id.farbe_02), colorNight, view.findViewById(R.id.farbe_03), colorNight, view.findViewById(R.id.farbe_04), colorNight, view.findViewById(R.id.rmkkk), gc3);
					} else if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>Frei")) {

						shiftView.setVisibility(View.VISIBLE);
						// Free days always show the fixed word "Frei"; the stored font size is
						// applied only in long-name mode.
						shiftView.setText("Frei");
						if (longValSchicht == true) {
							applyFontSize(con, shiftView);
						}
						gc3 = colorFree;
						setCellColors(view.findViewById(R.id.farbe_01), colorFree, view.findViewById(R.id.farbe_02), colorFree, view.findViewById(R.id.farbe_03), colorFree, view.findViewById(R.id.farbe_04), colorFree, view.findViewById(R.id.rmkkk), gc3);
					} else{
						// No primary shift matched: the label text turns white and the color views
						// keep the base color from the first pass.
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					}

					// Gives the second-shift split below a base color when no primary shift was
					// found.
					if (gc3==null || gc3.isEmpty()){
						gc3=backgroundColor;
					}


					// A second shift paints farbe_02 and farbe_04 in its own color, while
					// farbe_01, farbe_03 and rmkkk keep gc3, producing an alternating pattern. The
					// label becomes the primary text, a slash and up to three letters of the
					// second name, so "Ea" plus "Night" gives "Ea/Nig". With no primary shift it
					// starts with "/".
					if (MainActivity.secondShiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>F")) {
						setCellColors(view.findViewById(R.id.farbe_01), gc3, view.findViewById(R.id.farbe_02), colorEarly, view.findViewById(R.id.farbe_03),  gc3, view.findViewById(R.id.farbe_04), colorEarly, view.findViewById(R.id.rmkkk), gc3);
						String xcv = shiftView.getText().toString();
						String xcvB = getPrefOrZero("A_Schicht");
						xcvB = xcvB.substring(0, Math.min(3, xcvB.length()));
						shiftView.setText(xcv + "/" + xcvB);
						applyFontSize(con, shiftView);
					}else if (MainActivity.secondShiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>S")) {
						setCellColors(view.findViewById(R.id.farbe_01), gc3, view.findViewById(R.id.farbe_02), colorLate, view.findViewById(R.id.farbe_03), gc3, view.findViewById(R.id.farbe_04), colorLate, view.findViewById(R.id.rmkkk), gc3);
						String xcv = shiftView.getText().toString();
						String xcvB = getPrefOrZero("B_Schicht");
						xcvB = xcvB.substring(0, Math.min(3, xcvB.length()));
						shiftView.setText(xcv + "/" + xcvB);
						applyFontSize(con, shiftView);
					}else if (MainActivity.secondShiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>N")) {
						setCellColors(view.findViewById(R.id.farbe_01),  gc3, view.findViewById(R.id.farbe_02), colorNight, view.findViewById(R.id.farbe_03),  gc3, view.findViewById(R.id.farbe_04), colorNight, view.findViewById(R.id.rmkkk), gc3);
						String xcv = shiftView.getText().toString();
						String xcvB = getPrefOrZero("C_Schicht");
						xcvB = xcvB.substring(0, Math.min(3, xcvB.length()));
						shiftView.setText(xcv + "/" + xcvB);
						applyFontSize(con, shiftView);
					}


					// The six calendarDataKeys checks run one after another without else, in the
					// order uef, ues, uen, urlaub, rtag, krank. Each match overwrites the label,
					// all five colors and gc3, so when several apply the last one wins and any
					// second-shift pattern is painted over.
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEF_Schicht"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("UEF_Schicht").substring(0, Math.min(3, getPrefOrZero("UEF_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorUef;					
						setCellColors(view.findViewById(R.id.farbe_01), colorUef, view.findViewById(R.id.farbe_02), colorUef, view.findViewById(R.id.farbe_03), colorUef, view.findViewById(R.id.farbe_04), colorUef, view.findViewById(R.id.rmkkk), gc3);
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UES_Schicht"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("UES_Schicht").substring(0, Math.min(3, getPrefOrZero("UES_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorUes;					
						setCellColors(view.findViewById(R.id.farbe_01), colorUes, view.findViewById(R.id.farbe_02), colorUes, view.findViewById(R.id.farbe_03), colorUes, view.findViewById(R.id.farbe_04), colorUes, view.findViewById(R.id.rmkkk), gc3);
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEN_Schicht"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("UEN_Schicht").substring(0, Math.min(3, getPrefOrZero("UEN_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorUen;					
						setCellColors(view.findViewById(R.id.farbe_01), colorUen, view.findViewById(R.id.farbe_02), colorUen, view.findViewById(R.id.farbe_03), colorUen, view.findViewById(R.id.farbe_04), colorUen, view.findViewById(R.id.rmkkk), gc3);
					}


					// Vacation shows a fixed "U" in short mode. Long mode shows up to three
					// characters of the text UiHelper.getShiftText returns for 209.
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("U");applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = UiHelper.getShiftText(209).substring(0, Math.min(3, UiHelper.getShiftText(209).length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorVacation;					
						setCellColors(view.findViewById(R.id.farbe_01), colorVacation, view.findViewById(R.id.farbe_02), colorVacation, view.findViewById(R.id.farbe_03), colorVacation, view.findViewById(R.id.farbe_04), colorVacation, view.findViewById(R.id.rmkkk), gc3);
					}



					// Short mode reads R_Schicht_kurz; long mode cuts R_Schicht to three
					// characters.
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("R_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("R_Schicht").substring(0, Math.min(3, getPrefOrZero("R_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorHoliday;					
						setCellColors(view.findViewById(R.id.farbe_01), colorHoliday, view.findViewById(R.id.farbe_02), colorHoliday, view.findViewById(R.id.farbe_03), colorHoliday, view.findViewById(R.id.farbe_04), colorHoliday, view.findViewById(R.id.rmkkk), gc3);

					}


					// Sick days show a fixed "K" in short mode. Long mode shows up to three
					// characters of UiHelper.getShiftText(213).
					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("K");applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = UiHelper.getShiftText(213).substring(0, Math.min(3, UiHelper.getShiftText(213).length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorSick;					

						setCellColors(view.findViewById(R.id.farbe_01), colorSick, view.findViewById(R.id.farbe_02), colorSick, view.findViewById(R.id.farbe_03), colorSick, view.findViewById(R.id.farbe_04), colorSick, view.findViewById(R.id.rmkkk), gc3);
					}

					// With holidays off, rmkkk takes gc3, which by this point holds the last
					// matched category color or the background fallback.
					if (holidaysOn.equals("0")) {
						if (gc3 == null || gc3.isEmpty()) {
							setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
							applyFontSize(con, shiftView);
						} else {
							setViewColor(view.findViewById(R.id.rmkkk), gc3);
						}
					}
					if (splitOn==null||splitOn.isEmpty()){
					}else{
						// Holiday coloring needs both preferences to be "1" and the date key in
						// MainActivity.holidayDates. In both modes rmkkk ends up in colorHolidays,
						// while the other four color views keep their shift colors.
						if (splitOn.equals("1") && holidaysOn.equals("1")){
							if (MainActivity.holidayDates.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
								if (longValSchicht == false) { 
									shiftView.setVisibility(View.VISIBLE);
									// The current label is read and written back unchanged, so any
									// shift text stays in place on holidays.
									String xxcv = shiftView.getText().toString();
									shiftView.setText(xxcv);
									applyFontSize(con, shiftView);
									if (xxcv == null || xxcv.isEmpty()) {
									}else{
									}
									applyFontSize(con, shiftView);
									if (gc3 == null || gc3.isEmpty()) {
									((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(colorHolidays));
									} else {
										setViewColor(view.findViewById(R.id.rmkkk),colorHolidays);
									}
								}
								// In long mode rmkkk is painted before gc3 is tested. "Ferien"
								// replaces the label only when gc3 is empty.
								if (longValSchicht == true) { 

									shiftView.setVisibility(View.VISIBLE);
									String xxcv = shiftView.getText().toString();
									shiftView.setText(xxcv);
									if (xxcv == null || xxcv.isEmpty()) {
									}else{
									}
									applyFontSize(con, shiftView);
									((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(colorHolidays));
									if (gc3 == null || gc3.isEmpty()) { 	
										shiftView.setText("Ferien");
										applyFontSize(con, shiftView);
									}else {
										setViewColor(view.findViewById(R.id.rmkkk),colorHolidays);
									}
								}
							} else{
								// A non-holiday day with no color of its own has rmkkk reset to
								// the background, clearing holiday color left by a recycled view.
								if (gc3 == null || gc3.isEmpty()) { 
									setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
								}
							}
						}
					}

				}else {            
					// Reached only when no shift data exists at all. Here the only per-day styling
					// is the today marker.
					shiftView.setText("");
					view.setBackgroundResource(R.drawable.list_item_background);

					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					String KJH = sdf.format(Calendar.getInstance().getTime());
					// Today is detected by formatting the current time as dd.MM.yyyy and comparing
					// it with this cell's key, so today's day 5 of month 3 matches "05.03." plus
					// the year.
					if (KJH.equals(str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) { 

						shiftView.setTextColor(Color.parseColor("#000000"));
						iconView.setVisibility(View.VISIBLE);


						// A stored style of "0" is replaced by "d". This writes the todayStyle
						// field, which getView rereads from preferences on the next call.
						if (todayStyle.equals("0")) {
							todayStyle = defaultToday;
						}
						// Today's number image uses the today style prefix instead of the normal
						// number style, so it stands out from the rest of the month.
						setNumberIcon(con, y, iconView, todayStyle + "_");					
					}else{
						shiftView.setTextColor(Color.parseColor(textColor));
						if (MainActivity.sharedDates.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR)) || MainActivity.markedDates.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
							if (splitOn==null||splitOn.isEmpty()){
							}else{
								if (splitOn.equals("1")){
								}
							}
						}
					}
				}
			}
		}


		// Layout without week numbers: the text date is hidden and every position is a day or a
		// leading blank, with no week column.
		if (MainActivity.showWeekNumbers == 0) {
			iconView.setVisibility(View.INVISIBLE);
			dateView = (TextView) view.findViewById(R.id.date);
			dateView.setVisibility(View.INVISIBLE);

			if (cells[position].equals("")){
				dateView.setClickable(false);
				dateView.setFocusable(false);
			iconView.setVisibility(View.INVISIBLE);
				// Blank cells take the stored background color on the root view, and black or
				// white on the five color views.
				view.setBackgroundColor(Color.parseColor(backgroundColor));
				shiftView.setText("");
				if (MainActivity.themeMode == 0) {
					setCellColors(view.findViewById(R.id.farbe_01), "#000000", view.findViewById(R.id.farbe_02), "#000000", view.findViewById(R.id.farbe_03), "#000000", view.findViewById(R.id.farbe_04), "#000000", view.findViewById(R.id.rmkkk), "#000000");
				}else{
					setCellColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
				}
			} else {
				// Day cells are reset to the theme base color before the shift logic repaints
				// them, for the same recycled-view reason as in week mode.
				if (MainActivity.themeMode == 0) {
					setCellColors(view.findViewById(R.id.farbe_01), defaultBackground, view.findViewById(R.id.farbe_02), defaultBackground, view.findViewById(R.id.farbe_03), defaultBackground, view.findViewById(R.id.farbe_04), defaultBackground, view.findViewById(R.id.rmkkk), defaultBackground);
				}else{
					setCellColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
				}
				// Same key building as in week mode. From here the shift logic matches it except
				// for the truncation lengths.
				int y = Integer.parseInt(cells[position]);
				iconView.setVisibility(View.VISIBLE);
				setNumberIcon(con, y, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
				String str4 = cells[position];
				String str5 = "";
				if (y < 10) {
					str5 = "0";
				}
				str5 += str4;
				int a = cl.get(Calendar.MONTH);
				a += 1;
				str4 = Integer.toString(cl.get(Calendar.MONTH) + 1);

				String str6 = "";
				if (a < 10) {
					str6 = "0";

				}
				str6 = str6 + str4;
				String str43 = getSplitSetting(con);
				int text_to_str = new Integer(str43.toString()).intValue();

				shiftView.setText("");
				view.setBackgroundResource(R.drawable.list_item_background);
				if (MainActivity.shiftEntries.size() > 0) {


					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					String KJH = sdf.format(Calendar.getInstance().getTime());
					shiftMode = getShiftNameMode(con);
					if (shiftMode == 0) {

					}
					boolean longValSchicht = true;
					if (shiftMode == 1) {
						longValSchicht = true;
					} else  {
						longValSchicht = false;
					}
					shiftView.setTextColor(Color.parseColor(textColor));
					shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);				
					shiftView.setSelected(true);

					String gc3 = "";
					if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>F")) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("A_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							// Without week numbers, long names are cut to four characters.
							String xcv = getPrefOrZero("A_Schicht").substring(0, Math.min(4, getPrefOrZero("A_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorEarly;
						setCellColors(view.findViewById(R.id.farbe_01), colorEarly, view.findViewById(R.id.farbe_02), colorEarly, view.findViewById(R.id.farbe_03), colorEarly, view.findViewById(R.id.farbe_04), colorEarly, view.findViewById(R.id.rmkkk), gc3);
					} else if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>S")) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("B_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);	
							// Late-shift long names are cut to four characters, like the other
							// names in this layout.
							String xcv = getPrefOrZero("B_Schicht").substring(0, Math.min(4, getPrefOrZero("B_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorLate;
						setCellColors(view.findViewById(R.id.farbe_01), colorLate, view.findViewById(R.id.farbe_02), colorLate, view.findViewById(R.id.farbe_03), colorLate, view.findViewById(R.id.farbe_04), colorLate, view.findViewById(R.id.rmkkk), gc3);
					} else if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>N")) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("C_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("C_Schicht").substring(0, Math.min(4, getPrefOrZero("C_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorNight;
						setCellColors(view.findViewById(R.id.farbe_01), colorNight, view.findViewById(R.id.farbe_02), colorNight, view.findViewById(R.id.farbe_03), colorNight, view.findViewById(R.id.farbe_04), colorNight, view.findViewById(R.id.rmkkk), gc3);
					} else if (MainActivity.shiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>Frei")) {

						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("Frei");
						if (longValSchicht == true) {
							applyFontSize(con, shiftView);
						}
						gc3 = colorFree;
						setCellColors(view.findViewById(R.id.farbe_01), colorFree, view.findViewById(R.id.farbe_02), colorFree, view.findViewById(R.id.farbe_03), colorFree, view.findViewById(R.id.farbe_04), colorFree, view.findViewById(R.id.rmkkk), gc3);
					} else{
						shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					}

					if (gc3==null || gc3.isEmpty()){
						gc3=backgroundColor;
					}


					if (MainActivity.secondShiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>F")) {
						// The second-shift label appends up to four letters here, so "Ea" plus
						// "Night" gives "Ea/Nigh".
						setCellColors(view.findViewById(R.id.farbe_01), gc3, view.findViewById(R.id.farbe_02), colorEarly, view.findViewById(R.id.farbe_03),  gc3, view.findViewById(R.id.farbe_04), colorEarly, view.findViewById(R.id.rmkkk), gc3);
						String xcv = shiftView.getText().toString();
						String xcvB = getPrefOrZero("A_Schicht");
						xcvB = xcvB.substring(0, Math.min(4, xcvB.length()));
						shiftView.setText(xcv + "/" + xcvB);
						applyFontSize(con, shiftView);
					}else if (MainActivity.secondShiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>S")) {
						setCellColors(view.findViewById(R.id.farbe_01), gc3, view.findViewById(R.id.farbe_02), colorLate, view.findViewById(R.id.farbe_03), gc3, view.findViewById(R.id.farbe_04), colorLate, view.findViewById(R.id.rmkkk), gc3);
						String xcv = shiftView.getText().toString();
						String xcvB = getPrefOrZero("B_Schicht");
						xcvB = xcvB.substring(0, Math.min(4, xcvB.length()));
						shiftView.setText(xcv + "/" + xcvB);
						applyFontSize(con, shiftView);
					}else if (MainActivity.secondShiftEntries.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR) + "<TxB>N")) {
						setCellColors(view.findViewById(R.id.farbe_01),  gc3, view.findViewById(R.id.farbe_02), colorNight, view.findViewById(R.id.farbe_03),  gc3, view.findViewById(R.id.farbe_04), colorNight, view.findViewById(R.id.rmkkk), gc3);
						String xcv = shiftView.getText().toString();
						String xcvB = getPrefOrZero("C_Schicht");
						xcvB = xcvB.substring(0, Math.min(4, xcvB.length()));
						shiftView.setText(xcv + "/" + xcvB);
						applyFontSize(con, shiftView);
					}


					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEF_Schicht"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("UEF_Schicht").substring(0, Math.min(4, getPrefOrZero("UEF_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorUef;					
						setCellColors(view.findViewById(R.id.farbe_01), colorUef, view.findViewById(R.id.farbe_02), colorUef, view.findViewById(R.id.farbe_03), colorUef, view.findViewById(R.id.farbe_04), colorUef, view.findViewById(R.id.rmkkk), gc3);
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UES_Schicht"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("UES_Schicht").substring(0, Math.min(4, getPrefOrZero("UES_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorUes;					
						setCellColors(view.findViewById(R.id.farbe_01), colorUes, view.findViewById(R.id.farbe_02), colorUes, view.findViewById(R.id.farbe_03), colorUes, view.findViewById(R.id.farbe_04), colorUes, view.findViewById(R.id.rmkkk), gc3);
					}

					if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("UEN_Schicht"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("UEN_Schicht").substring(0, Math.min(4, getPrefOrZero("UEN_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorUen;					
						setCellColors(view.findViewById(R.id.farbe_01), colorUen, view.findViewById(R.id.farbe_02), colorUen, view.findViewById(R.id.farbe_03), colorUen, view.findViewById(R.id.farbe_04), colorUen, view.findViewById(R.id.rmkkk), gc3);
					}


					if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("U");applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);	
							// In this layout the vacation long label is shown whole, without the
							// truncation used in week mode.
							shiftView.setText(UiHelper.getShiftText(209));
							applyFontSize(con, shiftView);
						}
						gc3 = colorVacation;					
						setCellColors(view.findViewById(R.id.farbe_01), colorVacation, view.findViewById(R.id.farbe_02), colorVacation, view.findViewById(R.id.farbe_03), colorVacation, view.findViewById(R.id.farbe_04), colorVacation, view.findViewById(R.id.rmkkk), gc3);
					}



					if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText(getPrefOrZero("R_Schicht_kurz"));
							applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);
							String xcv = getPrefOrZero("R_Schicht").substring(0, Math.min(4, getPrefOrZero("R_Schicht").length()));
							shiftView.setText(xcv);
							applyFontSize(con, shiftView);
						}
						gc3 = colorHoliday;					
						setCellColors(view.findViewById(R.id.farbe_01), colorHoliday, view.findViewById(R.id.farbe_02), colorHoliday, view.findViewById(R.id.farbe_03), colorHoliday, view.findViewById(R.id.farbe_04), colorHoliday, view.findViewById(R.id.rmkkk), gc3);

					}


					if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
						if (longValSchicht == false) { 
							shiftView.setVisibility(View.VISIBLE);
							shiftView.setText("K");applyFontSize(con, shiftView);
						} if (longValSchicht == true) {
							shiftView.setVisibility(View.VISIBLE);	
							// The sick long label is likewise shown whole here.
							shiftView.setText(UiHelper.getShiftText(213));
							applyFontSize(con, shiftView);
						}
						gc3 = colorSick;					

						setCellColors(view.findViewById(R.id.farbe_01), colorSick, view.findViewById(R.id.farbe_02), colorSick, view.findViewById(R.id.farbe_03), colorSick, view.findViewById(R.id.farbe_04), colorSick, view.findViewById(R.id.rmkkk), gc3);
					}

					if (holidaysOn.equals("0")) {
						if (gc3 == null || gc3.isEmpty()) {
							setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
							applyFontSize(con, shiftView);
						} else {
							setViewColor(view.findViewById(R.id.rmkkk), gc3);
						}
					}
					if (splitOn==null||splitOn.isEmpty()){
					}else{
						if (splitOn.equals("1") && holidaysOn.equals("1")){
							if (MainActivity.holidayDates.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
								if (longValSchicht == false) { 
									shiftView.setVisibility(View.VISIBLE);
									String xxcv = shiftView.getText().toString();
									shiftView.setText(xxcv);
									applyFontSize(con, shiftView);
									if (xxcv == null || xxcv.isEmpty()) {
									}else{
									}
									applyFontSize(con, shiftView);
									if (gc3 == null || gc3.isEmpty()) {
										((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(colorHolidays));
									} else {
										setViewColor(view.findViewById(R.id.rmkkk),colorHolidays);
									}
								}
								if (longValSchicht == true) { 

									shiftView.setVisibility(View.VISIBLE);
									String xxcv = shiftView.getText().toString();
									shiftView.setText(xxcv);
									if (xxcv == null || xxcv.isEmpty()) {
									}else{
									}
									applyFontSize(con, shiftView);
									((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(colorHolidays));
									if (gc3 == null || gc3.isEmpty()) { 	
										shiftView.setText("Ferien");
										applyFontSize(con, shiftView);
									}else {
										setViewColor(view.findViewById(R.id.rmkkk),colorHolidays);
									}
								}
							} else{
								if (gc3 == null || gc3.isEmpty()) { 
									setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
								}
							}
						}
					}

				}else {            
					shiftView.setText("");
					view.setBackgroundResource(R.drawable.list_item_background);

					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					String KJH = sdf.format(Calendar.getInstance().getTime());
					if (KJH.equals(str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) { 

						shiftView.setTextColor(Color.parseColor("#000000"));
						iconView.setVisibility(View.VISIBLE);


						if (todayStyle.equals("0")) {
							todayStyle = defaultToday;
						}
						setNumberIcon(con, y, iconView, todayStyle + "_");					
					}else{
						shiftView.setTextColor(Color.parseColor(textColor));
						if (MainActivity.sharedDates.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR)) || MainActivity.markedDates.contains(str5 + "." + str6 + "." + cl.get(Calendar.YEAR))) {
							if (splitOn==null||splitOn.isEmpty()){
							}else{
								if (splitOn.equals("1")){
								}
							}
						}
					}
				}
			}
		}



		// insert the calendar week numbers once as first cell of every row
		if (MainActivity.showWeekNumbers == 1 && weekNumbersPending == 1) {
			// One flag and one anchor day per possible row. Each anchor records the first
			// non-empty cell of its row, padded to two digits.
			int d_001 = 0, d_002 = 0, d_003 = 0, d_004 = 0, d_005 = 0, d_006 = 0;
			String KWdatum001="", KWdatum002="", KWdatum003="", KWdatum004="", KWdatum005="", KWdatum006="";


			int x = 0;
			// x walks cells before any insertion. Ranges 0-6, 7-13, up to 35-41 are the six
			// possible rows of a seven-wide grid. With two leading blanks, row one's anchor is
			// cells[2] = "1" (padded "01") and row two's is cells[7] = "6" (padded "06").
			for (String itemza:cells) {
				if (!(itemza.equals(""))) {
					// A row whose cells are all blank or past the end keeps "" and gets no week
					// number.
					if (d_001 == 0 && x >= 0 && x <= 6) {
						String str = itemza;
						int wk = Integer.parseInt(str.toString());
						if (wk < 10) str = "0" + itemza;
						KWdatum001 = str;			
						d_001 = 1;
					}
					if (d_002 == 0 && x >= 7 && x <= 13) {
						String str = itemza;
						int wk = Integer.parseInt(str.toString());
						if (wk < 10) str = "0" + itemza;
						KWdatum002 = str;			
						d_002 = 1;	

					}

					if (d_003 == 0 && x >= 14 && x <= 20) {
						String str = itemza;
						int wk = Integer.parseInt(str.toString());
						if (wk < 10) str = "0" + itemza;
						KWdatum003 = str;			
						d_003 = 1;		

					}

					if (d_004 == 0 && x >= 21 && x <= 27) {
						String str = itemza;
						int wk = Integer.parseInt(str.toString());
						if (wk < 10) str = "0" + itemza;
						KWdatum004 = str;			
						d_004 = 1;
					}

					if (d_005 == 0 && x >= 28 && x <= 34) {
						String str = itemza;
						int wk = Integer.parseInt(str.toString());
						if (wk < 10) str = "0" + itemza;
						KWdatum005 = str;			
						d_005 = 1;					
					}

					if (d_006 == 0 && x >= 35 && x <= 41) {
						String str = itemza;
						int wk = Integer.parseInt(str.toString());
						if (wk < 10) str = "0" + itemza;
						KWdatum006 = str;			
						d_006 = 1;
					}
				}
				x++;
			}



			// Month for the anchor keys, built the same way as the day keys above.
			int a = cl.get(Calendar.MONTH);
			a += 1;
			String str4 = Integer.toString(cl.get(Calendar.MONTH) + 1);

			String str6 = "";
			if (a < 10) {
				str6 = "0";

			}
			str6 = str6 + str4;


			// Arrays.asList is fixed-size, so it is copied into an ArrayList to allow inserts.
			ArrayList list = new ArrayList<String>(Arrays.asList(cells));


			// Each insert index accounts for the inserts before it. After a number goes in at 0,
			// the row that started at 7 begins at 8; after the second insert, the row from 14
			// begins at 16, and so on. Each week number therefore lands in front of its own row.
			if (!(KWdatum001.equals(""))) {					
				// The anchor is the row's first real day, for example "01.03." plus the year, and
				// its week number goes in front of that row.
				list.add(0, getWeekNumber(KWdatum001 + "." + str6 + "." + cl.get(Calendar.YEAR)));
			}
			if (!(KWdatum002.equals(""))) {
				list.add(8, getWeekNumber(KWdatum002 + "." + str6 + "." + cl.get(Calendar.YEAR)));
			}
			if (!(KWdatum003.equals(""))) {
				list.add(16, getWeekNumber(KWdatum003 + "." + str6 + "." + cl.get(Calendar.YEAR)));
			}
			if (!(KWdatum004.equals(""))) { 
				list.add(24, getWeekNumber(KWdatum004 + "." + str6 + "." + cl.get(Calendar.YEAR)));
			}
			if (!(KWdatum005.equals(""))) {
				list.add(32, getWeekNumber(KWdatum005 + "." + str6 + "." + cl.get(Calendar.YEAR)));
			}
			if (!(KWdatum006.equals(""))) {
				list.add(40, getWeekNumber(KWdatum006 + "." + str6 + "." + cl.get(Calendar.YEAR)));
			}

			// cells is replaced by the longer array and the flag cleared before
			// notifyDataSetChanged. The grid then asks getCount again and redraws every position
			// in the eight-wide layout. The view returned from this call was colored using the old
			// array.
			cells = (String[]) list.toArray(new String[list.size()]);
			weekNumbersPending = 0;
			notifyDataSetChanged();
		}



		// Reads cells after any insertion in this call, so the date text already comes from the
		// new array.
		dateView.setText(cells[position]);
		String str5 = cells[position];
		if (str5.length() == 1) str5 = "0" + str5;
		String str6 = String.valueOf(cl.get(Calendar.MONTH)+1);
		if (str6.length() == 1) str6 = "0" + str6;

		return view;
	}

	private static String getSplitSetting(Context cxt) {
		// An empty preference is stored as "1" and returned, so the split setting reads as on from
		// the first use.
		String mString = PreferenceManager.getDefaultSharedPreferences(cxt).getString("teilen_an_aus", "");
		if (mString.equals("")) {
			putPref(cxt, "teilen_an_aus", "1");	
			mString = "1";
		}
		return mString;
	}

	// fills the month cells; leading empty cells shift the first day to its weekday column
	public  void buildCells() {
		// dl is only emptied here; this method fills cells and never adds to dl.
		dl.clear();
		// The 7th falls on the weekday just before the 1st. So DAY_OF_WEEK of the 7th, minus one,
		// is the number of blanks a Monday-first row needs. If the 1st is a Wednesday, the 7th is
		// a Tuesday (3), giving two blanks and putting "1" at index 2.
		cl.set(Calendar.DAY_OF_MONTH, 7);
		int daysInMonth = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
		int startDay = cl.get(Calendar.DAY_OF_WEEK);
		// A 7th on Sunday (1) means the 1st is a Monday, so the array is exactly one entry per
		// day, with no blanks.
		if (startDay == 1) {
			cells =  new String [daysInMonth+ 0];
		} else {
			// Otherwise startDay - 1 blanks precede the days. A month of 31 days starting on
			// Sunday (7th on Saturday, 7) needs 37 cells.
			cells =  new String [daysInMonth+startDay - 1];
		}
		int y = 1;
		int s;
		if (startDay > 1) {
			// This writes startDay blanks, one more than needed. The s-- below steps back so the
			// last of them is overwritten by "1".
			for (s = 0; s < startDay; s++) {
				cells [s] = "";
			}
		} else {
			// Set to 1 so the shared decrement below starts filling at index 0.
			s = 1;
		}
		s--;
		// Fills every remaining slot with consecutive day numbers, so the last cell always holds
		// the month's last day.
		for (; s < cells.length; s++) {
			cells[s]= String.valueOf(y);
			y++;
		}
		return;
	}

	private static String getColorPref(Context contexter, String mPref) {
		// Returns the stored color for mPref. If it is empty, or reading it throws, the default
		// for that key is chosen and stored. A key outside these thirteen comes back "", which
		// Color.parseColor rejects.
		String mString = "";
		try {
			mString = PreferenceManager.getDefaultSharedPreferences(contexter).getString(mPref, "");
			if (mString.equals("")) {
				if (mPref.equals("lade_farbe_uen")) {mString = "#8545F5";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_ues")) {mString = "#45F5B4";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_uef")) {mString = "#45C3F5";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_ferien")) {mString = "#F7A460";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_spaet")) {mString = "#4FF549";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_frueh")) {mString = "#F5DC49";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_nacht")) {mString = "#3690EB";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_frei")) {mString = "#1F0CED";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_urlaub")) {mString = "#82E2DC";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_R_tag")) {mString = "#D4CDC9";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_schrift")) {mString = "#FFFFFF";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_krank")) {mString = "#2DBEB4";putPref(contexter, mPref, mString);}
				if (mPref.equals("lade_farbe_hindergrund")) {mString = "#000000";putPref(contexter, mPref, mString);}
			}
		} catch (Exception ml) {

			if (mPref.equals("lade_farbe_uen")) {mString = "#8545F5";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_ues")) {mString = "#45F5B4";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_uef")) {mString = "#45C3F5";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_ferien")) {mString = "#F7A460";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_spaet")) {mString = "#4FF549";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_frueh")) {mString = "#F5DC49";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_nacht")) {mString = "#3690EB";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_frei")) {mString = "#1F0CED";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_urlaub")) {mString = "#82E2DC";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_R_tag")) {mString = "#D4CDC9";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_schrift")) {mString = "#FFFFFF";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_krank")) {mString = "#2DBEB4";putPref(contexter, mPref, mString);}
			if (mPref.equals("lade_farbe_hindergrund")) {mString = "#000000";putPref(contexter, mPref, mString);}
		}
		return mString;
	}

	private static void putPref(Context mcon, String name, String val) {
		// commit writes synchronously on the calling thread; here that is the UI thread during
		// getView.
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mcon);
		SharedPreferences.Editor mEdit = mPrefs.edit();
		mEdit.putString(name, val);
		mEdit.commit();
	}

	private static int getShiftNameMode(Context cxt) {
		// Returns 1 only for a stored "1". Every other value, including "0" and unexpected text,
		// gives 0. An empty preference is stored as "0".
		String mString = PreferenceManager.getDefaultSharedPreferences(cxt).getString("schichtname_lang", "");
		boolean longValue = false;		
		if (!(mString.equals(""))) {		
			if (mString.equals("1")) {
				longValue = true;
			} 
			if (mString.equals("0")) {
				longValue = false;
			}
		} else {
			putPref(cxt, "schichtname_lang", "0");
		}
		int z = 0;
		if (longValue == true) {
			z = 1;
		} 
		return z;
	}

	private void applyFontSize(Context con, View view) {
		// A non-empty "main_schrift" must be an integer, or Integer.valueOf throws
		// NumberFormatException. Without it, size 10 is applied and fontSize is left unchanged.
		String sizePref = PreferenceManager.getDefaultSharedPreferences(con).getString("main_schrift", "");
		if (sizePref != null && !(sizePref.isEmpty()) && !(sizePref.equals(""))) {
			fontSize = Integer.valueOf(sizePref.toString());
			setViewTextSize(view, fontSize);

		} else {
			setViewTextSize(view, 10);
		}
	}

	private static void setViewTextSize(View vTS, int mSize) {
		// Each cast that does not match throws ClassCastException, which is swallowed. For the
		// plain TextView used here only the TextView block applies. A Button would match both its
		// own block and the TextView block, so its size is set twice to the same value. Sizes are
		// in scaled pixels, the TextView default unit.
		try {
			Button but = (Button) vTS;
			but.setTextSize(mSize);
		} catch (Exception e) {}
		try {
			EditText ed = (EditText) vTS;
			ed.setTextSize(mSize);
		} catch (Exception e) {}
		try {
			TextView tv = (TextView) vTS;
			tv.setTextSize(mSize);
		} catch (Exception e) {}
		try {
			CheckBox cb = (CheckBox) vTS;
			cb.setTextSize(mSize);
		} catch (Exception e) {}
	}


	/**
	 * WEEK_OF_YEAR follows ISO 8601, so early January may report the previous year's last week,
	 * such as 52 or 53.
	 */
	private static String getWeekNumber(String strdatum) {
		Date d=null;
		String KalenderWoche="";
		// The string must be day.month.year; the same dd.MM.yyyy form is used for all keys in this
		// class.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		try {
			// If parsing fails, d stays null and the setTime call below throws
			// NullPointerException.
			d = sdf.parse(strdatum);
		} catch (ParseException e) {
			PrintStream aus = System.out;
		}

		Calendar cal = Calendar.getInstance();
		// Monday as first day with at least four days in the first week gives the numbering the
		// class comment describes.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setMinimalDaysInFirstWeek(4);
		cal.setTime(d);
		int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
		KalenderWoche=String.valueOf(weekOfYear);

		return KalenderWoche;
	}

	private static void setDayIcon(Context mcon, int z, View fileDataView, String dayNum) {
		// Acts only on the six row-start positions; any other position leaves the view as it was.
		if ((z == 0 || z == 8 || z == 16 || z == 24 || z == 32 || z == 40)) {
			String dataToShow = cells[z];
			if (dataToShow.equals(cells[z])) {
				// The drawable name is the given prefix followed by the cell text. getIdentifier
				// returns 0 when no drawable has that name, and setBackgroundResource(0) then
				// removes the background.
				String uri = dayNum + cells[z];
				int dayImage = mcon.getResources().getIdentifier(uri, "drawable", "com.exzdtgg.kalender"); 
				fileDataView.setBackgroundResource(dayImage); 
				fileDataView.setVisibility(View.VISIBLE);	
			}
		}
	}

	private static void setNumberIcon(Context mcon, int y, View fileDataView, String dayNum) {
		// Appends the day number to the prefix, so "_"-terminated style prefixes give names such
		// as style plus "_12".
		String uri = dayNum+y;
		int dayImage = mcon.getResources().getIdentifier(uri, "drawable", "com.exzdtgg.kalender"); 
		fileDataView.setBackgroundResource(dayImage); 
		fileDataView.setVisibility(View.VISIBLE);	
	}

	private static String getPrefOrZero(String mPref) {
		String mString = "";
		try {
			// Reads through the static activity set by the most recent constructor. An empty value
			// is stored as "0" and returned, and any exception also yields "0", so callers always
			// get a non-null string.
			mString = PreferenceManager.getDefaultSharedPreferences(activity).getString(mPref, "");
			if (mString == null || mString.isEmpty() || mString.equals("")) {
				SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor mEdit = mPrefs.edit();
				mEdit.putString(mPref, "0");
				mEdit.commit();
				mString = "0";
			}
		} catch (Exception ml) {
			mString = "0";
		}
		return mString;
	}
	/**
	 * Paints five views in the given order. Color.parseColor throws IllegalArgumentException on an
	 * unknown color string, which stops the remaining views from being painted.
	 */
	private static void setCellColors(View one, String colorOne, View two, String colorTwo, View three, String colorThree, View four, String colorFour, View five, String colorFive) {
			one.setBackgroundColor(Color.parseColor(colorOne));
			two.setBackgroundColor(Color.parseColor(colorTwo));
			three.setBackgroundColor(Color.parseColor(colorThree));
			four.setBackgroundColor(Color.parseColor(colorFour));
			five.setBackgroundColor(Color.parseColor(colorFive));
	}
	private static void setViewColor(View one, String color) {
			// Single-view form of setCellColors, used when only rmkkk changes.
			one.setBackgroundColor(Color.parseColor(color));
	}
}

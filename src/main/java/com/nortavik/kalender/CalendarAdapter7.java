/*
 * Supplies the cells of a one-month calendar grid as a BaseAdapter. buildDays fills the static
 * days array with blank leading cells and day numbers for a Monday-first grid, and getView draws
 * each position from that array. For each day, getView builds a dd.MM.yyyy key and looks it up in
 * lists held statically on MainActivity: shift entries, second shifts, calendar data keys and
 * holiday dates. From the matches it sets a label and the colors of five child views, using
 * settings from the default SharedPreferences that the load helpers seed with defaults when a key
 * is empty. When MainActivity.showWeekNumbers is 1, the first getView call inserts week numbers so
 * each row becomes eight cells, swaps in the longer array and calls notifyDataSetChanged. days,
 * dayList, needsPadding and the Activity used by loadSetting are static, so every instance shares
 * them and a constructor has to run before any cell is drawn.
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
 * The lint suppression covers the new Integer(...) calls in getView, which box the parsed
 * teilen_an_aus setting.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter7 extends BaseAdapter {
	   
	   /**
	    * Static, so the Activity from the most recently constructed adapter is what loadSetting
	    * reads preferences through. loadSetting takes no Context parameter and depends on this
	    * field having been set by a constructor.
	    */
	   private static Activity activity;
       private Context context;	   
       /**
        * Held by reference, not copied. The constructor and buildDays move the caller's Calendar
        * to day 1 and then to day 7. Every date key in getView takes its MONTH and YEAR from this
        * object.
        */
       private Calendar monthCalendar;
       /**
        * Cloned before the constructor changes DAY_OF_MONTH, so it keeps the day of month that the
        * caller passed in.
        */
       private Calendar selectedCalendar;
       /**
        * Grid cells as strings: "" for a blank, a day number, or, after the week-number insertion,
        * a week number at positions 0, 8, 16, 24, 32 and 40. The array is static and public, so
        * getCount, getView and setHeaderBackground all read whichever array was assigned last,
        * across every instance.
        */
       public static String[] days;
       /**
        * Static list that setDayList replaces with its zero-padded argument and that buildDays
        * empties.
        */
       static ArrayList dayList;
       /**
        * applyTextSize overwrites this from the main_schrift setting just before applying that
        * value to a view.
        */
       int textSize = 15;
       /**
        * Reloaded from schichtname_lang in getView whenever shift entries exist; getView then
        * derives its local mode from it.
        */
       int shiftNameMode = 0;
       /**
        * dateView, shiftView and iconView are reassigned with findViewById at the start of every
        * getView call, so they refer to the cell currently being drawn.
        */
       TextView dateView;
       TextView shiftView;
       ImageView iconView;
       /**
        * Returns the stored teilen_an_aus value. When it is missing or empty, the method first
        * writes "1", so the first call after install both seeds the key and returns "1".
        */
       private static String loadSplitSetting(Context c) {
           SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
           String setting = preferences.getString("teilen_an_aus", "");
           if (setting.equals("")) {
               saveString(c, "teilen_an_aus", "1");
               return "1";
           }
           return setting;
       }

       /**
        * Pads each one-character entry with a leading zero in place, so "7" becomes "07" while
        * "12" stays. It then keeps the caller's own list as dayList. Every element must be a
        * String, or the cast throws ClassCastException; an empty list is stored as it is.
        */
       public static void setDayList(ArrayList otherDayList) {
           for (int i = 0; i != otherDayList.size(); i++) {
               String dayOfMonth = (String) otherDayList.get(i);
               if (dayOfMonth.length() == 1) {
                   dayOfMonth = "0" + dayOfMonth;
                   otherDayList.set(i, dayOfMonth);
               }
           }
           dayList = otherDayList;
       }
       
	/**
	 * Stores the Activity in the static field for loadSetting, moves the given Calendar to the
	 * first of its month and builds days from it. The caller's Calendar object itself is changed.
	 */
	public CalendarAdapter7( Context c, Activity a, Calendar monthCalendar)
	{
		activity = a;
		weekStart = UiHelper.getLanguageIndex();
		this.monthCalendar = monthCalendar;
		selectedCalendar = (Calendar)monthCalendar.clone();
		context = c;
		
		// Day 1 is set after the clone. buildDays then moves the calendar again, to day 7, so
		// after construction monthCalendar sits on the 7th of the month.
		this.monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		
		// Assigns the static list through this, so a new adapter discards whatever setDayList
		// stored earlier.
		this.dayList = new ArrayList();
		buildDays();		
	}
	
 	/**
 	 * Reads the static array. After the week-number insertion in getView makes days up to six
 	 * entries longer, the following notifyDataSetChanged makes the grid ask for the longer count.
 	 */
 	@Override
	public int getCount() {
		return days.length;
	}

	/**
	 * No item objects are exposed; getView reads days directly by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Every position reports id 0, so the adapter offers no distinct item ids.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * holidaysOn, splitEnabled and the colors below are re-read in every getView call and used
	 * only within it, so a changed setting shows up on the next redraw without building a new
	 * adapter.
	 */
	String holidaysOn;
	String splitEnabled;
String numberStyle;
String todayStyle;
String backgroundColor;
String earlyColor;
String lateColor;
String nightColor;
String freeColor;
String vacationColor;
String holidayColor;
String textColor;
String sickColor;
String schoolHolidayColor;
      String uefColor;    
      String uesColor;
      String uenColor;
      /**
       * Fill for the five color views of a day cell when MainActivity.themeMode is 0; any other
       * theme mode uses "#ffffff".
       */
      String cellColor = "#0F171F";
      /**
       * Replaces a todayStyle of "0" when today's cell is drawn, so with that style day 7 gets the
       * drawable named d_7.
       */
      String todayPrefix = "d";
      int padCount = 0;
      int weekStart;
/**
 * Static gate for the week-number insertion at the end of getView; 1 means days does not yet hold
 * week numbers. That block sets it to 0, and nothing in this class sets it back to 1, so buildDays
 * and later constructors leave it at 0.
 */
static int needsPadding = 1;	
	/**
	 * Draws one cell in four stages. First it resets the views and reloads settings. Then either
	 * the week-number layout or the plain layout paints a day, blank or week-number cell. On the
	 * first week-number pass it rebuilds days with week numbers, and finally it writes the raw
	 * entry into dateView. A View may come back recycled, which is why each stage resets
	 * visibility, text and colors instead of relying on a fresh inflate.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		View v = view;
		// Only a null convertView is inflated; a recycled one is reused as is. Passing a null
		// parent means the layout params on the root of calendar_item_multi_teilen are not
		// applied.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item_multi_teilen, null);
			
		}
		dateView = (TextView) v.findViewById(R.id.date);
		shiftView = (TextView) v.findViewById(R.id.Schichtname);
		iconView = (ImageView) v.findViewById(R.id.bild_zahl);
                    // holidaysOn is later tested with equals without a null check, so this read
                    // has to yield a non-null string.
                    holidaysOn = UiHelper.getStringSafe("ferien_an");
                    splitEnabled = UiHelper.getStringSafe("teilen_an_aus");
                    numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
                    todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
                    // Each loadColor call writes the default for its key when the stored value is
                    // empty, so the first cell drawn after install seeds any of the thirteen color
                    // keys read here that are still empty.
                    backgroundColor= loadColor(context, "lade_farbe_hindergrund");
                    // Hidden up front so a recycled cell does not keep an old number drawable; the
                    // day and header paths make it visible again.
                    iconView.setVisibility(View.INVISIBLE);
                    earlyColor = loadColor(context, "lade_farbe_frueh");
                    lateColor = loadColor(context, "lade_farbe_spaet");
                    nightColor = loadColor(context, "lade_farbe_nacht");
                    freeColor = loadColor(context, "lade_farbe_frei");
                    vacationColor = loadColor(context, "lade_farbe_urlaub");
                    holidayColor = loadColor(context, "lade_farbe_R_tag");
                    textColor = loadColor(context, "lade_farbe_schrift");
                    sickColor = loadColor(context, "lade_farbe_krank");
                    schoolHolidayColor = loadColor(context, "lade_farbe_ferien");
                    uefColor = loadColor(context, "lade_farbe_uef");
                    uesColor = loadColor(context, "lade_farbe_ues");
                    uenColor = loadColor(context, "lade_farbe_uen");
                    
                    // Week-number layout: each row holds eight cells, a week number followed by
                    // seven days.
                    if(MainActivity.showWeekNumbers == 1) {  
                        // positions 0, 8, 16, 24, 32 and 40 hold the week numbers
                        if(!days[position].equals("") && position != 0 && position != 8 && position != 16 && position != 24 && position != 32 && position != 40) {
                            // Resets all five color views to the theme fill before any shift
                            // coloring, so a recycled cell does not keep the previous date's
                            // colors.
                            if(MainActivity.themeMode == 0){
                                setCellColors(v.findViewById(R.id.farbe_01), cellColor, v.findViewById(R.id.farbe_02), cellColor, v.findViewById(R.id.farbe_03), cellColor, v.findViewById(R.id.farbe_04), cellColor, v.findViewById(R.id.rmkkk), cellColor);
                            }else{
                                setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
                            }
       	                    // Only non-empty entries outside the week-number slots reach this
       	                    // point, so the entry is a day number here; parseInt would throw
       	                    // NumberFormatException on anything else.
       	                    int examheute = Integer.parseInt(days[position]);
                    iconView.setVisibility(View.VISIBLE);
                            // Chooses the number drawable from the zaheln_aussehen style, "_" and
                            // the day; for style s and day 7 setNumberBackground looks up s_7.
                            setNumberBackground(context, examheute, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
            // The key date is built as dd.MM.yyyy from the zero-padded day, MONTH + 1 (Calendar
            // counts months from 0) and YEAR. For example, day "7" in month index 2 gives "07.03."
            // followed by the year. Every list lookup below depends on this exact form.
            String dayOfMonth = days[position];
            if (examheute < 10) {
               dayOfMonth = "0" + dayOfMonth;
            }
            int month = monthCalendar.get(Calendar.MONTH) + 1;
            String xmonth = "" + (monthCalendar.get(Calendar.MONTH) + 1);
            if (month < 10) {
               xmonth = "0" + xmonth;
            }
            
            String suxsuala = loadSplitSetting(context);
            // Integer construction throws NumberFormatException if teilen_an_aus holds something
            // other than an integer; loadSplitSetting has already seeded it with "1" if it was
            // empty.
            Integer pref_teilen = new Integer(suxsuala.toString());  
        
            // Clears the label and resets the cell background so a recycled cell starts without
            // the previous date's text.
            shiftView.setText("");
            v.setBackgroundResource(R.drawable.list_item_background);
            // Shift coloring runs only when at least one shift entry exists; otherwise the else
            // branch further down handles the marker for today.
            if (MainActivity.shiftEntries.size() > 0) {
               String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
        shiftNameMode = loadShiftNameMode(context);
        // mode ends up 1 only when shiftNameMode is 1 and 0 otherwise. The if/else pair below
        // decides the value and also gives the variable the definite assignment Java requires.
        int mode;
        if (shiftNameMode == 0) {
           mode = 0;
        }
        if (shiftNameMode == 1) {
           mode = 1;
        } else {
           mode = 0;
        }
        shiftView.setTextColor(Color.parseColor(textColor));

                // A TextView scrolls a marquee only while it is selected, hence the
                // setSelected(true) call.
                shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                shiftView.setSelected(true);
    // iconColor tracks the color of the latest matching entry. It feeds the second-shift split,
    // its own fallback and the rmkkk checks further down.
    String iconColor = "";
    // The four primary checks form an else-chain, so at most one of F, S, N and Frei applies,
    // tested in that order. Each entry is the date key followed by <TxB> and the code, and
    // contains needs an exact string match.
    if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
       if (mode == 0) {
          shiftView.setVisibility(View.VISIBLE);
          // Mode 0 shows the A_Schicht_kurz setting. loadSetting stores and returns "0" for an
          // unset key, so an unconfigured shift shows 0.
          String kurz = loadSetting("A_Schicht_kurz");
                    shiftView.setText(kurz);
                    applyTextSize(context, shiftView);
       }
       // Mode 1 reads the A_Schicht setting instead of the short key; the cut below works on that
       // full value.
       if (mode == 1) {
          shiftView.setVisibility(View.VISIBLE);
          // Names are cut to three characters, shorter ones stay whole. The layout without week
          // numbers further down cuts to four characters instead.
          String bnr = loadSetting("A_Schicht").substring(0, Math.min(3, loadSetting("A_Schicht").length()));
          shiftView.setText(bnr);
          applyTextSize(context, shiftView);
       }
          // All five color views take the same shift color, so this date shows as one uniform
          // block.
          setCellColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), earlyColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
       iconColor = earlyColor;
    } else {
        // Reached only when no F entry exists for the date; same label logic with the B keys and
        // lateColor.
        if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {
           if (mode == 0) {
                    shiftView.setVisibility(View.VISIBLE);
           String kurz = loadSetting("B_Schicht_kurz");
                shiftView.setText(kurz);
                    applyTextSize(context, shiftView);
           }
           if (mode == 1) {
                    shiftView.setVisibility(View.VISIBLE);
            String bnr = loadSetting("B_Schicht").substring(0, Math.min(3, loadSetting("B_Schicht").length()));
                    shiftView.setText(bnr);
                    applyTextSize(context, shiftView);
           }
                    setCellColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), lateColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
           iconColor = lateColor;
        } else {
           // Reached only when neither F nor S matched; same logic with the C keys and nightColor.
           if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {
                    if (mode == 0) {
                        shiftView.setVisibility(View.VISIBLE);
               String kurz = loadSetting("C_Schicht_kurz");
              shiftView.setText(kurz);
                        applyTextSize(context, shiftView);
           }
           if (mode == 1) {
                        shiftView.setVisibility(View.VISIBLE);
            String bnr = loadSetting("C_Schicht").substring(0, Math.min(3, loadSetting("C_Schicht").length()));
                    shiftView.setText(bnr);
                        applyTextSize(context, shiftView);
           }
                    setCellColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), nightColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);
               iconColor = nightColor;
            } else {
               if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>Frei")) {

                    // The Frei label is fixed text in both modes; only mode 1 then applies the
                    // text size.
                    shiftView.setVisibility(View.VISIBLE);
                                shiftView.setText("Frei");
                    if (mode == 1) {
                        applyTextSize(context, shiftView);
            }

                                setCellColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03), freeColor, v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
                    iconColor = freeColor;
          } else {
                    // No primary shift on this date: the text turns "#FFFFFF", and iconColor stays
                    // empty until the fallback below.
                    shiftView.setTextColor(Color.parseColor("#FFFFFF"));
          }
        }
    }

    }
    // Because iconColor falls back to backgroundColor here, the later empty checks on iconColor
    // match only when backgroundColor itself is empty.
    if (iconColor == null || iconColor.isEmpty()) {
       iconColor = backgroundColor;
    }

    // Second shift, again taking the first match of F, S, N. farbe_01, farbe_03 and rmkkk keep
    // iconColor while farbe_02 and farbe_04 take the second shift's color, so the two colors
    // alternate. The label gets "/" plus up to three characters of the full name: "AB" with a
    // stored name "Wxyz" becomes "AB/Wxy". With no primary label the text starts with "/".
    if (MainActivity.secondShiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")){
   setCellColors(v.findViewById(R.id.farbe_01), iconColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), iconColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), iconColor);
               String frustFrueh = loadSetting("A_Schicht");
                    frustFrueh = frustFrueh.substring(0, Math.min(3, frustFrueh.length()));
                   shiftView.setText(shiftView.getText().toString() + "/" + frustFrueh);
                                applyTextSize(context, shiftView);
    } else if (MainActivity.secondShiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")){
                setCellColors(v.findViewById(R.id.farbe_01), iconColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), iconColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), iconColor);
                    String splate = loadSetting("B_Schicht");
                    splate = splate.substring(0, Math.min(3, splate.length()));
                    shiftView.setText(shiftView.getText().toString() + "/" + splate);
                                applyTextSize(context, shiftView);
    } else if (MainActivity.secondShiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")){
                    setCellColors(v.findViewById(R.id.farbe_01), iconColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), iconColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), iconColor);
                    String spnacht = loadSetting("C_Schicht");
                    spnacht = spnacht.substring(0, Math.min(3, spnacht.length()));
                    shiftView.setText(shiftView.getText().toString() + "/" + spnacht);
                                applyTextSize(context, shiftView);
        }
        // The calendar data checks are separate ifs, not an else-chain, run in the order uef, ues,
        // uen, urlaub, rtag, krank. Each match overwrites the label, all five colors and
        // iconColor. The last matching check therefore wins, and any match also erases a
        // second-shift split drawn above.
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
          if (mode == 0) {
            shiftView.setVisibility(View.VISIBLE);
            String dauer = loadSetting("UEF_Schicht");
			shiftView.setText(dauer);
                        applyTextSize(context, shiftView);
	}
        if (mode == 1) {
            shiftView.setVisibility(View.VISIBLE);
            String nume = loadSetting("UEF_Schicht").substring(0, Math.min(3, loadSetting("UEF_Schicht").length()));
                shiftView.setText(nume);
                        applyTextSize(context, shiftView);
        }
        setCellColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03), uefColor, v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);
            iconColor = uefColor;
        }
        // Same pattern as the uef check, using UES_Schicht and uesColor; when both keys exist for
        // a date, this one replaces the uef label and colors.
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
            if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                String mputer = loadSetting("UES_Schicht");
		shiftView.setText(mputer);
                        applyTextSize(context, shiftView);
            }
            if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                String mad = loadSetting("UES_Schicht").substring(0, Math.min(3, loadSetting("UES_Schicht").length()));
                        shiftView.setText(mad);
                        applyTextSize(context, shiftView);
            }
                    setCellColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03), uesColor, v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);
            iconColor = uesColor;
        }
        // Same pattern with UEN_Schicht and uenColor, overriding uef and ues when their keys are
        // present too.
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
          if (mode == 0) {
            shiftView.setVisibility(View.VISIBLE);
            String el = loadSetting("UEN_Schicht");
                shiftView.setText(el);
                    applyTextSize(context, shiftView);
          }
          if (mode == 1) {        
            shiftView.setVisibility(View.VISIBLE);
            String ayerc = loadSetting("UEN_Schicht").substring(0, Math.min(3, loadSetting("UEN_Schicht").length()));
                shiftView.setText(ayerc);
                    applyTextSize(context, shiftView);
            }
                setCellColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03), uenColor, v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
            iconColor = uenColor;
        }
        // Mode 0 shows the fixed letter U rather than a stored short name.
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
           if (mode == 0) {
		shiftView.setVisibility(View.VISIBLE);
                shiftView.setText("U");
                        applyTextSize(context, shiftView);
           }
           if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                // Mode 1 takes this label from UiHelper.getShiftText(209) cut to three characters.
                // The layout without week numbers shows it uncut.
                String title = UiHelper.getShiftText(209).substring(0, Math.min(3, UiHelper.getShiftText(209).length()));
           shiftView.setText(title);
                        applyTextSize(context, shiftView);
           }
          setCellColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03), vacationColor, v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);
           iconColor = vacationColor;
        }
        // Uses R_Schicht_kurz in mode 0 and R_Schicht cut to three characters in mode 1, the same
        // way as the primary shifts.
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
           if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                String dm = loadSetting("R_Schicht_kurz");
                shiftView.setText(dm);
                        applyTextSize(context, shiftView);
           }
           if (mode == 1) {
           shiftView.setVisibility(View.VISIBLE);
           String info = loadSetting("R_Schicht").substring(0, Math.min(3, loadSetting("R_Schicht").length()));
                shiftView.setText(info);
                        applyTextSize(context, shiftView);
           }
                setCellColors(v.findViewById(R.id.farbe_01), holidayColor, v.findViewById(R.id.farbe_02), holidayColor, v.findViewById(R.id.farbe_03), holidayColor, v.findViewById(R.id.farbe_04), holidayColor, v.findViewById(R.id.rmkkk), holidayColor);
                    iconColor = holidayColor;
                }
        // Checked last among the calendar data keys, so a krank entry replaces the labels and
        // colors set by the earlier checks. Mode 0 shows the fixed letter K.
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
         if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                shiftView.setText("K");
                        applyTextSize(context, shiftView);
         }
         if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                String frage = UiHelper.getShiftText(213).substring(0, Math.min(3, UiHelper.getShiftText(213).length()));
                shiftView.setText(frage);
                        applyTextSize(context, shiftView);
         }
        setCellColors(v.findViewById(R.id.farbe_01),sickColor,v.findViewById(R.id.farbe_02),sickColor,v.findViewById(R.id.farbe_03),sickColor,v.findViewById(R.id.farbe_04),sickColor,v.findViewById(R.id.rmkkk),sickColor);
          iconColor = sickColor;
        }
        // With holidaysOn "0", rmkkk is painted with iconColor. After the fallback above, the else
        // path runs only when backgroundColor is empty.
        if (holidaysOn.equals("0")) {
           if (iconColor != null && !iconColor.isEmpty()) {
                    setViewColor((View)v.findViewById(R.id.rmkkk), iconColor);
                } else {
                    setViewColor((View)v.findViewById(R.id.rmkkk), backgroundColor);
                    applyTextSize(context, shiftView);
           }
        }
    // Holiday marking needs both splitEnabled and holidaysOn to equal "1". The holidayDates key is
    // the bare dd.MM.yyyy date, without <TxB> or a code.
    if (splitEnabled != null && !splitEnabled.isEmpty() && splitEnabled.equals("1") && holidaysOn.equals("1")) {
        if (MainActivity.holidayDates.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
            // Mode 0 keeps the existing label and repaints only rmkkk with schoolHolidayColor;
            // farbe_01 to farbe_04 keep the shift colors.
            if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                String present = shiftView.getText().toString();
                shiftView.setText(present);
                    applyTextSize(context, shiftView);
                    applyTextSize(context, shiftView);              
                // Both paths paint rmkkk with schoolHolidayColor. The cast in the else path
                // requires rmkkk to be a RelativeLayout in the inflated layout.
                if (iconColor != null && !iconColor.isEmpty()) {
                        setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
                } else {
                        ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                }
            }
            // Mode 1 also paints rmkkk. Only when iconColor is empty does it replace the label
            // with the fixed text Ferien.
            if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                String string = shiftView.getText().toString();
                shiftView.setText(string);
                    applyTextSize(context, shiftView);
                ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                if (iconColor != null && !iconColor.isEmpty()) {
                        setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
		} else {
                        ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                        shiftView.setText("Ferien");
                            applyTextSize(context, shiftView);
                    }
            }
        } else if (iconColor == null || iconColor.isEmpty()) {
               // The date is not in holidayDates and no color was collected, so rmkkk falls back
               // to the background color.
               setViewColor(v.findViewById(R.id.rmkkk), backgroundColor);
        }
    }
} else {
               // No shift entries are loaded, so the only marking left is today's number drawable.
               // Today is formatted the same dd.MM.yyyy way so the two strings can be compared
               // directly.
               shiftView.setText("");
       v.setBackgroundResource(R.drawable.list_item_background);
               String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
           // Today is highlighted only on this path. When shift entries exist, the cell keeps the
           // zaheln_aussehen number drawable set earlier.
           if (currentDate.equals(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
                      shiftView.setTextColor(Color.parseColor("#000000"));
      iconView.setVisibility(View.VISIBLE);
                    // A todayStyle of "0" is swapped for todayPrefix, so with style "0" day 7 uses
                    // the drawable d_7; any other value is used as its own prefix. The field is
                    // reloaded on the next getView call anyway.
                    if (todayStyle.equals("0")) {
                        todayStyle = todayPrefix;
                    }
                    setNumberBackground(context, examheute, iconView, todayStyle + "_");
           } else {
                            // Days other than today get the configured text color.
                            shiftView.setTextColor(Color.parseColor(textColor));
                if (MainActivity.markedDates.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR)) || MainActivity.sharedDates.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
                    if (splitEnabled != null && !splitEnabled.isEmpty() && splitEnabled.equals("1")) {
                       ;
                    }
                }
            }
                            }
                        } else if(position != 0 && position != 8 && position != 16 && position != 24 && position != 32 && position != 40) {
        // Blank cell: the label is cleared, dateView is made non-clickable and non-focusable, and
        // all five views are filled with "#000000" or "#ffffff" depending on the theme.
        shiftView.setText("");
        dateView.setClickable(false);
        dateView.setFocusable(false);
                    if(MainActivity.themeMode == 0 ){
                        setCellColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03), "#000000", v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
                    }else{
                        setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
                    }                            
                        } else {
                                                                                              // Week-number slot: the label is hidden and the
                                                                                              // drawable "b_" plus the slot's entry is shown.
                                                                                              // Until the insertion below has run, slot positions
                                                                                              // still hold day numbers or blanks and are drawn
                                                                                              // this way, until notifyDataSetChanged redraws them.
                                                                                              iconView.setVisibility(View.VISIBLE);
                                                                                              shiftView.setVisibility(View.INVISIBLE);
                                                                                              setHeaderBackground(context, position, iconView, "b_");
                                                                                            if(MainActivity.themeMode == 0){
                                                                                                setCellColors(v.findViewById(R.id.farbe_01), backgroundColor, v.findViewById(R.id.farbe_02), backgroundColor, v.findViewById(R.id.farbe_03), backgroundColor, v.findViewById(R.id.farbe_04), backgroundColor, v.findViewById(R.id.rmkkk), backgroundColor);
                                                                                            }else{
                                                                                                setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
                                                                                            }
                        }
	                }
                    
	// Layout without week numbers: seven cells per row, each a blank or a day. It mirrors the
	// branch above step for step. It differs in the label cut length, in showing the urlaub and
	// krank labels whole, and in also painting the root view of a blank cell.
	if(MainActivity.showWeekNumbers == 0){
                    
                            iconView.setVisibility(View.INVISIBLE);
                            // dateView is looked up again and hidden, so in this layout the day
                            // number shows only through the number drawable, and the text set at
                            // the end of getView is not visible.
                            dateView = (TextView)v.findViewById(R.id.date);
                            dateView.setVisibility(View.INVISIBLE);

                            if(days[position].equals("")) {
                                dateView.setClickable(false);
                                dateView.setFocusable(false);
                                iconView.setVisibility(View.INVISIBLE);
                                // Only this layout paints the root view of a blank cell with
                                // backgroundColor, in addition to filling the five color views.
                                v.setBackgroundColor(Color.parseColor(backgroundColor));
                                shiftView.setText("");
                                    if(MainActivity.themeMode == 0 ){
                                        setCellColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03), "#000000", v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
                                    }else{
                                        setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
                                    }

                            }else {
                                    if(MainActivity.themeMode == 0 ){
                                        setCellColors(v.findViewById(R.id.farbe_01), cellColor, v.findViewById(R.id.farbe_02), cellColor, v.findViewById(R.id.farbe_03), cellColor, v.findViewById(R.id.farbe_04), cellColor, v.findViewById(R.id.rmkkk), cellColor);
                                    }else{
                                        setCellColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff", v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
                                    }
                                // Same day parsing, number drawable and dd.MM.yyyy key
                                // construction as in the week-number branch.
                                int examheute = Integer.parseInt(days[position]);
                    iconView.setVisibility(View.VISIBLE);
                            setNumberBackground(context, examheute, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
            String dayOfMonth = days[position];
            if (examheute < 10) {
               dayOfMonth = "0" + dayOfMonth;
            }
            int month = monthCalendar.get(Calendar.MONTH) + 1;
            String xmonth = "" + (monthCalendar.get(Calendar.MONTH) + 1);
            if (month < 10) {
               xmonth = "0" + xmonth;
            }
            String suxsuala = loadSplitSetting(context);
            Integer pref_teilen = new Integer(suxsuala.toString());
            shiftView.setText("");
            v.setBackgroundResource(R.drawable.list_item_background);
            if (MainActivity.shiftEntries.size() > 0) {
               String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
        shiftNameMode = loadShiftNameMode(context);
        int mode;
        if (shiftNameMode == 0) {
           mode = 0;
        }
        if (shiftNameMode == 1) {
           mode = 1;
        } else {
           mode = 0;
        }
        shiftView.setTextColor(Color.parseColor(textColor));

                shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                shiftView.setSelected(true);
    String iconColor = "";
    // Same else-chain of F, S, N and Frei as above; mode 1 names are cut with Math.min(4, length),
    // so a name shorter than four characters stays whole.
    if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
       if (mode == 0) {
          shiftView.setVisibility(View.VISIBLE);
          String kurz = loadSetting("A_Schicht_kurz");
                    shiftView.setText(kurz);
                    applyTextSize(context, shiftView);
       }
       if (mode == 1) {
          shiftView.setVisibility(View.VISIBLE);
          String bnr = loadSetting("A_Schicht").substring(0, Math.min(4, loadSetting("A_Schicht").length()));
          shiftView.setText(bnr);
          applyTextSize(context, shiftView);
       }
          setCellColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), earlyColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
       iconColor = earlyColor;
    } else {
        if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {
           if (mode == 0) {
                    shiftView.setVisibility(View.VISIBLE);
           String kurz = loadSetting("B_Schicht_kurz");
                shiftView.setText(kurz);
                    applyTextSize(context, shiftView);
           }
           if (mode == 1) {
                    shiftView.setVisibility(View.VISIBLE);
            String bnr = loadSetting("B_Schicht").substring(0, Math.min(4, loadSetting("B_Schicht").length()));
                    shiftView.setText(bnr);
                    applyTextSize(context, shiftView);
           }
                    setCellColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), lateColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
           iconColor = lateColor;
        } else {
           if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {
                    if (mode == 0) {
                        shiftView.setVisibility(View.VISIBLE);
               String kurz = loadSetting("C_Schicht_kurz");
              shiftView.setText(kurz);
                        applyTextSize(context, shiftView);
           }
           if (mode == 1) {
                        shiftView.setVisibility(View.VISIBLE);
            String bnr = loadSetting("C_Schicht").substring(0, Math.min(4, loadSetting("C_Schicht").length()));
                    shiftView.setText(bnr);
                        applyTextSize(context, shiftView);
           }
                    setCellColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), nightColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);
               iconColor = nightColor;
            } else {
               if (MainActivity.shiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>Frei")) {

                    shiftView.setVisibility(View.VISIBLE);
                                shiftView.setText("Frei");
                    if (mode == 1) {
                        applyTextSize(context, shiftView);
            }

                                setCellColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03), freeColor, v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
                    iconColor = freeColor;
          } else {
                    shiftView.setTextColor(Color.parseColor("#FFFFFF"));
          }
        }
    }

    }
    // Same fallback: after this line iconColor is empty only if backgroundColor is empty.
    if (iconColor == null || iconColor.isEmpty()) {
       iconColor = backgroundColor;
    }

    // Second-shift split as in the week-number branch, appending "/" and up to four characters of
    // the full name.
    if (MainActivity.secondShiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")){
   setCellColors(v.findViewById(R.id.farbe_01), iconColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), iconColor, v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), iconColor);
               String frustFrueh = loadSetting("A_Schicht");
                    frustFrueh = frustFrueh.substring(0, Math.min(4, frustFrueh.length()));
                   shiftView.setText(shiftView.getText().toString() + "/" + frustFrueh);
                                applyTextSize(context, shiftView);
    } else if (MainActivity.secondShiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")){
                setCellColors(v.findViewById(R.id.farbe_01), iconColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), iconColor, v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), iconColor);
                    String splate = loadSetting("B_Schicht");
                    splate = splate.substring(0, Math.min(4, splate.length()));
                    shiftView.setText(shiftView.getText().toString() + "/" + splate);
                                applyTextSize(context, shiftView);
    } else if (MainActivity.secondShiftEntries.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")){
                    setCellColors(v.findViewById(R.id.farbe_01), iconColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), iconColor, v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), iconColor);
                    String spnacht = loadSetting("C_Schicht");
                    spnacht = spnacht.substring(0, Math.min(4, spnacht.length()));
                    shiftView.setText(shiftView.getText().toString() + "/" + spnacht);
                                applyTextSize(context, shiftView);
        }
        // Separate ifs again, so the last matching calendar data key decides the label and colors,
        // with krank checked last.
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
          if (mode == 0) {
            shiftView.setVisibility(View.VISIBLE);
            String dauer = loadSetting("UEF_Schicht");
			shiftView.setText(dauer);
                        applyTextSize(context, shiftView);
	}
        if (mode == 1) {
            shiftView.setVisibility(View.VISIBLE);
            String nume = loadSetting("UEF_Schicht").substring(0, Math.min(4, loadSetting("UEF_Schicht").length()));
                shiftView.setText(nume);
                        applyTextSize(context, shiftView);
        }
        setCellColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03), uefColor, v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);
            iconColor = uefColor;
        }
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
            if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                String mputer = loadSetting("UES_Schicht");
		shiftView.setText(mputer);
                        applyTextSize(context, shiftView);
            }
            if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                String mad = loadSetting("UES_Schicht").substring(0, Math.min(4, loadSetting("UES_Schicht").length()));
                        shiftView.setText(mad);
                        applyTextSize(context, shiftView);
            }
                    setCellColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03), uesColor, v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);
            iconColor = uesColor;
        }
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
          if (mode == 0) {
            shiftView.setVisibility(View.VISIBLE);
            String el = loadSetting("UEN_Schicht");
                shiftView.setText(el);
                    applyTextSize(context, shiftView);
          }
          if (mode == 1) {        
            shiftView.setVisibility(View.VISIBLE);
            String ayerc = loadSetting("UEN_Schicht").substring(0, Math.min(4, loadSetting("UEN_Schicht").length()));
                shiftView.setText(ayerc);
                    applyTextSize(context, shiftView);
            }
                setCellColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03), uenColor, v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
            iconColor = uenColor;
        }
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
           if (mode == 0) {
		shiftView.setVisibility(View.VISIBLE);
                shiftView.setText("U");
                        applyTextSize(context, shiftView);
           }
           if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                shiftView.setText(UiHelper.getShiftText(209));
                        applyTextSize(context, shiftView);
           }
          setCellColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03), vacationColor, v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);
           iconColor = vacationColor;
        }
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
           if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                String dm = loadSetting("R_Schicht_kurz");
                shiftView.setText(dm);
                        applyTextSize(context, shiftView);
           }
           if (mode == 1) {
           shiftView.setVisibility(View.VISIBLE);
           String info = loadSetting("R_Schicht").substring(0, Math.min(4, loadSetting("R_Schicht").length()));
                shiftView.setText(info);
                        applyTextSize(context, shiftView);
           }
                setCellColors(v.findViewById(R.id.farbe_01), holidayColor, v.findViewById(R.id.farbe_02), holidayColor, v.findViewById(R.id.farbe_03), holidayColor, v.findViewById(R.id.farbe_04), holidayColor, v.findViewById(R.id.rmkkk), holidayColor);
                    iconColor = holidayColor;
                }
        if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
         if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                shiftView.setText("K");
                        applyTextSize(context, shiftView);
         }
         if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                shiftView.setText(UiHelper.getShiftText(213));
                        applyTextSize(context, shiftView);
         }
        setCellColors(v.findViewById(R.id.farbe_01),sickColor,v.findViewById(R.id.farbe_02),sickColor,v.findViewById(R.id.farbe_03),sickColor,v.findViewById(R.id.farbe_04),sickColor,v.findViewById(R.id.rmkkk),sickColor);
          iconColor = sickColor;
        }
        // Same rmkkk handling for holidaysOn "0" as in the week-number branch.
        if (holidaysOn.equals("0")) {
           if (iconColor != null && !iconColor.isEmpty()) {
                    setViewColor((View)v.findViewById(R.id.rmkkk), iconColor);
                } else {
                    setViewColor((View)v.findViewById(R.id.rmkkk), backgroundColor);
                    applyTextSize(context, shiftView);
           }
        }
    // Holiday marking under the same two "1" conditions, keyed by the bare date.
    if (splitEnabled != null && !splitEnabled.isEmpty() && splitEnabled.equals("1") && holidaysOn.equals("1")) {
        if (MainActivity.holidayDates.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
            if (mode == 0) {
                shiftView.setVisibility(View.VISIBLE);
                String present = shiftView.getText().toString();
                shiftView.setText(present);
                    applyTextSize(context, shiftView);
                    applyTextSize(context, shiftView);              
                if (iconColor != null && !iconColor.isEmpty()) {
                        setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
                } else {
                        ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                }
            }
            if (mode == 1) {
                shiftView.setVisibility(View.VISIBLE);
                String string = shiftView.getText().toString();
                shiftView.setText(string);
                    applyTextSize(context, shiftView);
                ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                if (iconColor != null && !iconColor.isEmpty()) {
                        setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
		} else {
                        ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                        shiftView.setText("Ferien");
                            applyTextSize(context, shiftView);
                    }
            }
        } else if (iconColor == null || iconColor.isEmpty()) {
               setViewColor(v.findViewById(R.id.rmkkk), backgroundColor);
        }
    }
} else {
               // No shift entries: same today check and number drawable as in the week-number
               // branch.
               shiftView.setText("");
       v.setBackgroundResource(R.drawable.list_item_background);
               String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
           if (currentDate.equals(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
                      shiftView.setTextColor(Color.parseColor("#000000"));
      iconView.setVisibility(View.VISIBLE);
                    if (todayStyle.equals("0")) {
                        todayStyle = todayPrefix;
                    }
                    setNumberBackground(context, examheute, iconView, todayStyle + "_");
           } else {
                            shiftView.setTextColor(Color.parseColor(textColor));
                if (MainActivity.markedDates.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR)) || MainActivity.sharedDates.contains(dayOfMonth + "." + xmonth + "." + monthCalendar.get(Calendar.YEAR))) {
                    if (splitEnabled != null && !splitEnabled.isEmpty() && splitEnabled.equals("1")) {
                       ;
                    }
                }
            }
                            }
                            }
                    
}
// Turns days into an eight-wide grid. counter indexes the unpadded array, so indices 0–6 form the
// first row, 7–13 the second, and so on up to 35–41. Each flag keeps only the first non-empty
// entry of its row, zero-padded like the date keys. In a Monday-first row every day falls in the
// same ISO week, so the first day is enough to name the week.
if(MainActivity.showWeekNumbers == 1 && needsPadding == 1){
            // first day of each of the six grid rows, used to insert the week numbers
            String as="";
            String asdf = "";
            String sdf = "";
            String blab = "";
            String sddfa = "";
            String addasd = "";
            boolean firstFlag = false;
            boolean secondFlag = false;
            boolean thirdFlag = false;
            boolean fourthFlag = false;
            boolean fifthFlag = false;
            boolean sixthFlag = false;
                    int counter = 0;
                        // Example: with three leading blanks, the first row's first entry is "1"
                        // at index 3, giving "01"; the second row starts at index 7 with "5",
                        // giving "05".
                        for(String s : days){
                                if(!s.equals("")) { 
                                                                    if(!firstFlag){
                                                                                if(counter <= 6){
                                                                                            // Blanks are skipped by the check above, so only day
                                                                                            // numbers reach parseInt. A row without any day
                                                                                            // keeps its string empty and later gets no week
                                                                                            // number.
                                                                                            if(Integer.parseInt(s.toString()) < 10){
                                                                                                asdf = String.valueOf(s);
                                                                                                    asdf = "0" + asdf;

                                                                                            }else{asdf = s;}
                                                                                        firstFlag = true;
                                                                                    }
                                                                    }
                                                                    if(!secondFlag){
                                                                                if(counter >= 7 && counter <= 13){
                                                                                            if(Integer.parseInt(s.toString()) < 10){
                                                                                                sdf = String.valueOf(s);
                                                                                                sdf = "0" + sdf;
                                                                                            }else{sdf = s;}
                                                                                    secondFlag = true;
                                                                                    }
                                                                    }
                                                                    if(!thirdFlag){
                                                                                if(counter >= 14 && counter <= 20){
                                                                                            if(Integer.parseInt(s.toString()) < 10){
                                                                                                blab = String.valueOf(s);
                                                                                                blab = "0" + blab;
                                                                                            }else{blab = s;}
                                                                                    thirdFlag = true;
                                                                                    }
                                                                    }
                                                                    if(!fourthFlag){
                                                                                if(counter >= 21 && counter <= 27){
                                                                                            if(Integer.parseInt(s.toString()) < 10){
                                                                                                sddfa = String.valueOf(s);
                                                                                                sddfa = "0" + sddfa;
                                                                                            }else{sddfa = s;}
                                                                                fourthFlag = true;
                                                                                }
                                                                    }
                                                                    if(!fifthFlag){
                                                                                if(counter >= 28 && counter <= 34) {
                                                                                            if(Integer.parseInt(s.toString()) < 10){
                                                                                                as = String.valueOf(s);
                                                                                                as = "0" + as;
                                                                                            }else{as = s;}
                                                                                fifthFlag = true;
                                                                                }
                                                                    }
                                                                    if(!sixthFlag){
                                                                                if(counter >= 35 && counter <= 41) {
                                                                                            if(Integer.parseInt(s.toString()) < 10){
                                                                                                addasd = String.valueOf(s);
                                                                                                addasd = "0" + addasd;
                                                                                            }else{addasd = s;}
                                                                                sixthFlag = true;
                                                                                }
                                                                    }
                                }
                            counter++;
                        }
                        int month = monthCalendar.get(Calendar.MONTH) + 1;
        String xmonth2 = Integer.toString(monthCalendar.get(Calendar.MONTH) + 1);
        if (month < 10) {
           xmonth2 = "0" + xmonth2;
        }
                                // The numbers are inserted in ascending order into a list copy of
                                // days. After the insert at 0 the second row starts at 8; after
                                // the insert at 8 the third starts at 16, and so on, so index 8k
                                // is the head of row k. A month that ends in the fifth row leaves
                                // the sixth string empty, and nothing is inserted at 40.
                                List<String> tempList = new ArrayList<String>(Arrays.asList(days));
                if (asdf != null) {
                   if (!asdf.equals("")) {
                      // weekOfYear parses the joined dd.MM.yyyy string, for example "01" with the
                      // zero-padded month and the year, and returns the week number as text.
                      tempList.add(0, weekOfYear(asdf + "." + xmonth2 + "." + monthCalendar.get(Calendar.YEAR)));
                    } 
                } 
                if (sdf != null) {
                   if (!sdf.equals("")) {
                      tempList.add(8, weekOfYear(sdf + "." + xmonth2 + "." + monthCalendar.get(Calendar.YEAR)));
                }
                } 
                if (blab != null) {
                   if (!blab.equals("")) {
                      tempList.add(16, weekOfYear(blab + "." + xmonth2 + "." + monthCalendar.get(Calendar.YEAR)));
                }
                } 
                if (sddfa != null) {
                   if (!sddfa.equals("")) {
                      tempList.add(24, weekOfYear(sddfa + "." + xmonth2 + "." + monthCalendar.get(Calendar.YEAR)));
                }
                } 
                if (as != null) {
                   if (!as.equals("")) {
                      tempList.add(32, weekOfYear(as + "." + xmonth2 + "." + monthCalendar.get(Calendar.YEAR)));
                }
                } 
                if (addasd != null) {
                   if (!addasd.equals("")) {
                      tempList.add(40, weekOfYear(addasd + "." + xmonth2 + "." + monthCalendar.get(Calendar.YEAR)));
                }
                } 
                // Replacing the static array changes getCount, and notifyDataSetChanged makes the
                // grid redraw every cell against the padded array. needsPadding 0 keeps those
                // redraws from inserting a second set of numbers.
                days = tempList.toArray(new String[tempList.size()]);
                needsPadding = 0;
                notifyDataSetChanged();
    }
	

	

    // dateView receives the raw entry: a day number, a blank or, at a slot position, a week
    // number.
    dateView.setText(days[position]);		
String nummer = days[position];
if (nummer.length() == 1) nummer = "0" + days[position];
String monatam = monthCalendar.get(Calendar.MONTH) + 1 + "";
if (monatam.length() == 1) monatam = "0" + (monthCalendar.get(Calendar.MONTH) + 1);
		return v;
	}
	
    /**
     * Fills days for a Monday-first grid with leading blanks, then "1" up to the month length. It
     * reads the weekday of the 7th as Calendar's SUNDAY=1 to SATURDAY=7 value. The number of
     * blanks is that value minus 1, or none when the 7th is a Sunday, because then the 1st is a
     * Monday.
     */
    public void buildDays() {
        int day = 1;

        // Empties the static dayList; days itself is replaced by a new array below.
        dayList.clear();
        // the weekday of the 7th is the weekday just before the 1st, which gives the leading blanks of a Monday-first grid
        monthCalendar.set(Calendar.DAY_OF_MONTH, 7);
        // The 7th is in the same month, so getActualMaximum still gives that month's length.
        int maxDay = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int startDay = monthCalendar.get(Calendar.DAY_OF_WEEK);
        // Example: if the 7th is a Wednesday (4), the 1st is a Thursday, so three blanks lead and
        // the array holds maxDay + 3 entries, which is 34 for a 31-day month.
        if (startDay == Calendar.SUNDAY) {
            days = new String[maxDay];
        } else {
            days = new String[maxDay + startDay - 1];
        }
        int i;
        // The loop blanks startDay cells, one more than needed. The i-- below steps back so that
        // "1" overwrites the extra blank at index startDay - 1. In the Sunday case i starts at 1,
        // and the same i-- brings it to 0, so "1" lands at index 0.
        if (startDay > Calendar.SUNDAY) {
            for (i = 0; i < startDay; i++) {
                days[i] = "";
            }
        } else {
            i = 1;
        }
        i--;
 // Writes consecutive day numbers until the array is full. The array length leaves exactly maxDay
 // cells after the blanks, so the last entry is maxDay.
 while (i < days.length) {
        days[i] = String.valueOf(day);
            day++;
            i++;
        }
    }
    /**
     * Returns the stored color string for loadkey. An empty stored value is replaced by the key's
     * listed default, which is also written back with saveString. A key without a listed default
     * returns "". Each key can match only one of the equals checks, so their order does not affect
     * the result.
     */
    private static String loadColor(Context c, String loadkey ) {
        String str14 = "#8545F5";
        String str13 = "#45F5B4";
        String str12 = "#45C3F5";
        String str11 = "#F7A460";
        String str10 = "#4FF549";
        String str9 = "#F5DC49";
        String str8 = "#3690EB";
        String str7 = "#1F0CED";
        String str6 = "#82E2DC";
        String str5 = "#D4CDC9";
        String str4 = "#FFFFFF";
        String str3 = "#2DBEB4";
        String str2 = "#000000";
        String str = "";
        // SharedPreferences.getString throws ClassCastException when the key holds a value of
        // another type; the catch block then writes the key's default over that value.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
            str = preferences.getString(loadkey, "");
            if (str.equals("")) {
                if (loadkey.equals("lade_farbe_uen")) {
                    saveString(c, loadkey, str14);
                    str = str14;
                } 
                if (loadkey.equals("lade_farbe_ues")) {
                    saveString(c, loadkey, str13);
                    str = str13;
                }
                if (loadkey.equals("lade_farbe_uef")) {
                    saveString(c, loadkey, str12);
                    str = str12;
                }
                if (loadkey.equals("lade_farbe_ferien")) {
                    saveString(c, loadkey, str11);
                    str = str11;
                }
                if (loadkey.equals("lade_farbe_spaet")) {
                    saveString(c, loadkey, str10);
                    str = str10;
                } 
                if (loadkey.equals("lade_farbe_frueh")) {
                    saveString(c, loadkey, str9);
                    str = str9;
                }
                if (loadkey.equals("lade_farbe_nacht")) {
                    saveString(c, loadkey, str8);
                    str = str8;
                }
                if (loadkey.equals("lade_farbe_frei")) {
                    saveString(c, loadkey, str7);
                    str = str7;
                }

                if (loadkey.equals("lade_farbe_urlaub")) {
                    saveString(c, loadkey, str6);
                    str = str6;
                }

                if (loadkey.equals("lade_farbe_R_tag")) {
                    saveString(c, loadkey, str5);
                    str = str5;
                }
                if (loadkey.equals("lade_farbe_schrift")) {
                    saveString(c, loadkey, str4);
                                            str = str4;
                                        }
                                        if (loadkey.equals("lade_farbe_krank")) {
                    saveString(c, loadkey, str3);
                                            str = str3;
                                        }
                                        if (loadkey.equals("lade_farbe_hindergrund")) {
                    saveString(c, loadkey, str2);
                    str = str2;
                }
            }
        } catch (Exception e) {
// Applies the same defaults as the branch above, writing the key's default whether or not a value
// was stored; an unlisted key returns "" from here as well.
if (loadkey.equals("lade_farbe_uen")) {
                    saveString(c, loadkey, str14);
                    str = str14;
                } 
                if (loadkey.equals("lade_farbe_ues")) {
                    saveString(c, loadkey, str13);
                    str = str13;
                }
                if (loadkey.equals("lade_farbe_uef")) {
                    saveString(c, loadkey, str12);
                    str = str12;
                }
                if (loadkey.equals("lade_farbe_ferien")) {
                    saveString(c, loadkey, str11);
                    str = str11;
                }
                if (loadkey.equals("lade_farbe_spaet")) {
                    saveString(c, loadkey, str10);
                    str = str10;
                } 
                if (loadkey.equals("lade_farbe_frueh")) {
                    saveString(c, loadkey, str9);
                    str = str9;
                }
                if (loadkey.equals("lade_farbe_nacht")) {
                    saveString(c, loadkey, str8);
                    str = str8;
                }
                if (loadkey.equals("lade_farbe_frei")) {
                    saveString(c, loadkey, str7);
                    str = str7;
                }

                if (loadkey.equals("lade_farbe_urlaub")) {
                    saveString(c, loadkey, str6);
                    str = str6;
                }

                if (loadkey.equals("lade_farbe_R_tag")) {
                    saveString(c, loadkey, str5);
                    str = str5;
                }
                if (loadkey.equals("lade_farbe_schrift")) {
                    saveString(c, loadkey, str4);
                                            str = str4;
                                        }
                                        if (loadkey.equals("lade_farbe_krank")) {
                    saveString(c, loadkey, str3);
                                            str = str3;
                                        }
                                        if (loadkey.equals("lade_farbe_hindergrund")) {
                    saveString(c, loadkey, str2);
                    str = str2;
                }
            }
        return str;
    }

    /**
     * commit writes synchronously on the calling thread. Called from getView, that happens only
     * for keys that are still empty when first read.
     */
    private static void saveString(Context c, String key, String wert) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, wert);
        editor.commit();
    }
  /**
   * Returns 1 only for the stored string "1"; any other non-empty value gives 0. A missing or
   * empty value is stored as "0" and also gives 0.
   */
  private static int loadShiftNameMode(Context c) {
        int mode = 0;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        String pref = preferences.getString("schichtname_lang", "");
        if (!pref.equals("")) {
           if (pref.equals("1")) {
              mode = 1;
           } else  {
              mode = 0;
           }
        } else {
          saveString(c, "schichtname_lang", "0");
        }
        return mode;
    }

	/**
	 * Applies main_schrift as the text size, or 10 when that setting is empty. A value that is not
	 * an integer makes Integer.valueOf throw NumberFormatException.
	 */
	private void applyTextSize(Context context, View v) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String tsize = sharedPreferences.getString("main_schrift", "");
			if (tsize == null || tsize.isEmpty() || tsize.equals("")) {
				 setViewTextSize(v, 10);
			} else {
				textSize = Integer
						.valueOf(tsize.toString());
				setViewTextSize(v, textSize);
			}
	}
	/**
	 * Button, EditText and CheckBox all extend TextView. Any TextView is therefore sized by the
	 * TextView attempt, and a Button is sized twice with the same value. A view that is not a
	 * TextView fails every cast and stays unchanged. The int is passed to
	 * TextView.setTextSize(float), which uses scaled pixels.
	 */
	private static void setViewTextSize(View v, int tsize){
		try{
			Button btn = (Button) v;
			btn.setTextSize(tsize);
                        
		}catch (Exception e) {}
		try{
			EditText ed = (EditText) v;
			ed.setTextSize(tsize);
		}catch (Exception e) {}
		try{
			TextView tv = (TextView) v;
			tv.setTextSize(tsize);
		}catch (Exception e) {}
		try{
			CheckBox cb = (CheckBox) v;
			cb.setTextSize(tsize);
		}catch (Exception e) {}
	}

/**
 * Expects dd.MM.yyyy, the form the row scan builds. WEEK_OF_YEAR follows ISO 8601:
 * Monday first, four days in the first week.
 */
private static String weekOfYear(String datum) {
   Date date = null;
   SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
   try {
      date = sdf.parse(datum);
   } catch (ParseException e) {
   }
   // Setting the first weekday and the minimal days here makes the result independent of the
   // default locale's week rules. Example: when a year begins on a Friday, its first three days
   // count in the previous year's last week, because that week has fewer than four days in the new
   // year.
   Calendar cal = Calendar.getInstance();
   cal.setFirstDayOfWeek(Calendar.MONDAY);
   cal.setMinimalDaysInFirstWeek(4);
   cal.setTime(date);
   // Returns plain digits without padding, for example "9", which setHeaderBackground turns into
   // the drawable name b_9.
   return String.valueOf(cal.get(Calendar.WEEK_OF_YEAR));
}
/**
 * Only the six slot positions get a drawable. The suffix parameter goes in front of the entry, so
 * "b_" with week "14" gives b_14. getIdentifier returns 0 when no drawable has that name, and
 * setBackgroundResource(0) removes the background.
 */
private static void setHeaderBackground(Context context, int position, View v, String suffix){
        if ((position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) && days[position].equals(days[position])) {
            String drawableName = suffix + days[position];
            int drawableId = context.getResources().getIdentifier(drawableName, "drawable", "com.exzdtgg.kalender");
            v.setBackgroundResource(drawableId);
            v.setVisibility(View.VISIBLE);
        }
    }
/**
 * Same lookup for a day cell: the suffix parameter followed by the int day, so "d_" with 7 gives
 * d_7. The int is written without a leading zero.
 */
private static void setNumberBackground(Context context, int cellNumber, View v, String suffix){
        String neu = suffix + cellNumber;
        int neu2 = context.getResources().getIdentifier(neu, "drawable", "com.exzdtgg.kalender");
        v.setBackgroundResource(neu2);
        v.setVisibility(View.VISIBLE);
    }
  /**
   * Reads through the static activity, so an adapter must have been constructed first. An empty or
   * missing value is written back as "0" and returned as "0". Any exception also returns "0", but
   * without writing.
   */
  private static String loadSetting(String key) {
      String returnString = "0";
        try {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
           returnString = sharedPreferences.getString(key, "");
              if (returnString != null && !returnString.isEmpty() && !returnString.equals("")) {
                 ;
              } else {
                 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                 editor.putString(key, "0");
                 editor.commit();
                 returnString = "0";
         }
      } catch (Exception ex) {
         returnString = "0";
      }
        return returnString;
    }
    /**
     * Paints five views in one call, each with its own color; getView uses this both for uniform
     * fills and for the alternating second-shift pattern. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so every stored color must be in a
     * form it accepts, such as #RRGGBB.
     */
    private static void setCellColors(View view1, String color1, View view2, String color2, View view3, String color3, View view4, String color4, View view5, String color5) {
        view1.setBackgroundColor(Color.parseColor(color1));
        view2.setBackgroundColor(Color.parseColor(color2));
        view3.setBackgroundColor(Color.parseColor(color3));
        view4.setBackgroundColor(Color.parseColor(color4));
        view5.setBackgroundColor(Color.parseColor(color5));
    }
    
    /**
     * Single-view form of setCellColors, used in getView for rmkkk alone.
     */
    private static void setViewColor(View view, String color) {
        view.setBackgroundColor(Color.parseColor(color));
    }
}

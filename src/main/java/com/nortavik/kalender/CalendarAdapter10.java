/*
 * Supplies the cells of a one-month calendar grid to an Android adapter view: one cell for each
 * blank before day 1, one for each day, and optionally one for each week number. The constructor
 * fixes the month and calls buildDayList, which fills the static dayNumbers array in Monday-first
 * order; getCount and getView then read that array. For each day, getView reloads colours and
 * settings from SharedPreferences and matches a dd.MM.yyyy key against the static collections on
 * MainActivity to paint four stripes and a separator and to set a shift label. When week numbers
 * are on, the first getView call also inserts a week number before each row of seven, which
 * changes dayNumbers and the count, and then asks for a redraw. The colour, label and split
 * lookups write their defaults back to preferences when a key is empty.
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
 * dayNumbers, paddedDays, activity and pendingFill are static, so constructing a second adapter
 * replaces the values the first one reads. The lint suppression covers the new Integer(...) calls
 * in getView.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter10 extends BaseAdapter {

    /**
     * The month being shown. This is the caller's own Calendar object, so the constructor and
     * buildDayList move its day field, to 1 and then to 7. After that only its month and year are
     * read, to build date keys.
     */
    private Calendar currentMonth;
    /**
     * Used by getView and its helpers for layout inflation, drawable lookup and the default
     * SharedPreferences.
     */
    private Context context;
    /**
     * Static so that the static loadPreference can open the default SharedPreferences. Every
     * constructor call overwrites it.
     */
    private static Activity activity;
    /**
     * Grid contents as text: "" for a blank before day 1 and "1" to "31" for days. After the week
     * insertion it also holds week numbers at indexes 0, 8, 16, 24, 32 and 40. Its length is the
     * adapter count.
     */
    public static String[] dayNumbers;
    /**
     * Reloaded from lade_farbe_hindergrund on every getView call. It is also the fallback colour
     * for a day that no primary shift matched.
     */
    String backgroundColor;
    /**
     * This is the day-cell fill when MainActivity.themeMode is 0.
     */
    String defaultBackground = "#0F171F";
    /**
     * Label colour from lade_farbe_schrift. It goes through Color.parseColor, so it must be a
     * colour string such as "#FFFFFF".
     */
    String textColor;
    /**
     * Colour for days that have a calendarDataKeys entry with the rtag prefix.
     */
    String holidayColor;
    /**
     * These three fields hold the views of the cell getView is binding at that moment. Each call
     * overwrites them, so they always refer to the current cell only.
     */
    TextView dateView;
    TextView shiftNameView;
    ImageView dayImageView;
    /**
     * Copy of the passed calendar, taken before its day is changed, so it keeps the caller's day
     * of month.
     */
    private Calendar originalDate;
    /**
     * earlyColor, lateColor and nightColor belong to the F, S and N codes, for both the primary
     * shift and the second shift.
     */
    String earlyColor;
    String lateColor;
    String nightColor;
    /**
     * Used when the day's shiftEntries key ends in Frei.
     */
    String freeColor;
    /**
     * Used when the day has a calendarDataKeys entry with the urlaub prefix.
     */
    String vacationColor;
    /**
     * Painted on the separator for dates in holidayDates when teilen_an_aus and ferien_an are both
     * "1".
     */
    String schoolHolidayColor;
    /**
     * Used when the day has a calendarDataKeys entry with the krank prefix. That check runs last,
     * so this colour wins over the others.
     */
    String sickColor;
    /**
     * Colours for the uef, ues and uen calendarDataKeys prefixes. Like the other colours, each one
     * has a hard-coded default in loadColor.
     */
    String uefColor;
    String uesColor;
    String uenColor;
    /**
     * Raw teilen_an_aus value. Only "1" turns on the holiday separator rules.
     */
    String splitEnabled;
    String numberStyle;
    /**
     * Prefix for today's number drawable. The value "0" is swapped for defaultTodayStyle, and the
     * field is read again at the start of the next getView call.
     */
    String todayStyle;
    /**
     * With "0", the separator takes the day's final colour. With "1", the holidayDates check runs
     * when splitting is also on. Any other value leaves the separator as the shift rules set it.
     */
    String holidaysOn;
    /**
     * Prefix used when zahlen_heute_app holds "0", which gives drawable names such as d_15 for day
     * 15.
     */
    String defaultTodayStyle = "d";
    int languageIndex;
    /**
     * Static list that setPaddedDays fills with two-digit strings. The constructor replaces it
     * with a new empty list, and buildDayList clears it.
     */
    static ArrayList paddedDays;
    /**
     * Holds 1 until getView has inserted the week numbers into dayNumbers, then 0. It is static,
     * and the constructor does not set it.
     */
    static int pendingFill = 1;
    /**
     * The last size read from main_schrift by applyTextSize. The 15 is only the starting value,
     * because applyTextSize uses 10 directly when the key is empty.
     */
    int textSize = 15;
    /**
     * 0 shows short names (the *_kurz keys or fixed letters); 1 shows long names cut to three or
     * four characters. It is set from loadShiftNameMode for each cell that has shift data.
     */
    int shiftNameMode = 0;
    int pendingCount = 0;


    /**
     * Stores the month, moves its day to 1, starts an empty paddedDays and builds dayNumbers. This
     * makes getCount valid as soon as the constructor returns.
     */
    public CalendarAdapter10(Context context, Activity activity, Calendar currentMonth) {
        CalendarAdapter10.activity = activity;
        this.languageIndex = UiHelper.getLanguageIndex();
        this.currentMonth = currentMonth;
        // Cloned before the set call below, so the copy keeps the day of month the caller passed.
        this.originalDate = (Calendar) currentMonth.clone();
        this.context = context;
        // The day is first set to 1; buildDayList then moves it to 7 to read the weekday it needs.
        this.currentMonth.set(Calendar.DAY_OF_MONTH, 1);
        paddedDays = new ArrayList();
        buildDayList();
    }


    /**
     * Pads each single-character entry with a leading zero, in place, and then keeps the caller's
     * list itself as the shared paddedDays. Entries must be Strings, or the cast throws
     * ClassCastException. "7" becomes "07", while "12" and "" stay as they are.
     */
    public static void setPaddedDays(ArrayList paddedDays) {
        for (int i = 0; i != paddedDays.size(); i++) {
            String day = (String) paddedDays.get(i);
            if (day.length() == 1) {
                paddedDays.set(i, "0" + day);
            }
        }
        CalendarAdapter10.paddedDays = paddedDays;
    }

    @Override
    public final int getCount() {
        return dayNumbers.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // When view is not null it is a recycled cell, so any property a branch below does not set
        // keeps the value from the cell bound there before.
        if (view == null) {
            LayoutInflater vi =
                    (LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout parameters on the root element of the
            // layout are not applied against the grid.
            view = vi.inflate(R.layout.calendar_item_multi_teilen, null);
        }

        dateView = (TextView) view.findViewById(R.id.date);
        shiftNameView = (TextView) view.findViewById(R.id.Schichtname);
        dayImageView = (ImageView) view.findViewById(R.id.bild_zahl);

        // Settings are read again on every call, so a change in preferences shows on the next
        // redraw without rebuilding the adapter.
        holidaysOn = UiHelper.getStringSafe("ferien_an");
        splitEnabled = UiHelper.getStringSafe("teilen_an_aus");
        numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
        todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
        // For any of these thirteen colour keys that is empty, loadColor writes its default back,
        // so the first bind after a reset fills them in.
        backgroundColor = loadColor(context, "lade_farbe_hindergrund");
        // Hidden first; each branch shows it again only where it sets a drawable.
        dayImageView.setVisibility(View.INVISIBLE);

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

        // When MainActivity.showWeekNumbers is 1, positions 0, 8, 16, 24, 32 and 40 are drawn as week-number
        // cells. These are the same indexes the insertion block at the end of this method fills.
        if (MainActivity.showWeekNumbers == 1) {

            // Before the insertion at the end of this method has run, these indexes still hold day
            // numbers or blanks. The redraw requested after the insertion repaints them with week
            // numbers.
            if (dayNumbers[position].equals("") || position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {

                if (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {

                    dayImageView.setVisibility(View.VISIBLE);
                    shiftNameView.setVisibility(View.INVISIBLE);
                    // The drawable name is "b_" plus the cell text, so week 14 looks up "b_14".
                    // getIdentifier returns 0 for an unknown name, and setBackgroundResource(0)
                    // clears the image.
                    setDrawableForDay(context, position, dayImageView, "b_");

                    // A MainActivity.themeMode of 0 keeps the configured colours. Any other value
                    // paints the whole cell white.
                    if (MainActivity.themeMode == 0) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), backgroundColor,
                                view.findViewById(R.id.farbe_02), backgroundColor,
                                view.findViewById(R.id.farbe_03), backgroundColor,
                                view.findViewById(R.id.farbe_04), backgroundColor,
                                view.findViewById(R.id.rmkkk), backgroundColor);
                    } else {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), "#ffffff",
                                view.findViewById(R.id.farbe_02), "#ffffff",
                                view.findViewById(R.id.farbe_03), "#ffffff",
                                view.findViewById(R.id.farbe_04), "#ffffff",
                                view.findViewById(R.id.rmkkk), "#ffffff");
                    }

                } else {
                    // Blank cells before day 1 are made inert and filled black, or white when
                    // MainActivity.themeMode is not 0.
                    shiftNameView.setText("");
                    // Blank cells ignore taps and focus on the date view.
                    dateView.setClickable(false);
                    dateView.setFocusable(false);

                    if (MainActivity.themeMode == 0) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), "#000000",
                                view.findViewById(R.id.farbe_02), "#000000",
                                view.findViewById(R.id.farbe_03), "#000000",
                                view.findViewById(R.id.farbe_04), "#000000",
                                view.findViewById(R.id.rmkkk), "#000000");
                    } else {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), "#ffffff",
                                view.findViewById(R.id.farbe_02), "#ffffff",
                                view.findViewById(R.id.farbe_03), "#ffffff",
                                view.findViewById(R.id.farbe_04), "#ffffff",
                                view.findViewById(R.id.rmkkk), "#ffffff");
                    }
                }

            } else {

                if (MainActivity.themeMode == 0) {
                    setRowColors(
                            view.findViewById(R.id.farbe_01), defaultBackground,
                            view.findViewById(R.id.farbe_02), defaultBackground,
                            view.findViewById(R.id.farbe_03), defaultBackground,
                            view.findViewById(R.id.farbe_04), defaultBackground,
                            view.findViewById(R.id.rmkkk), defaultBackground);
                } else {
                    setRowColors(
                            view.findViewById(R.id.farbe_01), "#ffffff",
                            view.findViewById(R.id.farbe_02), "#ffffff",
                            view.findViewById(R.id.farbe_03), "#ffffff",
                            view.findViewById(R.id.farbe_04), "#ffffff",
                            view.findViewById(R.id.rmkkk), "#ffffff");
                }

                // Only digit strings reach this point, because blanks and the six week indexes
                // were handled above, so parseInt sees "1" to "31".
                int dayNum = Integer.parseInt(dayNumbers[position]);
                dayImageView.setVisibility(View.VISIBLE);
                // The drawable name is the zaheln_aussehen prefix, then "_", then the number
                // without padding, so day 9 looks up <prefix>_9.
                String styleName = UiHelper.getStringOrC("zaheln_aussehen") + "_";
                setNumberDrawable(context, dayNum, dayImageView, styleName);
                // The day is zero-padded to two digits so that keys match dd.MM.yyyy: day "7"
                // becomes "07".
                String day = dayNumbers[position];
                if (dayNum < 10) day = "0" + day;
                // Calendar.MONTH counts from 0, hence the +1. Month index 8 becomes "9" and is
                // then padded to "09".
                String month = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
                if (currentMonth.get(Calendar.MONTH) + 1 < 10) month = "0" + month;
                // loadSplitSetting writes "1" when teilen_an_aus is empty. The stored value must
                // be an integer string, or new Integer on the next line throws
                // NumberFormatException.
                String str = loadSplitSetting(context);
                int shiftInt = new Integer(str.toString()).intValue();
                shiftNameView.setText("");
                // Resets the cell's background drawable. The coloured parts come from the stripe
                // and separator views painted below.
                view.setBackgroundResource(R.drawable.list_item_background);

                // Shift colours and names are looked up only when MainActivity.shiftEntries has entries.
                // Otherwise only the today marker is drawn.
                if (MainActivity.shiftEntries.size() > 0) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");
                    String currentDate = sdf1.format(Calendar.getInstance().getTime());

                    // Read for each cell. loadShiftNameMode stores "0" when schichtname_lang is
                    // empty, so any value other than "1" means short names.
                    shiftNameMode = loadShiftNameMode(context);
                    if (shiftNameMode == 0) {
                    } //kurz

                    // Colour, marquee and selection are set before the lookups. For a TextView
                    // ellipsized with MARQUEE, setSelected(true) is what lets a long label scroll.
                    shiftNameView.setTextColor(Color.parseColor(textColor));
                    shiftNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    shiftNameView.setSelected(true);

                    // This stays "" when no primary shift matches; the check after the chain then
                    // falls back to backgroundColor.
                    String currentColor = "";

                    // The key is the date, the literal "<TxB>", and a code. For day 7 in month 3
                    // with code F it reads "07.03." plus the year plus "<TxB>F". Only the first
                    // code that matches, in the order F, S, N, Frei, is used.
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "F")) {

                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            // loadPreference stores and returns "0" when the short name is unset,
                            // so an unconfigured shift shows "0" as its label.
                            shiftNameView.setText(loadPreference("A_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("A_Schicht");
                            // This branch shows up to three characters, and the
                            // MainActivity.showWeekNumbers == 0 branch up to four.
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }

                        // A primary shift fills all four stripes and the separator with one
                        // colour.
                        setRowColors(
                                view.findViewById(R.id.farbe_01), earlyColor,
                                view.findViewById(R.id.farbe_02), earlyColor,
                                view.findViewById(R.id.farbe_03), earlyColor,
                                view.findViewById(R.id.farbe_04), earlyColor,
                                view.findViewById(R.id.rmkkk), earlyColor);
                        // Kept so that the second-shift split and the separator rules can reuse
                        // the primary colour.
                        currentColor = earlyColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "S")) {

                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("B_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("B_Schicht");
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }

                        setRowColors(
                                view.findViewById(R.id.farbe_01), lateColor,
                                view.findViewById(R.id.farbe_02), lateColor,
                                view.findViewById(R.id.farbe_03), lateColor,
                                view.findViewById(R.id.farbe_04), lateColor,
                                view.findViewById(R.id.rmkkk), lateColor);
                        currentColor = lateColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "N")) {

                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("C_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("C_Schicht");
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }

                        setRowColors(
                                view.findViewById(R.id.farbe_01), nightColor,
                                view.findViewById(R.id.farbe_02), nightColor,
                                view.findViewById(R.id.farbe_03), nightColor,
                                view.findViewById(R.id.farbe_04), nightColor,
                                view.findViewById(R.id.rmkkk), nightColor);
                        currentColor = nightColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "Frei")) {
                        // Free days show the literal text "Frei" in both modes; only mode 1
                        // applies the configured text size here.
                        shiftNameView.setVisibility(View.VISIBLE);
                        shiftNameView.setText("Frei");

                        if (shiftNameMode == 1) {
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), freeColor,
                                view.findViewById(R.id.farbe_02), freeColor,
                                view.findViewById(R.id.farbe_03), freeColor,
                                view.findViewById(R.id.farbe_04), freeColor,
                                view.findViewById(R.id.rmkkk), freeColor);
                        currentColor = freeColor;
                    } else {
                        // No primary shift matched: the label turns white and the cell keeps the
                        // base fill set at the start of the branch.
                        shiftNameView.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    // After this step currentColor is empty only if backgroundColor is empty as
                    // well.
                    if (currentColor == null || currentColor.isEmpty()) {
                        currentColor = backgroundColor;
                    }

                    // A match in MainActivity.secondShiftEntries splits the cell. Stripes 2 and 4 take the second
                    // shift's colour, while stripes 1, 3 and the separator keep the first. The
                    // text becomes the current name, "/", and the first three characters of the
                    // second shift's long name.
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "F")) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), currentColor,
                                view.findViewById(R.id.farbe_02), earlyColor,
                                view.findViewById(R.id.farbe_03), currentColor,
                                view.findViewById(R.id.farbe_04), earlyColor,
                                view.findViewById(R.id.rmkkk), currentColor);
                        // The second shift's name is appended to the text the primary shift set.
                        // For example, a short name "F" followed by a second shift whose long name
                        // is "Late" gives "F/Lat".
                        String original = shiftNameView.getText().toString();
                        String tmp = loadPreference("A_Schicht");
                        tmp = tmp.substring(0, Math.min(3, tmp.length()));
                        shiftNameView.setText(original + "/" + tmp);
                        applyTextSize(context, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "S")) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), currentColor,
                                view.findViewById(R.id.farbe_02), lateColor,
                                view.findViewById(R.id.farbe_03), currentColor,
                                view.findViewById(R.id.farbe_04), lateColor,
                                view.findViewById(R.id.rmkkk), currentColor);
                        String original = shiftNameView.getText().toString();
                        String tmp = loadPreference("B_Schicht");
                        tmp = tmp.substring(0, Math.min(3, tmp.length()));
                        shiftNameView.setText(original + "/" + tmp);
                        applyTextSize(context, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "N")) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), currentColor,
                                view.findViewById(R.id.farbe_02), nightColor,
                                view.findViewById(R.id.farbe_03), currentColor,
                                view.findViewById(R.id.farbe_04), nightColor,
                                view.findViewById(R.id.rmkkk), currentColor);
                        String original = shiftNameView.getText().toString();
                        String tmp = loadPreference("C_Schicht");
                        tmp = tmp.substring(0, Math.min(3, tmp.length()));
                        shiftNameView.setText(original + "/" + tmp);
                        applyTextSize(context, shiftNameView);
                    }

                    // The checks on MainActivity.calendarDataKeys below are independent ifs, not else-ifs. Each
                    // match repaints the whole cell and replaces the text, so the last match wins,
                    // in the order uef, ues, uen, urlaub, rtag, krank.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        // The uef label reads UEF_Schicht in both modes: mode 0 shows it whole,
                        // and mode 1 shows its first three characters.
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("UEF_Schicht"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("UEF_Schicht");
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        // This repaints every part of the cell, including split stripes a second
                        // shift set above.
                        setRowColors(
                                view.findViewById(R.id.farbe_01), uefColor,
                                view.findViewById(R.id.farbe_02), uefColor,
                                view.findViewById(R.id.farbe_03), uefColor,
                                view.findViewById(R.id.farbe_04), uefColor,
                                view.findViewById(R.id.rmkkk), uefColor);
                        currentColor = uefColor;
                    }

                    // The ues check runs after uef, so a day that has both ends with the ues
                    // colour and label.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("UES_Schicht"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("UES_Schicht");
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), uesColor,
                                view.findViewById(R.id.farbe_02), uesColor,
                                view.findViewById(R.id.farbe_03), uesColor,
                                view.findViewById(R.id.farbe_04), uesColor,
                                view.findViewById(R.id.rmkkk), uesColor);
                        currentColor = uesColor;
                    }

                    // The uen check runs after ues, so on a day with several of these entries its
                    // colour and label win over uef and ues.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("UEN_Schicht"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("UEN_Schicht");
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), uenColor,
                                view.findViewById(R.id.farbe_02), uenColor,
                                view.findViewById(R.id.farbe_03), uenColor,
                                view.findViewById(R.id.farbe_04), uenColor,
                                view.findViewById(R.id.rmkkk), uenColor);
                        currentColor = uenColor;
                    }
                    // Vacation shows the fixed letter "U" in mode 0, with no preference lookup.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText("U");
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            // The label comes from UiHelper.getShiftText and is cut to three
                            // characters here, while the MainActivity.showWeekNumbers == 0 branch shows it
                            // uncut.
                            String tmp = UiHelper.getShiftText(209);
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), vacationColor,
                                view.findViewById(R.id.farbe_02), vacationColor,
                                view.findViewById(R.id.farbe_03), vacationColor,
                                view.findViewById(R.id.farbe_04), vacationColor,
                                view.findViewById(R.id.rmkkk), vacationColor);
                        currentColor = vacationColor;
                    }
                    // The rtag label uses R_Schicht_kurz and R_Schicht, read through
                    // loadPreference in the same way as the A, B and C shift names.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("R_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("R_Schicht");
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), holidayColor,
                                view.findViewById(R.id.farbe_02), holidayColor,
                                view.findViewById(R.id.farbe_03), holidayColor,
                                view.findViewById(R.id.farbe_04), holidayColor,
                                view.findViewById(R.id.rmkkk), holidayColor);
                        currentColor = holidayColor;
                    }

                    // This is checked last, so a day that is both on vacation and sick ends with
                    // the sick colour and label.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText("K");
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = UiHelper.getShiftText(213);
                            tmp = tmp.substring(0, Math.min(3, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), sickColor,
                                view.findViewById(R.id.farbe_02), sickColor,
                                view.findViewById(R.id.farbe_03), sickColor,
                                view.findViewById(R.id.farbe_04), sickColor,
                                view.findViewById(R.id.rmkkk), sickColor);
                        currentColor = sickColor;
                    }

                    // Where no shift or entry matched, this changes the separator from the base
                    // fill to backgroundColor. In every other case the separator already holds
                    // currentColor.
                    if (holidaysOn.equals("0")) {

                        if (currentColor == null || currentColor.isEmpty()) {
                            setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
                            applyTextSize(context, shiftNameView);
                        } else {
                            setViewColor(view.findViewById(R.id.rmkkk), currentColor);
                        }
                    }
                    // The holiday separator applies only when teilen_an_aus is "1" and ferien_an
                    // is also "1".
                    if (splitEnabled != null && !splitEnabled.isEmpty()) {
                        if (splitEnabled.equals("1")) {
                            if (holidaysOn.equals("1")) {
                                // Dates in MainActivity.holidayDates are plain dd.MM.yyyy without a code
                                // suffix. A match paints the separator in the holiday colour over
                                // whatever the shift set.
                                if (MainActivity.holidayDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {

                                    // Mode 0 keeps the current label and recolours only the
                                    // separator, with schoolHolidayColor in both arms of the check
                                    // below.
                                    if (shiftNameMode == 0) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String tmp = shiftNameView.getText().toString();
                                        shiftNameView.setText(tmp);
                                        applyTextSize(context, shiftNameView);

                                        if (tmp != null && !tmp.isEmpty()) {
                                        } else {
                                        }
                                        applyTextSize(context, shiftNameView);
                                        if (currentColor == null || currentColor.isEmpty()) {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        } else {
                                            setViewColor(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        }
                                    }
                                    // Mode 1 paints the separator first. It replaces the label
                                    // with "Ferien" only when currentColor is empty; otherwise the
                                    // shift label stays and only the separator changes.
                                    if (shiftNameMode == 1) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String tmp = shiftNameView.getText().toString();
                                        shiftNameView.setText(tmp);

                                        if (tmp != null && !tmp.isEmpty()) {
                                        } else {

                                        }
                                        applyTextSize(context, shiftNameView);
                                        ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        if (currentColor == null || currentColor.isEmpty()) {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                            shiftNameView.setText("Ferien");
                                            applyTextSize(context, shiftNameView);
                                        } else {
                                            setViewColor(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        }
                                    }
                                } else {
                                    if (currentColor == null || currentColor.isEmpty()) {
                                        setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
                                    } else {
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With no shift data at all, the cell shows only its number, and today's
                    // number is drawn in a separate style.
                    shiftNameView.setText("");
                    view.setBackgroundResource(R.drawable.list_item_background);
                    // Today's date is formatted from the device clock in the default time zone, in
                    // the same dd.MM.yyyy form as the keys.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");
                    String currentDate = sdf1.format(Calendar.getInstance().getTime());

                    // The comparison is on the zero-padded strings, so a day "5" in month index 2
                    // matches only if today formats as "05.03." plus the same year.
                    if (currentDate.equals(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {

                        shiftNameView.setTextColor(Color.parseColor("#000000"));
                        dayImageView.setVisibility(View.VISIBLE);
                        // The replacement writes the field, but the field is read again from
                        // preferences at the start of the next getView call.
                        if (todayStyle.equals("0")) {
                            todayStyle = defaultTodayStyle;
                        }
                        // The result is a drawable name such as "d_15"; the number is not padded.
                        String todaySuffix = todayStyle + "_";
                        setNumberDrawable(context, dayNum, dayImageView, todaySuffix);
                    } else {
                        // Days other than today get the configured text colour.
                        shiftNameView.setTextColor(Color.parseColor(textColor));

                        if (MainActivity.sharedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR)) || MainActivity.markedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                            if (splitEnabled != null && !splitEnabled.isEmpty()) {
                                if (splitEnabled.equals("1")) {
                                }
                            }
                        }
                    }
                }
            }
        }


        // This is the same rendering as the MainActivity.showWeekNumbers == 1 branch, but the date text is
        // hidden, there is no week column, and long names are cut to four characters instead of
        // three.
        if (MainActivity.showWeekNumbers == 0) {
            // In this branch the date text is hidden, and the day number is shown only through its
            // drawable.
            dayImageView.setVisibility(View.INVISIBLE);
            dateView = (TextView) view.findViewById(R.id.date);
            dateView.setVisibility(View.INVISIBLE);

            // Leading blank cells are made inert and filled black, or white when MainActivity.themeMode
            // is not 0.
            if (dayNumbers[position].equals("")) {
                // Leading blanks ignore taps and focus, the same as in the week-number branch.
                dateView.setClickable(false);
                dateView.setFocusable(false);
                dayImageView.setVisibility(View.INVISIBLE);
                // Blank cells also get backgroundColor on the cell root, underneath the black or
                // white stripes.
                view.setBackgroundColor(Color.parseColor(backgroundColor));
                shiftNameView.setText("");
                if (MainActivity.themeMode == 0) {
                    setRowColors(
                            view.findViewById(R.id.farbe_01), "#000000",
                            view.findViewById(R.id.farbe_02), "#000000",
                            view.findViewById(R.id.farbe_03), "#000000",
                            view.findViewById(R.id.farbe_04), "#000000",
                            view.findViewById(R.id.rmkkk), "#000000");
                } else {
                    setRowColors(
                            view.findViewById(R.id.farbe_01), "#ffffff",
                            view.findViewById(R.id.farbe_02), "#ffffff",
                            view.findViewById(R.id.farbe_03), "#ffffff",
                            view.findViewById(R.id.farbe_04), "#ffffff",
                            view.findViewById(R.id.rmkkk), "#ffffff");
                }
            } else {

                if (MainActivity.themeMode == 0) {
                    setRowColors(
                            view.findViewById(R.id.farbe_01), defaultBackground,
                            view.findViewById(R.id.farbe_02), defaultBackground,
                            view.findViewById(R.id.farbe_03), defaultBackground,
                            view.findViewById(R.id.farbe_04), defaultBackground,
                            view.findViewById(R.id.rmkkk), defaultBackground);
                } else {
                    setRowColors(
                            view.findViewById(R.id.farbe_01), "#ffffff",
                            view.findViewById(R.id.farbe_02), "#ffffff",
                            view.findViewById(R.id.farbe_03), "#ffffff",
                            view.findViewById(R.id.farbe_04), "#ffffff",
                            view.findViewById(R.id.rmkkk), "#ffffff");
                }

                // Without week numbers, positions map directly to the Monday-first grid: in a
                // month whose 1st is a Wednesday there are two blanks, so position 9 holds day 8.
                int dayNum = Integer.parseInt(dayNumbers[position]);
                dayImageView.setVisibility(View.VISIBLE);
                String styleName = UiHelper.getStringOrC("zaheln_aussehen") + "_";
                setNumberDrawable(context, dayNum, dayImageView, styleName);
                String day = dayNumbers[position];
                if (dayNum < 10) day = "0" + day;
                String month = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
                if (currentMonth.get(Calendar.MONTH) + 1 < 10) month = "0" + month;
                // The same split-setting read as in the week-number branch, with the same
                // requirement that the value parse as an integer.
                String str = loadSplitSetting(context);
                int shiftInt = new Integer(str.toString()).intValue();
                shiftNameView.setText("");
                view.setBackgroundResource(R.drawable.list_item_background);

                // Shift data is used only when shiftEntries is non-empty. When it is empty,
                // calendarDataKeys and holidayDates are not checked, and the cell takes the plain
                // path below.
                if (MainActivity.shiftEntries.size() > 0) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");
                    String currentDate = sdf1.format(Calendar.getInstance().getTime());

                    // A schichtname_lang value of "1" gives long names; any other value gives
                    // short names.
                    shiftNameMode = loadShiftNameMode(context);
                    if (shiftNameMode == 0) {
                    }

                    shiftNameView.setTextColor(Color.parseColor(textColor));
                    shiftNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    shiftNameView.setSelected(true);

                    String currentColor = "";

                    // The codes F, S and N map to the A_, B_ and C_ preference names, with short
                    // names taken from the *_kurz keys.
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "F")) {

                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("A_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("A_Schicht");
                            // The cut is four characters here.
                            tmp = tmp.substring(0, Math.min(4, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }

                        setRowColors(
                                view.findViewById(R.id.farbe_01), earlyColor,
                                view.findViewById(R.id.farbe_02), earlyColor,
                                view.findViewById(R.id.farbe_03), earlyColor,
                                view.findViewById(R.id.farbe_04), earlyColor,
                                view.findViewById(R.id.rmkkk), earlyColor);
                        currentColor = earlyColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "S")) {

                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("B_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("B_Schicht");
                            tmp = tmp.substring(0, Math.min(4, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }

                        setRowColors(
                                view.findViewById(R.id.farbe_01), lateColor,
                                view.findViewById(R.id.farbe_02), lateColor,
                                view.findViewById(R.id.farbe_03), lateColor,
                                view.findViewById(R.id.farbe_04), lateColor,
                                view.findViewById(R.id.rmkkk), lateColor);
                        currentColor = lateColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "N")) {

                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("C_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("C_Schicht");
                            tmp = tmp.substring(0, Math.min(4, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), nightColor,
                                view.findViewById(R.id.farbe_02), nightColor,
                                view.findViewById(R.id.farbe_03), nightColor,
                                view.findViewById(R.id.farbe_04), nightColor,
                                view.findViewById(R.id.rmkkk), nightColor);
                        currentColor = nightColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "Frei")) {
                        // As in the week-number branch, the text is fixed to "Frei" and the size
                        // is applied only in mode 1.
                        shiftNameView.setVisibility(View.VISIBLE);
                        shiftNameView.setText("Frei");
                        if (shiftNameMode == 1) {
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), freeColor,
                                view.findViewById(R.id.farbe_02), freeColor,
                                view.findViewById(R.id.farbe_03), freeColor,
                                view.findViewById(R.id.farbe_04), freeColor,
                                view.findViewById(R.id.rmkkk), freeColor);
                        currentColor = freeColor;
                    } else {
                        // With no primary match the label turns white and currentColor falls back
                        // to backgroundColor just below.
                        shiftNameView.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    if (currentColor == null || currentColor.isEmpty()) {
                        currentColor = backgroundColor;
                    }

                    // In this branch the second shift appends four characters of its long name, so
                    // "Night" becomes "Nigh".
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "F")) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), currentColor,
                                view.findViewById(R.id.farbe_02), earlyColor,
                                view.findViewById(R.id.farbe_03), currentColor,
                                view.findViewById(R.id.farbe_04), earlyColor,
                                view.findViewById(R.id.rmkkk), currentColor);
                        String original = shiftNameView.getText().toString();
                        String tmp = loadPreference("A_Schicht");
                        tmp = tmp.substring(0, Math.min(4, tmp.length()));
                        shiftNameView.setText(original + "/" + tmp);
                        applyTextSize(context, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "S")) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), currentColor,
                                view.findViewById(R.id.farbe_02), lateColor,
                                view.findViewById(R.id.farbe_03), currentColor,
                                view.findViewById(R.id.farbe_04), lateColor,
                                view.findViewById(R.id.rmkkk), currentColor);
                        String original = shiftNameView.getText().toString();
                        String tmp = loadPreference("B_Schicht");
                        tmp = tmp.substring(0, Math.min(4, tmp.length()));
                        shiftNameView.setText(original + "/" + tmp);
                        applyTextSize(context, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + "N")) {
                        setRowColors(
                                view.findViewById(R.id.farbe_01), currentColor,
                                view.findViewById(R.id.farbe_02), nightColor,
                                view.findViewById(R.id.farbe_03), currentColor,
                                view.findViewById(R.id.farbe_04), nightColor,
                                view.findViewById(R.id.rmkkk), currentColor);
                        String original = shiftNameView.getText().toString();
                        String tmp = loadPreference("C_Schicht");
                        tmp = tmp.substring(0, Math.min(4, tmp.length()));
                        shiftNameView.setText(original + "/" + tmp);
                        applyTextSize(context, shiftNameView);
                    }

                    // UEF_Schicht is cut to four characters in mode 1 here, against three in the
                    // week-number branch.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("UEF_Schicht"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("UEF_Schicht");
                            tmp = tmp.substring(0, Math.min(4, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), uefColor,
                                view.findViewById(R.id.farbe_02), uefColor,
                                view.findViewById(R.id.farbe_03), uefColor,
                                view.findViewById(R.id.farbe_04), uefColor,
                                view.findViewById(R.id.rmkkk), uefColor);
                        currentColor = uefColor;
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("UES_Schicht"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("UES_Schicht");
                            tmp = tmp.substring(0, Math.min(4, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), uesColor,
                                view.findViewById(R.id.farbe_02), uesColor,
                                view.findViewById(R.id.farbe_03), uesColor,
                                view.findViewById(R.id.farbe_04), uesColor,
                                view.findViewById(R.id.rmkkk), uesColor);
                        currentColor = uesColor;
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("UEN_Schicht"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("UEN_Schicht");
                            tmp = tmp.substring(0, Math.min(4, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), uenColor,
                                view.findViewById(R.id.farbe_02), uenColor,
                                view.findViewById(R.id.farbe_03), uenColor,
                                view.findViewById(R.id.farbe_04), uenColor,
                                view.findViewById(R.id.rmkkk), uenColor);
                        currentColor = uenColor;
                    }
                    // Vacation again shows "U" in mode 0.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText("U");
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(UiHelper.getShiftText(209));
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), vacationColor,
                                view.findViewById(R.id.farbe_02), vacationColor,
                                view.findViewById(R.id.farbe_03), vacationColor,
                                view.findViewById(R.id.farbe_04), vacationColor,
                                view.findViewById(R.id.rmkkk), vacationColor);
                        currentColor = vacationColor;
                    }
                    // rtag entries override the shift and vacation colours because they are
                    // checked after them.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(loadPreference("R_Schicht_kurz"));
                            applyTextSize(context, shiftNameView);
                        }
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String tmp = loadPreference("R_Schicht");
                            tmp = tmp.substring(0, Math.min(4, tmp.length()));
                            shiftNameView.setText(tmp);
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), holidayColor,
                                view.findViewById(R.id.farbe_02), holidayColor,
                                view.findViewById(R.id.farbe_03), holidayColor,
                                view.findViewById(R.id.farbe_04), holidayColor,
                                view.findViewById(R.id.rmkkk), holidayColor);
                        currentColor = holidayColor;
                    }
                    // Checked last, so sick overrides every earlier match.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                        if (shiftNameMode == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText("K");
                            applyTextSize(context, shiftNameView);
                        }
                        // Sick in mode 1 shows the getShiftText label uncut here, while the
                        // week-number branch cuts it to three characters.
                        if (shiftNameMode == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(UiHelper.getShiftText(213));
                            applyTextSize(context, shiftNameView);
                        }
                        setRowColors(
                                view.findViewById(R.id.farbe_01), sickColor,
                                view.findViewById(R.id.farbe_02), sickColor,
                                view.findViewById(R.id.farbe_03), sickColor,
                                view.findViewById(R.id.farbe_04), sickColor,
                                view.findViewById(R.id.rmkkk), sickColor);
                        currentColor = sickColor;
                    }

                    // As above: when nothing matched, the separator changes from the base fill to
                    // backgroundColor; otherwise it already holds currentColor.
                    if (holidaysOn.equals("0")) {

                        if (currentColor == null || currentColor.isEmpty()) {
                            setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
                            applyTextSize(context, shiftNameView);
                        } else {
                            setViewColor(view.findViewById(R.id.rmkkk), currentColor);
                        }
                    }
                    // Both teilen_an_aus and ferien_an must be "1" for the holiday separator.
                    if (splitEnabled != null && !splitEnabled.isEmpty()) {
                        if (splitEnabled.equals("1")) {
                            if (holidaysOn.equals("1")) {
                                // Matching is by the plain date. A holiday also marks days that
                                // have no shift, as long as shiftEntries itself is not empty.
                                if (MainActivity.holidayDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {

                                    if (shiftNameMode == 0) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String tmp = shiftNameView.getText().toString();
                                        shiftNameView.setText(tmp);
                                        applyTextSize(context, shiftNameView);
                                        if (tmp != null && !tmp.isEmpty()) {
                                        } else {
                                        }
                                        applyTextSize(context, shiftNameView);
                                        if (currentColor == null || currentColor.isEmpty()) {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        } else {
                                            setViewColor(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        }
                                    }
                                    // Mode 1 writes "Ferien" only when currentColor is empty;
                                    // otherwise it keeps the label and recolours the separator.
                                    if (shiftNameMode == 1) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String tmp = shiftNameView.getText().toString();
                                        shiftNameView.setText(tmp);

                                        if (tmp != null && !tmp.isEmpty()) {
                                        } else {

                                        }
                                        applyTextSize(context, shiftNameView);
                                        ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        if (currentColor == null || currentColor.isEmpty()) {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                            shiftNameView.setText("Ferien");
                                            applyTextSize(context, shiftNameView);
                                        } else {
                                            setViewColor(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        }
                                    }
                                } else {
                                    if (currentColor == null || currentColor.isEmpty()) {
                                        setViewColor(view.findViewById(R.id.rmkkk), backgroundColor);
                                    } else {
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Plain path: only the number, with today drawn in the today style.
                    shiftNameView.setText("");
                    view.setBackgroundResource(R.drawable.list_item_background);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");
                    String currentDate = sdf1.format(Calendar.getInstance().getTime());

                    // The same zero-padded string comparison with today's date as in the
                    // week-number branch.
                    if (currentDate.equals(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {

                        shiftNameView.setTextColor(Color.parseColor("#000000"));
                        dayImageView.setVisibility(View.VISIBLE);
                        // As above, the "0" swap lasts only until the field is reloaded at the
                        // next getView call.
                        if (todayStyle.equals("0")) {
                            todayStyle = defaultTodayStyle;
                        }
                        String todaySuffix = todayStyle + "_";
                        setNumberDrawable(context, dayNum, dayImageView, todaySuffix);
                    } else {
                        shiftNameView.setTextColor(Color.parseColor(textColor));
                        if (MainActivity.sharedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR)) || MainActivity.markedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) {
                            if (splitEnabled != null && !splitEnabled.isEmpty()) {
                                if (splitEnabled.equals("1")) {
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs while pendingFill is 1. It reads the array before any week numbers are in it, so
        // the ranges below are the Monday-first rows 0 to 6, 7 to 13, and so on.
        if (MainActivity.showWeekNumbers == 1 && pendingFill == 1) {
            // Each dayN holds the zero-padded first day shown in one row. day37 belongs to the
            // sixth row, which is inserted at index 40.
            String day1 = "";
            String day8 = "";
            String day16 = "";
            String day24 = "";
            String day32 = "";
            String day37 = "";
            // Each flag marks its row as found, so only the row's first non-blank day is kept.
            int y1f = 0;
            int y8f = 0;
            int y16f = 0;
            int y24f = 0;
            int y32f = 0;
            int y37f = 0;
            String[] dayNumbers1 = dayNumbers;
            int counter1 = 0;

            // Remember the first day of each displayed week row
            for (String k : dayNumbers1) {
                // Blanks are skipped, so day1 is always day 1, whatever weekday it falls on.
                if (!k.equals("")) {

                    if (y1f == 0) {
                        if (counter1 <= 6) {
                            // Padding turns "3" into "03", so the built string matches dd.MM.yyyy
                            // in weekOfYear.
                            if (Integer.parseInt(k.toString()) < 10) {
                                k = "0" + k;
                            }
                            day1 = k;
                            y1f = 1;
                        }
                    }
                    // Row two covers indexes 7 to 13. In a month whose 1st is a Wednesday, index 7
                    // holds day 6, so day8 becomes "06".
                    if (y8f == 0) {
                        if (counter1 >= 7) {
                            if (counter1 <= 13) {
                                if (Integer.parseInt(k.toString()) < 10) {
                                    k = "0" + k;
                                }
                                day8 = k;
                                y8f = 1;
                            }
                        }
                    }
                    // Row three covers indexes 14 to 20. In the same Wednesday month, index 14
                    // holds day 13.
                    if (y16f == 0) {
                        if (counter1 >= 14) {
                            if (counter1 <= 20) {
                                if (Integer.parseInt(k.toString()) < 10) {
                                    k = "0" + k;
                                }
                                day16 = k;
                                y16f = 1;
                            }
                        }
                    }
                    if (y24f == 0) {
                        if (counter1 >= 21) {
                            if (counter1 <= 27) {
                                if (Integer.parseInt(k.toString()) < 10) {
                                    k = "0" + k;
                                }
                                day24 = k;
                                y24f = 1;
                            }
                        }
                    }
                    // Row five exists only if the month runs past index 27. In a 28-day month
                    // starting on Monday, counter1 never reaches 28 and day32 stays "".
                    if (y32f == 0) {
                        if (counter1 >= 28) {
                            if (counter1 <= 34) {
                                if (Integer.parseInt(k.toString()) < 10) {
                                    k = "0" + k;
                                }
                                day32 = k;
                                y32f = 1;
                            }
                        }
                    }
                    // The sixth row appears only for long months that start late in the week. A
                    // 31-day month starting on Saturday has five blanks, so index 35 holds day 31
                    // and day37 becomes "31".
                    if (y37f == 0) {
                        if (counter1 >= 35) {
                            if (counter1 <= 41) {
                                if (Integer.parseInt(k.toString()) < 10) {
                                    k = "0" + k;
                                }
                                day37 = k;
                                y37f = 1;
                            }
                        }
                    }
                }
                // Blanks are counted too, so counter1 always equals the index in dayNumbers.
                counter1 = counter1 + 1;
            }
            String month = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);

            // The month is padded the same way as the day, to match dd.MM.yyyy.
            if (month.length() == 1) month = "0" + month;
            // Insert the week number at the start of each row
            ArrayList<String> other_list = new ArrayList<>(Arrays.asList(dayNumbers));
            if (!day1.equals("")) {
                // This is the week of the row's first shown day. In a Monday-first row, every day
                // in the row shares that ISO week.
                other_list.add(0, weekOfYear(day1 + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!day8.equals("")) {
                other_list.add(8, weekOfYear(day8 + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!day16.equals("")) {
                other_list.add(16, weekOfYear(day16 + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!day24.equals("")) {
                other_list.add(24, weekOfYear(day24 + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!day32.equals("")) {
                other_list.add(32, weekOfYear(day32 + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!day37.equals("")) {
                // The sixth row started at 35 and sits behind five earlier insertions, hence index
                // 40.
                other_list.add(40, weekOfYear(day37 + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            // Replaces the static array, so getCount grows by the number of rows found.
            dayNumbers = other_list.toArray(new String[other_list.size()]);
            // Cleared before notifyDataSetChanged, so the redraw it triggers does not insert the
            // numbers a second time.
            pendingFill = 0;
            notifyDataSetChanged();
        }

        // This reads the array after any insertion above. In the call that inserts, this cell's
        // text comes from the new array while its colours came from the old one. Week cells show
        // the week number, and day cells show the unpadded day.
        dateView.setText(dayNumbers[position]);


        String day = dayNumbers[position];
        if (day.length() == 1) day = "0" + day;
        String month = "" + (currentMonth.get(Calendar.MONTH) + 1);
        if (month.length() == 1) month = "0" + month;



        return view;
    }

    /**
     * Reads teilen_an_aus. When it is missing or empty, it stores "1" and returns it, so splitting
     * counts as on until it is set otherwise. Any stored text is returned unchanged.
     */
    private static String loadSplitSetting(Context context1) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context1);
        String savedValue = sharedPreferences.getString("teilen_an_aus", "");
        if (savedValue.equals("")) {
            savePreference(context1, "teilen_an_aus", "1");
            savedValue = "1";
        }
        return savedValue;
    }

    /**
     * Fills dayNumbers with one "" for each weekday from Monday up to the 1st, followed by "1" to
     * the last day of the month. The array length is the number of blanks plus the days in the
     * month.
     */
    public final void buildDayList() {
        paddedDays.clear();
        // The 7th always falls on the weekday just before the 1st. So DAY_OF_WEEK of the 7th,
        // minus 1, counts the days from Monday up to the 1st: a 1st on Tuesday puts the 7th on
        // Monday, value 2, which gives one blank.
        currentMonth.set(Calendar.DAY_OF_MONTH, 7);
        // getActualMaximum gives 28 to 31 for the month held by currentMonth; only the day was
        // changed, not the month.
        int dayCount = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = currentMonth.get(Calendar.DAY_OF_WEEK);
        // A 7th on SUNDAY means the 1st is a Monday: there are no blanks, and because i stays 1,
        // the fill loop starts at index 0.
        if (firstDay == Calendar.SUNDAY) {
            dayCount = dayCount + 0;
            dayNumbers = new String[dayCount];
        } else {
            // A 1st on Sunday puts the 7th on Saturday, value 7, which gives six blanks and an
            // array of the month's days plus six.
            dayNumbers = new String[dayCount + firstDay - 1];
        }
        int i = 1;
        if (firstDay > Calendar.SUNDAY) {
            // This writes firstDay entries, one more than the number of blanks. The extra entry at
            // index firstDay - 1 is overwritten by day 1 in the next loop.
            for (i = 0; i < firstDay + 0; i++) {
                dayNumbers[i] = "";
            }
        }
        int num = 1;
        // i - 1 is the first index after the blanks in both cases: 0 when there are no blanks,
        // firstDay - 1 otherwise.
        for (i = i - 1; i < dayNumbers.length; i++) {
            dayNumbers[i] = String.valueOf(num);
            num++;
        }
    }

    /**
     * Returns the stored colour string for key. When the value is empty, or reading throws
     * (getString throws ClassCastException when the key holds a non-string), it stores and returns
     * a default for each of the thirteen keys listed. Any other key gives "", which
     * Color.parseColor later rejects. A stored non-empty value is returned without any check of
     * its format.
     */
    private static String loadColor(Context context1, String key) {
        String value = "";
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context1);
            value = sharedPreferences.getString(key, "");
            // Every if below compares the same key with a different literal, so at most one of
            // them matches.
            if (value.equals("")) {
                if (key.equals("lade_farbe_uen")) {
                    savePreference(context1, key, "#8545F5");
                    value = "#8545F5";
                }
                if (key.equals("lade_farbe_ues")) {
                    savePreference(context1, key, "#45F5B4");
                    value = "#45F5B4";
                }
                if (key.equals("lade_farbe_uef")) {
                    savePreference(context1, key, "#45C3F5");
                    value = "#45C3F5";
                }
                if (key.equals("lade_farbe_ferien")) {
                    savePreference(context1, key, "#F7A460");
                    value = "#F7A460";
                }
                if (key.equals("lade_farbe_spaet")) {
                    savePreference(context1, key, "#4FF549");
                    value = "#4FF549";
                }
                if (key.equals("lade_farbe_frueh")) {
                    savePreference(context1, key, "#F5DC49");
                    value = "#F5DC49";
                }
                if (key.equals("lade_farbe_nacht")) {
                    savePreference(context1, key, "#3690EB");
                    value = "#3690EB";
                }
                if (key.equals("lade_farbe_frei")) {
                    savePreference(context1, key, "#1F0CED");
                    value = "#1F0CED";
                }
                if (key.equals("lade_farbe_urlaub")) {
                    savePreference(context1, key, "#82E2DC");
                    value = "#82E2DC";
                }
                if (key.equals("lade_farbe_R_tag")) {
                    savePreference(context1, key, "#D4CDC9");
                    value = "#D4CDC9";
                }
                if (key.equals("lade_farbe_schrift")) {
                    savePreference(context1, key, "#FFFFFF");
                    value = "#FFFFFF";
                }
                if (key.equals("lade_farbe_krank")) {
                    savePreference(context1, key, "#2DBEB4");
                    value = "#2DBEB4";
                }
                if (key.equals("lade_farbe_hindergrund")) {
                    savePreference(context1, key, "#000000");
                    value = "#000000";
                }
            }
        } catch (Exception e) {
            // The same defaults as above. Writing them replaces the stored value that could not be
            // read as a string.
            if (key.equals("lade_farbe_uen")) {
                savePreference(context1, key, "#8545F5");
                value = "#8545F5";
            }
            if (key.equals("lade_farbe_ues")) {
                savePreference(context1, key, "#45F5B4");
                value = "#45F5B4";
            }
            if (key.equals("lade_farbe_uef")) {
                savePreference(context1, key, "#45C3F5");
                value = "#45C3F5";
            }
            if (key.equals("lade_farbe_ferien")) {
                savePreference(context1, key, "#F7A460");
                value = "#F7A460";
            }
            if (key.equals("lade_farbe_spaet")) {
                savePreference(context1, key, "#4FF549");
                value = "#4FF549";
            }
            if (key.equals("lade_farbe_frueh")) {
                savePreference(context1, key, "#F5DC49");
                value = "#F5DC49";
            }
            if (key.equals("lade_farbe_nacht")) {
                savePreference(context1, key, "#3690EB");
                value = "#3690EB";
            }
            if (key.equals("lade_farbe_frei")) {
                savePreference(context1, key, "#1F0CED");
                value = "#1F0CED";
            }
            if (key.equals("lade_farbe_urlaub")) {
                savePreference(context1, key, "#82E2DC");
                value = "#82E2DC";
            }
            if (key.equals("lade_farbe_R_tag")) {
                savePreference(context1, key, "#D4CDC9");
                value = "#D4CDC9";
            }
            if (key.equals("lade_farbe_schrift")) {
                savePreference(context1, key, "#FFFFFF");
                value = "#FFFFFF";
            }
            if (key.equals("lade_farbe_krank")) {
                savePreference(context1, key, "#2DBEB4");
                value = "#2DBEB4";
            }
            if (key.equals("lade_farbe_hindergrund")) {
                savePreference(context1, key, "#000000");
                value = "#000000";
            }
        }
        // On the normal path, a non-empty stored value is returned untouched.
        return value;
    }

    /**
     * commit writes synchronously and blocks the calling thread, which for the callers in this
     * class is the thread running getView.
     */
    private static void savePreference(Context context1, String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context1);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Maps schichtname_lang to 1 only for "1"; "0", "" and any other text give 0. An empty value
     * is also written back as "0".
     */
    private static int loadShiftNameMode(Context context1) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context1);
        String savedValue = sharedPreferences.getString("schichtname_lang", "");
        boolean longName = false;
        if (!savedValue.equals("")) {
            longName = savedValue.equals("1");
        } else {

            savePreference(context1, "schichtname_lang", "0");
        }
        int i = 0;

        if (savedValue.equals("0")) {
            i = 0;
        }

        if (longName) {
            i = 1;
        }
        return i;
    }

    /**
     * Sets the label size in sp from main_schrift and stores it in textSize; an empty value gives
     * 10 without changing the field. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException, which getView does not catch.
     */
    private void applyTextSize(Context context, View shiftNameView) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String savedValue = sharedPreferences.getString("main_schrift", "");
        if (savedValue != null && !savedValue.isEmpty() && !savedValue.equals("")) {
            this.textSize = Integer.valueOf(savedValue.toString());
            setTextSizeOf(shiftNameView, this.textSize);
        } else {
            setTextSizeOf(shiftNameView, 10);
        }
    }


    /**
     * Tries the view as a Button, EditText, TextView and CheckBox in turn, and swallows each
     * failed cast. A plain TextView is resized once, by the TextView attempt. A CheckBox is also a
     * Button and a TextView, so it is resized three times to the same value.
     */
    private static void setTextSizeOf(View shiftNameView, int textSize) {
        try {
            ((Button) shiftNameView).setTextSize(textSize);
        } catch (Exception e) {
        }
        try {
            ((EditText) shiftNameView).setTextSize(textSize);
        } catch (Exception e) {
        }
        try {
            ((TextView) shiftNameView).setTextSize(textSize);
        } catch (Exception e) {
        }
        try {
            ((CheckBox) shiftNameView).setTextSize(textSize);
        } catch (Exception e) {
        }
    }


    /**
     * Returns the week number of a dd.MM.yyyy date as text. The number follows the ISO rules
     * (Monday first, four days in week one) on every device. Callers build the string from a
     * two-digit day and month, so it matches the pattern.
     */
    private static String weekOfYear(String date_string) {
        // No locale is passed, so the default locale applies, and SimpleDateFormat parses
        // leniently by default. If parsing fails, date stays null and setTime throws
        // NullPointerException, so callers must pass a parseable string.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = sdf.parse(date_string);
        } catch (ParseException e) {
        }

        // Uses the default time zone and locale. The week rules are set before setTime, so
        // WEEK_OF_YEAR is computed with them.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(date);
        // Returned without padding, so week 5 gives "5", which then names the drawable "b_5" in
        // getView.
        return String.valueOf(cal.get(Calendar.WEEK_OF_YEAR));
    }


    /**
     * Acts only on the six week-cell indexes and leaves dayView untouched elsewhere. The drawable
     * is looked up by the name suffix plus cell text, in the package named in the getIdentifier
     * call.
     */
    private static void setDrawableForDay(Context context, int position, View dayView, String suffix) {
        if (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
            if (dayNumbers[position].equals(dayNumbers[position])) {
                String fileName = suffix + dayNumbers[position];
                dayView.setBackgroundResource(context.getResources().getIdentifier(fileName, "drawable", "com.exzdtgg.kalender"));
                dayView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds "<suffix><number>" with no zero padding and shows it as the view background. A name
     * with no matching drawable yields id 0, which removes the background.
     */
    private static void setNumberDrawable(Context context, int number, View dayView, String suffix) {
        String fileName = suffix + number;
        dayView.setBackgroundResource(context.getResources().getIdentifier(fileName, "drawable", "com.exzdtgg.kalender"));
        dayView.setVisibility(View.VISIBLE);
    }


    /**
     * Reads through the static activity, so it depends on a constructor having run. Missing or
     * empty values are stored as "0" and returned. If the read throws, for example because
     * activity is null, the catch returns "0" without storing it.
     */
    private static String loadPreference(String prefKey) {
        String defaultValue = "0";
        String savedValue = defaultValue;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            savedValue = sharedPreferences.getString(prefKey, "");
            if (savedValue != null && !savedValue.isEmpty() && !savedValue.equals("")) {

            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString(prefKey, "0");
                editor.commit();
                savedValue = "0";

            }
        } catch (Exception e) {
            savedValue = "0";
        }
        return savedValue;
    }


    /**
     * Paints stripes 1 to 4 and then the separator, in argument order. Each colour goes through
     * Color.parseColor, so strings such as "#RRGGBB" work. An empty or malformed colour throws
     * IllegalArgumentException, and the views after it are left unpainted.
     */
    private static void setRowColors(View row1, String color1, View row2, String color2, View row3, String color3, View row4, String color4, View separator, String separatorColor) {
        row1.setBackgroundColor(Color.parseColor(color1));
        row2.setBackgroundColor(Color.parseColor(color2));
        row3.setBackgroundColor(Color.parseColor(color3));
        row4.setBackgroundColor(Color.parseColor(color4));
        separator.setBackgroundColor(Color.parseColor(separatorColor));
    }


    /**
     * Single-view form of setRowColors, used on the separator alone. The same Color.parseColor
     * rules apply.
     */
    private static void setViewColor(View view, String color) {
        view.setBackgroundColor(Color.parseColor(color));
    }

}

/*
 * Lays out one month of a shift calendar as grid cells for an Android adapter view. fillDayLabels
 * fills a static array with blank labels and then day numbers so that each row starts on Monday,
 * and getView turns each label into a cell. For each day cell, getView rebuilds the key
 * "dd.MM.yyyy" and, when MainActivity.shiftEntries is not empty, looks it up in the shift,
 * second-shift, calendar-data and holiday collections that MainActivity holds statically. It then
 * paints five coloured parts and sets the shift text from shared preferences. When
 * MainActivity.showWeekNumbers is 1 and isFirstLoad is 1, getView inserts a week number before
 * each seven-day row, replaces dayLabels and calls notifyDataSetChanged, so the grid redraws with
 * eight cells per row. Colors, name lengths and text size are read again from the default
 * SharedPreferences for every cell, and unset colors and flags are written back with defaults the
 * first time they are read.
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
 * Suppresses the lint warning for the new Integer(...) calls that getView makes on the
 * teilen_an_aus value.
 */
@SuppressLint("UseValueOf")
public final class ShiftCalendarAdapter extends BaseAdapter {

    /**
     * Static, so all instances share the activity of the adapter constructed last. getPrefOrZero
     * reads preferences through it, so the constructor must have run before any shift name is
     * looked up.
     */
    private static Activity activity;
    /**
     * Static, so every instance shares it, and getCount reads it. A blank cell before day 1 holds
     * "" and a day cell holds its number as text. After the week insertion, indexes 0, 8, 16, 24,
     * 32 and 40 hold week numbers.
     */
    public static String[] dayLabels;
    /**
     * The constructor and setDayList replace this list and fillDayLabels clears it. Because it is
     * static, a new adapter resets it for every instance.
     */
    static ArrayList dayList;
    /**
     * Used to inflate cells, resolve drawables and read color, name-mode and text-size
     * preferences. getPrefOrZero uses the static activity instead.
     */
    private Context appContext;
    /**
     * This is the caller's Calendar object, not a copy. The constructor and fillDayLabels move its
     * day of month, so the caller sees those changes. getView reads only its MONTH and YEAR to
     * build the "dd.MM.yyyy" keys.
     */
    private Calendar monthCalendar;
    /**
     * Set from UiHelper.getLanguageIndex() in the constructor. fillDayLabels places the columns by
     * its own weekday arithmetic and does not read this field.
     */
    int firstWeekday;
    /**
     * The clone is taken before the constructor resets the day to 1, so it keeps the day of month
     * the caller passed in.
     */
    private Calendar originalCalendar;

    // === UI references ===
    TextView dateView;       // day/date cell
    /**
     * All three view fields are looked up again on every getView call, so they only ever describe
     * the cell that is being built at that moment.
     */
    TextView shiftNameView;  // text of the shift
    ImageView iconView;      // day number or week number icon

    // === Colors for shift types ===
    String earlyColor;
    /**
     * Each color field holds a string from getColorPref, refreshed on every getView call and
     * passed straight to Color.parseColor. A value that parseColor cannot read makes that call
     * throw.
     */
    String lateColor;
    String nightColor;

    // === Colors for other cases ===
    String freeColor;
    /**
     * getView fills these six fields from lade_farbe_urlaub, lade_farbe_R_tag, lade_farbe_schrift,
     * lade_farbe_krank, lade_farbe_ferien and lade_farbe_hindergrund, in field order.
     * schoolHolidayColor is applied only to the rmkkk part of cells listed in
     * MainActivity.holidayDates.
     */
    String vacationColor;
    String restDayColor;
    String textColor;
    String sickColor;
    String schoolHolidayColor;
    String defaultColor;
    /**
     * When todayStyle is "0", this prefix replaces it as the cell for today is drawn. The today
     * icon name then becomes "d_" plus the day, for example "d_14".
     */
    String todayIconPrefix = "d";
    /**
     * Raw value of zahlen_heute_app, read again on each getView call. The branch for today may
     * overwrite it with todayIconPrefix before building the icon name.
     */
    String todayStyle;
    /**
     * Read from zaheln_aussehen on each call. The day-number icon takes its prefix from
     * UiHelper.getStringOrC with the same key instead.
     */
    String numberStyle;

    // === Additional shift types ===
    String uefColor;
    /**
     * Colors for the calendar-data markers Kalender_daten_uef_, _ues_ and _uen_. getColorPref
     * stores their defaults when they are unset.
     */
    String uesColor;
    String uenColor;

    // === Background colors (day boxes) ===
    String bgColor = "#0F171F";

    // === Flags and settings ===
    String holidayFlag;
    /**
     * Value of teilen_an_aus, read through UiHelper.getStringSafe. The holiday coloring in getView
     * runs only when it equals "1".
     */
    String splitFlag;
    /**
     * Holds the last size that applyTextSize parsed from main_schrift. The value 15 stays until a
     * size is stored under that key.
     */
    int textSize = 15;

    // 1 until the week numbers have been inserted into dayLabels
    static int isFirstLoad = 1;

    // 0 = short form, 1 = long form
    int shiftType = 0;
    int placeholderIndex = 0;

    /**
     * Pads every one-character element with a leading zero, in place, before installing the list
     * as dayList. For example "7" becomes "07", while "12" and "" stay as they are. Each element
     * is cast to String, so the list must hold only strings. The caller's list object itself
     * becomes the shared dayList.
     */
    public static void setDayList(ArrayList list) {
        for (int i = 0; i != list.size(); i++) {
            if (((String) list.get(i)).length() == 1) {
                list.set(i, "0" + (String) list.get(i));
            }
        }

        dayList = list;
    }

    /**
     * The order of steps matters. The activity must be stored before any lookup through
     * getPrefOrZero, and the clone must be taken before the day is reset. dayList must also be a
     * fresh list before fillDayLabels calls clear() on it.
     */
    public ShiftCalendarAdapter(Context context, Activity activity, Calendar monthCalendar) {
        // Assigns the static field through this, so constructing a new adapter changes the
        // activity that every existing instance uses.
        this.activity = activity;
        final int displayMode = UiHelper.getLanguageIndex();
        firstWeekday = displayMode;
        this.monthCalendar = monthCalendar;
        originalCalendar = (Calendar) monthCalendar.clone();
        appContext = context;
        // Moves the shared calendar to the 1st. fillDayLabels then moves it to the 7th, so
        // monthCalendar is left on day 7 of the month.
        this.monthCalendar.set(Calendar.DATE, 1);
        this.dayList = new ArrayList();
        // Fills dayLabels for the month before the adapter is attached, so getCount has a length
        // from the start.
        fillDayLabels();
    }

    /**
     * The count follows the static dayLabels, so it grows by one for each inserted week number.
     * notifyDataSetChanged after the insertion makes the grid pick up the new length.
     */
    @Override
    public final int getCount() {
        return dayLabels.length;
    }

    /**
     * Items carry no data or stable IDs. Cells are built only from their position and dayLabels.
     */
    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    /**
     * Writes one string to the default preferences with commit(), which stores it synchronously. A
     * value written here is therefore returned by the next getString for that key.
     */
    private static void putPref(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads a string through the static activity. An unset or empty value is stored as "0" and
     * returned, and any exception also gives "0". Shift names in getView therefore show "0" until
     * the user sets them.
     */
    private static String getPrefOrZero(String key) {
        String string = "";
        try {
            // Uses the static activity, not a passed context, so it reads the preferences of
            // whichever adapter was constructed last.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            string = settings.getString(key, "");
            // getString with a default of "" returns "" for an unset key, so this check covers
            // both unset values and values stored as empty.
            if (string == null || string.isEmpty() || string.equals("")) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                // Once "0" is stored, the next read returns it directly without taking this
                // branch.
                editor.putString(key, "0");
                editor.commit();
                return "0";
            }
        } catch (Exception e) {
            return "0";
        }
        return string;
    }

    /**
     * Returns the stored color for key. If that value is unset or empty, a per-key default is
     * saved with putPref and returned, so every later read sees the same value. For example, an
     * unset lade_farbe_frueh is saved and returned as "#F5DC49". A key not listed here that has no
     * stored value returns the empty string.
     */
    private static String getColorPref(Context context, String key) {
        String string = "";
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            string = settings.getString(key, "");
            if (string == null || string.isEmpty() || string.equals("")) {
                // Each listed key has its own default, and the catch block below repeats the same
                // table. Changing one default therefore means changing it in both places.
                if (key.equals("lade_farbe_uen")) {
                    putPref(context, key, "#8545F5");
                    return "#8545F5";
                }

                if (key.equals("lade_farbe_ues")) {
                    putPref(context, key, "#45F5B4");
                    return "#45F5B4";
                }

                if (key.equals("lade_farbe_uef")) {
                    putPref(context, key, "#45C3F5");
                    return "#45C3F5";
                }

                if (key.equals("lade_farbe_ferien")) {
                    putPref(context, key, "#F7A460");
                    return "#F7A460";
                }

                if (key.equals("lade_farbe_spaet")) {
                    putPref(context, key, "#4FF549");
                    return "#4FF549";
                }

                if (key.equals("lade_farbe_frueh")) {
                    putPref(context, key, "#F5DC49");
                    return "#F5DC49";
                }

                if (key.equals("lade_farbe_nacht")) {
                    putPref(context, key, "#3690EB");
                    return "#3690EB";
                }

                if (key.equals("lade_farbe_frei")) {
                    putPref(context, key, "#1F0CED");
                    return "#1F0CED";
                }

                if (key.equals("lade_farbe_urlaub")) {
                    putPref(context, key, "#82E2DC");
                    return "#82E2DC";
                }

                if (key.equals("lade_farbe_R_tag")) {
                    putPref(context, key, "#D4CDC9");
                    return "#D4CDC9";
                }

                if (key.equals("lade_farbe_schrift")) {
                    putPref(context, key, "#FFFFFF");
                    return "#FFFFFF";
                }

                if (key.equals("lade_farbe_krank")) {
                    putPref(context, key, "#2DBEB4");
                    return "#2DBEB4";
                }

                if (key.equals("lade_farbe_hindergrund")) {
                    putPref(context, key, "#000000");
                    return "#000000";
                }
            }
        } catch (Exception e) {
            // If reading throws, the same defaults are written and returned. An unlisted key falls
            // through to return whatever string holds at that point.
            if (key.equals("lade_farbe_uen")) {
                putPref(context, key, "#8545F5");
                return "#8545F5";
            }

            if (key.equals("lade_farbe_ues")) {
                putPref(context, key, "#45F5B4");
                return "#45F5B4";
            }

            if (key.equals("lade_farbe_uef")) {
                putPref(context, key, "#45C3F5");
                return "#45C3F5";
            }

            if (key.equals("lade_farbe_ferien")) {
                putPref(context, key, "#F7A460");
                return "#F7A460";
            }

            if (key.equals("lade_farbe_spaet")) {
                putPref(context, key, "#4FF549");
                return "#4FF549";
            }

            if (key.equals("lade_farbe_frueh")) {
                putPref(context, key, "#F5DC49");
                return "#F5DC49";
            }

            if (key.equals("lade_farbe_nacht")) {
                putPref(context, key, "#3690EB");
                return "#3690EB";
            }

            if (key.equals("lade_farbe_frei")) {
                putPref(context, key, "#1F0CED");
                return "#1F0CED";
            }

            if (key.equals("lade_farbe_urlaub")) {
                putPref(context, key, "#82E2DC");
                return "#82E2DC";
            }

            if (key.equals("lade_farbe_R_tag")) {
                putPref(context, key, "#D4CDC9");
                return "#D4CDC9";
            }

            if (key.equals("lade_farbe_schrift")) {
                putPref(context, key, "#FFFFFF");
                return "#FFFFFF";
            }

            if (key.equals("lade_farbe_krank")) {
                putPref(context, key, "#2DBEB4");
                return "#2DBEB4";
            }

            if (key.equals("lade_farbe_hindergrund")) {
                putPref(context, key, "#000000");
                return "#000000";
            }
        }

        // Reached for a stored non-empty value, or for an unlisted key whose value is empty.
        return string;
    }

    /**
     * Looks up a drawable named style plus the day number in the package given as a literal below.
     * For example, style "d_" and day 7 give "d_7". The drawable becomes the view's background and
     * the view is shown. getIdentifier returns 0 when no such drawable exists, and
     * setBackgroundResource(0) clears the background.
     */
    private static void setNumberIcon(Context c, int day, View v, String style) {
        String resName = style + day;
        int resID = c.getResources().getIdentifier(resName, "drawable", "com.exzdtgg.kalender");
        v.setBackgroundResource(resID);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on positions 0, 8, 16, 24, 32 and 40, which are the first cells of the eight-cell
     * rows once week numbers are inserted. The drawable is style plus the label at that position,
     * so style "b_" with week label "23" gives "b_23". At any other position the view is left
     * unchanged.
     */
    private static void setDayIcon(Context c, int position, View v, String style) {
        if (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
            if (dayLabels[position].equals(dayLabels[position])) {
                String resName = style + dayLabels[position];
                int resID = c.getResources().getIdentifier(resName, "drawable", "com.exzdtgg.kalender");
                v.setBackgroundResource(resID);
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses a "dd.MM.yyyy" string and returns its week of year as text. A ParseException is
     * swallowed and leaves date null, so callers must pass a valid date; here the strings come
     * from labels of the shown month. The number is the ISO 8601 week
     * under every locale.
     */
    private static String getWeekOfYear(String datestring) {
        // The pattern matches the keys built in getView, with day and month padded to two digits.
        // Parsing uses the default time zone and lenient SimpleDateFormat rules.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = format.parse(datestring);
        } catch (ParseException e) {
        }
        Calendar cal = Calendar.getInstance();
        // Monday starts the week and the first week needs at least four days. A January 1 that
        // falls on a Friday therefore belongs to the previous year's last week and yields 52 or
        // 53, not 1.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(date);
        // Returned as plain digits without padding, for example "9". The week cell label and its
        // "b_" icon name use exactly this text.
        return String.valueOf(cal.get(Calendar.WEEK_OF_YEAR));
    }

    /**
     * Reads teilen_an_aus and, when it is empty, stores and returns "1". getView calls it for
     * every day cell, so the key holds a value after the first such cell.
     */
    private static String getSplitSetting(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        String split_settings = settings.getString("teilen_an_aus", "");
        // An unset key and a key stored as empty both arrive here as "", because getString's
        // default is "".
        if (split_settings.equals("")) {
            putPref(c, "teilen_an_aus", "1");
            split_settings = "1";
        }

        return split_settings;
    }

    /**
     * Rebuilds dayLabels for monthCalendar's month with Monday in the first column. Cells before
     * day 1 get "", followed by "1" up to the month's length. The new array drops any inserted
     * week numbers, but isFirstLoad is not reset here. Week numbers return only if isFirstLoad is
     * 1 when getView next runs.
     */
    public final void fillDayLabels() {
        int startOffset;
        int totalDays;
        int emptiesCount;
        int i;
        // Subtracting 1 turns Calendar's weekday number, where SUNDAY is 1, into the number of
        // blank cells.
        startOffset = 1;
        dayList.clear();
        // The 7th falls one weekday before the 1st, so using its weekday starts the grid on
        // Monday. A month whose 1st is a Monday has a Sunday 7th (dow 1) and gets no blanks. A
        // month whose 1st is a Sunday has a Saturday 7th (dow 7) and gets six blanks.
        monthCalendar.set(Calendar.DAY_OF_MONTH, 7);
        // Read after the day was moved, which is fine because getActualMaximum depends only on
        // month and year, for example 28 or 29 for February.
        totalDays = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from SUNDAY as 1 to SATURDAY as 7.
        int dow = monthCalendar.get(Calendar.DAY_OF_WEEK);
        // A Sunday 7th means the 1st is a Monday, so no blank cells are needed.
        if (dow == 1) {
            emptiesCount = 0;
            // The array holds blanks plus days, at most 6 + 31 = 37 cells. That fits in the six
            // rows of seven that the week insertion scans.
            totalDays += emptiesCount;
            dayLabels = new String[totalDays];
        } else {
            // Worked example: the 1st is a Wednesday, so the 7th is a Tuesday with dow 3. A 31-day
            // month then gets emptiesCount 2 and an array of 33 cells.
            emptiesCount = dow - startOffset;
            totalDays += emptiesCount;
            dayLabels = new String[totalDays];
        }

        i = 0;
        // empty cells before the first day of the month
        if ((dow - startOffset) > 0) {
            // Blanks dow cells, one more than the blank count. The extra cell, at index dow - 1,
            // is overwritten with "1" by the loop below. In the example, indexes 0 to 2 are
            // blanked and index 2 then becomes "1".
            for (i = 0; i < (emptiesCount + startOffset); i++)
                dayLabels[i] = "";
        } else {
            // With no blanks, this makes the day loop below start at index 0.
            i = startOffset;
        }

        int day = 1;
        // Writes consecutive day numbers from index emptiesCount to the end. Because the array
        // length is blanks plus days, the last label equals the month's last day; in the example
        // index 32 gets "31".
        for (int j = i - startOffset; j < dayLabels.length; j++) {
            dayLabels[j] = String.valueOf(day);
            day++;
        }
    }

    /**
     * Builds one grid cell. Week-number cells, blank cells and day cells are told apart by
     * position and label. For a day cell, the key "dd.MM.yyyy" chooses text and colors in four
     * layers: the main shift, then a second shift that splits the cell, then calendar-data markers
     * that override both, then the holiday color on rmkkk. Both layouts then run the one-time week
     * insertion and set the date text from dayLabels, which may by then be the new array.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled convertView still carries the colors, text and visibility of the cell it
        // showed before, which is why every branch below sets them again.
        if (view == null) {
            // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater vi = (LayoutInflater) appContext.getSystemService("layout_inflater");
            view = vi.inflate(R.layout.calendar_item_multi_teilen, null);
        }

        // === Views per cell ===
        dateView = (TextView) view.findViewById(R.id.date);
        // Looked up per call and stored in fields, so the fields describe only the cell being
        // built now.
        shiftNameView = (TextView) view.findViewById(R.id.Schichtname);
        iconView = (ImageView) view.findViewById(R.id.bild_zahl);

        holidayFlag = UiHelper.getStringSafe("ferien_an");       // holiday highlight on/off
        // Together with ferien_an, this value gates the holiday coloring further down.
        splitFlag = UiHelper.getStringSafe("teilen_an_aus");
        numberStyle = UiHelper.getStringSafe("zaheln_aussehen"); // style of the day number icons
        todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
        // Read before the other colors because week-number cells in theme 0 use it, as does the
        // whole background of blank cells when there is no week column.
        defaultColor = getColorPref(appContext, "lade_farbe_hindergrund");
        // Reset because a recycled view may still show an icon. Each branch that needs the icon
        // makes it visible again.
        iconView.setVisibility(View.INVISIBLE);

        // === Read shift colors (early/late/night/free/vacation/...) ===
        earlyColor = getColorPref(appContext, "lade_farbe_frueh");
        lateColor = getColorPref(appContext, "lade_farbe_spaet");
        nightColor = getColorPref(appContext, "lade_farbe_nacht");
        freeColor = getColorPref(appContext, "lade_farbe_frei");
        vacationColor = getColorPref(appContext, "lade_farbe_urlaub");
        restDayColor = getColorPref(appContext, "lade_farbe_R_tag");
        textColor = getColorPref(appContext, "lade_farbe_schrift");
        sickColor = getColorPref(appContext, "lade_farbe_krank");
        schoolHolidayColor = getColorPref(appContext, "lade_farbe_ferien");
        uefColor = getColorPref(appContext, "lade_farbe_uef");
        uesColor = getColorPref(appContext, "lade_farbe_ues");
        uenColor = getColorPref(appContext, "lade_farbe_uen");

        // Layout with a week column. Positions 0, 8, 16, 24, 32 and 40 are treated as week-number
        // cells, which matches dayLabels once the insertion at the end of this method has replaced
        // the array.
        if (MainActivity.showWeekNumbers == 1) {
            // Handles both week-number cells and blank cells. A blank label comes from the padding
            // before day 1, so every other cell that reaches the else branch holds a day number.
            if (dayLabels[position].equals("") || position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
                if (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
                    iconView.setVisibility(View.VISIBLE);
                    shiftNameView.setVisibility(View.INVISIBLE);
                    // Shows the week number as the drawable "b_" plus the label, and hides the
                    // shift text because this cell holds no date.
                    ShiftCalendarAdapter.setDayIcon(appContext, position, iconView, "b_");
                    if (MainActivity.themeMode == 0) {
                        // With themeMode 0 the five parts take the lade_farbe_hindergrund color;
                        // any other theme uses white.
                        setFiveColors(view.findViewById(R.id.farbe_01), defaultColor, view.findViewById(R.id.farbe_02), defaultColor, view.findViewById(R.id.farbe_03), defaultColor, view.findViewById(R.id.farbe_04), defaultColor, view.findViewById(R.id.rmkkk), defaultColor);
                    } else {
                        setFiveColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
                    }
                } else {
                    // Blank padding cell: no shift text, not clickable, and painted black or white
                    // depending on the theme.
                    shiftNameView.setText("");
                    dateView.setClickable(false);
                    dateView.setFocusable(false);
                    if (MainActivity.themeMode == 0) {
                        setFiveColors(view.findViewById(R.id.farbe_01), "#000000", view.findViewById(R.id.farbe_02), "#000000", view.findViewById(R.id.farbe_03), "#000000", view.findViewById(R.id.farbe_04), "#000000", view.findViewById(R.id.rmkkk), "#000000");
                    } else {
                        setFiveColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
                    }
                }

            } else {
                if (MainActivity.themeMode == 0) {
                    // A day cell first gets the fixed bgColor in theme 0, or white otherwise. The
                    // shift and marker colors below paint over it.
                    setFiveColors(view.findViewById(R.id.farbe_01), bgColor, view.findViewById(R.id.farbe_02), bgColor, view.findViewById(R.id.farbe_03), bgColor, view.findViewById(R.id.farbe_04), bgColor, view.findViewById(R.id.rmkkk), bgColor);
                } else {
                    setFiveColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
                }
                // The label here is a day number from fillDayLabels, because blank labels and week
                // positions were handled by the branch above.
                int dayInt = Integer.parseInt(dayLabels[position]);
                iconView.setVisibility(View.VISIBLE);
                // The icon name is the zaheln_aussehen value from UiHelper.getStringOrC, then "_",
                // then the day, resolved by setNumberIcon.
                ShiftCalendarAdapter.setNumberIcon(appContext, dayInt, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
                // Padding day and month to two digits gives keys in the "dd.MM.yyyy" form. The
                // collections in MainActivity and the string for today use the same form, so day 5
                // of month 3 is written "05.03.".
                String day = dayLabels[position];
                if (dayInt < 10) day = "0" + day;

                // Calendar.MONTH is zero-based, hence the + 1.
                String month = Integer.toString(monthCalendar.get(Calendar.MONTH) + 1);
                if ((monthCalendar.get(Calendar.MONTH) + 1) < 10) month = "0" + month;

                // Also stores "1" under teilen_an_aus the first time it is found empty.
                String split = getSplitSetting(appContext);
                int oogle = new Integer(split.toString());
                shiftNameView.setText("");
                view.setBackgroundResource(R.drawable.list_item_background);
                // The shift lookups run only when the main shift collection has entries. Otherwise
                // the cell goes to the else branch at the end, which is where this layout draws
                // the icon for today.
                if (MainActivity.shiftEntries.size() > 0) {
                    final SimpleDateFormat sdf_kalender = new SimpleDateFormat("dd.MM.yyyy");
                    final String currentDateTimeString = sdf_kalender.format(Calendar.getInstance().getTime());
                    int amu_ab_konv = 0;
                    // getShiftNameMode returns 0 or 1, and amu_ab_konv copies it. Mode 0 shows a
                    // stored short name, and mode 1 shows the first three characters of the long
                    // name.
                    shiftType = getShiftNameMode(appContext);
                    if (shiftType == 0)
                        amu_ab_konv = 0;
                    if (shiftType == 1)
                        amu_ab_konv = 1;

                    // === text & style per shift ===
                    shiftNameView.setTextColor(Color.parseColor(textColor));
                    // Marquee scrolling runs only while the TextView is selected, hence the
                    // setSelected(true) that follows.
                    shiftNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    shiftNameView.setSelected(true);
                    String color = "";
                    // Keys are the date, then "<TxB>", then a shift code. Because this is an
                    // else-if chain, only the first match among F, S, N and Frei applies, checked
                    // in that order.
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            // Short mode shows the stored short name in full, or "0" while none is
                            // set, since that is what getPrefOrZero returns.
                            shiftNameView.setText(getPrefOrZero("A_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }

                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            // Long mode keeps at most three characters: a stored "Abcdef" shows as
                            // "Abc", and a shorter name is kept whole. Math.min keeps substring
                            // inside the string's length.
                            String text = getPrefOrZero("A_Schicht");
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }

                        // All five parts take the early color. color remembers it so that a second
                        // shift or the holiday code can paint around it.
                        setFiveColors(view.findViewById(R.id.farbe_01), earlyColor, view.findViewById(R.id.farbe_02), earlyColor, view.findViewById(R.id.farbe_03), earlyColor, view.findViewById(R.id.farbe_04), earlyColor, view.findViewById(R.id.rmkkk), earlyColor);
                        color = earlyColor;

                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("B_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("B_Schicht");
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), lateColor, view.findViewById(R.id.farbe_02), lateColor, view.findViewById(R.id.farbe_03), lateColor, view.findViewById(R.id.farbe_04), lateColor, view.findViewById(R.id.rmkkk), lateColor);
                        color = lateColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("C_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("C_Schicht");
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), nightColor, view.findViewById(R.id.farbe_02), nightColor, view.findViewById(R.id.farbe_03), nightColor, view.findViewById(R.id.farbe_04), nightColor, view.findViewById(R.id.rmkkk), nightColor);
                        color = nightColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>Frei")) {
                        // "Frei" is shown as literal text in both name modes; only long mode
                        // applies the text size.
                        shiftNameView.setVisibility(View.VISIBLE);
                        shiftNameView.setText("Frei");
                        if (amu_ab_konv == 1) {
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), freeColor, view.findViewById(R.id.farbe_02), freeColor, view.findViewById(R.id.farbe_03), freeColor, view.findViewById(R.id.farbe_04), freeColor, view.findViewById(R.id.rmkkk), freeColor);
                        color = freeColor;
                    } else
                        shiftNameView.setTextColor(Color.parseColor("#FFFFFF"));

                    // With no main shift match, the text is white and color is still empty, so it
                    // falls back to the background preference. From here color is the main shift's
                    // color or that fallback, giving the split coloring below a base.
                    if (color == null || color.isEmpty()) {
                        color = defaultColor;
                    }

                    // A second shift splits the cell: parts 02 and 04 take its color while 01, 03
                    // and rmkkk keep color. The text becomes the current text, a slash, and three
                    // characters of the second shift's long name, so "X" with "Abcdef" gives
                    // "X/Abc", and an empty main text gives "/Abc". Only the first match among F,
                    // S and N applies, and color is not changed.
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
                        setFiveColors(view.findViewById(R.id.farbe_01), color, view.findViewById(R.id.farbe_02), earlyColor, view.findViewById(R.id.farbe_03), color, view.findViewById(R.id.farbe_04), earlyColor, view.findViewById(R.id.rmkkk), color);
                        String name = shiftNameView.getText().toString();
                        String keey = getPrefOrZero("A_Schicht");
                        keey = keey.substring(0, Math.min(3, keey.length()));
                        shiftNameView.setText(name + "/" + keey);
                        applyTextSize(appContext, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {
                        setFiveColors(view.findViewById(R.id.farbe_01), color, view.findViewById(R.id.farbe_02), lateColor, view.findViewById(R.id.farbe_03), color, view.findViewById(R.id.farbe_04), lateColor, view.findViewById(R.id.rmkkk), color);
                        String name = shiftNameView.getText().toString();
                        String keey = getPrefOrZero("B_Schicht");
                        keey = keey.substring(0, Math.min(3, keey.length()));
                        shiftNameView.setText(name + "/" + keey);
                        applyTextSize(appContext, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {
                        setFiveColors(view.findViewById(R.id.farbe_01), color, view.findViewById(R.id.farbe_02), nightColor, view.findViewById(R.id.farbe_03), color, view.findViewById(R.id.farbe_04), nightColor, view.findViewById(R.id.rmkkk), color);
                        String name = shiftNameView.getText().toString();
                        String keey = getPrefOrZero("C_Schicht");
                        keey = keey.substring(0, Math.min(3, keey.length()));
                        shiftNameView.setText(name + "/" + keey);
                        applyTextSize(appContext, shiftNameView);
                    }

                    // The calendar-data markers are separate if blocks, not an else-if chain, so
                    // several can apply. Each one repaints all five parts and replaces the text.
                    // The last match in the order uef, ues, uen, urlaub, rtag, krank therefore
                    // decides the cell and erases any split from a second shift.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("UEF_Schicht"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("UEF_Schicht");
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), uefColor, view.findViewById(R.id.farbe_02), uefColor, view.findViewById(R.id.farbe_03), uefColor, view.findViewById(R.id.farbe_04), uefColor, view.findViewById(R.id.rmkkk), uefColor);
                        // color follows the last marker applied, and the holiday code below uses
                        // it.
                        color = uefColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("UES_Schicht"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("UES_Schicht");
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), uesColor, view.findViewById(R.id.farbe_02), uesColor, view.findViewById(R.id.farbe_03), uesColor, view.findViewById(R.id.farbe_04), uesColor, view.findViewById(R.id.rmkkk), uesColor);
                        color = uesColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("UEN_Schicht"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("UEN_Schicht");
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), uenColor, view.findViewById(R.id.farbe_02), uenColor, view.findViewById(R.id.farbe_03), uenColor, view.findViewById(R.id.farbe_04), uenColor, view.findViewById(R.id.rmkkk), uenColor);
                        color = uenColor;
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            // Vacation shows the literal "U" in short mode and three characters of
                            // UiHelper.getShiftText(209) in long mode. Sick days below follow the
                            // same pattern with "K" and 213.
                            shiftNameView.setText("U");
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = UiHelper.getShiftText(209);
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), vacationColor, view.findViewById(R.id.farbe_02), vacationColor, view.findViewById(R.id.farbe_03), vacationColor, view.findViewById(R.id.farbe_04), vacationColor, view.findViewById(R.id.rmkkk), vacationColor);
                        color = vacationColor;
                    }

                    // Like the main shifts, rtag takes its names from preferences, R_Schicht_kurz
                    // or R_Schicht, unlike vacation and sick days.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("R_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("R_Schicht");
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), restDayColor, view.findViewById(R.id.farbe_02), restDayColor, view.findViewById(R.id.farbe_03), restDayColor, view.findViewById(R.id.farbe_04), restDayColor, view.findViewById(R.id.rmkkk), restDayColor);
                        color = restDayColor;
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText("K");
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = UiHelper.getShiftText(213);
                            text = text.substring(0, Math.min(3, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), sickColor, view.findViewById(R.id.farbe_02), sickColor, view.findViewById(R.id.farbe_03), sickColor, view.findViewById(R.id.farbe_04), sickColor, view.findViewById(R.id.rmkkk), sickColor);
                        color = sickColor;
                    }
                    // With ferien_an set to "0", rmkkk is painted with the final color chosen
                    // above, from a marker or a shift.
                    if (holidayFlag.equals("0")) {
                        if (color != null && !color.isEmpty()) {
                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), color);
                        } else {
                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), defaultColor);
                            applyTextSize(appContext, shiftNameView);
                        }
                    }

                    // Holiday coloring needs three conditions: teilen_an_aus is "1", ferien_an is
                    // "1", and the date is in MainActivity.holidayDates. When all hold, rmkkk
                    // takes schoolHolidayColor while parts 01 to 04 keep their shift colors.
                    if (splitFlag != null && !splitFlag.isEmpty()) {
                        if (splitFlag.equals("1")) {
                            if (holidayFlag.equals("1")) {
                                // holidayDates holds plain "dd.MM.yyyy" strings without the
                                // "<TxB>" suffix.
                                if (MainActivity.holidayDates.contains(day + "." + month + "."
                                        + monthCalendar.get(Calendar.YEAR))) {
                                    if (amu_ab_konv == 0) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String name = shiftNameView.getText().toString();
                                        shiftNameView.setText(name);
                                        applyTextSize(appContext, shiftNameView);
                                        if (name != null && !name.isEmpty()) {

                                        }
                                        applyTextSize(appContext, shiftNameView);
                                        // In short mode, rmkkk gets schoolHolidayColor on both
                                        // sides of this test.
                                        if (color != null && !color.isEmpty()) {
                                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        } else {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        }
                                    }
                                    // Long mode paints rmkkk the same way, and also writes
                                    // "Ferien" as the text when color is empty.
                                    if (amu_ab_konv == 1) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String name = shiftNameView.getText().toString();
                                        shiftNameView.setText(name);
                                        if (name != null && !name.isEmpty()) {
                                        }
                                        applyTextSize(appContext, shiftNameView);
                                        ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        if (color != null && !color.isEmpty()) {
                                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        } else {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                            shiftNameView.setText("Ferien");
                                            applyTextSize(appContext, shiftNameView);
                                        }
                                    }
                                } else if (color == null || color.isEmpty()) {
                                    // A day that is not a holiday and has an empty color gets the
                                    // background preference on rmkkk.
                                    setBackgroundColorOf(view.findViewById(R.id.rmkkk), defaultColor);
                                }
                            }
                        }
                    }
                } else {
                    // No main shift entries exist at all, so the cell shows only its number icon,
                    // or the icon for today.
                    shiftNameView.setText("");
                    view.setBackgroundResource(R.drawable.list_item_background);

                    final SimpleDateFormat sdf_kalender = new SimpleDateFormat("dd.MM.yyyy");
                    final String currentDateTimeString = sdf_kalender.format(Calendar.getInstance().getTime());
                    // Today's cell is found by formatting the current time with the key's pattern
                    // and comparing the two strings.
                    if (currentDateTimeString.equals(day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        // Today's cell uses black shift text instead of the lade_farbe_schrift
                        // color.
                        shiftNameView.setTextColor(Color.parseColor("#000000"));
                        iconView.setVisibility(View.VISIBLE);
                        // A todayStyle of "0" becomes todayIconPrefix, so the icon resolves to a
                        // name such as "d_14".
                        if (todayStyle.equals("0")) {
                            todayStyle = todayIconPrefix;
                        }
                        // Replaces the day-number icon set above with the icon for today, for the
                        // same day.
                        ShiftCalendarAdapter.setNumberIcon(appContext, dayInt, iconView, todayStyle + "_");
                    } else {
                        shiftNameView.setTextColor(Color.parseColor(textColor));
                        if ((MainActivity.markedDates.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR))
                                || MainActivity.sharedDates.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR)))
                                && splitFlag != null && !splitFlag.isEmpty()) {
                            splitFlag.equals("1");
                        }
                    }
                }
            }
        }

        // Layout without a week column. It runs the same lookups as above, but has no week-number
        // cells and keeps the date TextView hidden, so the number icon is what shows the day.
        if (MainActivity.showWeekNumbers == 0) {
            // Both are hidden first; only day cells make the icon visible again below.
            iconView.setVisibility(View.INVISIBLE);
            dateView = (TextView) view.findViewById(R.id.date);
            dateView.setVisibility(View.INVISIBLE);
            // In a blank padding cell the whole cell also takes the background preference, in
            // addition to the five parts.
            if (dayLabels[position].equals("")) {
                dateView.setClickable(false);
                dateView.setFocusable(false);
                iconView.setVisibility(View.INVISIBLE);
                view.setBackgroundColor(Color.parseColor(defaultColor));
                shiftNameView.setText("");
                if (MainActivity.themeMode == 0) {
                    setFiveColors(view.findViewById(R.id.farbe_01), "#000000", view.findViewById(R.id.farbe_02), "#000000", view.findViewById(R.id.farbe_03), "#000000", view.findViewById(R.id.farbe_04), "#000000", view.findViewById(R.id.rmkkk), "#000000");
                } else {
                    setFiveColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
                }
            } else {
                // The base colors are the same as in the week layout before any shift paints over
                // them.
                if (MainActivity.themeMode == 0) {
                    setFiveColors(view.findViewById(R.id.farbe_01), bgColor, view.findViewById(R.id.farbe_02), bgColor, view.findViewById(R.id.farbe_03), bgColor, view.findViewById(R.id.farbe_04), bgColor, view.findViewById(R.id.rmkkk), bgColor);
                } else {
                    setFiveColors(view.findViewById(R.id.farbe_01), "#ffffff", view.findViewById(R.id.farbe_02), "#ffffff", view.findViewById(R.id.farbe_03), "#ffffff", view.findViewById(R.id.farbe_04), "#ffffff", view.findViewById(R.id.rmkkk), "#ffffff");
                }
                int dayInt = Integer.parseInt(dayLabels[position]);
                iconView.setVisibility(View.VISIBLE);
                // Uses the same icon naming as the week layout: the zaheln_aussehen prefix, "_",
                // and the day.
                ShiftCalendarAdapter.setNumberIcon(appContext, dayInt, iconView, UiHelper.getStringOrC("zaheln_aussehen") + "_");

                String day = dayLabels[position];
                if (dayInt < 10) day = "0" + day;

                String month = Integer.toString(monthCalendar.get(Calendar.MONTH) + 1);
                if ((monthCalendar.get(Calendar.MONTH) + 1) < 10) month = "0" + month;

                String split = getSplitSetting(appContext);
                int oogle = new Integer(split.toString());
                shiftNameView.setText("");
                view.setBackgroundResource(R.drawable.list_item_background);
                if (MainActivity.shiftEntries.size() > 0) {
                    final SimpleDateFormat sdf_kalender = new SimpleDateFormat("dd.MM.yyyy");
                    final String currentDateTimeString = sdf_kalender.format(Calendar.getInstance().getTime());
                    int amu_ab_konv = 0;
                    shiftType = getShiftNameMode(appContext);
                    if (shiftType == 0)
                        amu_ab_konv = 0;
                    if (shiftType == 1)
                        amu_ab_konv = 1;

                    // === INSERT SHIFT NAME AND TRUNCATE IF NEEDED ===
                    shiftNameView.setTextColor(Color.parseColor(textColor));
                    shiftNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    shiftNameView.setSelected(true);
                    String color = "";
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("A_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }

                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("A_Schicht");
                            // This layout keeps up to four characters of long names, one more than
                            // the week layout, so "Abcdef" shows as "Abcd".
                            text = text.substring(0, Math.min(4, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }

                        setFiveColors(view.findViewById(R.id.farbe_01), earlyColor, view.findViewById(R.id.farbe_02), earlyColor, view.findViewById(R.id.farbe_03), earlyColor, view.findViewById(R.id.farbe_04), earlyColor, view.findViewById(R.id.rmkkk), earlyColor);
                        color = earlyColor;

                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("B_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("B_Schicht");
                            text = text.substring(0, Math.min(4, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), lateColor, view.findViewById(R.id.farbe_02), lateColor, view.findViewById(R.id.farbe_03), lateColor, view.findViewById(R.id.farbe_04), lateColor, view.findViewById(R.id.rmkkk), lateColor);
                        color = lateColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("C_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("C_Schicht");
                            text = text.substring(0, Math.min(4, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), nightColor, view.findViewById(R.id.farbe_02), nightColor, view.findViewById(R.id.farbe_03), nightColor, view.findViewById(R.id.farbe_04), nightColor, view.findViewById(R.id.rmkkk), nightColor);
                        color = nightColor;
                    } else if (MainActivity.shiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>Frei")) {
                        shiftNameView.setVisibility(View.VISIBLE);
                        shiftNameView.setText("Frei");
                        if (amu_ab_konv == 1) {
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), freeColor, view.findViewById(R.id.farbe_02), freeColor, view.findViewById(R.id.farbe_03), freeColor, view.findViewById(R.id.farbe_04), freeColor, view.findViewById(R.id.rmkkk), freeColor);
                        color = freeColor;
                    } else
                        shiftNameView.setTextColor(Color.parseColor("#FFFFFF"));

                    if (color == null || color.isEmpty()) {
                        color = defaultColor;
                    }

                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
                        setFiveColors(view.findViewById(R.id.farbe_01), color, view.findViewById(R.id.farbe_02), earlyColor, view.findViewById(R.id.farbe_03), color, view.findViewById(R.id.farbe_04), earlyColor, view.findViewById(R.id.rmkkk), color);
                        String name = shiftNameView.getText().toString();
                        String keey = getPrefOrZero("A_Schicht");
                        // The suffix for a second shift also keeps four characters in this layout.
                        keey = keey.substring(0, Math.min(4, keey.length()));
                        shiftNameView.setText(name + "/" + keey);
                        applyTextSize(appContext, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {
                        setFiveColors(view.findViewById(R.id.farbe_01), color, view.findViewById(R.id.farbe_02), lateColor, view.findViewById(R.id.farbe_03), color, view.findViewById(R.id.farbe_04), lateColor, view.findViewById(R.id.rmkkk), color);
                        String name = shiftNameView.getText().toString();
                        String keey = getPrefOrZero("B_Schicht");
                        keey = keey.substring(0, Math.min(4, keey.length()));
                        shiftNameView.setText(name + "/" + keey);
                        applyTextSize(appContext, shiftNameView);
                    } else if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>N")) {
                        setFiveColors(view.findViewById(R.id.farbe_01), color, view.findViewById(R.id.farbe_02), nightColor, view.findViewById(R.id.farbe_03), color, view.findViewById(R.id.farbe_04), nightColor, view.findViewById(R.id.rmkkk), color);
                        String name = shiftNameView.getText().toString();
                        String keey = getPrefOrZero("C_Schicht");
                        keey = keey.substring(0, Math.min(4, keey.length()));
                        shiftNameView.setText(name + "/" + keey);
                        applyTextSize(appContext, shiftNameView);
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("UEF_Schicht"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("UEF_Schicht");
                            text = text.substring(0, Math.min(4, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), uefColor, view.findViewById(R.id.farbe_02), uefColor, view.findViewById(R.id.farbe_03), uefColor, view.findViewById(R.id.farbe_04), uefColor, view.findViewById(R.id.rmkkk), uefColor);
                        color = uefColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("UES_Schicht"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            String text = getPrefOrZero("UES_Schicht");
                            text = text.substring(0, Math.min(4, text.length()));
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), uesColor, view.findViewById(R.id.farbe_02), uesColor, view.findViewById(R.id.farbe_03), uesColor, view.findViewById(R.id.farbe_04), uesColor, view.findViewById(R.id.rmkkk), uesColor);
                        color = uesColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("UEN_Schicht"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("UEN_Schicht");
                            text = text.substring(0, Math.min(4, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), uenColor, view.findViewById(R.id.farbe_02), uenColor, view.findViewById(R.id.farbe_03), uenColor, view.findViewById(R.id.farbe_04), uenColor, view.findViewById(R.id.rmkkk), uenColor);
                        color = uenColor;
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText("U");
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            // Unlike the week layout, long-mode vacation and sick names are shown
                            // in full here, without truncation.
                            shiftNameView.setText(UiHelper.getShiftText(209));
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), vacationColor, view.findViewById(R.id.farbe_02), vacationColor, view.findViewById(R.id.farbe_03), vacationColor, view.findViewById(R.id.farbe_04), vacationColor, view.findViewById(R.id.rmkkk), vacationColor);
                        color = vacationColor;
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(getPrefOrZero("R_Schicht_kurz"));
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            String text = getPrefOrZero("R_Schicht");
                            text = text.substring(0, Math.min(4, text.length()));
                            shiftNameView.setText(text);
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), restDayColor, view.findViewById(R.id.farbe_02), restDayColor, view.findViewById(R.id.farbe_03), restDayColor, view.findViewById(R.id.farbe_04), restDayColor, view.findViewById(R.id.rmkkk), restDayColor);
                        color = restDayColor;
                    }

                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        if (amu_ab_konv == 0) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText("K");
                            applyTextSize(appContext, shiftNameView);
                        }
                        if (amu_ab_konv == 1) {
                            shiftNameView.setVisibility(View.VISIBLE);
                            shiftNameView.setText(UiHelper.getShiftText(213));
                            applyTextSize(appContext, shiftNameView);
                        }
                        setFiveColors(view.findViewById(R.id.farbe_01), sickColor, view.findViewById(R.id.farbe_02), sickColor, view.findViewById(R.id.farbe_03), sickColor, view.findViewById(R.id.farbe_04), sickColor, view.findViewById(R.id.rmkkk), sickColor);
                        color = sickColor;
                    }
                    // Holiday handling is the same as in the week layout, with the same three
                    // conditions.
                    if (holidayFlag.equals("0")) {
                        if (color != null && !color.isEmpty()) {
                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), color);
                        } else {
                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), defaultColor);
                            applyTextSize(appContext, shiftNameView);
                        }
                    }

                    if (splitFlag != null && !splitFlag.isEmpty()) {
                        if (splitFlag.equals("1")) {
                            if (holidayFlag.equals("1")) {
                                if (MainActivity.holidayDates.contains(day + "." + month + "."
                                        + monthCalendar.get(Calendar.YEAR))) {
                                    if (amu_ab_konv == 0) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String name = shiftNameView.getText().toString();
                                        shiftNameView.setText(name);
                                        applyTextSize(appContext, shiftNameView);
                                        if (name != null && !name.isEmpty()) {

                                        }
                                        applyTextSize(appContext, shiftNameView);
                                        if (color != null && !color.isEmpty()) {
                                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        } else {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        }
                                    }
                                    if (amu_ab_konv == 1) {
                                        shiftNameView.setVisibility(View.VISIBLE);
                                        String name = shiftNameView.getText().toString();
                                        shiftNameView.setText(name);
                                        if (name != null && !name.isEmpty()) {
                                        }
                                        applyTextSize(appContext, shiftNameView);
                                        ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                        if (color != null && !color.isEmpty()) {
                                            setBackgroundColorOf(view.findViewById(R.id.rmkkk), schoolHolidayColor);
                                        } else {
                                            ((RelativeLayout) view.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                            shiftNameView.setText("Ferien");
                                            applyTextSize(appContext, shiftNameView);
                                        }
                                    }
                                } else if (color == null || color.isEmpty()) {
                                    setBackgroundColorOf(view.findViewById(R.id.rmkkk), defaultColor);
                                }
                            }
                        }
                    }
                } else {
                    shiftNameView.setText("");
                    view.setBackgroundResource(R.drawable.list_item_background);

                    final SimpleDateFormat sdf_kalender = new SimpleDateFormat("dd.MM.yyyy");
                    final String currentDateTimeString = sdf_kalender.format(Calendar.getInstance().getTime());
                    if (currentDateTimeString.equals(day + "." + month + "." + monthCalendar.get(Calendar.YEAR))) {
                        shiftNameView.setTextColor(Color.parseColor("#000000"));
                        iconView.setVisibility(View.VISIBLE);
                        if (todayStyle.equals("0")) {
                            todayStyle = todayIconPrefix;
                        }
                        ShiftCalendarAdapter.setNumberIcon(appContext, dayInt, iconView, todayStyle + "_");
                    } else {
                        shiftNameView.setTextColor(Color.parseColor(textColor));
                        if ((MainActivity.markedDates.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR))
                                || MainActivity.sharedDates.contains(day + "." + month + "." + monthCalendar.get(Calendar.YEAR)))
                                && splitFlag != null && !splitFlag.isEmpty()) {
                            splitFlag.equals("1");
                        }
                    }
                }
            }
        }

        // One-time week-number insertion. It runs during the first getView call that sees
        // isFirstLoad at 1, after that call has already built its cell from the old array.
        if (MainActivity.showWeekNumbers == 1) {
            if (isFirstLoad == 1) {
                String tag1 = "";
                String tag2 = "";
                String tag3 = "";
                String tag4 = "";
                String tag5 = "";
                String tag6 = "";
                // n is the index in the current dayLabels, so n / 7 gives its row. Each osK flag
                // records that row K's first day has already been taken.
                int n = 0;
                int os1 = 0;
                int os2 = 0;
                int os3 = 0;
                int os4 = 0;
                int os5 = 0;
                int os6 = 0;
                // first day of each grid row (7 cells per row), zero-padded
                for (String s : dayLabels) {
                    // Blank padding is skipped, so row 1 takes day 1 and every later row takes its
                    // first cell.
                    if (!s.equals("")) {
                        // Each row takes its first day, padded to two digits, so "6" becomes "06".
                        // In the 33-cell example the rows start at 01, 06, 13, 20 and 27, and tag6
                        // stays "" because there is no sixth row.
                        if (os1 == 0 && n <= 6) {
                            if (Integer.parseInt(s.toString()) < 10) {
                                s = "0" + s;
                            }
                            String tag = s;
                            os1 = 1;
                            tag1 = tag;
                        }

                        if (os2 == 0 && n >= 7 && n <= 13) {
                            if (Integer.parseInt(s.toString()) < 10) {
                                s = "0" + s;
                            }
                            String tag = s;
                            os2 = 1;
                            tag2 = tag;
                        }

                        if (os3 == 0 && n >= 14 && n <= 20) {
                            if (Integer.parseInt(s.toString()) < 10) {
                                s = "0" + s;
                            }
                            String tag = s;
                            os3 = 1;
                            tag3 = tag;
                        }

                        if (os4 == 0 && n >= 21 && n <= 27) {
                            if (Integer.parseInt(s.toString()) < 10) {
                                s = "0" + s;
                            }
                            String tag = s;
                            os4 = 1;
                            tag4 = tag;
                        }

                        if (os5 == 0 && n >= 28 && n <= 34) {
                            if (Integer.parseInt(s.toString()) < 10) {
                                s = "0" + s;
                            }
                            String tag = s;
                            os5 = 1;
                            tag5 = tag;
                        }

                        if (os6 == 0 && n >= 35 && n <= 41) {
                            if (Integer.parseInt(s.toString()) < 10) {
                                s = "0" + s;
                            }
                            String tag = s;
                            os6 = 1;
                            tag6 = tag;
                        }
                    }

                    // n advances for blank cells too, so it stays aligned with grid positions.
                    n = n + 1;
                }

                // The month is padded the same way, so getWeekOfYear receives "dd.MM.yyyy".
                String monate = Integer.toString(monthCalendar.get(Calendar.MONTH) + 1);
                if ((monthCalendar.get(Calendar.MONTH) + 1) < 10) monate = "0" + monate;

                // insert the week number in front of each row
                ArrayList wordList = new ArrayList(Arrays.asList(dayLabels));
                // Row 1 always has a day, because at most six blanks precede day 1. Inserting at
                // 0, 8, 16, 24, 32 and 40, in that order, places each number just before its row.
                // Every insertion shifts later rows by one, so the row at index 7 moves to 8 and
                // the row at 14 ends at 16, giving eight cells per row.
                if (!tag1.equals("")) {
                    wordList.add(0, getWeekOfYear(tag1 + "." + monate + "."
                            + monthCalendar.get(Calendar.YEAR)));
                }

                // Rows without a day are skipped, which keeps every insert index within the list.
                // In the 33-cell example five numbers are inserted and the array grows to 38.
                if (!tag2.equals("")) {
                    wordList.add(8, ShiftCalendarAdapter.getWeekOfYear(tag2 + "." + monate + "."
                            + monthCalendar.get(Calendar.YEAR)));
                }

                if (!tag3.equals("")) {
                    wordList.add(16, ShiftCalendarAdapter.getWeekOfYear(tag3 + "." + monate + "."
                            + monthCalendar.get(Calendar.YEAR)));
                }

                if (!tag4.equals("")) {
                    wordList.add(24, ShiftCalendarAdapter.getWeekOfYear(tag4 + "." + monate + "."
                            + monthCalendar.get(Calendar.YEAR)));
                }

                if (!tag5.equals("")) {
                    wordList.add(32, ShiftCalendarAdapter.getWeekOfYear(tag5 + "." + monate + "."
                            + monthCalendar.get(Calendar.YEAR)));
                }

                if (!tag6.equals("")) {
                    wordList.add(40, ShiftCalendarAdapter.getWeekOfYear(tag6 + "." + monate + "."
                            + monthCalendar.get(Calendar.YEAR)));
                }

                // The new array replaces the static dayLabels for every instance, and getCount now
                // reports the longer length.
                String[] resultArray = (String[]) wordList.toArray(new String[wordList.size()]);
                dayLabels = resultArray;

                // Cleared so later getView calls do not insert again. notifyDataSetChanged makes
                // the grid query getCount again and redraw every cell with the week column in
                // place.
                isFirstLoad = 0;
                notifyDataSetChanged();
            }
        }

        // Reads the label at position from the current array. After an insertion in this same call
        // that is the new array, so this cell's date text comes from the shifted layout.
        dateView.setText(dayLabels[position]);
        String dayText = dayLabels[position];
        if (dayText.length() == 1) {
            dayText = "0" + dayText;
        }

        String monthText = "" + (monthCalendar.get(Calendar.MONTH) + 1);
        if (monthText.length() == 1) {
            monthText = "0" + monthText;
        }
        return view;
    }

    /**
     * When main_schrift is set, its value is applied as the text size and kept in textSize; the
     * value must parse as an integer. When it is unset or empty, size 10 is applied and textSize
     * is left alone.
     */
    private void applyTextSize(Context c, View v) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        String string = settings.getString("main_schrift", "");
        if (string != null && !string.isEmpty()) {
            if (string.equals("")) {
            } else {
                // The parsed size is stored in textSize as well as applied to the view.
                textSize = Integer.valueOf(string.toString());
                setTextSizeAny(v, textSize);
            }
        } else {
            // With no stored size, 10 is applied while textSize keeps its previous value, which is
            // 15 on a new adapter.
            setTextSizeAny(v, 10);
        }
    }

    /**
     * Tries each widget cast in turn and swallows the ClassCastException of those that do not fit.
     * Button, EditText and CheckBox all extend TextView, so the TextView cast succeeds for any of
     * them. setTextSize with a plain number uses scaled-pixel (sp) units.
     */
    private static void setTextSizeAny(View v, int size) {
        try { ((Button) v).setTextSize(size); } catch (Exception e) {}
        try { ((EditText) v).setTextSize(size); } catch (Exception e) {}
        try { ((TextView) v).setTextSize(size); } catch (Exception e) {}
        try { ((CheckBox) v).setTextSize(size); } catch (Exception e) {}
    }

    /**
     * Maps schichtname_lang to 1 when it is "1" and to 0 for any other stored value. An empty
     * value is first stored as "0", and 0 is returned.
     */
    private static int getShiftNameMode(Context c) {
        int amu_ab_konv = 0;

        String shiftNameMode = "";

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
        shiftNameMode = pref.getString("schichtname_lang", "");
        if (!shiftNameMode.equals("")) {
            if (shiftNameMode.equals("1"))
                amu_ab_konv = 1;
            else
                amu_ab_konv = 0;

            if (shiftNameMode.equals("0"))
                amu_ab_konv = 0;
        } else {
            putPref(c, "schichtname_lang", "0");
            amu_ab_konv = 0;
        }

        return amu_ab_konv;
    }

    /**
     * Paints five views in one call. getView always passes the layout parts farbe_01 to farbe_04
     * and then rmkkk, in that order. Each color must be a form that Color.parseColor accepts, such
     * as "#RRGGBB"; otherwise parseColor throws IllegalArgumentException.
     */
    private static void setFiveColors(View view1, String color1, View view2, String color2, View view3, String color3, View view4, String color4, View view5, String color5) {
        view1.setBackgroundColor(Color.parseColor(color1));
        view2.setBackgroundColor(Color.parseColor(color2));
        view3.setBackgroundColor(Color.parseColor(color3));
        view4.setBackgroundColor(Color.parseColor(color4));
        view5.setBackgroundColor(Color.parseColor(color5));
    }

    /**
     * Single-view variant, used when only the rmkkk part changes color.
     */
    private static void setBackgroundColorOf(View v, String color) {
        v.setBackgroundColor(Color.parseColor(color));
    }
}

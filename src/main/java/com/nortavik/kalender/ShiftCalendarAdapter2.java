/*
 * Backs a month grid with a BaseAdapter: each cell is coloured and labelled from shift and
 * calendar data held in static collections of MainActivity. The constructor takes the caller's
 * Calendar, moves it to the first of the month and calls fillDays, which fills the static
 * dayLabels array with leading blanks and the day numbers; getCount and getView then read that
 * array. For every cell, getView rereads colour and name preferences through getColorPref,
 * getStoredValue and UiHelper. It finds the entries stored under the cell's dd.MM.yyyy key, then
 * paints five background views and a text label. When MainActivity.showWeekNumbers is 1 and
 * firstRun is 1, getView rebuilds dayLabels with a week number before every seven cells and asks
 * the grid to redraw. Several preference readers write a default back when a key is empty, so
 * drawing the grid can change stored preferences.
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
 * Several fields are static and shared by every instance: building a new adapter replaces
 * dayLabels and selectedDates for all of them, and getStoredValue reads through the Activity
 * passed to the latest constructor call.
 */
@SuppressLint({ "UseValueOf" })
public final class ShiftCalendarAdapter2 extends BaseAdapter
{
    // Set by each constructor call and used only by getStoredValue to reach the default shared
    // preferences, so shift names can be read only after an adapter has been built.
    private static Activity activity;
    private Context context;
    // The caller's own Calendar object, not a copy: the constructor and fillDays change its day of
    // month, and the caller sees those changes. getView reads only its month and year when it
    // builds date keys.
    private Calendar currentMonth;
    private Calendar initialDate;
    // Raw list of dates handed in through setSelectedDates; fillDays clears it, so it must already
    // exist when fillDays runs.
    static ArrayList selectedDates;
    // One label per grid position: empty strings for leading blanks and day numbers as text. After
    // the week-number pass it also holds week numbers at 0, 8, 16, 24, 32 and 40.
    public static String[] dayLabels;
    // Looked up again from the cell view at the start of every getView call, so they always refer
    // to the cell being drawn at that moment.
    TextView dateView;
    TextView shiftView;
    ImageView pictureView;
    // Preference values reread on every getView call. holidaysEnabled and shareEnabled are
    // compared with "0" and "1", and todayPicture is the image prefix for today's cell, where "0"
    // means defaultPicturePrefix.
    String holidaysEnabled;
    String shareEnabled;
    String numberStyle;
    String todayPicture;
    String backgroundColor;
    // Starts at 1 and is set to 0 once getView has inserted the week numbers. Within this class
    // only getView changes it and never back to 1, so an adapter built later does not insert them
    // again unless other code resets the field.
    static int firstRun;
    // Base colour of ordinary day cells while MainActivity.themeMode is 0; every other theme value
    // paints them "#ffffff" instead.
    String defaultColor;
    // Image-name prefix used for today's cell when the todayPicture preference is "0".
    String defaultPicturePrefix;
    int weekStart;
    String earlyColor;
    String lateColor;
    String nightColor;
    String freeColor;
    String vacationColor;
    String rdayColor;
    String textColor;
    String sickColor;
    String holidayColor;
    String uefColor;
    String uesColor;
    String uenColor;
    // Holds the last size parsed from the "main_schrift" preference in applyTextSize. Its initial
    // 15 is not the fallback; an empty setting gives 10.
    int textSize;
    // Recomputed for each drawn day from getShiftNameMode: 1 selects long names cut to a few
    // characters, 0 the stored short names.
    int shiftNameMode;
    int counter;

    static
    {
        firstRun = 1;
    }

    // Keeps the context and Activity, stores a clone of the Calendar, moves the Calendar to day 1
    // and builds the labels. selectedDates is created before fillDays is called because fillDays
    // clears it.
    public ShiftCalendarAdapter2(Context context, Activity activity, Calendar calendar)
    {
        this.defaultColor = "#0F171F";
        this.defaultPicturePrefix = "d";
        this.textSize = 15;
        this.shiftNameMode = 0;
        this.counter = 0;
        // Overwrites the static Activity for every instance, including adapters that already
        // exist.
        ShiftCalendarAdapter2.activity = activity;
        this.weekStart = UiHelper.getLanguageIndex();
        this.currentMonth = calendar;
        this.initialDate = (Calendar) calendar.clone();
        this.context = context;
        this.currentMonth.set(Calendar.DAY_OF_MONTH, 1);
        selectedDates = new ArrayList();
        fillDays();
    }

    // Left-pads every entry one character long with "0", so "7" becomes "07" and "12" stays. The
    // entries change inside the caller's list, and that same list becomes selectedDates. Every
    // element must be a String, or the cast throws ClassCastException.
    public static void setSelectedDates(ArrayList arraylist)
    {
        for (int i = 0; i != arraylist.size(); i++)
        {
            if (((String) arraylist.get(i)).length() == 1)
            {
                arraylist.set(i, "0" + (String) arraylist.get(i));
            }
        }

        selectedDates = arraylist;
    }

    // One grid cell per dayLabels entry, so the count grows by up to six once the week-number pass
    // has inserted its cells.
    @Override
    public final int getCount()
    {
        return dayLabels.length;
    }

    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    // Draws one cell. It chooses a branch by mode (week numbers on or off) and by kind of cell,
    // colours the views farbe_01 to farbe_04 and rmkkk, sets the shift label and the day-number
    // image, and last writes dayLabels[i] into the date view. With week numbers on, positions 0,
    // 8, 16, 24, 32 and 40 are week cells; other positions are days when non-empty and blanks when
    // empty.
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View viewOne = view;
        // The grid passes back a recycled cell when it has one; otherwise a new one is inflated
        // without a parent. A recycled cell keeps the colours and text of the position it showed
        // before, so every branch below sets the colours again.
        if (view == null) {
            viewOne = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.calendar_item_multi_teilen, null);
        }
        dateView = (TextView) viewOne.findViewById(R.id.date);
        shiftView = (TextView) viewOne.findViewById(R.id.Schichtname);
        pictureView = (ImageView) viewOne.findViewById(R.id.bild_zahl);
        // Read fresh for every cell, so a changed setting shows on the next redraw without
        // building a new adapter. getColorPref also stores a default for any colour key that is
        // still empty.
        holidaysEnabled = UiHelper.getStringSafe("ferien_an");
        shareEnabled = UiHelper.getStringSafe("teilen_an_aus");
        numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
        todayPicture = UiHelper.getStringSafe("zahlen_heute_app");
        backgroundColor = getColorPref(context, "lade_farbe_hindergrund");
        // Hidden first; only the branches that draw a day number or week number make it visible
        // again.
        pictureView.setVisibility(View.INVISIBLE);
        earlyColor = getColorPref(context, "lade_farbe_frueh");
        lateColor = getColorPref(context, "lade_farbe_spaet");
        nightColor = getColorPref(context, "lade_farbe_nacht");
        freeColor = getColorPref(context, "lade_farbe_frei");
        vacationColor = getColorPref(context, "lade_farbe_urlaub");
        rdayColor = getColorPref(context, "lade_farbe_R_tag");
        textColor = getColorPref(context, "lade_farbe_schrift");
        sickColor = getColorPref(context, "lade_farbe_krank");
        holidayColor = getColorPref(context, "lade_farbe_ferien");
        uefColor = getColorPref(context, "lade_farbe_uef");
        uesColor = getColorPref(context, "lade_farbe_ues");
        uenColor = getColorPref(context, "lade_farbe_uen");

        // Rows in this layout are eight cells wide: a week cell, then seven days. Before the week
        // pass has run, positions 0, 8, and so on still hold day labels or blanks, and they take
        // the week-cell branch anyway.
        if (MainActivity.showWeekNumbers == 1)
        {
            // A day cell needs a non-empty label at a position that is not a week cell; the
            // empty-label test also keeps Integer.parseInt below from receiving "".
            if (!dayLabels[i].equals("") && i != 0 && i != 8 && i != 16 && i != 24 && i != 32 && i != 40)
            {
                if (MainActivity.themeMode == 0)
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), defaultColor, viewOne.findViewById(R.id.farbe_02), defaultColor, viewOne.findViewById(R.id.farbe_03), defaultColor, viewOne.findViewById(R.id.farbe_04), defaultColor, viewOne.findViewById(R.id.rmkkk), defaultColor);
                } else
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), "#ffffff", viewOne.findViewById(R.id.farbe_02), "#ffffff", viewOne.findViewById(R.id.farbe_03), "#ffffff", viewOne.findViewById(R.id.farbe_04), "#ffffff", viewOne.findViewById(R.id.rmkkk), "#ffffff");
                }
                // The image name uses the unpadded number: with prefix p, day 7 looks up p_7.
                int dayNumber = Integer.parseInt(dayLabels[i]);
                pictureView.setVisibility(View.VISIBLE);
                setNumberImage(context, dayNumber, pictureView, String.valueOf(UiHelper.getStringOrC("zaheln_aussehen")) + "_");
                String day = dayLabels[i];
                if (dayNumber < 10)
                {
                    day = "0".concat(String.valueOf(day));
                }
                // Calendar.MONTH counts from 0, hence the +1. Day and month are zero-padded so the
                // key matches dd.MM.yyyy: day 5 of month 3 gives "05" and "03", and the key starts
                // "05.03." followed by the four-digit year.
                int monthNumber = currentMonth.get(Calendar.MONTH) + 1;
                String month = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
                if (monthNumber < 10)
                {
                    month = "0".concat(String.valueOf(month));
                }
                // isSharingEnabled stores "1" under "teilen_an_aus" whenever that key is empty.
                String sharing = isSharingEnabled(context);
                new Integer(sharing.toString()).intValue();
                shiftView.setText("");
                viewOne.setBackgroundResource(R.drawable.list_item_background);
                // Shift colouring runs only when MainActivity.shiftEntries has at least one entry.
                // With none, the else branch below handles only today's image and the text colour.
                if (MainActivity.shiftEntries.size() > 0)
                {
                    new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
                    // The mode is read from preferences again for each cell; 1 means long names
                    // cut to three characters in this layout, and anything else means the stored
                    // short names.
                    shiftNameMode = getShiftNameMode(context);
                    if (shiftNameMode == 0) {}
                    int longNames;
                    if (shiftNameMode == 1)
                    {
                        longNames = 1;
                    } else
                    {
                        longNames = 0;
                    }
                    // Marquee ellipsizing only scrolls while the view is selected, so
                    // setSelected(true) lets a label wider than the cell scroll instead of being
                    // cut.
                    shiftView.setTextColor(Color.parseColor(textColor));
                    shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    shiftView.setSelected(true);
                    // cellColor records the colour of the shift that matches; it stays empty when
                    // none does. The two-shift split below uses it for the first shift's parts.
                    String cellColor = "";
                    // Entries are the date key plus "<TxB>" plus a shift code. contains compares
                    // whole strings, so code F does not match an entry ending in Frei. The else-if
                    // chain stops at the first code found, in the order F, S, N, Frei, so a day
                    // holding several codes shows only the first.
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>F"))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // getStoredValue returns "0" when no name is stored, so a shift
                            // without a stored name is labelled "0".
                            shiftView.setText(getStoredValue("A_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // In this grid, long names are cut to 3 characters.
                            String label = getStoredValue("A_Schicht").substring(0, Math.min(3, getStoredValue("A_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), earlyColor, viewOne.findViewById(R.id.farbe_02), earlyColor, viewOne.findViewById(R.id.farbe_03), earlyColor, viewOne.findViewById(R.id.farbe_04), earlyColor, viewOne.findViewById(R.id.rmkkk), earlyColor);
                        cellColor = earlyColor;
                    } else
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>S"))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("B_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // Math.min keeps the end index inside the name, so a stored name
                            // shorter than three characters is shown whole instead of making
                            // substring throw.
                            String label = getStoredValue("B_Schicht").substring(0, Math.min(3, getStoredValue("B_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), lateColor, viewOne.findViewById(R.id.farbe_02), lateColor, viewOne.findViewById(R.id.farbe_03), lateColor, viewOne.findViewById(R.id.farbe_04), lateColor, viewOne.findViewById(R.id.rmkkk), lateColor);
                        cellColor = lateColor;
                    } else
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>N"))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("C_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("C_Schicht").substring(0, Math.min(3, getStoredValue("C_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), nightColor, viewOne.findViewById(R.id.farbe_02), nightColor, viewOne.findViewById(R.id.farbe_03), nightColor, viewOne.findViewById(R.id.farbe_04), nightColor, viewOne.findViewById(R.id.rmkkk), nightColor);
                        cellColor = nightColor;
                    } else
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>Frei"))
                    {
                        // The Frei label is fixed text in both name modes; only long-name mode
                        // applies the text size to it.
                        shiftView.setVisibility(View.VISIBLE);
                        shiftView.setText("Frei");
                        if (longNames == 1)
                        {
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), freeColor, viewOne.findViewById(R.id.farbe_02), freeColor, viewOne.findViewById(R.id.farbe_03), freeColor, viewOne.findViewById(R.id.farbe_04), freeColor, viewOne.findViewById(R.id.rmkkk), freeColor);
                        cellColor = freeColor;
                    } else
                    {
                        // No shift on this day: only the label colour changes, and the colour
                        // views keep the base colours set for the theme above.
                        shiftView.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    // From here on cellColor is never empty, because getColorPref always returns a
                    // value for the background key and falls back to a stored default.
                    if (cellColor == null || cellColor.isEmpty())
                    {
                        cellColor = backgroundColor;
                    }
                    // A second shift on the same day splits the cell. farbe_02 and farbe_04 take
                    // the second shift's colour, while farbe_01, farbe_03 and rmkkk keep
                    // cellColor. The label gets "/" and the first three characters of the second
                    // shift's long name, whatever the name mode: a label "X" and a stored long
                    // name "Wxyz12" give "X/Wxy".
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>F"))
                    {
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), cellColor, viewOne.findViewById(R.id.farbe_02), earlyColor, viewOne.findViewById(R.id.farbe_03), cellColor, viewOne.findViewById(R.id.farbe_04), earlyColor, viewOne.findViewById(R.id.rmkkk), cellColor);
                        String label = shiftView.getText().toString();
                        String shortName = getStoredValue("A_Schicht").substring(0, Math.min(3, getStoredValue("A_Schicht").length()));
                        shiftView.setText(label + "/" + shortName);
                        applyTextSize(context, shiftView);
                    } else
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>S"))
                    {
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), cellColor, viewOne.findViewById(R.id.farbe_02), lateColor, viewOne.findViewById(R.id.farbe_03), cellColor, viewOne.findViewById(R.id.farbe_04), lateColor, viewOne.findViewById(R.id.rmkkk), cellColor);
                        String label = shiftView.getText().toString();
                        String shortName = getStoredValue("B_Schicht").substring(0, Math.min(3, getStoredValue("B_Schicht").length()));
                        shiftView.setText(label + "/" + shortName);
                        applyTextSize(context, shiftView);
                    } else
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>N"))
                    {
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), cellColor, viewOne.findViewById(R.id.farbe_02), nightColor, viewOne.findViewById(R.id.farbe_03), cellColor, viewOne.findViewById(R.id.farbe_04), nightColor, viewOne.findViewById(R.id.rmkkk), cellColor);
                        String label = shiftView.getText().toString();
                        String shortName = getStoredValue("C_Schicht").substring(0, Math.min(3, getStoredValue("C_Schicht").length()));
                        shiftView.setText(label + "/" + shortName);
                        applyTextSize(context, shiftView);
                    }
                    // The special-day checks are separate ifs, not a chain, and run in the order
                    // uef, ues, uen, urlaub, rtag, krank. Each match overwrites the label and all
                    // five colours, so the last matching kind wins and also hides any shift or
                    // split colours drawn above.
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("UEF_Schicht"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("UEF_Schicht").substring(0, Math.min(3, getStoredValue("UEF_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), uefColor, viewOne.findViewById(R.id.farbe_02), uefColor, viewOne.findViewById(R.id.farbe_03), uefColor, viewOne.findViewById(R.id.farbe_04), uefColor, viewOne.findViewById(R.id.rmkkk), uefColor);
                        cellColor = uefColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("UES_Schicht"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("UES_Schicht").substring(0, Math.min(3, getStoredValue("UES_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), uesColor, viewOne.findViewById(R.id.farbe_02), uesColor, viewOne.findViewById(R.id.farbe_03), uesColor, viewOne.findViewById(R.id.farbe_04), uesColor, viewOne.findViewById(R.id.rmkkk), uesColor);
                        cellColor = uesColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("UEN_Schicht"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("UEN_Schicht").substring(0, Math.min(3, getStoredValue("UEN_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), uenColor, viewOne.findViewById(R.id.farbe_02), uenColor, viewOne.findViewById(R.id.farbe_03), uenColor, viewOne.findViewById(R.id.farbe_04), uenColor, viewOne.findViewById(R.id.rmkkk), uenColor);
                        cellColor = uenColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText("U");
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // Short mode uses the fixed letter "U"; long mode cuts the text from
                            // UiHelper.getShiftText to three characters, again bounded by
                            // Math.min.
                            String label = UiHelper.getShiftText(209).substring(0, Math.min(3, UiHelper.getShiftText(209).length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), vacationColor, viewOne.findViewById(R.id.farbe_02), vacationColor, viewOne.findViewById(R.id.farbe_03), vacationColor, viewOne.findViewById(R.id.farbe_04), vacationColor, viewOne.findViewById(R.id.rmkkk), vacationColor);
                        cellColor = vacationColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("R_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("R_Schicht").substring(0, Math.min(3, getStoredValue("R_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), rdayColor, viewOne.findViewById(R.id.farbe_02), rdayColor, viewOne.findViewById(R.id.farbe_03), rdayColor, viewOne.findViewById(R.id.farbe_04), rdayColor, viewOne.findViewById(R.id.rmkkk), rdayColor);
                        cellColor = rdayColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText("K");
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // Same pattern as vacation: "K" in short mode, otherwise the UiHelper
                            // text cut to three characters.
                            String label = UiHelper.getShiftText(213).substring(0, Math.min(3, UiHelper.getShiftText(213).length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), sickColor, viewOne.findViewById(R.id.farbe_02), sickColor, viewOne.findViewById(R.id.farbe_03), sickColor, viewOne.findViewById(R.id.farbe_04), sickColor, viewOne.findViewById(R.id.rmkkk), sickColor);
                        cellColor = sickColor;
                    }
                    // With holidays switched off ("0"), rmkkk takes the cell's final colour,
                    // whatever the special-day checks left in cellColor.
                    if (holidaysEnabled.equals("0"))
                    {
                        if (cellColor != null && !cellColor.isEmpty())
                        {
                            setViewColor(viewOne.findViewById(R.id.rmkkk), cellColor);
                        } else
                        {
                            setViewColor(viewOne.findViewById(R.id.rmkkk), backgroundColor);
                            applyTextSize(context, shiftView);
                        }
                    }
                    // Holiday marking needs shareEnabled and holidaysEnabled both to be "1", and
                    // the bare date key, without a shift suffix, in MainActivity.holidayDates.
                    // Only rmkkk turns holidayColor. farbe_01 to farbe_04 keep the shift or
                    // special-day colours, and the label keeps the text set above.
                    if (shareEnabled != null && !shareEnabled.isEmpty() && shareEnabled.equals("1") && holidaysEnabled.equals("1"))
                    {
                        if (MainActivity.holidayDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                        {
                            if (longNames == 0)
                            {
                                shiftView.setVisibility(View.VISIBLE);
                                String label = shiftView.getText().toString();
                                shiftView.setText(label);
                                applyTextSize(context, shiftView);
                                if (label != null)
                                {
                                    label.isEmpty();
                                }
                                applyTextSize(context, shiftView);
                                if (cellColor != null && !cellColor.isEmpty())
                                {
                                    setViewColor(viewOne.findViewById(R.id.rmkkk), holidayColor);
                                } else
                                {
                                    ((RelativeLayout) viewOne.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
                                }
                            }
                            if (longNames == 1)
                            {
                                shiftView.setVisibility(View.VISIBLE);
                                String label = shiftView.getText().toString();
                                shiftView.setText(label);
                                if (label != null)
                                {
                                    label.isEmpty();
                                }
                                applyTextSize(context, shiftView);
                                ((RelativeLayout) viewOne.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
                                if (cellColor != null && !cellColor.isEmpty())
                                {
                                    setViewColor(viewOne.findViewById(R.id.rmkkk), holidayColor);
                                } else
                                {
                                    ((RelativeLayout) viewOne.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
                                    shiftView.setText("Ferien");
                                    applyTextSize(context, shiftView);
                                }
                            }
                        } else
                        if (cellColor == null || cellColor.isEmpty())
                        {
                            setViewColor(viewOne.findViewById(R.id.rmkkk), backgroundColor);
                        }
                    }
                } else
                {
                    // No shift data at all. Today's cell is found by formatting the current time
                    // as dd.MM.yyyy and comparing it with the cell key; it gets its number image
                    // from the todayPicture prefix instead of the "zaheln_aussehen" one. A
                    // todayPicture of "0" becomes defaultPicturePrefix in the field until the next
                    // getView reads the preference again.
                    shiftView.setText("");
                    viewOne.setBackgroundResource(R.drawable.list_item_background);
                    if (new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime()).equals(day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        shiftView.setTextColor(Color.parseColor("#000000"));
                        pictureView.setVisibility(View.VISIBLE);
                        if (todayPicture.equals("0"))
                        {
                            todayPicture = defaultPicturePrefix;
                        }
                        setNumberImage(context, dayNumber, pictureView, String.valueOf(todayPicture) + "_");
                    } else
                    {
                        shiftView.setTextColor(Color.parseColor(textColor));
                        if ((MainActivity.markedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))
                                || MainActivity.sharedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) && shareEnabled != null && !shareEnabled.isEmpty())
                        {
                            shareEnabled.equals("1");
                        }
                    }
                }
            } else
            if (i != 0 && i != 8 && i != 16 && i != 24 && i != 32 && i != 40)
            {
                // Blank padding cell: the date view is made non-clickable and non-focusable, and
                // all five views are painted "#000000" or "#ffffff" by theme, which also clears
                // the colours of a recycled day cell.
                shiftView.setText("");
                dateView.setClickable(false);
                dateView.setFocusable(false);
                if (MainActivity.themeMode == 0)
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), "#000000", viewOne.findViewById(R.id.farbe_02), "#000000", viewOne.findViewById(R.id.farbe_03), "#000000", viewOne.findViewById(R.id.farbe_04), "#000000", viewOne.findViewById(R.id.rmkkk), "#000000");
                } else
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), "#ffffff", viewOne.findViewById(R.id.farbe_02), "#ffffff", viewOne.findViewById(R.id.farbe_03), "#ffffff", viewOne.findViewById(R.id.farbe_04), "#ffffff", viewOne.findViewById(R.id.rmkkk), "#ffffff");
                }
            } else
            {
                // week number cell at the start of each row
                pictureView.setVisibility(View.VISIBLE);
                shiftView.setVisibility(View.INVISIBLE);
                // setDayImage looks up the drawable named "b_" plus this position's label, so week
                // label 12 uses "b_12"; the shift label is hidden in week cells.
                setDayImage(context, i, pictureView, "b_");
                if (MainActivity.themeMode == 0)
                {
                    // In theme mode 0, week cells use the backgroundColor preference, whereas day
                    // cells use defaultColor.
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), backgroundColor, viewOne.findViewById(R.id.farbe_02), backgroundColor, viewOne.findViewById(R.id.farbe_03), backgroundColor, viewOne.findViewById(R.id.farbe_04), backgroundColor, viewOne.findViewById(R.id.rmkkk), backgroundColor);
                } else
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), "#ffffff", viewOne.findViewById(R.id.farbe_02), "#ffffff", viewOne.findViewById(R.id.farbe_03), "#ffffff", viewOne.findViewById(R.id.farbe_04), "#ffffff", viewOne.findViewById(R.id.rmkkk), "#ffffff");
                }
            }
        }
        // Layout without week numbers. The day-cell logic matches the branch above, except that
        // long names are cut to four characters and the vacation and sick labels in long mode are
        // not cut. The date text view is hidden here, so only the number image shows the day.
        if (MainActivity.showWeekNumbers == 0)
        {
            pictureView.setVisibility(View.INVISIBLE);
            dateView = (TextView) viewOne.findViewById(R.id.date);
            dateView.setVisibility(View.INVISIBLE);
            // Leading blanks from fillDays: no image and no label, and the whole cell and its five
            // views are coloured by theme.
            if (dayLabels[i].equals(""))
            {
                dateView.setClickable(false);
                dateView.setFocusable(false);
                pictureView.setVisibility(View.INVISIBLE);
                viewOne.setBackgroundColor(Color.parseColor(backgroundColor));
                shiftView.setText("");
                if (MainActivity.themeMode == 0)
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), "#000000", viewOne.findViewById(R.id.farbe_02), "#000000", viewOne.findViewById(R.id.farbe_03), "#000000", viewOne.findViewById(R.id.farbe_04), "#000000", viewOne.findViewById(R.id.rmkkk), "#000000");
                } else
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), "#ffffff", viewOne.findViewById(R.id.farbe_02), "#ffffff", viewOne.findViewById(R.id.farbe_03), "#ffffff", viewOne.findViewById(R.id.farbe_04), "#ffffff", viewOne.findViewById(R.id.rmkkk), "#ffffff");
                }
            } else
            {
                if (MainActivity.themeMode == 0)
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), defaultColor, viewOne.findViewById(R.id.farbe_02), defaultColor, viewOne.findViewById(R.id.farbe_03), defaultColor, viewOne.findViewById(R.id.farbe_04), defaultColor, viewOne.findViewById(R.id.rmkkk), defaultColor);
                } else
                {
                    setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), "#ffffff", viewOne.findViewById(R.id.farbe_02), "#ffffff", viewOne.findViewById(R.id.farbe_03), "#ffffff", viewOne.findViewById(R.id.farbe_04), "#ffffff", viewOne.findViewById(R.id.rmkkk), "#ffffff");
                }
                // The label is non-empty here, so parseInt receives a day number from fillDays;
                // the image uses it unpadded and the key uses it padded, as in the week-number
                // branch.
                int dayNumber = Integer.parseInt(dayLabels[i]);
                pictureView.setVisibility(View.VISIBLE);
                setNumberImage(context, dayNumber, pictureView, String.valueOf(UiHelper.getStringOrC("zaheln_aussehen")) + "_");
                String day = dayLabels[i];
                if (dayNumber < 10)
                {
                    day = "0".concat(String.valueOf(day));
                }
                int monthNumber = currentMonth.get(Calendar.MONTH) + 1;
                String month = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
                if (monthNumber < 10)
                {
                    month = "0".concat(String.valueOf(month));
                }
                String sharing = isSharingEnabled(context);
                new Integer(sharing.toString()).intValue();
                shiftView.setText("");
                viewOne.setBackgroundResource(R.drawable.list_item_background);
                // As above, shift colouring needs at least one entry in MainActivity.shiftEntries,
                // and the lookup uses the same F, S, N, Frei order with whole-string matches.
                if (MainActivity.shiftEntries.size() > 0)
                {
                    new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
                    shiftNameMode = getShiftNameMode(context);
                    if (shiftNameMode == 0) {}
                    int longNames;
                    if (shiftNameMode == 1)
                    {
                        longNames = 1;
                    } else
                    {
                        longNames = 0;
                    }
                    shiftView.setTextColor(Color.parseColor(textColor));
                    shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    shiftView.setSelected(true);
                    String cellColor = "";
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>F"))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("A_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // Without week numbers, long names are cut to 4 characters; a shorter
                            // stored name shows whole.
                            String label = getStoredValue("A_Schicht").substring(0, Math.min(4, getStoredValue("A_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), earlyColor, viewOne.findViewById(R.id.farbe_02), earlyColor, viewOne.findViewById(R.id.farbe_03), earlyColor, viewOne.findViewById(R.id.farbe_04), earlyColor, viewOne.findViewById(R.id.rmkkk), earlyColor);
                        cellColor = earlyColor;
                    } else
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>S"))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("B_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("B_Schicht").substring(0, Math.min(4, getStoredValue("B_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), lateColor, viewOne.findViewById(R.id.farbe_02), lateColor, viewOne.findViewById(R.id.farbe_03), lateColor, viewOne.findViewById(R.id.farbe_04), lateColor, viewOne.findViewById(R.id.rmkkk), lateColor);
                        cellColor = lateColor;
                    } else
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>N"))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("C_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("C_Schicht").substring(0, Math.min(4, getStoredValue("C_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), nightColor, viewOne.findViewById(R.id.farbe_02), nightColor, viewOne.findViewById(R.id.farbe_03), nightColor, viewOne.findViewById(R.id.farbe_04), nightColor, viewOne.findViewById(R.id.rmkkk), nightColor);
                        cellColor = nightColor;
                    } else
                    if (MainActivity.shiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>Frei"))
                    {
                        shiftView.setVisibility(View.VISIBLE);
                        shiftView.setText("Frei");
                        if (longNames == 1)
                        {
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), freeColor, viewOne.findViewById(R.id.farbe_02), freeColor, viewOne.findViewById(R.id.farbe_03), freeColor, viewOne.findViewById(R.id.farbe_04), freeColor, viewOne.findViewById(R.id.rmkkk), freeColor);
                        cellColor = freeColor;
                    } else
                    {
                        shiftView.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    if (cellColor == null || cellColor.isEmpty())
                    {
                        cellColor = backgroundColor;
                    }
                    // Same split as in the week-number layout, but the appended name keeps four
                    // characters: "X" and "Wxyz12" give "X/Wxyz".
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>F"))
                    {
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), cellColor, viewOne.findViewById(R.id.farbe_02), earlyColor, viewOne.findViewById(R.id.farbe_03), cellColor, viewOne.findViewById(R.id.farbe_04), earlyColor, viewOne.findViewById(R.id.rmkkk), cellColor);
                        String label = shiftView.getText().toString();
                        String shortName = getStoredValue("A_Schicht").substring(0, Math.min(4, getStoredValue("A_Schicht").length()));
                        shiftView.setText(label + "/" + shortName);
                        applyTextSize(context, shiftView);
                    } else
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>S"))
                    {
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), cellColor, viewOne.findViewById(R.id.farbe_02), lateColor, viewOne.findViewById(R.id.farbe_03), cellColor, viewOne.findViewById(R.id.farbe_04), lateColor, viewOne.findViewById(R.id.rmkkk), cellColor);
                        String label = shiftView.getText().toString();
                        String shortName = getStoredValue("B_Schicht").substring(0, Math.min(4, getStoredValue("B_Schicht").length()));
                        shiftView.setText(label + "/" + shortName);
                        applyTextSize(context, shiftView);
                    } else
                    if (MainActivity.secondShiftEntries.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR) + "<TxB>N"))
                    {
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), cellColor, viewOne.findViewById(R.id.farbe_02), nightColor, viewOne.findViewById(R.id.farbe_03), cellColor, viewOne.findViewById(R.id.farbe_04), nightColor, viewOne.findViewById(R.id.rmkkk), cellColor);
                        String label = shiftView.getText().toString();
                        String shortName = getStoredValue("C_Schicht").substring(0, Math.min(4, getStoredValue("C_Schicht").length()));
                        shiftView.setText(label + "/" + shortName);
                        applyTextSize(context, shiftView);
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("UEF_Schicht"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("UEF_Schicht").substring(0, Math.min(4, getStoredValue("UEF_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), uefColor, viewOne.findViewById(R.id.farbe_02), uefColor, viewOne.findViewById(R.id.farbe_03), uefColor, viewOne.findViewById(R.id.farbe_04), uefColor, viewOne.findViewById(R.id.rmkkk), uefColor);
                        cellColor = uefColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("UES_Schicht"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("UES_Schicht").substring(0, Math.min(4, getStoredValue("UES_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), uesColor, viewOne.findViewById(R.id.farbe_02), uesColor, viewOne.findViewById(R.id.farbe_03), uesColor, viewOne.findViewById(R.id.farbe_04), uesColor, viewOne.findViewById(R.id.rmkkk), uesColor);
                        cellColor = uesColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("UEN_Schicht"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("UEN_Schicht").substring(0, Math.min(4, getStoredValue("UEN_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), uenColor, viewOne.findViewById(R.id.farbe_02), uenColor, viewOne.findViewById(R.id.farbe_03), uenColor, viewOne.findViewById(R.id.farbe_04), uenColor, viewOne.findViewById(R.id.rmkkk), uenColor);
                        cellColor = uenColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText("U");
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // In this layout the long vacation text is shown whole; the
                            // week-number layout cuts it to three characters.
                            shiftView.setText(UiHelper.getShiftText(209));
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), vacationColor, viewOne.findViewById(R.id.farbe_02), vacationColor, viewOne.findViewById(R.id.farbe_03), vacationColor, viewOne.findViewById(R.id.farbe_04), vacationColor, viewOne.findViewById(R.id.rmkkk), vacationColor);
                        cellColor = vacationColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText(getStoredValue("R_Schicht_kurz"));
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            String label = getStoredValue("R_Schicht").substring(0, Math.min(4, getStoredValue("R_Schicht").length()));
                            shiftView.setText(label);
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), rdayColor, viewOne.findViewById(R.id.farbe_02), rdayColor, viewOne.findViewById(R.id.farbe_03), rdayColor, viewOne.findViewById(R.id.farbe_04), rdayColor, viewOne.findViewById(R.id.rmkkk), rdayColor);
                        cellColor = rdayColor;
                    }
                    if (MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        if (longNames == 0)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            shiftView.setText("K");
                            applyTextSize(context, shiftView);
                        }
                        if (longNames == 1)
                        {
                            shiftView.setVisibility(View.VISIBLE);
                            // The long sick text is likewise shown whole here.
                            shiftView.setText(UiHelper.getShiftText(213));
                            applyTextSize(context, shiftView);
                        }
                        setFiveBackgroundColors(viewOne.findViewById(R.id.farbe_01), sickColor, viewOne.findViewById(R.id.farbe_02), sickColor, viewOne.findViewById(R.id.farbe_03), sickColor, viewOne.findViewById(R.id.farbe_04), sickColor, viewOne.findViewById(R.id.rmkkk), sickColor);
                        cellColor = sickColor;
                    }
                    // Holiday handling repeats the rules of the week-number layout: rmkkk alone
                    // shows holidayColor, and it needs both switches at "1".
                    if (holidaysEnabled.equals("0"))
                    {
                        if (cellColor != null && !cellColor.isEmpty())
                        {
                            setViewColor(viewOne.findViewById(R.id.rmkkk), cellColor);
                        } else
                        {
                            setViewColor(viewOne.findViewById(R.id.rmkkk), backgroundColor);
                            applyTextSize(context, shiftView);
                        }
                    }
                    if (shareEnabled != null && !shareEnabled.isEmpty() && shareEnabled.equals("1") && holidaysEnabled.equals("1"))
                    {
                        if (MainActivity.holidayDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                        {
                            if (longNames == 0)
                            {
                                shiftView.setVisibility(View.VISIBLE);
                                String label = shiftView.getText().toString();
                                shiftView.setText(label);
                                applyTextSize(context, shiftView);
                                if (label != null)
                                {
                                    label.isEmpty();
                                }
                                applyTextSize(context, shiftView);
                                if (cellColor != null && !cellColor.isEmpty())
                                {
                                    setViewColor(viewOne.findViewById(R.id.rmkkk), holidayColor);
                                } else
                                {
                                    ((RelativeLayout) viewOne.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
                                }
                            }
                            if (longNames == 1)
                            {
                                shiftView.setVisibility(View.VISIBLE);
                                String label = shiftView.getText().toString();
                                shiftView.setText(label);
                                if (label != null)
                                {
                                    label.isEmpty();
                                }
                                applyTextSize(context, shiftView);
                                ((RelativeLayout) viewOne.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
                                if (cellColor != null && !cellColor.isEmpty())
                                {
                                    setViewColor(viewOne.findViewById(R.id.rmkkk), holidayColor);
                                } else
                                {
                                    ((RelativeLayout) viewOne.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(holidayColor));
                                    shiftView.setText("Ferien");
                                    applyTextSize(context, shiftView);
                                }
                            }
                        } else
                        if (cellColor == null || cellColor.isEmpty())
                        {
                            setViewColor(viewOne.findViewById(R.id.rmkkk), backgroundColor);
                        }
                    }
                } else
                {
                    shiftView.setText("");
                    viewOne.setBackgroundResource(R.drawable.list_item_background);
                    // The current date comes from Calendar.getInstance, so the match follows the
                    // device's default time zone, and the formatted string must equal the padded
                    // cell key exactly.
                    if (new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime()).equals(day + "." + month + "." + currentMonth.get(Calendar.YEAR)))
                    {
                        shiftView.setTextColor(Color.parseColor("#000000"));
                        pictureView.setVisibility(View.VISIBLE);
                        if (todayPicture.equals("0"))
                        {
                            todayPicture = defaultPicturePrefix;
                        }
                        setNumberImage(context, dayNumber, pictureView, String.valueOf(todayPicture) + "_");
                    } else
                    {
                        shiftView.setTextColor(Color.parseColor(textColor));
                        if ((MainActivity.markedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))
                                || MainActivity.sharedDates.contains(day + "." + month + "." + currentMonth.get(Calendar.YEAR))) && shareEnabled != null && !shareEnabled.isEmpty())
                        {
                            shareEnabled.equals("1");
                        }
                    }
                }
            }
        }
        // On the first call, insert the week number at the start of every row (positions 0, 8, 16, ...)
        if (MainActivity.showWeekNumbers == 1 && firstRun == 1)
        {
            // Each flag marks that the first day of one row has been taken. position counts cells
            // in the array before any week numbers are inserted, so the rows are positions 0 to 6,
            // 7 to 13, and so on up to 35 to 41.
            int foundWeek1 = 0;
            int foundWeek2 = 0;
            int foundWeek3 = 0;
            int foundWeek4 = 0;
            int foundWeek5 = 0;
            int foundWeek6 = 0;
            String[] labels = dayLabels;
            int length = labels.length;
            int position = 0;
            // Each weekNDay ends up as the zero-padded first day of its row, or stays empty when
            // the row has no day. With two leading blanks, row 1 yields "01" and row 2, which
            // starts at position 7, yields "06".
            String week6Day = "";
            String week5Day = "";
            String week4Day = "";
            String week3Day = "";
            String week2Day = "";
            String week1Day = "";
            int index = 0;
            while (index < length)
            {
                String entry = labels[index];
                if (!entry.equals(""))
                {
                    // Each row's test fires only on the first non-empty label in its position
                    // range; labels under 10 get a leading zero so the string later fits
                    // dd.MM.yyyy.
                    if (foundWeek1 == 0 && position <= 6)
                    {
                        week1Day = Integer.parseInt(entry.toString()) < 10 ? "0".concat(String.valueOf(entry)) : entry;
                        foundWeek1 = 1;
                    }
                    if (foundWeek2 == 0 && position >= 7 && position <= 13)
                    {
                        week2Day = Integer.parseInt(entry.toString()) < 10 ? "0".concat(String.valueOf(entry)) : entry;
                        foundWeek2 = 1;
                    }
                    if (foundWeek3 == 0 && position >= 14 && position <= 20)
                    {
                        week3Day = Integer.parseInt(entry.toString()) < 10 ? "0".concat(String.valueOf(entry)) : entry;
                        foundWeek3 = 1;
                    }
                    if (foundWeek4 == 0 && position >= 21 && position <= 27)
                    {
                        week4Day = Integer.parseInt(entry.toString()) < 10 ? "0".concat(String.valueOf(entry)) : entry;
                        foundWeek4 = 1;
                    }
                    if (foundWeek5 == 0 && position >= 28 && position <= 34)
                    {
                        week5Day = Integer.parseInt(entry.toString()) < 10 ? "0".concat(String.valueOf(entry)) : entry;
                        foundWeek5 = 1;
                    }
                    // The sixth row passes through entry: the first day at positions 35 to 41 is
                    // padded and kept, and every other cell copies the current week6Day. After the
                    // assignment at the end of the loop, week6Day therefore holds that first day
                    // once it has been found, and stays empty before then.
                    if (foundWeek6 == 0 && position >= 35 && position <= 41)
                    {
                        if (Integer.parseInt(entry.toString()) < 10)
                        {
                            entry = "0".concat(String.valueOf(entry));
                        }
                        foundWeek6 = 1;
                    } else
                    {
                        entry = week6Day;
                    }
                } else
                {
                    entry = week6Day;
                }
                position++;
                index++;
                week6Day = entry;
            }
            // Every row's date is built with this adapter's month and year, so each week number
            // belongs to a day of the displayed month.
            int monthNumber = currentMonth.get(Calendar.MONTH) + 1;
            String month = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
            if (monthNumber < 10)
            {
                month = "0".concat(String.valueOf(month));
            }
            // Inserting in rising index order keeps the rows aligned. Once a number is in at 0,
            // the day that was at 7 moves to 8, so the insert at 8 lands before the second row,
            // and so on, giving rows of eight. A short fifth or sixth row with no days gets no
            // week number, and its insert is skipped.
            ArrayList<String> weekLabels = new ArrayList<>(Arrays.asList(dayLabels));
            if (!week1Day.equals(""))
            {
                weekLabels.add(0, getWeekOfYear(week1Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
                PrintStream out = System.out;
                new StringBuilder("DATUM 001: ").append(week1Day).append(".").append(month).append(".").append(currentMonth.get(Calendar.YEAR)).append(" Nr:").append(getWeekOfYear(week1Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!week2Day.equals(""))
            {
                weekLabels.add(8, getWeekOfYear(week2Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
                PrintStream out = System.out;
                new StringBuilder("DATUM 002: ").append(week2Day).append(".").append(month).append(".").append(currentMonth.get(Calendar.YEAR)).append(" Nr:").append(getWeekOfYear(week2Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!week3Day.equals(""))
            {
                weekLabels.add(16, getWeekOfYear(week3Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
                PrintStream out = System.out;
                new StringBuilder("DATUM: ").append(week3Day).append(".").append(month).append(".").append(currentMonth.get(Calendar.YEAR)).append(" Nr:").append(getWeekOfYear(week3Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!week4Day.equals(""))
            {
                weekLabels.add(24, getWeekOfYear(week4Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
                PrintStream out = System.out;
                new StringBuilder("DATUM: ").append(week4Day).append(".").append(month).append(".").append(currentMonth.get(Calendar.YEAR)).append(" Nr:").append(getWeekOfYear(week4Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!week5Day.equals(""))
            {
                weekLabels.add(32, getWeekOfYear(week5Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
                PrintStream out = System.out;
                new StringBuilder("DATUM: ").append(week5Day).append(".").append(month).append(".").append(currentMonth.get(Calendar.YEAR)).append(" Nr:").append(getWeekOfYear(week5Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            if (!week6Day.equals(""))
            {
                weekLabels.add(40, getWeekOfYear(week6Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
                PrintStream out = System.out;
                new StringBuilder("DATUM: ").append(week6Day).append(".").append(month).append(".").append(currentMonth.get(Calendar.YEAR)).append(" Nr:").append(getWeekOfYear(week6Day + "." + month + "." + currentMonth.get(Calendar.YEAR)));
            }
            // Replacing dayLabels changes getCount, so notifyDataSetChanged asks the grid to
            // redraw every cell against the new layout. firstRun is cleared first so the getView
            // calls of that redraw skip this pass.
            dayLabels = (String[]) weekLabels.toArray(new String[weekLabels.size()]);
            firstRun = 0;
            notifyDataSetChanged();
        }

        // Reads dayLabels after any week pass; the redraw requested there repaints every cell
        // against the rebuilt array.
        dateView.setText(dayLabels[i]);
        String dayText = dayLabels[i];
        if (dayText.length() == 1)
        {
            "0".concat(String.valueOf(dayText));
        }
        String monthText = "" + (currentMonth.get(Calendar.MONTH) + 1);
        if (monthText.length() == 1)
        {
            "0".concat(String.valueOf(monthText));
        }
        return viewOne;
    }

    // Reads "teilen_an_aus" from the default preferences. When it is empty, "1" is stored and
    // returned, so the first read switches the setting on.
    private static String isSharingEnabled(Context context)
    {
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("teilen_an_aus", "");
        if (string.equals(""))
        {
            putPreference(context, "teilen_an_aus", "1");
            string = "1";
        }
        return string;
    }

    // Fills the day labels of the month; the weekday of the 7th gives the number of leading blank cells
    public final void fillDays()
    {
        // The 7th falls one weekday before the 1st, so its DAY_OF_WEEK minus 1 is the number of
        // blanks before day 1 in a Monday-first row. In a 30-day month whose 1st is a Wednesday,
        // the 7th is a Tuesday (3), so the array has 32 cells, with positions 0 and 1 blank and
        // "1" at 2. When the 7th is a Sunday (1), the 1st is a Monday and there are no blanks.
        int l = 1;
        selectedDates.clear();
        // Leaves the shared Calendar on the 7th; getActualMaximum still gives the number of days
        // in the month.
        currentMonth.set(Calendar.DAY_OF_MONTH, 7);
        int j = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int i = currentMonth.get(Calendar.DAY_OF_WEEK);
        if (i == 1)
        {
            dayLabels = new String[j + 0];
        } else
        {
            dayLabels = new String[j + i - 1];
        }
        int k;
        if (i > 1)
        {
            for (k = 0; k < i + 0; k++)
            {
                dayLabels[k] = "";
            }
        } else
        {
            k = 1;
        }
        // The blank loop writes indexes 0 to i-1 and leaves k at i. Stepping back one makes index
        // i-1 receive "1", leaving i-1 blanks. In the Sunday case k goes from 1 to 0, so numbering
        // starts at index 0.
        k--;
        for (; k < dayLabels.length; k++)
        {
            dayLabels[k] = String.valueOf(l);
            l++;
        }
    }

    // Returns the stored colour string for key. When it is empty, or when reading it throws (for
    // example ClassCastException if a non-String is stored under that key), the fixed default for
    // that key is written back and returned. A key with no default entry comes back as "" in those
    // cases. Every key getView asks for has a default.
    private static String getColorPref(Context context, String key)
    {
        String value = "";
        try
        {
            value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
            if (value.equals(""))
            {
                if (key.equals("lade_farbe_uen")) {
                    putPreference(context, key, "#8545F5");
                    value = "#8545F5";
                }
                if (key.equals("lade_farbe_ues")) {
                    putPreference(context, key, "#45F5B4");
                    value = "#45F5B4";
                }
                if (key.equals("lade_farbe_uef")) {
                    putPreference(context, key, "#45C3F5");
                    value = "#45C3F5";
                }
                if (key.equals("lade_farbe_ferien")) {
                    putPreference(context, key, "#F7A460");
                    value = "#F7A460";
                }
                if (key.equals("lade_farbe_spaet")) {
                    putPreference(context, key, "#4FF549");
                    value = "#4FF549";
                }
                if (key.equals("lade_farbe_frueh")) {
                    putPreference(context, key, "#F5DC49");
                    value = "#F5DC49";
                }
                if (key.equals("lade_farbe_nacht")) {
                    putPreference(context, key, "#3690EB");
                    value = "#3690EB";
                }
                if (key.equals("lade_farbe_frei")) {
                    putPreference(context, key, "#1F0CED");
                    value = "#1F0CED";
                }
                if (key.equals("lade_farbe_urlaub")) {
                    putPreference(context, key, "#82E2DC");
                    value = "#82E2DC";
                }
                if (key.equals("lade_farbe_R_tag")) {
                    putPreference(context, key, "#D4CDC9");
                    value = "#D4CDC9";
                }
                if (key.equals("lade_farbe_schrift")) {
                    putPreference(context, key, "#FFFFFF");
                    value = "#FFFFFF";
                }
                if (key.equals("lade_farbe_krank")) {
                    putPreference(context, key, "#2DBEB4");
                    value = "#2DBEB4";
                }
                if (key.equals("lade_farbe_hindergrund")) {
                    putPreference(context, key, "#000000");
                    value = "#000000";
                }
            }
        }
        catch (Exception exception)
        {
            // Same default table as the empty case above, so an unreadable stored value is
            // replaced by the default.
            if (key.equals("lade_farbe_uen")) {
                putPreference(context, key, "#8545F5");
                value = "#8545F5";
            }
            if (key.equals("lade_farbe_ues")) {
                putPreference(context, key, "#45F5B4");
                value = "#45F5B4";
            }
            if (key.equals("lade_farbe_uef")) {
                putPreference(context, key, "#45C3F5");
                value = "#45C3F5";
            }
            if (key.equals("lade_farbe_ferien")) {
                putPreference(context, key, "#F7A460");
                value = "#F7A460";
            }
            if (key.equals("lade_farbe_spaet")) {
                putPreference(context, key, "#4FF549");
                value = "#4FF549";
            }
            if (key.equals("lade_farbe_frueh")) {
                putPreference(context, key, "#F5DC49");
                value = "#F5DC49";
            }
            if (key.equals("lade_farbe_nacht")) {
                putPreference(context, key, "#3690EB");
                value = "#3690EB";
            }
            if (key.equals("lade_farbe_frei")) {
                putPreference(context, key, "#1F0CED");
                value = "#1F0CED";
            }
            if (key.equals("lade_farbe_urlaub")) {
                putPreference(context, key, "#82E2DC");
                value = "#82E2DC";
            }
            if (key.equals("lade_farbe_R_tag")) {
                putPreference(context, key, "#D4CDC9");
                value = "#D4CDC9";
            }
            if (key.equals("lade_farbe_schrift")) {
                putPreference(context, key, "#FFFFFF");
                value = "#FFFFFF";
            }
            if (key.equals("lade_farbe_krank")) {
                putPreference(context, key, "#2DBEB4");
                value = "#2DBEB4";
            }
            if (key.equals("lade_farbe_hindergrund")) {
                putPreference(context, key, "#000000");
                value = "#000000";
            }
        }
        return value;
    }

    private static void putPreference(Context context, String key, String value)
    {
        // Each call opens its own editor and writes a single key.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, which during getView is the UI
        // thread.
        editor.commit();
    }

    // Maps "1" to 1 and any other non-empty value, "0" included, to 0; an empty value stores "0"
    // and returns 0. The steps through j and i amount to this: i is 1 exactly when s equals "1".
    private static int getShiftNameMode(Context context)
    {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("schichtname_lang", "");
        if (!s.equals(""))
        {
            int i = 0;
            int j = i;
            if (s.equals("1"))
            {
                j = 1;
            }
            i = j;
            if (s.equals("0"))
            {
                i = 0;
            }
            return i;
        } else
        {
            putPreference(context, "schichtname_lang", "0");
            return 0;
        }
    }

    // Applies the "main_schrift" preference as the text size and copies it into textSize; an empty
    // setting applies 10 and leaves textSize unchanged. A stored value must be a decimal integer,
    // or Integer.valueOf throws NumberFormatException.
    private void applyTextSize(Context context, View view)
    {
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("main_schrift", "");
        if (string != null && !string.isEmpty() && !string.equals(""))
        {
            textSize = Integer.valueOf(string.toString()).intValue();
            setTextSizeAll(view, textSize);
        } else
        {
            setTextSizeAll(view, 10);
        }
    }

    // Tries each widget type in turn and ignores the ClassCastException from casts that do not
    // fit. Button, EditText and CheckBox all extend TextView, so any TextView gets the size
    // through the TextView cast, and subclasses receive the same value more than once. Views that
    // are not TextViews are left unchanged. setTextSize(float) takes scaled pixels.
    private static void setTextSizeAll(View view, int i)
    {
        try
        {
            ((Button) view).setTextSize(i);
        }
        catch (Exception exception) {}
        try
        {
            ((EditText) view).setTextSize(i);
        }
        catch (Exception exception) {}
        try
        {
            ((TextView) view).setTextSize(i);
        }
        catch (Exception exception) {}
        try
        {
            ((CheckBox) view).setTextSize(i);
        }
        catch (Exception exception) {}
    }

    // Parses a dd.MM.yyyy string and returns its week-of-year number as text; the input must match
    // that pattern.
    private static String getWeekOfYear(String s)
    {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try
        {
            date = format.parse(s);
        }
        catch (ParseException parseexception)
        {
            PrintStream out = System.out;
        }
        Calendar calendar = Calendar.getInstance();
        // Monday as first day and at least four days in the first week give ISO-8601 numbering, so
        // early January days can fall in week 52 or 53 and late December days in week 1.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTime(date);
        return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
    }

    // Acts only at the week-cell positions: it appends that position's label to the prefix and
    // sets the drawable with that name, so "b_" and label "12" look up "b_12". getIdentifier
    // searches the package named in its third argument and returns 0 when nothing matches;
    // setBackgroundResource(0) then removes the background.
    private static void setDayImage(Context context, int i, View view, String s)
    {
        if ((i == 0 || i == 8 || i == 16 || i == 24 || i == 32 || i == 40) && dayLabels[i].equals(dayLabels[i]))
        {
            s = (new StringBuilder(String.valueOf(s))).append(dayLabels[i]).toString();
            view.setBackgroundResource(context.getResources().getIdentifier(s, "drawable", "com.exzdtgg.kalender"));
            view.setVisibility(View.VISIBLE);
        }
    }

    // Same lookup for a number, without padding: prefix "x_" and 7 give the drawable name "x_7".
    private static void setNumberImage(Context context, int i, View view, String s)
    {
        s = (new StringBuilder(String.valueOf(s))).append(i).toString();
        view.setBackgroundResource(context.getResources().getIdentifier(s, "drawable", "com.exzdtgg.kalender"));
        view.setVisibility(View.VISIBLE);
    }

    // Reads a string preference through the static activity. An empty value is replaced by "0",
    // which is stored and returned. Any exception also returns "0", without storing it. The result
    // is therefore never empty, so every shift label built from it has at least one character.
    private static String getStoredValue(String s)
    {
        String value;
        try
        {
            value = PreferenceManager.getDefaultSharedPreferences(activity).getString(s, "");
            if (value == null || value.isEmpty() || value.equals(""))
            {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString(s, "0");
                editor.commit();
                return "0";
            }
        }
        catch (Exception exception)
        {
            return "0";
        }
        return value;
    }

    // Paints the five views in argument order. Color.parseColor throws IllegalArgumentException
    // for a colour it cannot parse, and views painted before that keep their new colours.
    private static void setFiveBackgroundColors(View view, String color, View secondView, String secondColor, View thirdView, String thirdColor, View fourthView, String fourthColor, View fifthView,
            String fifthColor)
    {
        view.setBackgroundColor(Color.parseColor(color));
        secondView.setBackgroundColor(Color.parseColor(secondColor));
        thirdView.setBackgroundColor(Color.parseColor(thirdColor));
        fourthView.setBackgroundColor(Color.parseColor(fourthColor));
        fifthView.setBackgroundColor(Color.parseColor(fifthColor));
    }

    // Single-view form of the painting above, with the same parsing rule for the colour string.
    private static void setViewColor(View view, String s)
    {
        view.setBackgroundColor(Color.parseColor(s));
    }

}

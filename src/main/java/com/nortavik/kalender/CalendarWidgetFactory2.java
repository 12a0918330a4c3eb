/*
 * Builds the cells of a month-grid home-screen widget as an Android RemoteViewsFactory: blank
 * lead-in cells, then one cell per day of the month held in the "anzeige_monat_jahr" preference
 * (dd.MM.yyyy). The constructor and onCreate parse that preference, load the month's event and
 * info entries into static lists via loadMonthData, and load reminders that are not yet past;
 * onCreate then fills the shared static items list that getCount and getViewAt read. getViewAt
 * builds a day key and colours the cell from shift, custom-shift and absence data in static
 * collections of Widget_4_Provider_gross. It adds reminder, event and info markers, swaps in a
 * separate image for today, and attaches a fill-in intent carrying the day and its label. Most
 * state is static, so every instance shares it, and the preference helpers write a default back
 * whenever a key is empty.
 */
package com.nortavik.kalender;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host calls onCreate once before asking for getCount and getViewAt, and calls onDestroy when
 * it releases the factory; getViewAt relies on items and the static entry lists already being
 * filled by then.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public final class CalendarWidgetFactory2 implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Info entries as strings of the form "<category><CfC><dd.MM.yyyy>"; getViewAt shows the info
     * marker when the category matches the selected one and the date matches the cell.
     */
    static ArrayList<String> infoEntries;
    /**
     * Event entries whose first "<CfC>" part is "kalenderevent" and whose second part is a
     * dd.MM.yyyy key; replaced wholesale by each loadMonthData call.
     */
    static ArrayList<String> calendarEntries;
    /**
     * Raw list of Reminder objects, recreated in onCreate and again on every getViewAt call, so it
     * always reflects the preferences file at the time of the last call.
     */
    static ArrayList reminders;
    /**
     * Holds the Reminder most recently appended by loadReminders.
     */
    static Reminder lastReminder;
    static String factoryFileName = "Widget_4_Factory_gross.txt";
    /**
     * Preference whose value "0" or "1" decides whether the selected category is read from
     * "datenbank_auswahl" or from the preference named by selectionKey.
     */
    static String displayKey =  "widget_gross_benutzer_anzeigen";
    static String selectionKey =  "widget_gross_benutzer_auswahl";
    /**
     * Weekday of day 1, Monday = 0 to Sunday = 6; it equals the number of blank cells placed
     * before day 1.
     */
    static int weekdayIndex = 0;
    /**
     * One TextHolder per grid cell, with "0" marking a blank cell and "1".."31" a day. Being
     * static and final, every factory instance reads and rewrites this same list.
     */
    final static List<TextHolder> items = new ArrayList<TextHolder>();
    /** Factories created and not yet destroyed; the shared items are cleared when the last goes. */
    static int openFactories = 0;
    private Context context;
    private int appWidgetId;

    /**
     * Reads the widget id (INVALID_APPWIDGET_ID when the extra is absent) and preloads the month's
     * entries so the lists exist even before onCreate runs.
     */
    public CalendarWidgetFactory2(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Both lists must exist before loadMonthData runs, because it calls clear() on them before
        // replacing them.
        infoEntries = new ArrayList<String>();
        calendarEntries = new ArrayList<String>();
        String anzeige_monat_jahr = getPrefOrDefaultDate(context, "anzeige_monat_jahr");
        // Splitting "dd.MM.yyyy" on the escaped dot gives [day, month, year]; index 1 and 2 are
        // used, so a month part "03" becomes the integer 3. A value without two dots throws
        // ArrayIndexOutOfBoundsException here.
        String[] datumteilearray = anzeige_monat_jahr.split("\\.");
        Integer monatDieses = Integer.valueOf(datumteilearray[1].toString());
        Integer jahrDieses = Integer.valueOf(datumteilearray[2].toString());
        // Replaces infoEntries and calendarEntries with the entries for this month and year.
        loadMonthData(this.context, monatDieses, jahrDieses);
    }


    @Override public void onCreate() {
        // Paired with the decrement in onDestroy, so the shared items list is cleared only after
        // the last open factory is destroyed.
        openFactories++;

        // Starts from an empty list so reminders from an earlier factory are not kept;
        // loadReminders then adds only those not yet past.
        CalendarWidgetFactory2.reminders = new ArrayList();
        loadReminders(context, reminders, "erinnerungen");

        //setze data hier
        String anzeige_monat_jahr = getPrefOrDefaultDate(this.context, "anzeige_monat_jahr");
        // Re-reads the month preference rather than reusing the constructor's parse, so a month
        // changed between construction and onCreate is picked up.
        String[] datumteilearray = anzeige_monat_jahr.split("\\.");
        Integer monatDieses = Integer.valueOf(datumteilearray[1].toString());
        Integer jahrDieses = Integer.valueOf(datumteilearray[2].toString());
        loadMonthData(this.context,monatDieses, jahrDieses);

        // Cleared before refilling; without this a second onCreate would append a second month
        // after the first.
        items.clear();
        weekdayIndex = 0;

        //berechne wochentag
        String[] datumteilearray2 = anzeige_monat_jahr.split("\\.");
        int einmonat = Integer.valueOf(datumteilearray2[1].toString());
        int einjahr = Integer.valueOf(datumteilearray2[2].toString());

        // DAY_OF_MONTH and DATE are the same field, so the final set(DATE, 1) wins and getTime
        // yields day 1 of the chosen month. MONTH is zero-based, hence einmonat - 1: a month part
        // "03" becomes index 2.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 0);
        c.set(Calendar.MONTH, einmonat - 1);
        c.set(Calendar.YEAR, einjahr);
        c.set(Calendar.DATE, 1);
        Date daysArray = c.getTime();

        // The German short weekday name ("Mo." .. "So.") gives the blank cells before day 1.
        SimpleDateFormat dfDays = new SimpleDateFormat("EE", java.util.Locale.GERMAN);
        // "EE" in German gives the short weekday with a trailing dot, which the comparisons below
        // expect.
        String adaysString = dfDays.format(daysArray);
        //Deutsche Kalenderabfrage...
        weekdayIndex = 0;
        // Maps the weekday text to a Monday-first column index, 0 for "Mo." through 6 for "So.".
        if(adaysString.equals("Mo.")){
            weekdayIndex = 0 ;
        }
        if(adaysString.equals("Di.")){
            weekdayIndex = 1;
        }
        if(adaysString.equals("Mi.")){
            weekdayIndex = 2;
        }
        if(adaysString.equals("Do.")){
            weekdayIndex = 3;
        }
        if(adaysString.equals("Fr.")){
            weekdayIndex = 4;
        }
        if(adaysString.equals("Sa.")){
            weekdayIndex = 5;
        }
        if(adaysString.equals("So.")){
            weekdayIndex = 6;
        }

        // leere Felder vor dem ersten Tag des Monats
        if(weekdayIndex == 1)
        {
            // Each branch adds exactly weekdayIndex blank cells. For example, a month starting on
            // Thursday gives index 3 and three "0" cells, so day 1 lands in the fourth column of a
            // seven-column row.
            items.add(new TextHolder("0"));
        }
        if(weekdayIndex == 2)
        {
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
        }
        if(weekdayIndex == 3)
        {
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
        }
        if(weekdayIndex == 4)
        {
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
        }
        if(weekdayIndex == 5)
        {
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
        }
        if(weekdayIndex == 6)
        {
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
            items.add(new TextHolder("0"));
        }



        String[] datumteilearray22 = anzeige_monat_jahr.split("\\.");
        int einmonat2 = Integer.valueOf(datumteilearray22[1].toString());
        int einjahr2 = Integer.valueOf(datumteilearray22[2].toString());

        Calendar cal = Calendar.getInstance();
        // Setting day 1 before changing year and month keeps a lenient Calendar from rolling over.
        // Today's day 31 applied to a 30-day month would otherwise resolve into the next month and
        // report that month's length.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, einjahr2);
        cal.set(Calendar.MONTH, einmonat2 - 1);
        // The actual length of the selected month, e.g. 29 for February of a leap year and 28
        // otherwise.
        int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Appends the day numbers, so getCount becomes weekdayIndex + day, e.g. 3 + 31 = 34 cells
        // for a 31-day month starting on Thursday.
        for(int i = 1;i <= day;i++){
            items.add(new TextHolder(String.valueOf(i))); //setzt feldinhalte
        }


    }


    @Override public void onDestroy() {
        // Pre-decrement: the list is cleared only when the counter drops to zero, so another
        // still-open factory keeps its cells.
        if (--openFactories == 0) items.clear();
    }

    @Override public int getCount() {
        // Blank lead-in cells plus day cells, as built by the last onCreate of any instance.
        return items.size();
    }

    /**
     * Renders one cell. It parses the day, builds the "dd.MM.yyyy" key, and applies the layers in
     * order: default colours, shift colour, custom shifts, reminder icon, absences, number image,
     * event and info markers, label visibility, then today's image. Later layers overwrite earlier
     * ones on the same views. Any exception is logged and the partly configured view is still
     * returned.
     */
    @Override public RemoteViews getViewAt(int position) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_listview_item_4);

        // Starts with the number image, label and marker hidden; the steps below switch on only
        // what applies to this day.
        view.setViewVisibility(R.id.bild_zahl, View.INVISIBLE);
        view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
        view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
        view.setViewVisibility(R.id.textView_itemnr, View.GONE);
        view.setViewVisibility(R.id.ImageView01, View.INVISIBLE);
        view.setViewVisibility(R.id.ImageView01, View.GONE);

        try {
            //setze tag
            Bundle extras = new Bundle();
            view.setTextViewText(R.id.textView_itemnr, items.get(position).text);
            String pruefe_tag = items.get(position).text;
            // Blank cells hold "0" and so give day 0; any non-numeric text would throw here, and
            // the outer catch would return the view as configured so far.
            int aktuellertag = Integer.valueOf(pruefe_tag.toString());
            // The day number travels with the tap so the receiver knows which cell was pressed.
            extras.putInt("com.example.widgetdevelopment.EXTRA_ITEM", aktuellertag);

            String anzeige_monat_jahr = getPrefOrDefaultDate(this.context,"anzeige_monat_jahr");
            String[] datumteilearray = anzeige_monat_jahr.split("\\.");
            // The displayed month is re-read from preferences on every call. The month and year
            // parts are then used as stored text, so their zero-padding carries into the key
            // unchanged.
            Integer monatDieses = Integer.valueOf(datumteilearray[1].toString());
            Integer jahrDieses = Integer.valueOf(datumteilearray[2].toString());
            String monat_ = datumteilearray[1];
            String jahr_ = datumteilearray[2];
            String tag_ = String.valueOf(aktuellertag);
            // Pads to two digits so the key matches the dd.MM.yyyy format of stored data: day 7
            // becomes "07", and the key reads "07.<MM>.<yyyy>".
            if(aktuellertag <= 9 ){
                tag_ = "0" + tag_;
            }
            String dateKey =  tag_ + "." + monat_ + "." + jahr_;

            view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
            // Default cell background and label colour, looked up under keys taken from string
            // resources; Color.parseColor throws IllegalArgumentException on a malformed value,
            // which the outer catch absorbs.
            String standart_farbe = getColorPrefInstance(context, context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross));
            view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(standart_farbe)); //standart
            view.setInt(R.id.textView_itemnr, "setTextColor", Color.parseColor(getColorPrefInstance(context, context.getString(R.string.Widget_kompakt_schriftfarbe_gross)))); //standart
            view.setTextViewText(R.id.textView_itemnr, "");

            //lade teste fuer eintragungen...
            extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "");
            // Defaults for the tap extras: a day without any entry still sends an empty label
            // together with its date key.
            extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);

            UiHelper.initDefaults(context);

            // getPrefOrZero stores "0" when the key is empty, so the first run takes the "0"
            // branch with full colouring. A value other than "0" or "1" skips both branches.
            String banker_box = getPrefOrZero(this.context, "BB_abgelaufen");
            if(banker_box.equals("1")){

                //banker box
                view.setTextViewText(R.id.textView_itemnr, "");
                // With "1", no shift, reminder or absence layers are drawn; the cell keeps only
                // the default background and, further down, its number image and markers.
                view.setViewVisibility(R.id.textView1, View.GONE); //text schalte ab!!
                view.setViewVisibility(R.id.textView1, View.INVISIBLE);
                view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(standart_farbe)); //standart
                view.setViewVisibility(R.id.ImageView01, View.INVISIBLE);

            }

            if(banker_box.equals("0")){

                //lade grundfarbe...
                if(Widget_4_Provider_gross.myTage_daten_ses.contains(dateKey+"<TxB>F")) {
                    // Standard shifts are stored as "<dateKey><TxB><code>" in a provider set. This
                    // else-if chain checks F, S, N and Frei in that order, so only the first match
                    // colours the cell.
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_frueh")));
                    // The visible label comes from a preference (A_Schicht here), while the tap
                    // extra carries a fixed label instead.
                    view.setTextViewText(R.id.textView_itemnr, getPrefOrZero(this.context, "A_Schicht"));
                    // RemoteViews applies actions in call order, so of these three visibility
                    // calls the last one, GONE, is what shows. The number image is made visible
                    // because it carries the click target.
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);

                    //lade daten an reciver
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Fr\u00fch");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                }

                else if(Widget_4_Provider_gross.myTage_daten_ses.contains(dateKey+"<TxB>S")){
                    // Late-shift case; same pattern as above, with its own colour key, label
                    // preference and extra label.
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_spaet")));
                    view.setTextViewText(R.id.textView_itemnr, getPrefOrZero(this.context, "B_Schicht"));
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Sp\u00e4t");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                }

                else if(Widget_4_Provider_gross.myTage_daten_ses.contains(dateKey+"<TxB>N")){
                    // Night-shift case; same pattern, using the "lade_farbe_nacht" colour and the
                    // C_Schicht label.
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_nacht")));
                    view.setTextViewText(R.id.textView_itemnr, getPrefOrZero(this.context, "C_Schicht"));
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Nacht");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                }

                else if(Widget_4_Provider_gross.myTage_daten_ses.contains(dateKey+"<TxB>Frei")){
                    // Day-off case; the label is the fixed text "Frei" rather than a preference.
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_frei")));
                    view.setTextViewText(R.id.textView_itemnr, "Frei");
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Frei");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                }

                //setze custom shifts
                for (Map.Entry eintrag : (Set<Map.Entry>) (Set) Widget_4_Provider_gross.map_eigene_schichmap.entrySet()) {
                    // Custom shifts map a name to a colour string and are looked up in a different
                    // provider collection than the standard shifts. Each match overwrites the
                    // previous one, so among several matches the last in the map's iteration order
                    // wins, and any match overrides a standard shift.
                    String schichtname = (String) eintrag.getKey();
                    String schichtfarbe = (String) eintrag.getValue();
                    if(Widget_4_Provider_gross.myDatenbanken.contains(dateKey + "<TxB>" +schichtname)) {

                        //Benutzerdefinierte grundfarbe...
                        view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(schichtfarbe));
                        view.setTextViewText(R.id.textView_itemnr, schichtname);
                        view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                        view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                        view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                        view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                        extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", schichtname);
                        extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                    }
                }

                //loesche die erinnerung
                view.setViewVisibility(R.id.Button01, View.INVISIBLE);
                // Hidden first so that only a matching reminder below makes the alarm button
                // appear.
                view.setViewVisibility(R.id.Button01, View.GONE);

                // Reminders are reloaded for every cell, so a reminder whose time has passed since
                // the last call no longer shows.
                reminders = new ArrayList();
                loadReminders(context, reminders, "erinnerungen");

                Iterator iterator = reminders.iterator();

                String aktuelle_zugewiesene_auswahl = "";
                // getPrefOrZero returns the stored value or writes and returns "0". A value of "0"
                // selects "datenbank_auswahl", "1" selects the preference named by selectionKey,
                // and any other value leaves the selection empty.
                String zugewiesene_anzeige = getPrefOrZero(context, displayKey);

                if (zugewiesene_anzeige == null || zugewiesene_anzeige.isEmpty()) {

                }

                else {
                    // waehle aus welche db benutzt werden soll...
                    if (zugewiesene_anzeige.equals("0")) {
                        aktuelle_zugewiesene_auswahl = getPrefOrZero(this.context, "datenbank_auswahl");
                    }
                    if (zugewiesene_anzeige.equals("1")) {
                        aktuelle_zugewiesene_auswahl = getPrefOrZero(this.context, selectionKey);
                    }
                }

                while(iterator.hasNext()) {
                    Reminder reminder = (Reminder)iterator.next();

                    // A reminder marks the cell when both its date and its category match; its
                    // time plays no part here.
                    if(reminder.date.equals(dateKey) && reminder.category.equals(aktuelle_zugewiesene_auswahl)) {
                        view.setViewVisibility(R.id.Button01, View.VISIBLE);
                        view.setInt(R.id.Button01, "setImageResource",this.context.getResources().getIdentifier("alarm_20", "drawable", "com.exzdtgg.kalender"));
                    }
                }

                //Lade Urlaub und Krank Eintraege...
                if (Widget_4_Provider_gross.myURlaub.contains("Kalender_daten_urlaub_"+dateKey)) {
                    //Lade Urlaub
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_urlaub")));
                    // The absence chain runs after the shift layers, so holiday, R-day, sick and
                    // the three Ü entries override any shift colour and label. Keys in the
                    // provider set are "Kalender_daten_<type>_<dateKey>", and the first match in
                    // this order wins.
                    view.setTextViewText(R.id.textView_itemnr, "Urlaub");
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Urlaub");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                }

                else if (Widget_4_Provider_gross.myURlaub.contains("Kalender_daten_rtag_"+dateKey)) {
                    //Lade R-tag
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_R_tag")));
                    // R-day case: the label text comes from the R_Schicht preference, while the
                    // tap extra carries "R-Tag".
                    view.setTextViewText(R.id.textView_itemnr, getPrefOrZero(this.context, "R_Schicht"));
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "R-Tag");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                }

                else if (Widget_4_Provider_gross.myURlaub.contains("Kalender_daten_krank_"+dateKey)) {
                    //Lade Krank
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_krank")));
                    // Sick case: a fixed "Krank" label with the "lade_farbe_krank" colour.
                    view.setTextViewText(R.id.textView_itemnr, "Krank");
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Krank");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);

                }

                else if (Widget_4_Provider_gross.myURlaub.contains("Kalender_daten_uef_"+dateKey)) {
                    //Lade UEF
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_uef")));
                    // The three Ü cases differ only in prefix, colour key, label preference and
                    // extra text.
                    view.setTextViewText(R.id.textView_itemnr, getPrefOrZero(this.context, "UEF_Schicht"));
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "\u00dcF");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);

                }

                else if (Widget_4_Provider_gross.myURlaub.contains("Kalender_daten_ues_"+dateKey)) {
                    //Lade UES
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_ues")));
                    view.setTextViewText(R.id.textView_itemnr, getPrefOrZero(this.context, "UES_Schicht"));
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "\u00dcS");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);
                }

                else if (Widget_4_Provider_gross.myURlaub.contains("Kalender_daten_uen_"+dateKey)) {
                    //Lade UEN
                    view.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(context, "lade_farbe_uen")));
                    view.setTextViewText(R.id.textView_itemnr, getPrefOrZero(this.context, "UEN_Schicht"));
                    view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                    view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "\u00dcN");
                    extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1",dateKey);

                }

                else {
                    //nichts...
                }

            }


            Intent fillInIntent = new Intent();
            // The fill-in intent carries whichever label and date key the last matching layer
            // above put into the extras.
            fillInIntent.putExtras(extras);
            // The fill-in only fires if the hosting collection view has a pending-intent template;
            // Android merges these extras into that template on tap.
            view.setOnClickFillInIntent(R.id.bild_zahl, fillInIntent);

            // Style prefixes for the number drawables: "c" by default for normal days and "z" for
            // today, each written back to preferences when missing.
            String mstripe = getPrefOrC(this.context, "W_g_zahlen_aussehen");
            String mstripe_today = getPrefOrZ(this.context, "W_g_zahlen_aussehen_heute");

            // Blank cells hide background, image and label, so only an empty slot remains in the
            // grid.
            if (pruefe_tag.equals("0")) {
                view.setViewVisibility(R.id.imageView2, View.INVISIBLE);
                view.setViewVisibility(R.id.bild_zahl, View.INVISIBLE);
                view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
            } else {
                // Drawable name is "<prefix>_<day>", e.g. "c_14" for day 14 with the default
                // prefix.
                String wWort = mstripe + "_" + aktuellertag;
                // getIdentifier returns 0 when no drawable has that name.
                view.setInt(R.id.bild_zahl, "setImageResource",
                        this.context.getResources().getIdentifier(wWort, "drawable", "com.exzdtgg.kalender"));
                view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
                view.setViewVisibility(R.id.imageView2, View.VISIBLE);
                view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
            }

            // Zeichnet Datenbankeintraege ein

            view.setViewVisibility(R.id.ImageView01, View.INVISIBLE);

            //lade die anzeige einstellung
            Context ctx = this.context;
            // Number display mode: an empty value is saved and used as "0". The value "1" switches
            // the event marker from a star to a replacement number image; any other value behaves
            // like "0".
            String darstellung = PreferenceManager.getDefaultSharedPreferences(ctx).getString("KHD_aussehen_zahl", "");
            if (darstellung == null || darstellung.isEmpty() || darstellung.equals("")) {
                savePreferenceValue(ctx, "KHD_aussehen_zahl", "0");
                darstellung = "0";
            }

            if(darstellung.equals("0")){

            }

            int zahlModus = 0;
            if(darstellung.equals("1")){
                zahlModus = 1;
            }

            //lade Eintrag
            for (String df : calendarEntries) {
                // Each entry is split on "<CfC>"; a missing part leaves its variable as "" because
                // the index exception is caught, so the entry simply never matches.
                if (df != null && !df.isEmpty()) {

                    String[] teile2 = df.split("<CfC>");
                    String zweiterText = "";

                    try {
                        zweiterText = teile2[0];
                    } catch (Exception e) {

                    }

                    String dritterText = "";

                    try {
                        dritterText = teile2[1];
                    } catch (Exception e) {

                    }


                    // Only entries tagged "kalenderevent" in their first part whose second part
                    // equals this cell's key mark the cell.
                    if (zweiterText.equals("kalenderevent")) {

                        if (dritterText.equals(dateKey)) {

                            //setze Stern
                            if (zahlModus == 0) {
                                view.setViewVisibility(R.id.ImageView01, View.VISIBLE);
                                view.setImageViewResource(R.id.ImageView01, this.context.getResources().getIdentifier("star", "drawable", "com.exzdtgg.kalender"));
                            }

                            //setze F1
                            if (zahlModus == 1) {
                                // Recovers the day number from the key, e.g. "07" becomes 7 and
                                // the drawable "f1_7"; it replaces the number image in place of
                                // showing the star.
                                String dieser_tag_a1 = dateKey;
                                String[] dieser_tag_a = dieser_tag_a1.split("\\.");
                                String dieser_tag_b1 = dieser_tag_a[0];
                                String dieser_tag_b = dieser_tag_b1;
                                int dieser_tag = Integer.valueOf(dieser_tag_b);
                                String drawabletag = "f1_" + dieser_tag;
                                view.setImageViewResource(R.id.bild_zahl, this.context.getResources().getIdentifier(drawabletag, "drawable", "com.exzdtgg.kalender"));
                            }
                        }
                    }

                }
            }

            //lade Eintrag
            for (String df : infoEntries) {
                // Info entries use the same "<CfC>" layout, but their first part is a category
                // compared with the selected one.
                if (df != null && !df.isEmpty()) {

                    String[] teile2 = df.split("<CfC>");
                    String zweiterText = "";

                    try {
                        zweiterText = teile2[0];
                    } catch (Exception e) {

                    }

                    String dritterText = "";

                    try {
                        dritterText = teile2[1];
                    } catch (Exception e) {

                    }

                    // Looked up on every loop pass; 0 if the "info" drawable does not exist.
                    int drawafile = this.context.getResources().getIdentifier("info", "drawable", "com.exzdtgg.kalender");

                    String aktuelle_zugewiesene_auswahl = "";
                    // Same category selection as for reminders, repeated for each entry. Here an
                    // empty display value would fall back to "datenbank_auswahl".
                    String zugewiesene_anzeige = getPrefOrZero(this.context, displayKey);

                    if (zugewiesene_anzeige == null || zugewiesene_anzeige.isEmpty()) {

                        aktuelle_zugewiesene_auswahl = getPrefOrZero(this.context, "datenbank_auswahl");

                    }

                    else {

                        // waehle aus welche db benutzt werden soll...
                        if(zugewiesene_anzeige.equals("0")){
                            aktuelle_zugewiesene_auswahl = getPrefOrZero(this.context, "datenbank_auswahl");
                        } if(zugewiesene_anzeige.equals("1")){
                            aktuelle_zugewiesene_auswahl = getPrefOrZero(this.context, selectionKey);
                        }
                    }

                    if (zweiterText.equals(aktuelle_zugewiesene_auswahl)) {

                        if (dritterText.equals(dateKey)) {

                            //setze Info-Symbol
                            view.setViewVisibility(R.id.ImageView01, View.VISIBLE);
                            // Shares ImageView01 with the event star, so an info entry on the same
                            // day replaces the star.
                            view.setImageViewResource(R.id.ImageView01, drawafile);

                        }
                    }

                }
            }

//Pruefe Schicht
            String pruefe_aktivierung = getPrefOrZero(this.context, this.context.getString(R.string.Widget_kompakt_schicht_anzeigen_gross));

            // getPrefOrZero writes and returns "0" for a missing key, so by default the shift
            // label is hidden. Any value other than "0" shows it.
            if (pruefe_aktivierung.equals("")) {
                view.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
                savePreferenceValue(this.context, this.context.getString(R.string.Widget_kompakt_schicht_anzeigen_gross), "1");
            }

            else {
                if (pruefe_aktivierung.equals("0")) {
                    //deaktiviert
                    view.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
                    view.setViewVisibility(R.id.textView_itemnr, View.GONE);
                }

                else {
                    view.setViewVisibility(R.id.textView_itemnr,View.VISIBLE);
                }

            }

            //setze heute
            final Calendar c = Calendar.getInstance();
            // Today is formatted in the default locale as dd.MM.yyyy and compared with the cell's
            // rebuilt key. A blank cell yields "00.MM.yyyy", which never matches.
            SimpleDateFormat dft = new SimpleDateFormat("dd.MM.yyyy");
            final String datum_a = dft.format(c.getTime());

            String anzeigemo_ja = anzeige_monat_jahr;
            String[] atailsts = anzeigemo_ja.split("\\.");
            String smonat = atailsts[1];
            String sjahr = atailsts[2];

            String stag = String.valueOf(aktuellertag);

            if(aktuellertag <= 9 ){
                stag = "0" + stag;
            }

            String datumstring_aus_schleife = stag +  "." + smonat + "." + sjahr;

            if(datum_a.equals(datumstring_aus_schleife)) {

                // Today's cell swaps to the second style prefix, e.g. "z_14", overwriting the
                // number image set earlier, including an f1_ image.
                String wWort_heute = mstripe_today + "_" + aktuellertag;

                view.setInt(R.id.bild_zahl, "setImageResource",
                        this.context.getResources().getIdentifier(wWort_heute, "drawable", "com.exzdtgg.kalender"));
                view.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
            }

        }
        catch (Exception ex) {
            // Any failure above, such as a bad colour string or a short preference value, is only
            // logged; the partially configured view is still returned.
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Returning null lets the host show its default loading view.
     */
    @Override public RemoteViews getLoadingView() { return null; }
    @Override public int getViewTypeCount() { return 2; }
    /**
     * Ids are the positions, stable only while items stays unchanged between onCreate calls.
     */
    @Override public long getItemId(int position) { return position; }
    @Override public boolean hasStableIds() { return true; }

    /**
     * Nothing is rebuilt here: the cell list changes only in onCreate, while per-cell data such as
     * reminders, preferences and provider sets is re-read in each getViewAt.
     */
    @Override public void onDataSetChanged()
    {

    }


    //Anzeigekombination aus drawables
    private static String getPrefOrC(Context ctx, String cSet) {
        // Returns the stored string, or writes and returns "c" when it is empty or reading fails.
        String eMon;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            eMon = prefs.getString(cSet, "");

            if(eMon == null || eMon.isEmpty() || eMon.equals("")) {
                savePreferenceValue(ctx,cSet,"c");
                eMon = "c";
            }
        } catch (Exception ex) {
            savePreferenceValue(ctx,cSet,"c");
            eMon = "c";
        }
        return eMon;
    }

    private static String getPrefOrZ(Context ctx, String cSet) {
        // Same as getPrefOrC, with the default "z".
        String eMon;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            eMon = prefs.getString(cSet, "");

            if(eMon == null || eMon.isEmpty() || eMon.equals("")) {
                savePreferenceValue(ctx,cSet,"z");
                eMon = "z";
            }
        } catch (Exception ex) {
            savePreferenceValue(ctx,cSet,"z");
            eMon = "z";
        }

        return eMon;
    }

    private static String getPrefOrZero(Context ctx, String cSet) {
        // Writes "0" back only when the stored value is empty; if reading throws, it returns "0"
        // without writing. The result is therefore never null or empty.
        String eMon;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            eMon = prefs.getString(cSet, "");

            if(eMon == null || eMon.isEmpty() || eMon.equals("")) {
                savePreferenceValue(ctx,cSet,"0");
                eMon = "0";
            }
        } catch (Exception ex) {
            eMon = "0";
        }

        return eMon;
    }

    private static String getPrefOrDefaultDate(Context ctx, String cSet) {
        // Returns the stored dd.MM.yyyy string, or writes and returns a fixed default date that
        // the callers split into month and year.
        String eMon;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            eMon = prefs.getString(cSet, "");

            if(eMon == null || eMon.isEmpty() || eMon.equals("")) {
                savePreferenceValue(ctx,cSet,"01.01.2016");
                eMon = "01.01.2016";
            }
        } catch (Exception ex) {
            eMon = "01.01.2016";
        }
        return eMon;
    }


    private static String getColorPref(Context ctx, String cSet) {
        // Returns the stored colour or, when it is empty, the built-in default for the known
        // colour keys, saving that default. An unlisted key with no stored value yields "", which
        // Color.parseColor cannot read. The catch block repeats the same defaults.
        String eMon = "";
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            eMon = prefs.getString(cSet, "");


            if(eMon.equals("")) {
                //override and define
                if (cSet.equals("lade_farbe_spaet")) {
                    savePreference(ctx, cSet, "#4FF549");
                    eMon = "#4FF549";
                }

                if (cSet.equals("lade_farbe_frueh")) {
                    savePreference(ctx, cSet, "#F5DC49");
                    eMon = "#F5DC49";
                }

                if (cSet.equals("lade_farbe_nacht")) {
                    savePreference(ctx, cSet, "#3690EB");
                    eMon = "#3690EB";
                }

                if (cSet.equals("lade_farbe_frei")) {
                    savePreference(ctx, cSet, "#1F0CED");
                    eMon = "#1F0CED";
                }

                if (cSet.equals("lade_farbe_urlaub")) {
                    savePreference(ctx, cSet, "#82E2DC");
                    eMon = "#82E2DC";
                }


                if (cSet.equals("lade_farbe_R_tag")) {
                    savePreference(ctx, cSet, "#D4CDC9");
                    eMon = "#D4CDC9";
                }

                if (cSet.equals("lade_farbe_schrift")) {
                    savePreference(ctx, cSet, "#FFFFFF");
                    eMon = "#FFFFFF";
                }

                if (cSet.equals("lade_farbe_krank")) {
                    savePreference(ctx, cSet, "#2DBEB4");
                    eMon = "#2DBEB4";
                }

                if (cSet.equals("lade_farbe_hindergrund")) {
                    savePreference(ctx, cSet, "#000000");
                    eMon = "#000000";
                }
            }

        } catch (Exception ex) {

            if (cSet.equals("lade_farbe_spaet")) {
                savePreference(ctx, cSet, "#4FF549");
                eMon = "#4FF549";
            }

            if (cSet.equals("lade_farbe_frueh")) {
                savePreference(ctx, cSet, "#F5DC49");
                eMon = "#F5DC49";
            }

            if (cSet.equals("lade_farbe_nacht")) {
                savePreference(ctx, cSet, "#3690EB");
                eMon = "#3690EB";
            }

            if (cSet.equals("lade_farbe_frei")) {
                savePreference(ctx, cSet, "#1F0CED");
                eMon = "#1F0CED";
            }

            if (cSet.equals("lade_farbe_urlaub")) {
                savePreference(ctx, cSet, "#82E2DC");
                eMon = "#82E2DC";
            }


            if (cSet.equals("lade_farbe_R_tag")) {
                savePreference(ctx, cSet, "#D4CDC9");
                eMon = "#D4CDC9";
            }

            if (cSet.equals("lade_farbe_schrift")) {
                savePreference(ctx, cSet, "#FFFFFF");
                eMon = "#FFFFFF";
            }

            if (cSet.equals("lade_farbe_krank")) {
                savePreference(ctx, cSet, "#2DBEB4");
                eMon = "#2DBEB4";
            }

            if (cSet.equals("lade_farbe_hindergrund")) {
                savePreference(ctx, cSet, "#000000");
                eMon = "#000000";
            }

        }
        return eMon;
    }


    private static void savePreference(Context ctx, String cSet, String cIn) {
        // Writes one string with commit(), which blocks until the preference file is written.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(cSet, cIn);
        editor.commit();
    }


    /**
     * Instance method because three of its keys come from string resources through the factory's
     * own context. It also defaults the app font colour, and otherwise mirrors getColorPref,
     * returning "" for unlisted empty keys.
     */
    private String getColorPrefInstance(Context ctx, String cSet) {

        String eMon = "";
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            eMon = prefs.getString(cSet, "");


            if(eMon.equals("")) {
                //override and define
                if (cSet.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross))) {
                    savePreferenceValue(ctx,cSet, "#F70511");
                    eMon = "#F70511";
                }

                if (cSet.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_gross))) {
                    savePreferenceValue(ctx,cSet, "#000000");
                    eMon = "#000000";
                }

                if (cSet.equals(context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross))) {
                    savePreferenceValue(ctx,cSet, "#FFFFFF");
                    eMon = "#FFFFFF";
                }


                if (cSet.equals("lade_farbe_spaet")) {
                    savePreferenceValue(ctx, cSet, "#4FF549");
                    eMon = "#4FF549";
                }

                if (cSet.equals("lade_farbe_frueh")) {
                    savePreferenceValue(ctx, cSet, "#F5DC49");
                    eMon = "#F5DC49";
                }

                if (cSet.equals("lade_farbe_nacht")) {
                    savePreferenceValue(ctx, cSet, "#3690EB");
                    eMon = "#3690EB";
                }

                if (cSet.equals("lade_farbe_frei")) {
                    savePreferenceValue(ctx, cSet, "#1F0CED");
                    eMon = "#1F0CED";
                }

                if (cSet.equals("lade_farbe_urlaub")) {
                    savePreferenceValue(ctx, cSet, "#82E2DC");
                    eMon = "#82E2DC";
                }


                if (cSet.equals("lade_farbe_R_tag")) {
                    savePreferenceValue(ctx, cSet, "#D4CDC9");
                    eMon = "#D4CDC9";
                }

                if (cSet.equals("lade_farbe_schrift")) {
                    savePreferenceValue(ctx, cSet, "#FFFFFF");
                    eMon = "#FFFFFF";
                }

                if (cSet.equals("lade_farbe_krank")) {
                    savePreferenceValue(ctx, cSet, "#2DBEB4");
                    eMon = "#2DBEB4";
                }

                if (cSet.equals("lade_farbe_hindergrund")) {
                    savePreferenceValue(ctx, cSet, "#000000");
                    eMon = "#000000";
                }

                if (cSet.equals("lade_farbe_app_schrift")) {
                    savePreferenceValue(ctx, cSet, "#FFFF00");
                    eMon = "#FFFF00";
                }
            }

        } catch (Exception ex) {

            if (cSet.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross))) {
                savePreferenceValue(ctx,cSet, "#F70511");
                eMon = "#F70511";
            }

            if (cSet.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_gross))) {
                savePreferenceValue(ctx,cSet, "#000000");
                eMon = "#000000";
            }

            if (cSet.equals(context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross))) {
                savePreferenceValue(ctx,cSet, "#FFFFFF");
                eMon = "#FFFFFF";
            }


            if (cSet.equals("lade_farbe_spaet")) {
                savePreferenceValue(ctx, cSet, "#4FF549");
                eMon = "#4FF549";
            }

            if (cSet.equals("lade_farbe_frueh")) {
                savePreferenceValue(ctx, cSet, "#F5DC49");
                eMon = "#F5DC49";
            }

            if (cSet.equals("lade_farbe_nacht")) {
                savePreferenceValue(ctx, cSet, "#3690EB");
                eMon = "#3690EB";
            }

            if (cSet.equals("lade_farbe_frei")) {
                savePreferenceValue(ctx, cSet, "#1F0CED");
                eMon = "#1F0CED";
            }

            if (cSet.equals("lade_farbe_urlaub")) {
                savePreferenceValue(ctx, cSet, "#82E2DC");
                eMon = "#82E2DC";
            }


            if (cSet.equals("lade_farbe_R_tag")) {
                savePreferenceValue(ctx, cSet, "#D4CDC9");
                eMon = "#D4CDC9";
            }

            if (cSet.equals("lade_farbe_schrift")) {
                savePreferenceValue(ctx, cSet, "#FFFFFF");
                eMon = "#FFFFFF";
            }

            if (cSet.equals("lade_farbe_krank")) {
                savePreferenceValue(ctx, cSet, "#2DBEB4");
                eMon = "#2DBEB4";
            }

            if (cSet.equals("lade_farbe_hindergrund")) {
                savePreferenceValue(ctx, cSet, "#000000");
                eMon = "#000000";
            }

            if (cSet.equals("lade_farbe_app_schrift")) {
                savePreferenceValue(ctx, cSet, "#FFFF00");
                eMon = "#FFFF00";
            }

        }

        return eMon;
    }



    private static void savePreferenceValue(Context ctx, String cSet, String cIn) {
        // Same synchronous single-string write as savePreference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(cSet, cIn);
        editor.commit();
    }




    // This method loads info events and calendar entries
    // and stores the values in infoEntries and calendarEntries
    // those entries are loaded into the Widget
    static void loadMonthData(Context context, int selectedMonth, int selectedYear) {
        // Fills infoEntries from NoteLoader and calendarEntries from EventLoader, then appends
        // AlternateEventLoader entries not already present. Any exception is only printed, which
        // can leave the lists partly replaced.
        try {
            // load info events

            new ArrayList();

            try {
                // Clearing is guarded because the list may still be null; an exception is printed
                // and loading continues.
                infoEntries.clear();
            } catch (Exception ex) { ex.printStackTrace(); }

            infoEntries = NoteLoader.loadEntries(context);

            // load calendar entries

            ArrayList calendarEvents;
            try {
                calendarEntries.clear();
            } catch (Exception ex) { ex.printStackTrace(); }

            calendarEvents = AlternateEventLoader.loadEntries(context, selectedMonth, selectedYear);
            // EventLoader's list becomes the base, and the loop below adds only those alternate
            // entries not already in it.
            calendarEntries = EventLoader.loadEntries(context, selectedMonth, selectedYear);

            // avoid duplicate values
            Iterator it = calendarEvents.iterator();
            while (it.hasNext()) {
                String appEvent = (String)it.next();
                // contains is a linear scan, so merging costs roughly the product of the two list
                // sizes; exact duplicates are skipped.
                if(!calendarEntries.contains(appEvent))
                    calendarEntries.add(appEvent);
            }

        } catch (Exception ex) { ex.printStackTrace(); }

    }


    /**
     * Final class representing information about the upcoming user reminders.
     */
    public final static class Reminder {
        /**
         * Date as dd.MM.yyyy, category as compared with the selection, and the text field filled
         * from the stored time part.
         */
        String text, category, date;

        Reminder(String date, String category, String text) {
            this.date = date;
            this.category = category;
            this.text = text;
        }
    }

    /**
     * Reads "count" and the keys "String0".."String<count-1>" from the named preferences file;
     * each value is "date<BhB>category<BhB>time". A reminder is kept only when isBeforeNow returns
     * 0: a time later than now, equal to now to the minute, or unparsable.
     */
    private static void loadReminders(Context context, ArrayList reminders, String prefsName) {
        ArrayList storedEntries = new ArrayList();
        SharedPreferences myPrefs = context.getSharedPreferences(prefsName, 0);
        int len = myPrefs.getInt("count", 0); //0 is the default value.

        for (int i=0; i < len; i++){
            try {
                // getString returns null for a missing index, and that null is still added to the
                // list.
                storedEntries.add(myPrefs.getString("String"+String.valueOf(i), null));
            } catch(Exception ex) {
                // unlesbarer Eintrag wird uebersprungen
            }
        }



        for(int i=0; i < storedEntries.size(); i++) {
            // parse stored value and build Reminder object
            String appEntry = (String)storedEntries.get(i);
            String[] parts = appEntry.split("<BhB>");
            String date = parts[0];
            String category = parts[1];
            String time = parts[2];

            // date & time
            String dateTime = date + " " + time;

            // check if reminder is in the past
            int whichWay = isBeforeNow(dateTime);

            if(whichWay != 0)
                continue;

            // The stored time part becomes the Reminder's text field.
            lastReminder = new Reminder(parts[0], parts[1], parts[2]);
            reminders.add(lastReminder);
        }
    }

    /**
     * Returns 1 only when the given time is strictly before the current minute; a later time, the
     * same minute, or a parse failure all return 0.
     */
    private static int isBeforeNow(String dateTime) {
        int result = 0;

        final Calendar c = Calendar.getInstance();
        SimpleDateFormat dfDate  = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        // Formatting and re-parsing now drops seconds, so both sides are compared at minute
        // precision.
        String datum22 = dfDate.format(c.getTime());

        try {
            SimpleDateFormat newdfdate = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            Date DateToday = newdfdate.parse(datum22);
            Date DateReminder = newdfdate.parse(dateTime);

            if (DateReminder.compareTo(DateToday) > 0) {
                result = 0;
            } else if (DateReminder.compareTo(DateToday) < 0) {
                result = 1;

            } else if (DateReminder.compareTo(DateToday) == 0) {

            }
        }

        catch(ParseException ex) {
            ex.printStackTrace();
        }

        return result;
    }



}

/*
 * Refreshes the app's home-screen widgets on request. laden takes one flag per widget provider,
 * where 1 means refresh, and for each flagged provider that has at least one placed instance it
 * builds a RemoteViews with colours, month title and user name or a refresh timestamp, pushes it
 * to the AppWidgetManager and asks list-backed views to reload. The private helpers read string
 * settings from the default SharedPreferences and, for some missing keys, write a default back so
 * later reads find it. Each widget block runs inside its own try/catch, so a failure in one is
 * logged through ScheduleFiles and the later blocks still run. The static log_schalter and
 * dateiname_zeitung are shared by all blocks and are reset at the start of every laden call.
 */
package com.nortavik.kalender;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * =====================================================================
 * WidgetUpdater  -  Zentrale Klasse zur Aktualisierung aller Homescreen-Widgets
 * =====================================================================
 * 
 * Fuer jeden Widget-Typ (Kompakt gross, Kompakt klein, 7-Tage-Ansichten, altes Widget)
 * wird die Widget-View neu aufgebaut: Monatstitel, Benutzername,
 * Hintergrundfarbe, Schriftfarbe und Listview-Daten werden gelesen,
 * auf das RemoteViews-Objekt angewandt und ueber
 * AppWidgetManager an den Android-Launcher zurueckgemeldet.
 */
public final class WidgetUpdater {
    /**
     * Overwritten from the widgets_aktualisieren_schalter setting at the start of every laden
     * call. Value 1 enables most ScheduleFiles log lines, while the small 7-day widget's success
     * entry and its Save_INT failure entry only fire for value 3 and go to a separate file.
     */
    static int log_schalter = 1;           // Debug-Logging an/aus (1=an)
    static Boolean spracheintern_aus = false;

    // Datei, in die Widget-Aktualisierungen protokolliert werden
    static String dateiname_zeitung = "n.txt";

    static Context context = null;                    // wird aktuell nicht gesetzt
    static String zeichenkette_zuschneiden_vorne = "";
    static String zeichenkette_zuschneiden_hinten = "";
    static String Farbe = "";
    static String Datum = "";
    static String text_2 = "";
    static String text_1 = "";
    static String text_3 = "";
    static String text_4 = "";

    static String zuschneiden = "MTCPyUWGalRV3hoT";

    /**
     * Aktualisiert alle aktivierten Widgets. Wird von anderen Activities aufgerufen.
     * Baut fuer jeden aktiven Widget-Typ ein RemoteViews-Objekt mit aktuellen
     * Daten und Einstellungen auf und gibt es an den AppWidgetManager weiter.
     *
     * @param context        App-Kontext
     * @param laden_widget_2 1 = altes Widget (MyWidgetProvider_2) aktualisieren
     * @param laden_widget_3 1 = Widget 7 Tage klein (MyWidgetProvider_3) aktualisieren
     * @param laden_widget_1 1 = Widget 7 Tage gross (MyWidgetProvider) aktualisieren
     * @param laden_widget_4 1 = Widget Kompakt gross (Widget_4_Provider_gross) aktualisieren
     * @param laden001       1 = Widget Kompakt klein (Widget_4_Provider_klein) aktualisieren
     */
    public static void laden(Context context, int laden_widget_2, int laden_widget_3, int laden_widget_1, int laden_widget_4, int laden001) {
        // Logging-Schalter aus Einstellungen lesen (0=aus, 1=an)
        log_schalter = Integer.parseInt(hole_Datenwert_einstellungen(context, "widgets_aktualisieren_schalter"));

        // Log-Dateiname aus strings.xml lesen
        dateiname_zeitung = context.getString(R.string.widgets_aktualisieren_dateiname);

        // Zeitstempel fuer Log-Ausgaben vorbereiten
        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // cal and Calendar_ist are taken once here, so every log line built from sdf and sZeit
        // shows the start time of this call, not the moment the line is written.
        Calendar cal = Calendar.getInstance();

        Calendar Calendar_ist = Calendar.getInstance();
        DateFormat dateFormat_datum = new SimpleDateFormat("dd.MM.yyyy");
        // sZeit holds only the date part as dd.MM.yyyy; the time of day comes separately from sdf,
        // and the log texts join the two with a space.
        String sZeit = dateFormat_datum.format(Calendar_ist.getTime());

        // ===== Start-Log: Zeitstempel protokollieren =====
        if (log_schalter == 1) {
            // Written before any widget work, so each laden call with logging on leaves a start
            // entry even when a later widget block fails.
            ScheduleFiles.writeLogProperty(context, dateiname_zeitung,
                    "widgets_aktualisieren"                    , "Start: " + sZeit + " " + sdf.format(cal.getTime()), "Widget log");
        }

        // ===== Widget Kompakt gross (Root-4) aktualisieren =====
        if (laden_widget_4 == 1) {
            // Looks up every placed instance of the large compact widget; an empty array means
            // none is on the home screen, and the whole block is skipped without reading any
            // colour or date setting.
            int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, Widget_4_Provider_gross.class));
            // The RemoteViews go to every instance of this provider, so one pass covers all placed
            // widgets. Partial updates keep each widget's list adapter and click intents.
            if (widgetIds.length > 0) {  // Wenn Widget vorhanden (wird nur einmal aktualisiert obwohl mehrere vorhanden)
                if (log_schalter == 1) ScheduleFiles.writeLogProperty(context, dateiname_zeitung, "Widget_4_Provider_gross"                , "vorhanden" + sZeit + " " + sdf.format(cal.getTime()), "Widget log");

                // Everything up to the list notify shares one catch: an exception at any step,
                // such as a colour string that Color.parseColor rejects or a malformed date
                // setting, leaves the remaining steps of this widget undone and only writes the
                // exception text to the log.
                try {
                    // --- RemoteViews-Objekt anlegen ---
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_root_4);
                    ComponentName thisWidget = new ComponentName(context, Widget_4_Provider_gross.class);
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);

                    // ===== Hintergrundfarbe aus Einstellungen lesen und anwenden =====
                    String Farbe = Hole_Farbwert_einstellungen(context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross), context);
                    // The local Farbe declared just above hides the static field of the same name,
                    // so the static stays untouched. Color.parseColor accepts forms such as
                    // #RRGGBB; an empty or malformed string throws IllegalArgumentException into
                    // the catch below before any view is updated.
                    remoteViews.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.relativeLayout1, "setBackgroundColor", Color.parseColor(Farbe));

                    // ===== Schriftfarbe aus Einstellungen lesen und auf alle Textfelder anwenden =====
                    Farbe = Hole_Farbwert_einstellungen(context.getString(R.string.Widget_kompakt_schriftfarbe_gross), context);
                    // Text colour for the title, the user name and columns l_1 to l_5; the last
                    // two columns are coloured separately below with the weekend setting, so
                    // changing one setting never affects the other.
                    remoteViews.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.textView1, "setTextColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.l_1, "setTextColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.l_2, "setTextColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.l_3, "setTextColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.l_4, "setTextColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.l_5, "setTextColor", Color.parseColor(Farbe));

                    // Wochenendspalten (Sa/So) haben eigene Schriftfarbe
                    Farbe = Hole_Farbwert_einstellungen(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross), context);
                    remoteViews.setInt(R.id.l_6, "setTextColor", Color.parseColor(Farbe));
                    remoteViews.setInt(R.id.l_7, "setTextColor", Color.parseColor(Farbe));

                    // ===== Monats-/Jahrestitel anzeigen =====
                    String text = Hole_Datum_einstellungen(context, "anzeige_monat_jahr");
                    // The setting is expected as three dot-separated parts, day.month.year; the
                    // regex escapes the dot because a bare dot would match every character. Fewer
                    // than three parts throws ArrayIndexOutOfBoundsException and non-digits throw
                    // NumberFormatException, both ending in the catch.
                    String[] separated = text.split("\\.");
                    // Example: a middle part of 07 gives 7 through Integer.valueOf, since leading
                    // zeros are accepted, and getMonat_Text then maps 7 to the seventh short month
                    // name.
                    Integer new_anzeigen               = Integer.valueOf(separated[1].toString());
                    Integer jahr                       = Integer.valueOf(separated[2].toString());

                    // The title is the short month name, a space and the year; a month outside 1
                    // to 12 gives an empty name, so only a leading space and the year would show.
                    remoteViews.setTextViewText(R.id.Schichtname, getMonat_Text(context, new_anzeigen) + " " + jahr);

                    // The parsed month and year are passed on here, so the data loaded for the
                    // month matches the month named in the title.
                    CalendarWidgetFactory2.loadMonthData(context, new_anzeigen, jahr);

                    // ===== Benutzername im Widget anzeigen =====
                    // Prueft widget_gross_benutzer_anzeigen: 0 = globaler Benutzer, 1 = manuell ausgewaehlter
                    String benutzer_auswahl = hole_Datenwert_einstellungen(context, "widget_gross_benutzer_anzeigen");
                    // hole_Datenwert_einstellungen returns "0" instead of null or an empty string
                    // and stores "0" for a missing key, so an unset choice takes the "0" branch.
                    // Values other than "0" and "1" set no user text, and with the partial update
                    // below the widget then keeps whatever textView1 showed before.
                    if ((benutzer_auswahl != null) && (!benutzer_auswahl.isEmpty())) {
                        if (benutzer_auswahl.equals("0")) {
                            // Choice 0 shows the globally selected name stored under
                            // datenbank_auswahl.
                            String benutzername = hole_Datenwert_einstellungen(context, "datenbank_auswahl");
                            // "0" is the reading helper's marker for a missing value, so it is
                            // handled like no user and replaced by the fixed text.
                            if ((benutzername != null) && (!benutzername.isEmpty())&& (!benutzername.equals("0"))) {
                                remoteViews.setTextViewText(R.id.textView1, benutzername);
                            }
                            else{
                                remoteViews.setTextViewText(R.id.textView1, "Kein Benutzer");
                            }
                        }

                        if (benutzer_auswahl.equals("1")) {
                            // Choice 1 shows the name picked for this widget type alone under
                            // widget_gross_benutzer_auswahl, with the same "0" rule as the global
                            // name.
                            String benutzername = hole_Datenwert_einstellungen(context, "widget_gross_benutzer_auswahl");
                            if ((benutzername != null) && (!benutzername.isEmpty())&& (!benutzername.equals("0"))) {
                                remoteViews.setTextViewText(R.id.textView1, benutzername);
                            }
                            else{
                                remoteViews.setTextViewText(R.id.textView1, "Kein Benutzer");
                            }
                        }

                    } else {
                        String benutzername = hole_Datenwert_einstellungen(context, "datenbank_auswahl");
                        if ((benutzername != null) && (!benutzername.isEmpty())&& (!benutzername.equals("0"))) {
                            remoteViews.setTextViewText(R.id.textView1, benutzername);
                        }
                        else{
                            remoteViews.setTextViewText(R.id.textView1, "Kein Benutzer");
                        }
                    }

                    // ===== RemoteViews-Aenderungen auf das Widget anwenden =====
                    manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), remoteViews);

                    // ===== ListView-Daten aktualisieren =====
                    // Lade gespeicherte Eintraege und baue Monatstabelle neu auf
                    AppWidgetManager manager1 = AppWidgetManager.getInstance(context);
                    // Names the same provider class as thisWidget; the id array is fetched again
                    // from manager1 for the notify below.
                    ComponentName thisWidget1 = new ComponentName(context, Widget_4_Provider_gross.class);
                    // The provider's static loaders run in this order before
                    // notifyAppWidgetViewDataChanged; moving the notify above them would ask the
                    // list to reload before they had run.
                    Widget_4_Provider_gross.Eigene_schichtenWidget(context);

                    Widget_4_Provider_gross.loadTageDaten(context);
                    Widget_4_Provider_gross.load_Urlaub(context);
                    Widget_4_Provider_gross.load_Monatstage(context);

                    // Asks the collection view monat_01 of every large compact instance to reload
                    // its data; the partial update above keeps the existing adapter binding, so
                    // only the items are fetched again.
                    manager1.notifyAppWidgetViewDataChanged(manager1.getAppWidgetIds(thisWidget1), R.id.monat_01);

                }catch(Exception ex){
                    // Only the exception's toString is written, without a stack trace; with
                    // log_schalter other than 1 the failure leaves no trace.
                    if (log_schalter == 1) ScheduleFiles.writeLogProperty(context, dateiname_zeitung,  "Widget_4_Provider_gross:",ex + "", "Widget log");
                }
            }
        // =========== if Widget 4 gross ===========

        }

        // ===== Widget 7 Tage gross (MyWidgetProvider) aktualisieren =====

        if (laden_widget_1 == 1) {
            int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
            // Same presence check for the large 7-day widget; with no placed instance, neither the
            // flag is stored nor the timestamp written.
            if (widgetIds.length > 0) {    // Wenn Widget vorhanden (wird nur einmal aktualisiert obwohl mehrere vorhanden)
                    try
                    {

                        // ===== Aktualisierungs-Flag speichern =====
                        String widgetaktuell = "widgetaktuell_"+1;

                        // Save_INT has its own try so that failing to store the flag is logged but
                        // does not stop the timestamp and list refresh that follow.
                        try
                        {
                            // Stores int 1 under widgetaktuell_1; the small 7-day block uses the
                            // suffix 3, so each widget type has its own key.
                            Save_INT(widgetaktuell, context);
                        }
                        catch(Exception e)
                        {
                            // Ein Fehler beim Protokollieren faellt auf die Fehlerbehandlung unten durch
                            if(log_schalter==1)ScheduleFiles.writeLogProperty(context,dateiname_zeitung,"Widget_7_Tage_gross","Save_INT Fehler","Widget log");
                        }

                        // A fresh RemoteViews for widget_root that carries only the timestamp
                        // text; applied with partiallyUpdateAppWidget, it changes that one view
                        // and leaves the rest of the widget as it was.
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_root);

                        // ===== Widget-Display-Daten upgraden (ListView-Inhalt neu laden) =====
                        AppWidgetManager manager = AppWidgetManager.getInstance(context);
                        // The ids are looked up by package name and class name, which names the
                        // same provider as the ComponentName built from the context in the
                        // presence check.
                        int[] thisWidget = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), MyWidgetProvider.class.getName()));

                        DateFormat sdf_11 = new SimpleDateFormat("HH:mm:ss");
                        Calendar cal_11 = Calendar.getInstance();
                        Calendar Calendar_ist_11 = Calendar.getInstance();
                        DateFormat dateFormat_datum_11 = new SimpleDateFormat("dd.MM.yyyy");
                        // The timestamp is taken anew here, so the widget shows when this block
                        // ran, while the catch below still logs the call's start time from sZeit
                        // and sdf.
                        String sZeit_ = dateFormat_datum_11.format(Calendar_ist_11.getTime());

                        // tejhw1 receives " Akt: " followed by dd.MM.yyyy, a space and HH:mm:ss,
                        // with a leading space before Akt.
                        remoteViews.setTextViewText(R.id.tejhw1, " Akt: " + sZeit_ + " " + sdf_11.format(cal_11.getTime()));

                        // Aktualisiere das Widget ListView mit dem neuen Inhalt
                        manager.notifyAppWidgetViewDataChanged(thisWidget, R.id.listView_widget);
                        // The reload of listView_widget was requested just before this partial
                        // update; both calls use the same thisWidget id array, so they reach the
                        // same instances.
                        manager.partiallyUpdateAppWidget(thisWidget, remoteViews);

                        // Written only after both manager calls returned, so this entry in the log
                        // shows that the block finished.
                        if (log_schalter == 1) ScheduleFiles.writeLogProperty(context, dateiname_zeitung,  "Widget_7_Tage_anzeigen_gross","Widget_7_Tage_anzeigen_gross vorhanden" + sZeit_ + " " + sdf_11.format(cal_11.getTime()), "Widget log");
                    } catch (Exception ex) {
                        // Unlike the other blocks, this catch logs a fixed marker with the start
                        // time instead of the exception text.
                        if (log_schalter == 1) ScheduleFiles.writeLogProperty(context, dateiname_zeitung,  "Widget_Kompacht_groß:","Widget_7_Tage_anzeigen_gross_Pruefung_fehler" + sZeit + " " + sdf.format(cal.getTime()), "Widget log");
                    }
                }
            }

            // =========== if Widget 1 gross  ============

            // ===== Widget Kompakt klein (Root-4 klein) aktualisieren =====
            if (laden001 == 1) {
                // Presence check for the small compact widget; the block mirrors the large compact
                // one but uses its own layout, colour keys, user keys and loaders.
                int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, Widget_4_Provider_klein.class));
                if (widgetIds.length > 0) {    // Wenn Widget vorhanden (wird nur einmal aktualisiert obwohl mehrere vorhanden)
                    if (log_schalter == 1) ScheduleFiles.writeLogProperty(context,dateiname_zeitung,"Widget_Kompacht_klein:","vorhanden","Widget log");
                    try {
                        // widget_root_4_1 is the small layout; the ids coloured below match the
                        // large block except that benutzer takes the place of relativeLayout1.
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_root_4_1);
                        ComponentName thisWidget = new ComponentName(context, Widget_4_Provider_klein.class);
                        AppWidgetManager manager = AppWidgetManager.getInstance(context);

                        //################################################################ Hindergrundfarbe Einstellung lesen - Kompactwidget klein
                        String Farbe = Hole_Farbwert_einstellungen(context.getString(R.string.Widget_kompakt_hindergrundfarbe_klein), context);
                        remoteViews.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.benutzer, "setBackgroundColor", Color.parseColor(Farbe));

                        //################################################################ Schriftfarb Einstellung lesen - Kompactwidget klein
                        Farbe = Hole_Farbwert_einstellungen(context.getString(R.string.Widget_kompakt_schriftfarbe_klein), context);
                        remoteViews.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.textView1, "setTextColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.l_1, "setTextColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.l_2, "setTextColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.l_3, "setTextColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.l_4, "setTextColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.l_5, "setTextColor", Color.parseColor(Farbe));
                        // Weekend colour for columns l_6 and l_7, read from the small widget's own
                        // setting rather than the large widget's.
                        Farbe = Hole_Farbwert_einstellungen(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein), context);
                        remoteViews.setInt(R.id.l_6, "setTextColor", Color.parseColor(Farbe));
                        remoteViews.setInt(R.id.l_7, "setTextColor", Color.parseColor(Farbe));

                        //################################################################ Monats-/Jahrestitel anzeigen - Kompactwidget klein
                        String text = Hole_Datum_einstellungen(context, "anzeige_monat_jahr");
                        // Same day.month.year split as in the large widget, reading the same
                        // anzeige_monat_jahr setting, so both compact widgets always show the same
                        // month.
                        String[] separated = text.split("\\.");
                        Integer new_anzeigen = Integer.valueOf(separated[1].toString());
                        Integer jahr = Integer.valueOf(separated[2].toString());

                        remoteViews.setTextViewText(R.id.Schichtname, getMonat_Text(context, new_anzeigen) + " " + jahr);

                        // Monatsdaten fuer das kleine Widget laden
                        Widget_4_Service_klein.loadEntries(context, new_anzeigen, jahr);

                        //#################################################### Benutzer anzeigen ##################################################
                        String benutzer_auswahl = hole_Datenwert_einstellungen(context, "widget_klein_benutzer_anzeigen");
                        // Same user choice logic as the large widget, but keyed by
                        // widget_klein_benutzer_anzeigen and widget_klein_benutzer_auswahl, so the
                        // two compact widgets can show different users.
                        if ((benutzer_auswahl != null) && (!benutzer_auswahl.isEmpty())) {
                            if (benutzer_auswahl.equals("0")) {
                                String benutzername = hole_Datenwert_einstellungen(context, "datenbank_auswahl");
                                if ((benutzername != null) && (!benutzername.isEmpty())&& (!benutzername.equals("0"))
                                        ) {
                                    remoteViews.setTextViewText(R.id.textView1, benutzername);
                                }
                                else{
                                    remoteViews.setTextViewText(R.id.textView1, "Kein Benutzer");
                                }
                            }

                            if (benutzer_auswahl.equals("1")) {
                                String benutzername = hole_Datenwert_einstellungen(context, "widget_klein_benutzer_auswahl");
                                if ((benutzername != null) && (!benutzername.isEmpty())&& (!benutzername.equals("0"))) {
                                    remoteViews.setTextViewText(R.id.textView1, benutzername);
                                }
                                else{
                                    remoteViews.setTextViewText(R.id.textView1, "Kein Benutzer");
                                }
                            }
                        } else {
                            String benutzername = hole_Datenwert_einstellungen(context, "datenbank_auswahl");
                            if ((benutzername != null) && (!benutzername.isEmpty())&& (!benutzername.equals("0"))) {
                                remoteViews.setTextViewText(R.id.textView1, benutzername);
                            }
                            else{
                                remoteViews.setTextViewText(R.id.textView1, "Kein Benutzer");
                            }
                        }

                        // Pushes colours, title and user name to every small compact instance
                        // before the loaders and the list reload run.
                        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), remoteViews);

                        AppWidgetManager manager2 = AppWidgetManager.getInstance(context);
                        ComponentName thisWidget1 = new ComponentName(context, Widget_4_Provider_klein.class);
                        // Loaders run in this order before the notify below, following the same
                        // sequence as the large compact block.
                        Widget_4_Provider_klein.loadOwnShifts(context);

                        Widget_4_Provider_klein.loadDayEntries(context);
                        Widget_4_Provider_klein.loadVacationEntries(context);
                        Widget_4_Provider_klein.fillDayList(context);

                        // Requests the reload of monat_01 for all small compact instances, after
                        // the loaders above have returned.
                        manager2.notifyAppWidgetViewDataChanged(manager2.getAppWidgetIds(thisWidget1), R.id.monat_01);

                    } catch (Exception ex) {
                        if (log_schalter == 1) ScheduleFiles.writeLogProperty(context,dateiname_zeitung,"Widget_Kompacht_klein:",  ex + "", "Widget log");
                    }
                }
            }



            // =========== if Widget 4 klein ============

            // ===== Widget 7 Tage klein (MyWidgetProvider_3) aktualisieren =====
            if (laden_widget_3 == 1) {
                // Presence check for the small 7-day widget; with no instance the flag
                // widgetaktuell_3 is not stored.
                int[] widgetid = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider_3.class));
                if (widgetid.length > 0) {    // Wenn Widget vorhanden (wird nur einmal aktualisiert obwohl mehrere vorhanden)
                    if (log_schalter == 1) ScheduleFiles.writeLogProperty(context,dateiname_zeitung,"Widget_7_Tage_anzeigen_klein:","vorhanden","Widget log");
                    try
                    {
                        // ===== Aktualisierungs-Flag setzen =====
                        String widgetaktuell = "widgetaktuell_"+3;

                        try
                        {
                            // Stores int 1 under widgetaktuell_3, the counterpart of
                            // widgetaktuell_1 in the large 7-day block.
                            Save_INT(widgetaktuell, context);
                        }
                        catch(Exception e)
                        {
                            // Ein Fehler beim Protokollieren faellt auf die Fehlerbehandlung unten durch
                            if(log_schalter==3)ScheduleFiles.writeLogProperty(context,"Widget_log1.txt","widgetaktuell_"+3+":","widgetaktuell_"+3+"_fehler","Widget log");
                        }

                        // ===== Widget-Display-Daten upgraden (ListView neu laden) =====
                        ComponentName thisWidget = new ComponentName(context, MyWidgetProvider_3.class);
                        AppWidgetManager manager = AppWidgetManager.getInstance(context);
                        // The list refreshes first; the update below adds the timestamp.
                        manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(thisWidget), R.id.listView_widget);
                        // Only the timestamp view tejhw1 is set on this RemoteViews, so the
                        // partial update below changes nothing else in widget_root_3.
                        RemoteViews upView = new RemoteViews(context.getPackageName(), R.layout.widget_root_3);
                        ComponentName thisWidget_ = new ComponentName(context, MyWidgetProvider_3.class);
                        AppWidgetManager manager_ = AppWidgetManager.getInstance(context);
                        DateFormat sdf_1 = new SimpleDateFormat("HH:mm:ss");
                        Calendar cal_1 = Calendar.getInstance();

                        Calendar Calendar_ist_1 =  Calendar.getInstance();
                        DateFormat dateFormat_datum_1 = new SimpleDateFormat("dd.MM.yyyy");
                        // The date and time are taken here, after the list reload request, so the
                        // shown time is the moment of this update.
                        String sZeit_1 = dateFormat_datum_1.format(Calendar_ist_1.getTime());

                        upView.setTextViewText(R.id.tejhw1, " Akt: " + sZeit_1 + " " + sdf_1.format(cal_1.getTime()));

                        // Update the widget
                        manager_.partiallyUpdateAppWidget(manager_.getAppWidgetIds(thisWidget_), upView);

                        // Logs to the fixed file Widget_log1.txt instead of dateiname_zeitung, and
                        // only when the logging setting holds 3.
                        if (log_schalter == 3) ScheduleFiles.writeLogProperty(context,"Widget_log1.txt","Akt_widget_7_tage_klein:",sZeit_1 + "_" + sdf_1.format(cal_1.getTime()),"Widget log");

                    }catch(Exception event){
                        // Catch for the whole small 7-day block, including the notify and the
                        // timestamp update; it logs the exception text when log_schalter is 1.
                        if(log_schalter==1)ScheduleFiles.writeLogProperty(context,dateiname_zeitung,"Widget_7_Tage_anzeigen_klein:",event + "" ,"Widget log");
                    }

                }
            // =========== if Widget 3  ==========

            }

            // ===== Altes Widget (MyWidgetProvider_2) aktualisieren =====

            if(laden_widget_2==1) {

                // Presence check for the old widget; the ids are fetched again inside the try for
                // the update itself.
                int[] widgetid = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider_2.class));
                if (widgetid.length > 0)
                {if (log_schalter == 1) ScheduleFiles.writeLogProperty(context,dateiname_zeitung,"Widget_alt:","vorhanden","Widget log");
                    try
                    {
                        int[] widgetIds_1 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider_2.class));
                        // A new provider instance is created only to call its onUpdate directly
                        // with all placed ids; it is a separate object from any instance that
                        // receives the broadcast below.
                        MyWidgetProvider_2 ywp = new MyWidgetProvider_2();
                        // The provider is driven twice per laden call: once directly here and once
                        // through the broadcast sent below.
                        ywp.onUpdate(context, AppWidgetManager.getInstance(context),widgetIds_1);
                        // Sent to the provider with its ids: an implicit update reaches no provider.
                        Intent updateIntent = new Intent(context, MyWidgetProvider_2.class);
                        // This action string is the value of
                        // AppWidgetManager.ACTION_APPWIDGET_UPDATE, the same action the system
                        // uses for its own periodic widget updates.
                        updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds_1);
                        // sendBroadcast returns at once; the receiver handles the intent later on
                        // the main thread, so its work may happen after laden has already
                        // returned.
                        context.sendBroadcast(updateIntent);
                    }catch(Exception ex){
                        if(log_schalter==1)ScheduleFiles.writeLogProperty(context,dateiname_zeitung,"Widget_alt:",ex + "","Widget log");
                    }
                        }


                }

        }

    /**
     * Setzt ein Aktualisierungs-Flag (Wert 1) persistent in den SharedPreferences.
     *
     * @param eigenschaft SharedPreferences-Schlüssel unter dem der Wert gespeichert wird
     * @param context     in dem die SharedPreferences abgelegt werden sollen
     */

    private static void Save_INT(String eigenschaft, Context context) {
        // Writes the flag unconditionally; storing it again when it is already 1 changes nothing.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);   // Instanz holen
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // putInt stores an int, so the key must be read back with getInt; reading it through
        // getString would throw ClassCastException. commit below writes synchronously and its
        // boolean result is ignored.
        editor.putInt(eigenschaft, 1);

           /*  Commit the edits!  */
        editor.commit();

    }  // ==== Save_INT() ====

    /**
     * Liest einen gespeicherten String aus SharedPreferences.
     * Gibt "0" zurueck (und setzt den Wert auf "0") wenn der Schlüssel fehlt oder leer ist.
     */
    private static String hole_Datenwert_einstellungen(Context c, String eigenschaft) {
        // "0" is also what the catch returns, for example when the stored value is not a String
        // and getString throws ClassCastException.
        String text = "0";
        try
        {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);   // Instanz holen
            // The default "" lets one emptiness check cover both an absent key and a stored empty
            // string.
            text = sharedPrefs.getString(eigenschaft, "");

            // When empty, "0" is written back, so the next read finds a value and the setting
            // reads as 0 from then on.
            if ((text == null) || text.isEmpty() || text.equals("")) {
                String mir = "0";
                Default_Einstellung(c, eigenschaft, mir);
                return text = "0";
            } else {
                return text;
            }
        }
        catch(Exception ex)
        {
            // The catch returns "0" without writing anything, so a stored value of another type
            // stays in place and fails again on the next read.
            return text = "0";
        }

    }  // === ENDE   hole_Datenwert_einstellungen () ===

    /**
     * Liest einen gespeicherten Datumswertstring aus SharedPreferences.
     * Setzt bei fehlendem Wert oder Fehlern ein Standarddatum (01.01.2016) als Fallback.
     */
    private static String Hole_Datum_einstellungen(Context c, String eigenschaft) {
        // Same pattern as hole_Datenwert_einstellungen, but with a fixed dotted date as fallback,
        // which laden splits into month and year for the title.
        String text = "01.01.2016";
        try
        {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);   // Instanz holen
            text = sharedPrefs.getString(eigenschaft, "");

            if ((text == null) || text.isEmpty() || text.equals("")) {
                String mir = "01.01.2016";
                // The fallback is persisted, so the widget titles keep that month and year until
                // the setting is changed elsewhere.
                Default_Einstellung(c, eigenschaft, mir);
                return text = "01.01.2016";
            } else {
                return text;
            }
        }
        catch(Exception ex)
        {
            // On an exception the fallback is returned without being stored, so laden still gets
            // three dot-separated parts to split.
            return text = "01.01.2016";
        }

    }  // === ENDE   Hole_Datum_einstellungen () ===

    /**
     * Gibt den Monatsnamen als Text zurück, lokalisiert nach der konfigurierten App-Sprache.
     * Monatsnummerierung: 1 = Januar, 12 = Dezember.
     */
    private static String getMonat_Text(Context c, int monat) {

        // Stays empty only when monat is outside 1 to 12, since the language switch always selects
        // one of the two tables below.
        String monatsname = "";
        // German short names, indexed by monat minus 1: for example, monat 3 with switch 0 gives
        // "Mär".
        String old_day_fe_1[] = {"Jan", "Feb", "Mär", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez"};
        // English short names: for example, monat 10 with switch 1 gives "Oct".
        String old_day_fe_2[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

        int mir = 0;

        // lese_Spachantdaten only ever returns 0 or 1, so exactly one of the two blocks below
        // applies.
        mir = lese_Spachantdaten(c);

        // Each if compares monat with a single number, so at most one assignment runs and no early
        // return is needed.
        if (mir == 0) {
            if (monat == 1) monatsname = old_day_fe_1[0];
            if (monat == 2) monatsname = old_day_fe_1[1];
            if (monat == 3) monatsname = old_day_fe_1[2];
            if (monat == 4) monatsname = old_day_fe_1[3];
            if (monat == 5) monatsname = old_day_fe_1[4];
            if (monat == 6) monatsname = old_day_fe_1[5];
            if (monat == 7) monatsname = old_day_fe_1[6];
            if (monat == 8) monatsname = old_day_fe_1[7];
            if (monat == 9) monatsname = old_day_fe_1[8];
            if (monat == 10) monatsname = old_day_fe_1[9];
            if (monat == 11) monatsname = old_day_fe_1[10];
            if (monat == 12) monatsname = old_day_fe_1[11];
        }

        if (mir == 1) {
            if (monat == 1) monatsname = old_day_fe_2[0];
            if (monat == 2) monatsname = old_day_fe_2[1];
            if (monat == 3) monatsname = old_day_fe_2[2];
            if (monat == 4) monatsname = old_day_fe_2[3];
            if (monat == 5) monatsname = old_day_fe_2[4];
            if (monat == 6) monatsname = old_day_fe_2[5];
            if (monat == 7) monatsname = old_day_fe_2[6];
            if (monat == 8) monatsname = old_day_fe_2[7];
            if (monat == 9) monatsname = old_day_fe_2[8];
            if (monat == 10) monatsname = old_day_fe_2[9];
            if (monat == 11) monatsname = old_day_fe_2[10];
            if (monat == 12) monatsname = old_day_fe_2[11];
        }

        return monatsname;

    }
    /**
     * Liest die gespeicherte Spracheinstellung (Schalter 0=Deutsch, 1=Englisch).
     *
     * @return 0=Deutsch, 1=Englisch
     */
    private static int lese_Spachantdaten(Context c) {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);   // Instanz holen
        // Unlike the other readers, this method has no catch, so a non-String value under
        // spache_intern throws ClassCastException up to getMonat_Text's caller, which in laden
        // sits inside a widget's try.
        String text = sharedPrefs.getString("spache_intern", "");
        int schalter = 0;
        // Any non-empty value other than "0" and "1" keeps the switch at 0, so German is the
        // fallback language.
        if (!text.equals("")) {
            if (text.equals("0")) schalter = 0;
            if (text.equals("1")) schalter = 1;
        } else {
            schalter = 0;
            // An empty value is replaced by "0" in the settings, so later reads find German stored
            // explicitly.
            Default_Einstellung(c, "spache_intern", "0");
        }
        return schalter;
    }

    /**
     * Schreibt einen String-Wert in die SharedPreferences (allgemeine Hilfsmethode).
     */
    private static void Default_Einstellung(Context c, String eigenschaft, String content) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);   // Instanz holen
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Overwrites any previous value of the key; commit below writes synchronously on the
        // calling thread, here the thread that called laden.
        editor.putString(eigenschaft, content);

           /*  Commit the edits!  */
        editor.commit();
    }  // ==== Default_Einstellung() ====

    /**
     * Liest einen Farbwert aus SharedPreferences. Bei fehlendem Eintrag wird ein Standardfarbwert
     * gesetzt (für lade_farbe_* Schlüssel) und zurückgegeben.
     */
    private static String Hole_Farbwert_einstellungen(String eigenschaft, Context c) {
        String text = "";
        try
        {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);   // Instanz holen
            // An empty result means the key is absent or holds an empty string; both take the
            // defaulting path below.
            text = sharedPrefs.getString(eigenschaft, "");

            if (text.equals("")) {

                // Defaults exist only for the ten lade_farbe_* keys; for any other key nothing is
                // written and "" is returned, which Color.parseColor in laden rejects with
                // IllegalArgumentException.
                if (eigenschaft.equals("lade_farbe_spaet")) {
                    String mir = "#4FF549";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    // The default is both persisted and returned, so this read and every later one
                    // see the same colour.
                    text = "#4FF549";
                }

                if (eigenschaft.equals("lade_farbe_frueh")) {
                    String mir = "#F5DC49";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#F5DC49";
                }

                if (eigenschaft.equals("lade_farbe_nacht")) {
                    String mir = "#3690EB";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#3690EB";
                }

                if (eigenschaft.equals("lade_farbe_frei")) {
                    String mir = "#1F0CED";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#1F0CED";
                }

                if (eigenschaft.equals("lade_farbe_urlaub")) {
                    String mir = "#82E2DC";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#82E2DC";
                }

                if (eigenschaft.equals("lade_farbe_R_tag")) {
                    String mir = "#D4CDC9";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#D4CDC9";
                }

                if (eigenschaft.equals("lade_farbe_schrift")) {
                    String mir = "#FFFFFF";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#FFFFFF";
                }

                if (eigenschaft.equals("lade_farbe_krank")) {
                    String mir = "#2DBEB4";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#2DBEB4";
                }

                if (eigenschaft.equals("lade_farbe_hindergrund")) {
                    String mir = "#000000";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#000000";
                }

                if (eigenschaft.equals("lade_farbe_app_schrift")) {
                    String mir = "#FFFF00";
                    Default_Einstellung_Farbe(eigenschaft, mir,c);
                    text = "#FFFF00";
                }

                return text;

            } else {
                // A stored non-empty value is returned as it is, without checking that
                // Color.parseColor can read it.
                return text;
            }
        }
        catch(Exception ex)
        {
            // The catch path, reached for example through a ClassCastException from a non-String
            // stored value, writes the same defaults and so overwrites the stored value of a
            // listed key; for any other key text is still "" and is returned.
            if (eigenschaft.equals("lade_farbe_spaet")) {
                String mir = "#4FF549";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#4FF549";
            }

            if (eigenschaft.equals("lade_farbe_frueh")) {
                String mir = "#F5DC49";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#F5DC49";
            }

            if (eigenschaft.equals("lade_farbe_nacht")) {
                String mir = "#3690EB";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#3690EB";
            }

            if (eigenschaft.equals("lade_farbe_frei")) {
                String mir = "#1F0CED";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#1F0CED";
            }

            if (eigenschaft.equals("lade_farbe_urlaub")) {
                String mir = "#82E2DC";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#82E2DC";
            }

            if (eigenschaft.equals("lade_farbe_R_tag")) {
                String mir = "#D4CDC9";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#D4CDC9";
            }

            if (eigenschaft.equals("lade_farbe_schrift")) {
                String mir = "#FFFFFF";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#FFFFFF";
            }

            if (eigenschaft.equals("lade_farbe_krank")) {
                String mir = "#2DBEB4";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#2DBEB4";
            }

            if (eigenschaft.equals("lade_farbe_hindergrund")) {
                String mir = "#000000";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#000000";
            }

            if (eigenschaft.equals("lade_farbe_app_schrift")) {
                String mir = "#FFFF00";
                Default_Einstellung_Farbe(eigenschaft, mir,c);
                text = "#FFFF00";
            }
            return text;
        }

    }  // === ENDE   Hole_Farbwert_einstellungen () ===

    /**
     * Speichert einen Farbwert (#RRGGBB) als Standardeinstellung in SharedPreferences.
     * Wird von Hole_Farbwert_einstellungen intern aufgerufen wenn kein Eintrag vorhanden ist.
     */
    private static void Default_Einstellung_Farbe(String eigenschaft, String mir, Context c) {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);   // Instanz holen
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Same write as Default_Einstellung, with the arguments in the order key, value, context.
        editor.putString(eigenschaft, mir);

           /*  Commit the edits!  */
        editor.commit();

    }  // === ENDE   Default_Einstellung_Farbe () ===

}

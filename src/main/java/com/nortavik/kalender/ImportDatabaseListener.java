/*
 * Merges the text in MainActivity.importData into the stored databases. It reloads databaseNames
 * from the "datenbank" preferences. For each import line it decodes a user and a "<XhX>"-separated
 * entry list with Backup_Datei_Erstellen.decode, registers the user, and appends new entries to
 * that user's vacation list before saving it. Afterwards it saves the names, picks a selection if
 * none is set, repoints the preference names, resets currentDate to today, refreshes the calendar,
 * empties importData and runs a server sync.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Scanner;

final class ImportDatabaseListener
implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ImportDatabaseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        Context context = MainActivity.appContext;
        String importText = MainActivity.importData;
        MainActivity.databaseNames.clear();
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("datenbank", 0);
        // Names are stored as a "count" plus the keys "String0" to "String{count-1}"; a missing
        // count gives 0, and no names are read.
        int count = sharedPreferences.getInt("count", 0);
        for (int n = 0; n < count; ++n) {
            try {
                MainActivity.databaseNames.add(sharedPreferences.getString("String" + n, null));
            }
            catch (Exception exception) {
                // unreadable entries are skipped
            }
        }
        // Only the names already stored are sorted; users added by the loop below are appended
        // after them in import order.
        Collections.sort(MainActivity.databaseNames);
        Scanner scanner = new Scanner(importText);
        while (scanner.hasNextLine()) {
            // Every space is removed, not only the ends: "ab <TgT> cd" becomes "ab<TgT>cd".
            String line = scanner.nextLine().trim().replaceAll(" ", "");
            "ganze zeile: ".concat(String.valueOf(line));
            // Lines without "<TgT>" and a part after it, blank ones included, are skipped. parts[0]
            // is the encoded user and parts[1] the encoded data.
            String[] parts = line.split("<TgT>");
            if (parts.length < 2) continue;
            new StringBuilder("separated_P[0]: ").append(parts[1]);
            // Parts after the second are ignored, so "u<TgT>d<TgT>x" uses only u and d.
            String user = Backup_Datei_Erstellen.decode(parts[0]);
            "LINIE BENUTZER: ".concat(String.valueOf(user));
            // A known user is not added to databaseNames twice, but its data is still merged
            // below.
            if (MainActivity.databaseNames.contains(user)) {
                "VORHANDEN Benutzer: ".concat(String.valueOf(user));
            } else {
                MainActivity.databaseNames.add(user);
                "HINZUF\u00dcGEN Benutzer: ".concat(String.valueOf(user));
            }
            String data = Backup_Datei_Erstellen.decode(parts[1]);
            new StringBuilder("Benutzer: ").append(user).append(" DATEN: ").append(data);
            // addDatabase is called for every parsed line, including users that already existed.
            MainActivity.addDatabase(MainActivity.appContext, user);
            ArrayList<String> vacations = new ArrayList<String>();
            // The user's vacation list uses the same layout: "count" plus "String"+n keys in
            // "urlaub_speichern_1_"+user.
            SharedPreferences vacationPrefs = context.getSharedPreferences("urlaub_speichern_1_".concat(String.valueOf(user)), 0);
            int vacationCount = vacationPrefs.getInt("count", 0);
            for (int n = 0; n < vacationCount; ++n) {
                try {
                    vacations.add(vacationPrefs.getString("String" + n, null));
                }
                catch (Exception exception) {
                    // unreadable entries are skipped
                }
            }
            // Null, empty or "0" data adds nothing, and the existing list is saved back unchanged.
            if (data != null && !data.isEmpty() && !data.equals("0")) {
                String[] entries = data.split("<XhX>");
                int length = entries.length;
                for (int n = 0; n < length; ++n) {
                    // Entries already present are skipped, and this includes repeats within the
                    // same data. Existing [x] with data "x<XhX>y<XhX>y" gives [x, y].
                    if (vacations.contains(entries[n])) continue;
                    vacations.add(entries[n]);
                    new StringBuilder("Benutzer: ").append(user).append(" HINZUF\u00dcGEN: ").append(entries[n]);
                }
            }
            MainActivity.saveVacations(user, vacations);
        }
        scanner.close();
        this.activity.saveDatabaseNames();
        String selected = MainActivity.readSetting(MainActivity.appContext, "datenbank_auswahl");
        // With no stored selection, the first name is taken: an old sorted name if any existed,
        // else the first imported user. An empty list leaves selected as "", and the names below
        // become bare prefixes such as "tage_speichern_1_".
        if (selected == null || selected.isEmpty() || selected.equals("0")) {
            if (MainActivity.databaseNames != null && !MainActivity.databaseNames.isEmpty()) {
                selected = (String)MainActivity.databaseNames.get(0);
                MainActivity.saveSetting("datenbank_auswahl", selected);
                ((TextView)this.activity.findViewById(R.id.TextView05)).setText(UiHelper.getShiftText(100) + " " + selected);
            } else {
                selected = "";
            }
        }
        this.activity.daysPrefsName1 = "tage_speichern_1_".concat(String.valueOf(selected));
        this.activity.daysPrefsName2 = "tage_speichern_2_".concat(String.valueOf(selected));
        this.activity.daysPrefsName3 = "tage_speichern_3_".concat(String.valueOf(selected));
        MainActivity.vacationPrefsName = "urlaub_speichern_1_".concat(String.valueOf(selected));
        // The keys are cleared before loadVacations and the reload calls that follow.
        MainActivity.calendarDataKeys.clear();
        MainActivity.loadVacations();
        MainActivity.shiftAdapter.notifyDataSetChanged();
        MainActivity.calendarGrid.invalidateViews();
        this.activity.reloadShifts();
        this.activity.reloadLegend();
        UiHelper.saveStringFor(MainActivity.appContext, "widgetaktuell_datum", "-");
        Calendar calendar = Calendar.getInstance();
        // The calendar is cleared first, so only year, month and day come from today and the time
        // fields start at zero.
        MainActivity.currentDate.clear();
        MainActivity.currentDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        CalendarAdapter12.labelsPending = 1;
        MainActivity.saveSetting("teilen_an_aus", "1");
        this.activity.refreshCalendar();
        // Emptied after processing, so a later call reads "" and the Scanner yields no lines.
        MainActivity.importData = "";
        new ServerSerialChecker().syncData(MainActivity.appContext);
    }
}

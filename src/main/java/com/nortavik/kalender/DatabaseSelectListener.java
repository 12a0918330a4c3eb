/*
 * Handles a tap in the database list. It stores the tapped name as "datenbank_auswahl", closes
 * MainActivity.databaseDialog and broadcasts APPWIDGET_UPDATE to every MyWidgetProvider_2 widget.
 * It then points the activity's day and vacation preference names at that database and reloads
 * them. A second pass, which clears and reloads the shared shift lists, runs only when
 * ServerSerialChecker.checkSerial returns 1; otherwise an offline device with result 0 gets the
 * "Kein Internet" header. Every path ends by setting CalendarAdapter12.labelsPending to 1, saving
 * "teilen_an_aus" as "1" and calling refreshCalendar.
 */
package com.nortavik.kalender;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

final class DatabaseSelectListener
implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    private final ListView listView;

    DatabaseSelectListener(MainActivity mainActivity, ListView listView) {
        this.activity = mainActivity;
        this.listView = listView;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // The list item must be a String; the cast throws ClassCastException for any other item
        // type.
        MainActivity.saveSetting("datenbank_auswahl", (String)this.listView.getItemAtPosition(n));
        MainActivity.databaseDialog.dismiss();
        Intent intent = new Intent(this.activity, MyWidgetProvider_2.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.activity.getApplication());
        ComponentName componentName = new ComponentName(this.activity.getApplication(), MyWidgetProvider_2.class);
        // The "appWidgetIds" extra carries the ids of every placed widget of this provider; with
        // none placed the array is empty.
        intent.putExtra("appWidgetIds", appWidgetManager.getAppWidgetIds(componentName));
        this.activity.sendBroadcast(intent);
        // The header is the label from UiHelper.getShiftText(100), a space and the database name;
        // "/partner" is appended when "partner_benutzer_an" is "1" and "partner_benutzer" is not
        // "0". For database "A" and partner "B" the result is "<label> A/B".
        String database = MainActivity.getSelectedDatabase();
        if (database != null && !database.isEmpty()) {
            TextView textView = (TextView)this.activity.findViewById(R.id.TextView05);
            UiHelper.getLanguageIndex();
            textView.setText(UiHelper.getShiftText(100) + " " + database);
            // readSetting's result is compared with equals on the returned value, so it must not
            // be null for these keys.
            if (MainActivity.readSetting(this.activity, "partner_benutzer_an").equals("1")) {
                String text = textView.getText().toString();
                String partner = MainActivity.readSetting(this.activity, "partner_benutzer");
                if (!partner.equals("0")) {
                    textView.setText(text + "/" + partner);
                }
            }
            // Names are built per database: database "A" gives "tage_speichern_1_A" and
            // "urlaub_speichern_1_A". They are assigned before the reload calls below.
            this.activity.daysPrefsName1 = "tage_speichern_1_" + database;
            this.activity.daysPrefsName2 = "tage_speichern_2_" + database;
            this.activity.daysPrefsName3 = "tage_speichern_3_" + database;
            MainActivity.vacationPrefsName = "urlaub_speichern_1_" + database;
            MainActivity.loadVacations();
            this.activity.loadDays();
            // Defaults selectedShift to the first shift name only if any were loaded; with an
            // empty list the old value stays.
            if (MainActivity.shiftNames.size() > 0) {
                this.activity.selectedShift = (String)MainActivity.shiftNames.get(0);
            }
        }
        new ServerSerialChecker();
        // A result of 1 sets restricted to 0, applies the text color, writes the two settings, and
        // then rebuilds the shared lists for the current selection.
        if (ServerSerialChecker.checkSerial(MainActivity.appContext, MainActivity.readSetting(MainActivity.appContext, "server_serial")) == 1) {
            this.activity.restricted = 0;
            ((TextView)this.activity.findViewById(R.id.TextView05)).setTextColor(Color.parseColor("#4DC93E"));
            String textColor = MainActivity.loadSetting("lade_farbe_app_schrift");
            MainActivity.applyTextColor(this.activity.findViewById(R.id.TextView05), textColor);
            MainActivity.applyTextColor(this.activity.findViewById(R.id.TextView07), textColor);
            MainActivity.saveSetting(MainActivity.toSettingKey(this.activity.getString(R.string.Link_3481)), "1");
            MainActivity.saveSetting("auswahl_full_datum", "1");
            // The four lists are cleared here, so the reload below starts from empty lists.
            MainActivity.calendarDataKeys.clear();
            MainActivity.shiftNames.clear();
            MainActivity.shiftTimes.clear();
            MainActivity.shiftColors.clear();
            database = MainActivity.getSelectedDatabase();
            // Unlike the first pass, "0" also counts as no database here: the header is emptied
            // and handleNoDatabase is called.
            if (database != null && !database.isEmpty() && !database.equals("0")) {
                TextView textView = (TextView)this.activity.findViewById(R.id.TextView05);
                UiHelper.getLanguageIndex();
                textView.setText(UiHelper.getShiftText(100) + " " + database);
                if (MainActivity.readSetting(this.activity, "partner_benutzer_an").equals("1")) {
                    String text = textView.getText().toString();
                    String partner = MainActivity.readSetting(this.activity, "partner_benutzer");
                    if (!partner.equals("0")) {
                        textView.setText(text + "/" + partner);
                    }
                }
                this.activity.daysPrefsName1 = "tage_speichern_1_" + database;
                this.activity.daysPrefsName2 = "tage_speichern_2_" + database;
                MainActivity.vacationPrefsName = "urlaub_speichern_1_" + database;
                MainActivity.loadVacations();
                this.activity.loadDays();
                // The size is read after loadDays. The adapter is notified in every case, and
                // handleEmptyShifts runs only when no shift names were loaded.
                n = MainActivity.shiftNames.size();
                MainActivity.shiftAdapter.notifyDataSetChanged();
                if (n <= 0) {
                    this.activity.handleEmptyShifts();
                }
            } else {
                ((TextView)this.activity.findViewById(R.id.TextView05)).setText("");
                this.activity.handleNoDatabase();
            }
            // serverMode becomes 1 on both the database and the no-database branch.
            this.activity.serverMode = 1;
        } else {
            // The "Kein Internet" path needs both no connection and a checkSerial result of 0; any
            // other combination leaves the header as set above.
            MainActivity.connectionChecker = new ConnectionChecker(this.activity.getApplicationContext());
            n = MainActivity.connectionChecker.isConnected() ? 1 : 0;
            MainActivity.isOnline = n != 0;
            if (!MainActivity.isOnline && ServerSerialChecker.checkSerial(MainActivity.appContext, MainActivity.readSetting(MainActivity.appContext, "server_serial")) == 0) {
                ((TextView)this.activity.findViewById(R.id.TextView05)).setText("Kein Internet");
                MainActivity.saveSetting(MainActivity.toSettingKey(this.activity.getString(R.string.Link_3481)), "0");
                this.activity.handleOffline();
            }
        }
        if (MainActivity.currentDate.get(Calendar.MONTH) != MainActivity.currentDate.getActualMaximum(Calendar.MONTH)) {
            MainActivity.currentDate.set(Calendar.MONTH, MainActivity.currentDate.get(Calendar.MONTH));
        }
        // Runs on every path, after the serial branches.
        CalendarAdapter12.labelsPending = 1;
        MainActivity.saveSetting("teilen_an_aus", "1");
        this.activity.refreshCalendar();
    }
}

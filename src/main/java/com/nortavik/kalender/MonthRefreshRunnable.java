/*
 * Rebuilds the twelve month grids of the year dialog for activity.overviewYear, then captures each
 * month view to a bitmap. Each month is handled in order. Its shared Calendar is set to the first
 * day and its title to "MMMM yyyy". A static field on that month's adapter class is set to 1,
 * "teilen_an_aus" is saved as "0", the activity's prepare method for the month is called, and 7 or
 * 8 columns are picked from showWeekNumbers. Adapters are attached only after all twelve months
 * are prepared. A UI-thread task then saves the views as "Temp_1" to "Temp_12", dismisses
 * progressDialog, restores "teilen_an_aus" to "1" and refreshes the calendar.
 */
package com.nortavik.kalender;

import android.text.format.DateFormat;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Calendar;

final class MonthRefreshRunnable
implements Runnable {
    final MainActivity activity;
    /**
     * Each title and grid pair belongs to one month, January through December, in the
     * constructor's argument order.
     */
    private final TextView janTitle;
    private final GridView janGrid;
    private final TextView febTitle;
    private final GridView febGrid;
    private final TextView marTitle;
    private final GridView marGrid;
    private final TextView aprTitle;
    private final GridView aprGrid;
    private final TextView mayTitle;
    private final GridView mayGrid;
    private final TextView junTitle;
    private final GridView junGrid;
    private final TextView julTitle;
    private final GridView julGrid;
    private final TextView augTitle;
    private final GridView augGrid;
    private final TextView sepTitle;
    private final GridView sepGrid;
    private final TextView octTitle;
    private final GridView octGrid;
    private final TextView novTitle;
    private final GridView novGrid;
    private final TextView decTitle;
    private final GridView decGrid;

    /**
     * Arguments must come as title then grid, January first; textView/gridView is January and
     * textView12/gridView12 is December. A swapped pair shows a month's title and adapter in
     * another month's views.
     */
    MonthRefreshRunnable(MainActivity mainActivity, TextView textView, GridView gridView, TextView textView2, GridView gridView2, TextView textView3, GridView gridView3, TextView textView4, GridView gridView4, TextView textView5, GridView gridView5, TextView textView6, GridView gridView6, TextView textView7, GridView gridView7, TextView textView8, GridView gridView8, TextView textView9, GridView gridView9, TextView textView10, GridView gridView10, TextView textView11, GridView gridView11, TextView textView12, GridView gridView12) {
        this.activity = mainActivity;
        this.janTitle = textView;
        this.janGrid = gridView;
        this.febTitle = textView2;
        this.febGrid = gridView2;
        this.marTitle = textView3;
        this.marGrid = gridView3;
        this.aprTitle = textView4;
        this.aprGrid = gridView4;
        this.mayTitle = textView5;
        this.mayGrid = gridView5;
        this.junTitle = textView6;
        this.junGrid = gridView6;
        this.julTitle = textView7;
        this.julGrid = gridView7;
        this.augTitle = textView8;
        this.augGrid = gridView8;
        this.sepTitle = textView9;
        this.sepGrid = gridView9;
        this.octTitle = textView10;
        this.octGrid = gridView10;
        this.novTitle = textView11;
        this.novGrid = gridView11;
        this.decTitle = textView12;
        this.decGrid = gridView12;
    }

    public final void run() {
        // Calendar months are zero-based, so index 0 with day 1 is the first of January of
        // overviewYear; the blocks below use 1 to 11 for February to December.
        MainActivity.janCalendar.set(this.activity.overviewYear, 0, 1);
        // "MMMM" gives the full month name and "yyyy" the year, both from the same calendar, so
        // the title reads "<month> <year>".
        String month = DateFormat.format("MMMM", MainActivity.janCalendar).toString();
        DateFormat.format("MM", MainActivity.janCalendar);
        String year = DateFormat.format("yyyy", MainActivity.janCalendar).toString();
        this.janTitle.setText(month + " " + year);
        // Set to 1 before prepareJanuary runs. Each month sets a differently named static field on
        // its own class (pending, weekNumbersPending, needsRebuild and so on), so a new month
        // block must use the matching field.
        CalendarAdapter.pending = 1;
        // "teilen_an_aus" is saved as "0" before every prepare call and goes back to "1" only in
        // the UI-thread task at the end.
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareJanuary();
        // A showWeekNumbers of 0 gives 7 columns; any other value gives 8. Each month repeats the
        // same test.
        if (MainActivity.showWeekNumbers == 0) {
            this.janGrid.setNumColumns(7);
        } else {
            this.janGrid.setNumColumns(8);
        }
        // February uses index 1, with the same steps in the same order as January.
        MainActivity.febCalendar.set(this.activity.overviewYear, 1, 1);
        this.febTitle.setText(DateFormat.format("MMMM", MainActivity.febCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.febCalendar).toString());
        CalendarAdapter4.weekNumbersPending = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareFebruary();
        if (MainActivity.showWeekNumbers == 0) {
            this.febGrid.setNumColumns(7);
        } else {
            this.febGrid.setNumColumns(8);
        }
        MainActivity.marCalendar.set(this.activity.overviewYear, 2, 1);
        this.marTitle.setText(DateFormat.format("MMMM", MainActivity.marCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.marCalendar).toString());
        // CalendarAdapter5 uses the field needsRebuild; the value is still 1 like the other
        // months.
        CalendarAdapter5.needsRebuild = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareMarch();
        if (MainActivity.showWeekNumbers == 0) {
            this.marGrid.setNumColumns(7);
        } else {
            this.marGrid.setNumColumns(8);
        }
        MainActivity.aprCalendar.set(this.activity.overviewYear, 3, 1);
        this.aprTitle.setText(DateFormat.format("MMMM", MainActivity.aprCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.aprCalendar).toString());
        // CalendarAdapter6, CalendarAdapter7 and CalendarAdapter8 all use a field named
        // needsPadding for April, May and June.
        CalendarAdapter6.needsPadding = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareApril();
        if (MainActivity.showWeekNumbers == 0) {
            this.aprGrid.setNumColumns(7);
        } else {
            this.aprGrid.setNumColumns(8);
        }
        MainActivity.mayCalendar.set(this.activity.overviewYear, 4, 1);
        this.mayTitle.setText(DateFormat.format("MMMM", MainActivity.mayCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.mayCalendar).toString());
        CalendarAdapter7.needsPadding = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareMay();
        if (MainActivity.showWeekNumbers == 0) {
            this.mayGrid.setNumColumns(7);
        } else {
            this.mayGrid.setNumColumns(8);
        }
        MainActivity.junCalendar.set(this.activity.overviewYear, 5, 1);
        this.junTitle.setText(DateFormat.format("MMMM", MainActivity.junCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.junCalendar).toString());
        CalendarAdapter8.needsPadding = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareJune();
        if (MainActivity.showWeekNumbers == 0) {
            this.junGrid.setNumColumns(7);
        } else {
            this.junGrid.setNumColumns(8);
        }
        MainActivity.julCalendar.set(this.activity.overviewYear, 6, 1);
        this.julTitle.setText(DateFormat.format("MMMM", MainActivity.julCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.julCalendar).toString());
        // July uses CalendarAdapter9.mapPending.
        CalendarAdapter9.mapPending = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareJuly();
        if (MainActivity.showWeekNumbers == 0) {
            this.julGrid.setNumColumns(7);
        } else {
            this.julGrid.setNumColumns(8);
        }
        MainActivity.augCalendar.set(this.activity.overviewYear, 7, 1);
        this.augTitle.setText(DateFormat.format("MMMM", MainActivity.augCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.augCalendar).toString());
        // August and October use the classes ShiftCalendarAdapter2 and ShiftCalendarAdapter, whose
        // fields are firstRun and isFirstLoad.
        ShiftCalendarAdapter2.firstRun = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareAugust();
        if (MainActivity.showWeekNumbers == 0) {
            this.augGrid.setNumColumns(7);
        } else {
            this.augGrid.setNumColumns(8);
        }
        MainActivity.sepCalendar.set(this.activity.overviewYear, 8, 1);
        this.sepTitle.setText(DateFormat.format("MMMM", MainActivity.sepCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.sepCalendar).toString());
        // September uses CalendarAdapter10.pendingFill.
        CalendarAdapter10.pendingFill = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareSeptember();
        if (MainActivity.showWeekNumbers == 0) {
            this.sepGrid.setNumColumns(7);
        } else {
            this.sepGrid.setNumColumns(8);
        }
        MainActivity.octCalendar.set(this.activity.overviewYear, 9, 1);
        this.octTitle.setText(DateFormat.format("MMMM", MainActivity.octCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.octCalendar).toString());
        ShiftCalendarAdapter.isFirstLoad = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareOctober();
        if (MainActivity.showWeekNumbers == 0) {
            this.octGrid.setNumColumns(7);
        } else {
            this.octGrid.setNumColumns(8);
        }
        MainActivity.novCalendar.set(this.activity.overviewYear, 10, 1);
        this.novTitle.setText(DateFormat.format("MMMM", MainActivity.novCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.novCalendar).toString());
        // November uses CalendarAdapter2.rowsPending.
        CalendarAdapter2.rowsPending = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareNovember();
        if (MainActivity.showWeekNumbers == 0) {
            this.novGrid.setNumColumns(7);
        } else {
            this.novGrid.setNumColumns(8);
        }
        MainActivity.decCalendar.set(this.activity.overviewYear, 11, 1);
        this.decTitle.setText(DateFormat.format("MMMM", MainActivity.decCalendar).toString() + " " + DateFormat.format("yyyy", MainActivity.decCalendar).toString());
        // December is last, with index 11 and CalendarAdapter3.padPending.
        CalendarAdapter3.padPending = 1;
        MainActivity.saveSetting("teilen_an_aus", "0");
        this.activity.prepareDecember();
        if (MainActivity.showWeekNumbers == 0) {
            this.decGrid.setNumColumns(7);
        } else {
            this.decGrid.setNumColumns(8);
        }
        // The twelve MainActivity adapter fields are read only here, after every prepare call has
        // returned, so the grids get whatever those fields hold at this point.
        this.janGrid.setAdapter(MainActivity.janAdapter);
        this.febGrid.setAdapter(MainActivity.febAdapter);
        this.marGrid.setAdapter(MainActivity.marAdapter);
        this.aprGrid.setAdapter(MainActivity.aprAdapter);
        this.mayGrid.setAdapter(MainActivity.mayAdapter);
        this.junGrid.setAdapter(MainActivity.junAdapter);
        this.julGrid.setAdapter(MainActivity.julAdapter);
        this.augGrid.setAdapter(MainActivity.augAdapter);
        this.sepGrid.setAdapter(MainActivity.sepAdapter);
        this.octGrid.setAdapter(MainActivity.octAdapter);
        this.novGrid.setAdapter(MainActivity.novAdapter);
        this.decGrid.setAdapter(MainActivity.decAdapter);
        // If run() is already on the UI thread, runOnUiThread executes this task at once;
        // otherwise it is queued for that thread.
        this.activity.runOnUiThread(new Runnable(){

            public final void run() {
                // Each month view is looked up in yearDialog by id, captured with captureView, and
                // saved with saveBitmap under "Temp_N" with 500 and 500, where N is the month
                // number 1 to 12.
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_jan)), "Temp_1", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_feb)), "Temp_2", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_maer)), "Temp_3", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_apr)), "Temp_4", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_mai)), "Temp_5", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_jun)), "Temp_6", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_jul)), "Temp_7", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_aug)), "Temp_8", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_sep)), "Temp_9", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_okt)), "Temp_10", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_nov)), "Temp_11", 500, 500);
                MonthRefreshRunnable.this.activity.saveBitmap(MonthRefreshRunnable.this.activity.captureView(MonthRefreshRunnable.this.activity.yearDialog.findViewById(R.id.monat_dez)), "Temp_12", 500, 500);
                // Dismissed only after all twelve saves have returned.
                MonthRefreshRunnable.this.activity.progressDialog.dismiss();
                // The same closing steps as the end of the database listeners: set the label flag,
                // save "teilen_an_aus" as "1", then call refreshCalendar last.
                CalendarAdapter12.labelsPending = 1;
                MainActivity.saveSetting("teilen_an_aus", "1");
                if (MainActivity.currentDate.get(Calendar.MONTH) != MainActivity.currentDate.getActualMaximum(Calendar.MONTH)) {
                    MainActivity.currentDate.set(Calendar.MONTH, MainActivity.currentDate.get(Calendar.MONTH));
                }
                MonthRefreshRunnable.this.activity.refreshCalendar();
            }
        });
    }

}

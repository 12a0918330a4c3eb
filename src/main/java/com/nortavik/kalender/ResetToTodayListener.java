package com.nortavik.kalender;

import android.view.View;

import java.util.Calendar;

final class ResetToTodayListener
implements View.OnClickListener {
    final MainActivity activity;

    ResetToTodayListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        // Cleared first, so only year, month and day of month are taken from today.
        MainActivity.currentDate.clear();
        MainActivity.currentDate.set(this.activity.today.get(Calendar.YEAR), this.activity.today.get(Calendar.MONTH), this.activity.today.get(Calendar.DAY_OF_MONTH));
        CalendarAdapter12.labelsPending = 1;
        this.activity.refreshCalendar();
    }
}

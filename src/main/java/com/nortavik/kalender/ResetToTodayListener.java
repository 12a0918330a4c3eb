package com.nortavik.kalender;

import android.view.View;

final class ResetToTodayListener
implements View.OnClickListener {
    final MainActivity activity;

    ResetToTodayListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        // Cleared first, so only year, month and day of month (fields 1, 2, 5) are taken from
        // today.
        MainActivity.currentDate.clear();
        MainActivity.currentDate.set(this.activity.today.get(1), this.activity.today.get(2), this.activity.today.get(5));
        CalendarAdapter12.labelsPending = 1;
        this.activity.refreshCalendar();
    }
}

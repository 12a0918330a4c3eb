/*
 * A calendar day cell: a Button that remembers its year, month and day, shows the day number, and
 * changes style when it is enabled or disabled.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;

public final class DayButton extends Button {

    private final int textColor = Color.parseColor("#3C3C3C");
    private final int disabledTextColor = Color.parseColor("#d0d0d0");

    private int year;
    private int month;
    private int day;

    public DayButton(Context context, int year, int month, int day) {
        super(context);
        this.year = year;
        this.month = month;
        this.day = day;

        // Both dimensions match the parent, and weight 1.0 lets sibling day buttons in a
        // LinearLayout share the row's space equally.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f);

        setLayoutParams(param);
        setText(String.valueOf(day));
        setTypeface(null, Typeface.BOLD);
        setTextColor(textColor);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTypeface(null, Typeface.BOLD);
            setTextColor(textColor);
        } else {
            setTypeface(null, Typeface.NORMAL);
            setTextColor(disabledTextColor);
        }
    }
}

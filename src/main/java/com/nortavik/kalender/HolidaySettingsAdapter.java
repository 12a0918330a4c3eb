/*
 * Builds list rows from the spinnertext79 layout and recolors each row's spinnerText view with the
 * stored app text color.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class HolidaySettingsAdapter extends ArrayAdapter {

    final einstellung settings;

    HolidaySettingsAdapter(einstellung settings, Context context, List list) {
        super(context, R.layout.spinnertext79, list);
        this.settings = settings;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The preference is read again for each row, so a changed color shows on the next redraw.
        String color = settings.getColorPreference("lade_farbe_app_schrift");
        einstellung.assignTextColor(view.findViewById(R.id.spinnerText), color);
        return view;
    }
}

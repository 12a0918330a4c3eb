/*
 * Builds rows from the spinnertext79 layout and gives each row's spinnerText the app text color
 * read from preferences.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class LockedDaySettingsAdapter extends ArrayAdapter {

	final einstellung settings;

	LockedDaySettingsAdapter(einstellung settings,Context context, List list) {
		super(context, R.layout.spinnertext79, list);
		this.settings = settings;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The color is read on every getView call, so rows drawn after a change use the new value.
		String color = settings.getColorPreference("lade_farbe_app_schrift");
		einstellung.assignTextColor(view.findViewById(R.id.spinnerText), color);
		return view;
	}
}

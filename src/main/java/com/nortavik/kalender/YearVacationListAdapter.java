/*
 * Shows list rows inflated from the spinnertext2 layout and recolors each row's spinnerText view
 * with the stored app font color every time a row is bound.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class YearVacationListAdapter extends ArrayAdapter {
	final MainActivity activity;
	YearVacationListAdapter(MainActivity mainactivity, Context context, List list)
	{
		super(context, R.layout.spinnertext2, list);
		activity = mainactivity;
	}
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		// The setting is read on each bind, so recycled rows pick up a changed font color the next
		// time they are shown.
		View view1 = super.getView(i, view, viewgroup);
		String s = MainActivity.loadSetting("lade_farbe_app_schrift");
			MainActivity.applyTextColor(view1.findViewById(R.id.spinnerText), s);
		return view1;
	}
}

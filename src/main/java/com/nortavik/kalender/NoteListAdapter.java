/*
 * Shows list rows inflated from the spinnertext1 layout and recolors each row's spinnerText view
 * with the stored app font color every time a row is bound.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class NoteListAdapter extends ArrayAdapter {
	final MainActivity activity;
	NoteListAdapter(MainActivity mainactivity, Context context, List list)
	{
		super(context, R.layout.spinnertext1, list);
		activity = mainactivity;
	}
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		// The color is applied after super has inflated or reused the row, so reused rows get the
		// current setting too.
		View view1 = super.getView(i, view, viewgroup);
		String s = MainActivity.loadSetting("lade_farbe_app_schrift");
			MainActivity.applyTextColor(view1.findViewById(R.id.spinnerText), s);
		return view1;
	}

}

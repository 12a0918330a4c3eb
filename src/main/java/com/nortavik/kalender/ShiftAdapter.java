package com.nortavik.kalender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of Eigene_schicht_bearbeiten: name, colour swatch and delete button. Each carries the
 * row's ShiftTag; their android:onClick handlers in the activity read it.
 */
public class ShiftAdapter extends ArrayAdapter<ShiftTag> {

	public ShiftAdapter(Context context, List<ShiftTag> items) {
		super(context, R.layout.eigene_schicht_anzeige_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.eigene_schicht_anzeige_item, parent, false);
		}
		ShiftTag tag = getItem(position);
		TextView name = (TextView) row.findViewById(R.id.atomPay_name);
		name.setText(tag.name);
		name.setTag(tag);
		View color = row.findViewById(R.id.atomPay_value);
		try {
			color.setBackgroundColor(Color.parseColor(tag.color));
		} catch (Exception ex) {
			// not a colour
			color.setBackgroundColor(Color.TRANSPARENT);
		}
		color.setTag(tag);
		row.findViewById(R.id.atomPay_removePay).setTag(tag);
		return row;
	}
}

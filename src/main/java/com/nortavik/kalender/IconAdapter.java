/*
 * Supplies list rows that each show an icon whose drawable is found by name at runtime. The name
 * comes from MainActivity.iconNames at the row position, with "_1" appended.
 */
package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public final class IconAdapter extends ArrayAdapter {
	private final Activity activity;
	private final ArrayList imageNames;

	public IconAdapter(Activity activity, ArrayList imageNames) {

		super(activity, R.layout.list_single, imageNames);
		this.activity = activity;
		this.imageNames = imageNames;
	}

	@SuppressLint("ViewHolder") 
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A recycled row is reused and only a null view is inflated, so every row must come from
		// list_single and contain the img view.
		if(view == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_single, null);
		}

		ImageView img = (ImageView) view.findViewById(R.id.img);

		String item = (String) MainActivity.iconNames.get(position);
		// For example, an entry "abc" is looked up as the drawable "abc_1".
		item = item + "_1";
		img.setImageResource(activity.getResources().getIdentifier(item, "drawable", "com.exzdtgg.kalender"));

		return view;
	}
}

package com.nortavik.kalender;

import android.app.Activity;

import colorpicker.ColorPickerDialog;

/**
 * The app's colour picker for a setting: opens colorpicker.ColorPickerDialog and hands the picked
 * colour back with the setting's key.
 */
public final class ColorPicker {

	public interface OnColorSelectedListener {
		void onColorSelected(int color, String key);
	}

	static void show(Activity activity, int initialColor, String key, final OnColorSelectedListener listener) {
		new ColorPickerDialog(activity, initialColor, key, key, new ColorPickerDialog.ColorPickedListener() {
			@Override
			public void onColorPicked(int color, String pname, String pvalue) {
				listener.onColorSelected(color, pname);
			}
		}).show();
	}
}

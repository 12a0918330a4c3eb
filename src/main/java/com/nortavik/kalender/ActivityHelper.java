package com.nortavik.kalender;

import android.app.Activity;

/** Holds the activity a screen or task works for. */
public class ActivityHelper {

	final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}

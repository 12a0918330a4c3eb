package com.nortavik.kalender;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The occurrences of the device's calendar events in a month (1-12), repeating events included,
 * in EventLoader's format.
 */
public final class AlternateEventLoader {

	public static ArrayList loadEntries(Context context, int month, int year) {
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(year, month - 1, 1);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.MONTH, 1);
		Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
		ContentUris.appendId(uri, start.getTimeInMillis());
		ContentUris.appendId(uri, end.getTimeInMillis());
		return EventLoader.query(context, uri.build(), CalendarContract.Instances.BEGIN, start, end);
	}
}

package com.nortavik.kalender;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The events of the device's calendars in a month (1-12), as
 * "kalenderevent<CfC>dd.MM.yyyy<CfC>title". Without calendar access the list is empty.
 */
public final class EventLoader {

	public static ArrayList loadEntries(Context context, int month, int year) {
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(year, month - 1, 1);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.MONTH, 1);
		return query(context, CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART, start, end);
	}

	/** Rows of uri whose time column lies in [start, end). */
	static ArrayList query(Context context, Uri uri, String timeColumn, Calendar start, Calendar end) {
		ArrayList<String> entries = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		try {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] {timeColumn, CalendarContract.Events.TITLE},
					timeColumn + " >= ? AND " + timeColumn + " < ?",
					new String[] {String.valueOf(start.getTimeInMillis()), String.valueOf(end.getTimeInMillis())}, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					entries.add("kalenderevent<CfC>" + format.format(cursor.getLong(0)) + "<CfC>" + cursor.getString(1));
				}
				cursor.close();
			}
		} catch (Exception ex) {
			// no calendar or no permission
		}
		return entries;
	}
}

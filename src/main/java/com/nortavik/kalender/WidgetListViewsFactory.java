/*
 * Builds the rows of a home-screen collection widget: each distinct key in the "datenbank"
 * preferences becomes one row showing seven days from today plus MyWidgetProvider.dayOffset. The
 * constructor, onDataSetChanged and, while the "widgetaktuell_1" flag is 1, getViewAt load the
 * keys and then per-key shift, absence and day entries into string lists that join key, date and
 * code with "<TxB>". getViewAt builds the candidate string for each cell and uses list membership
 * to choose its label and color, then overlays reminder, appointment and note icons. appContext,
 * cellHolders, dayEntries, customShiftMap and reminderList are static and shared by all instances.
 */
package com.nortavik.kalender;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The platform calls getCount and then getViewAt for each position; getCount is the size of the
 * static cellHolders, so the row count follows the number of loaded keys and not the data behind
 * them.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class WidgetListViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	/**
	 * Loads every list before the host asks for rows, so the first getCount already reflects the
	 * stored keys. The lists must exist before loadDayKeys and the per-key loaders run, because
	 * those call clear, contains and add on them.
	 */
	@SuppressWarnings("unchecked")
	public WidgetListViewsFactory(Context context1, Intent intent) {
		// appContext is static, so every instance and the static helper createTextBitmap use the
		// context passed to the most recently constructed factory.
		appContext = context1;
		// The widget id falls back to AppWidgetManager.INVALID_APPWIDGET_ID when the intent
		// carries none.
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		initialized = 1;

		// shiftEntries and absenceEntries start empty here and the loaders only append to them, so
		// a fresh factory starts from nothing in its own lists.
		remarks = new ArrayList<String>();
		appointments = new ArrayList<String>();
		dayKeys = new ArrayList<String>();
		shiftEntries = new ArrayList<String>();
		unusedList = new ArrayList();
		absenceEntries = new ArrayList<String>();
		// customShiftMap and dayEntries are static; replacing them here discards whatever an
		// earlier instance loaded, which also changes what any other live instance sees.
		WidgetListViewsFactory.customShiftMap = new HashMap<String, String>();
		WidgetListViewsFactory.dayEntries = new ArrayList<String>();

		// Fills dayKeys with the distinct stored keys; their order of first appearance in the file
		// sets the row order.
		loadDayKeys(context1);

		int j = dayKeys.size();
		if (dayKeys != null && ((ArrayList<String>) dayKeys).isEmpty() != true && j > 0) {
			// Each key has its own files: "tage_speichern_1_<key>" for shifts,
			// "urlaub_speichern_1_<key>" for absences and, inside loadDayEntries,
			// "tage_speichern_3_<key>" for day entries. loadCustomShifts reads one file that does
			// not depend on the key, so each pass of the loop puts the same names into the map
			// again.
			for (String dbName : dayKeys) {
				String prefShifts = "tage_speichern_1_".concat(String.valueOf(dbName));
				loadShifts(context1, prefShifts, dbName);
				String prefAbsences = "urlaub_speichern_1_".concat(String.valueOf(dbName));
				loadAbsences(context1, prefAbsences, dbName);
				loadDayEntries(context1, dbName);
				loadCustomShifts(context1);
			}

			// shiftCount and entryCount both end equal to the number of keys; with three keys the
			// loop below adds three references to the one new ListItemHolder, so getCount returns
			// 3.
			shiftCount = 0;
			entryCount = dayKeys.size();
			shiftCount = entryCount;
			cellHolder = new ListItemHolder();
			WidgetListViewsFactory.cellHolders.clear();
			// one list row per stored key, all sharing the same holder
			for (int index = 0; index < entryCount; ++index) {
				WidgetListViewsFactory.cellHolders.add(cellHolder);
			}
			WidgetListViewsFactory.cellHolders.size();
		}
		// The current date is formatted without dayOffset, so month and year here are those of the
		// real today, even when the strip starts in another month.
		String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
		String[] splitDate = currentDate.split("\\.");
		int year;
		int month;
		// With the dd.MM.yyyy pattern, index 2 is the year and index 1 the month as 1 to 12, which
		// is what EventLoader.loadEntries receives here; Calendar.MONTH would give 0 to 11
		// instead.
		year = (Integer.valueOf(splitDate[2].toString()));
		month = (Integer.valueOf(splitDate[1].toString()));
		// remarks and appointments replace the empty lists made above; getViewAt loads them again
		// for the month of the first shown day once that day differs from lastDisplayedDate.
		remarks = NoteLoader.loadEntries(context1);
		appointments = EventLoader.loadEntries(context1, month, year);
		// The integer resource decides logging: only a value of 1 makes this and the other methods
		// write a timestamped line through ScheduleFiles.writeLogProperty into the file named by
		// the string resource. The static defaults of both fields are overwritten here before any
		// log call.
		debugLevel = context1.getResources().getInteger(R.integer.MyWidgetViewsFactory);
		logFileName = context1.getString(R.string.MyWidgetViewsFactory_dateiname);

		if (debugLevel == 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			ScheduleFiles.writeLogProperty(context1, logFileName,
					"MyWidgetViewsFactory",
					"Start " + formatter.format(calendar.getTime()), "");
		}

	}

	/**
	 * Only re-reads the logging settings and, when enabled, logs the call time; all data loading
	 * has already happened in the constructor.
	 */
	@Override
	public void onCreate() {
		debugLevel = appContext.getResources().getInteger(R.integer.MyWidgetViewsFactory);
		logFileName = appContext.getString(R.string.MyWidgetViewsFactory_dateiname);

		if (debugLevel == 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			ScheduleFiles.writeLogProperty(appContext, logFileName,
					"MyWidgetViewsFactory",
					"onCreate " + formatter.format(calendar.getTime()), "");
		}

	}

	/**
	 * Logs the call when enabled and releases nothing: the static lists and map keep their
	 * contents until another constructor replaces dayEntries and customShiftMap.
	 */
	@Override
	public void onDestroy() {
		debugLevel = appContext.getResources().getInteger(R.integer.MyWidgetViewsFactory);
		logFileName = appContext.getString(R.string.MyWidgetViewsFactory_dateiname);

		if (debugLevel == 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			ScheduleFiles.writeLogProperty(appContext, logFileName,
					"MyWidgetViewsFactory",
					"onDestroy " + formatter.format(calendar.getTime()), "");
		}

	}

	/**
	 * Reloads the keys and their data so getCount matches the stored keys. Further refreshing
	 * happens in getViewAt, driven by the "widgetaktuell_1" flag and by a change of the first
	 * shown day.
	 */
	@Override
	public void onDataSetChanged() {
		// loadDayKeys clears dayKeys, but shiftEntries, absenceEntries and dayEntries are not
		// emptied here; the loaders skip strings already present, so entries from earlier windows
		// stay until the constructor or the flag-driven reload replaces the lists.
		loadDayKeys(appContext);
		for (String dbName : dayKeys) {
			loadShifts(appContext, "tage_speichern_1_".concat(String.valueOf(dbName)), dbName);
			loadAbsences(appContext, "urlaub_speichern_1_".concat(String.valueOf(dbName)), dbName);
			loadDayEntries(appContext, dbName);
		}
		// Called once after the loop here, unlike the constructor, which calls it once per key;
		// the map only grows, since put overwrites equal names and nothing is removed.
		loadCustomShifts(appContext);
		entryCount = dayKeys.size();
		shiftCount = entryCount;
		cellHolder = new ListItemHolder();
		// Rebuilding cellHolders is what changes getCount; with zero keys the list ends empty and
		// the widget shows no rows.
		WidgetListViewsFactory.cellHolders.clear();
		for (int index = 0; index < entryCount; ++index) {
			WidgetListViewsFactory.cellHolders.add(cellHolder);
		}
	}

	@Override
	public int getCount() {
		// Reads the static list, so an instance reports the count set by whichever instance
		// rebuilt it last.
		return cellHolders.size();
	}

	/**
	 * Builds one row: a widget_listview_item whose body receives a widget_7_tage_gross strip for
	 * the key at this position. In order it may reload all data, attaches a click fill-in intent
	 * carrying the key, writes the date-range header and week number, labels the weekdays, sets
	 * day-number images, colors and labels each cell from the shift, custom and absence lists,
	 * then overlays reminder, appointment and note icons. An exception anywhere in the strip block
	 * is caught and logged, and the row then keeps an empty body.
	 */
	@Override
	public RemoteViews getViewAt(int positionTapped) {
		String todayString;
		SimpleDateFormat formatter1;
		String loadedText;

		debugLevel = appContext.getResources().getInteger(R.integer.MyWidgetViewsFactory);
		logFileName = appContext.getString(R.string.MyWidgetViewsFactory_dateiname);

		if (debugLevel == 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			ScheduleFiles.writeLogProperty(appContext, logFileName,
					"MyWidgetViewsFactory",
					"getViewAt " + formatter.format(calendar.getTime()), "");
		}

		// A new RemoteViews is made on every call, so nothing from an earlier build of this
		// position carries over.
		RemoteViews myRemoteViews = new RemoteViews(appContext.getPackageName(),
				R.layout.widget_listview_item);

		// The flag is read through UiHelper; a value of 1 throws away every loaded list and map
		// and loads all of them again, so entries from earlier windows or deleted keys disappear.
		if (UiHelper.getIntOrZeroAlt("widgetaktuell_1") == 1) {

			int j = dayKeys.size();
			// The reload happens only when keys were already loaded; with an empty dayKeys the
			// flag stays 1 and this branch is tried again on the next call.
			if ((dayKeys != null) && (((ArrayList) dayKeys).isEmpty() != true)
					&& (j > 0)) {

				// Fresh lists are created rather than cleared, which also replaces the static
				// dayEntries and customShiftMap seen by other instances.
				dayKeys = new ArrayList<String>();
				shiftEntries = new ArrayList<String>();
				unusedList = new ArrayList();
				absenceEntries = new ArrayList<String>();
				WidgetListViewsFactory.customShiftMap = new HashMap<String, String>();
				WidgetListViewsFactory.dayEntries = new ArrayList<String>();

				loadDayKeys(appContext);

				for (String dbName : dayKeys) {
					String prefShifts = "tage_speichern_1_".concat(String.valueOf(dbName));
					loadShifts(appContext, prefShifts, dbName);

					String prefAbsences = "urlaub_speichern_1_".concat(String.valueOf(dbName));
					loadAbsences(appContext, prefAbsences, dbName);
					loadDayEntries(appContext, dbName);
					loadCustomShifts(appContext);
				}

				shiftCount = 0;
				entryCount = dayKeys.size();
				shiftCount = entryCount;
				cellHolder = new ListItemHolder();
				WidgetListViewsFactory.cellHolders.clear();
				for (int index = 0; index < entryCount; ++index) {
					WidgetListViewsFactory.cellHolders.add(cellHolder);
				}
				WidgetListViewsFactory.cellHolders.size();

				// Writing 0 makes this a one-time reload: the rows built after it, and later
				// calls, skip this branch until the flag is set to 1 again.
				UiHelper.saveInt("widgetaktuell_1", 0);
			}
		}

		// i turns 1 when the position lies outside cellHolders, for example when the key count
		// shrank after the host last read getCount; such a row keeps an empty body.
		int i = 0;
		try {
			cellHolder = cellHolders.get(positionTapped);
		} catch (Exception localException) {
			i = 1;
		}
		// The fill-in intent carries the action and, as EXTRA_STRING, the key of this row; if the
		// position has no key the exception is caught, the bundle stays empty and the intent is
		// still attached to card_view.
		Intent myFillInIntent = new Intent();
		myFillInIntent.setAction("com.exzdtgg.kalender.widgets.ACTION_TOAST");

		Bundle myExtras = new Bundle();
		try {
			myExtras.putString("com.exzdtgg.kalender.widgets.EXTRA_STRING",
					(String) dayKeys.get(positionTapped));
		} catch (Exception localException) {
		}
		myFillInIntent.putExtras(myExtras);
		myRemoteViews.setOnClickFillInIntent(R.id.card_view, myFillInIntent);
		// Clearing the body first leaves at most one strip in it, since the strip is added once
		// near the end.
		myRemoteViews.removeAllViews(R.id.linearLayout_item_body);
		if (i == 0) {
			int j = dayKeys.size();
			// Repeats the size check so that an empty key list leaves only the click intent and an
			// empty body.
			if ((dayKeys != null) && (ArrayList.class.cast(dayKeys).isEmpty() != true)
					&& (j > 0)) {
				try {
					// The row number view shows the key text itself.
					myRemoteViews.setTextViewText(R.id.textView_itemnr, (CharSequence) dayKeys.get(positionTapped));
				} catch (Exception localException) {
				}
				try {
					// dbName is the key this strip is for; every lookup string below starts with
					// it, so each row only sees its own shift, absence, day, reminder and note
					// entries.
					String dbName = (String) dayKeys.get(positionTapped);
					RemoteViews remoteViewsSwitcher = new RemoteViews(appContext.getPackageName(),
							R.layout.widget_7_tage_gross);

					// Hides all fourteen icon views; later sections make visible only those whose
					// day has an appointment, note or reminder, so a day without any keeps no
					// icon.
					remoteViewsSwitcher.setViewVisibility(R.id.imageView1, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView01, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView02, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView03, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView07, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView08, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView09, View.GONE);

					remoteViewsSwitcher.setViewVisibility(R.id.ImageView10, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView11, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView12, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView13, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView14, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView15, View.GONE);
					remoteViewsSwitcher.setViewVisibility(R.id.ImageView16, View.GONE);
					// todayString, dave1, dave2, dave3, dave_a, dave_b and dave_c end up holding
					// the seven shown dates in cell order; tag1 to tag7 and bildName1 to bildName7
					// hold their day numbers and image names.
					String todayString1 = "";
					String dave1 = "";
					String dave2 = "";
					String dave3 = "";
					String dave_a = "";
					String dave_b = "";
					String dave_c = "";
					int tag1 = 0;
					int tag2 = 0;
					int tag3 = 0;
					int tag4 = 0;
					int tag5 = 0;
					int tag6 = 0;
					int tag7 = 0;
					String bildName1 = "";
					String bildName2 = "";
					String bildName3 = "";
					String bildName4 = "";
					String bildName5 = "";
					String bildName6 = "";
					String bildName7 = "";
					formatter1 = new SimpleDateFormat("dd.MM.yyyy");
					Calendar today = Calendar.getInstance();
					// The first shown day is today moved by MyWidgetProvider.dayOffset days; with
					// an offset of 7 the strip starts one week ahead, and a negative offset moves
					// it into the past.
					today.add(Calendar.DAY_OF_YEAR, MyWidgetProvider.dayOffset);
					todayString = formatter1.format(today.getTime());
					// reload the entries when the first shown day has changed
					if (!todayString.equals(lastDisplayedDate)) {

						// lastDisplayedDate starts empty, so the first strip built by this
						// instance always reloads. The shift and absence lists are appended to,
						// not replaced, and the loaders skip entries already present. Appointments
						// are fetched for the month and year of the first shown day, plus the
						// following month when the strip reaches into it, once per key with the
						// same arguments.
						loadDayKeys(appContext);
						// This reload calls neither loadDayEntries nor loadCustomShifts, so
						// dayEntries and customShiftMap keep what was loaded before.
						for (String keyName : dayKeys) {
							String prefShifts = "tage_speichern_1_".concat(String.valueOf(keyName));
							loadShifts(appContext, prefShifts, keyName);
							String prefAbsences = "urlaub_speichern_1_".concat(String.valueOf(keyName));
							loadAbsences(appContext, prefAbsences, keyName);

							String currentDate = todayString;
							String[] splitDate = currentDate.split("\\.");
							// Month and year come from the first shown day here, not from the real
							// today as in the constructor; index 1 is the month as 1 to 12.
							int year = (Integer.valueOf(splitDate[2].toString()));
							int month = (Integer.valueOf(splitDate[1].toString()));
							remarks = NoteLoader.loadEntries(appContext);
							appointments = EventLoader.loadEntries(appContext, month, year);
							// Example: a first shown day on the 28th of a 31-day month makes
							// lastDay the 3rd of the next month, so lastMonth differs and that
							// month's appointments are appended. MONTH is 0-based, hence the +1;
							// in month 12 the next month is 1 and lastDay's YEAR is already the
							// following year.
							Calendar lastDay = (Calendar) today.clone();
							lastDay.add(Calendar.DATE, 6);
							int lastMonth = lastDay.get(Calendar.MONTH) + 1;
							if (lastMonth != month) {
								appointments.addAll(EventLoader.loadEntries(appContext, lastMonth, lastDay.get(Calendar.YEAR)));
							}

						}
						// Recorded after the reload, so the next rows built by this instance skip
						// it until dayOffset or the real date moves the first shown day.
						lastDisplayedDate = todayString;
					}
					// today now points at the seventh day; the header reads "dd.MM - dd.MM.yyyy",
					// giving the year only for the last day. dave3 holds this header text only
					// until it is reassigned to the fourth day's date below.
					today.add(Calendar.DATE, 6);
					todayString1 = formatter1.format(today.getTime());
					String[] tage1l = todayString.split("\\.");
					String[] tage1r = todayString1.split("\\.");
					dave3 = tage1l[0]+"."+tage1l[1]+" - "+tage1r[0]+"."+tage1r[1]+"."+tage1r[2];
					remoteViewsSwitcher.setTextViewText(R.id.TextView11, dave3);
					// The week number is the ISO week of the first shown day.
					String start = todayString;
					SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
					Date d = format.parse(start);
					Calendar c = Calendar.getInstance();
					// Monday as first day and four as the minimum days of week 1 give the ISO week
					// rule, where week 1 is the one holding the year's first Thursday; days at the
					// very start of a year can therefore report week 52 or 53 and days at its end
					// week 1.
					c.setFirstDayOfWeek(Calendar.MONDAY);
					c.setMinimalDaysInFirstWeek(4);
					c.setTime(d);
					remoteViewsSwitcher.setTextViewText(R.id.textView2, "KW:"+String.valueOf(c.get(Calendar.WEEK_OF_YEAR)));
					remoteViewsSwitcher.setInt(R.id.TextView11, "setTextColor", Color.parseColor("#000000"));
					remoteViewsSwitcher.setInt(R.id.textView2, "setTextColor", Color.parseColor("#000000"));


					// today was moved six days for the header, so it is rebuilt from the real date
					// and dayOffset to start again at the first shown day.
					formatter1 = new SimpleDateFormat("dd.MM.yyyy");
					today = Calendar.getInstance();
					today.add(Calendar.DAY_OF_YEAR, MyWidgetProvider.dayOffset);
					todayString = formatter1.format(today.getTime());
					// weekdayAbbrev returns German two-letter names; "Sa" and "So" turn the label
					// red (#E63D1C) and every other day black, and the same test repeats for each
					// of the seven cells.
					remoteViewsSwitcher.setTextViewText(R.id.textView_1, weekdayAbbrev(todayString));
					if (weekdayAbbrev(todayString).equals("Sa")||weekdayAbbrev(todayString).equals("So")) {
						remoteViewsSwitcher.setInt(R.id.textView_1, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else {
						remoteViewsSwitcher.setInt(R.id.textView_1, "setTextColor", Color.parseColor("#000000"));
					}
					// Each step advances today by one day before formatting, so dave1 to dave_c
					// are the second to seventh shown days; adding to DATE rolls over month and
					// year ends, so the day after the 31st of month 12 is the 1st of month 1 of
					// the next year.
					today.add(Calendar.DATE, 1);
					dave1 = formatter1.format(today.getTime());
					remoteViewsSwitcher.setTextViewText(R.id.textView_2, weekdayAbbrev(dave1));
					if (weekdayAbbrev(dave1).equals("Sa")||weekdayAbbrev(dave1).equals("So")) {
						remoteViewsSwitcher.setInt(R.id.textView_2, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else {
						remoteViewsSwitcher.setInt(R.id.textView_2, "setTextColor", Color.parseColor("#000000"));
					}
					today.add(Calendar.DATE, 1);
					dave2 = formatter1.format(today.getTime());
					remoteViewsSwitcher.setTextViewText(R.id.textView_3, weekdayAbbrev(dave2));
					if (weekdayAbbrev(dave2).equals("Sa")||weekdayAbbrev(dave2).equals("So")) {
						remoteViewsSwitcher.setInt(R.id.textView_3, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else {
						remoteViewsSwitcher.setInt(R.id.textView_3, "setTextColor", Color.parseColor("#000000"));
					}
					today.add(Calendar.DATE, 1);
					// From here dave3 is the fourth shown day, replacing the header text it held
					// above.
					dave3 = formatter1.format(today.getTime());
					remoteViewsSwitcher.setTextViewText(R.id.Schichtname, weekdayAbbrev(dave3));
					if (weekdayAbbrev(dave3).equals("Sa")||weekdayAbbrev(dave3).equals("So")) {
						remoteViewsSwitcher.setInt(R.id.Schichtname, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else {
						remoteViewsSwitcher.setInt(R.id.Schichtname, "setTextColor", Color.parseColor("#000000"));
					}
					today.add(Calendar.DATE, 1);
					dave_a = formatter1.format(today.getTime());
					remoteViewsSwitcher.setTextViewText(R.id.TextView02, weekdayAbbrev(dave_a));
					if (weekdayAbbrev(dave_a).equals("Sa")||weekdayAbbrev(dave_a).equals("So")) {
						remoteViewsSwitcher.setInt(R.id.TextView02, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else {
						remoteViewsSwitcher.setInt(R.id.TextView02, "setTextColor", Color.parseColor("#000000"));
					}
					today.add(Calendar.DATE, 1);
					dave_b = formatter1.format(today.getTime());
					remoteViewsSwitcher.setTextViewText(R.id.TextView07, weekdayAbbrev(dave_b));
					if (weekdayAbbrev(dave_b).equals("Sa")||weekdayAbbrev(dave_b).equals("So")) {
						remoteViewsSwitcher.setInt(R.id.TextView07, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else {
						remoteViewsSwitcher.setInt(R.id.TextView07, "setTextColor", Color.parseColor("#000000"));
					}
					today.add(Calendar.DATE, 1);
					dave_c = formatter1.format(today.getTime());
					remoteViewsSwitcher.setTextViewText(R.id.TextView09, weekdayAbbrev(dave_c));
					if (weekdayAbbrev(dave_c).equals("Sa")||weekdayAbbrev(dave_c).equals("So")) {
						remoteViewsSwitcher.setInt(R.id.TextView09, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else {
						remoteViewsSwitcher.setInt(R.id.TextView09, "setTextColor", Color.parseColor("#000000"));
					}
					today.add(Calendar.DATE, 1);
					formatter1.format(today.getTime());
					// All seven cell labels are blanked so a day without any matching entry shows
					// no text.
					remoteViewsSwitcher.setTextViewText(R.id.textView1, "");
					remoteViewsSwitcher
							.setTextViewText(R.id.TextView03, "");
					remoteViewsSwitcher.setTextViewText(R.id.TextView04, "");
					remoteViewsSwitcher.setTextViewText(R.id.TextView05, "");
					remoteViewsSwitcher.setTextViewText(R.id.TextView06, "");
					remoteViewsSwitcher
							.setTextViewText(R.id.TextView08, "");
					remoteViewsSwitcher.setTextViewText(R.id.TextView10, "");
					// Cell backgrounds start white; resetCellColors runs again in the "0" branch,
					// and any color set later wins because RemoteViews applies its actions in the
					// order they were added.
					resetCellColors(remoteViewsSwitcher);
					UiHelper.initDefaults(appContext);
					// readPrefOrZero stores "0" when "BB_abgelaufen" is missing, so a fresh
					// install takes the "0" branch. A value of "1" puts the text bitmap into
					// ImageView07 and applies no shift data, and any other value matches neither
					// branch and leaves every cell label blank and every background white.
					loadedText = readPrefOrZero(appContext, "BB_abgelaufen");
					String[] tag1a = todayString.split("\\.");
					String[] tag2a = dave1.split("\\.");
					String[] tag3a = dave2.split("\\.");
					String[] tag4a = dave3.split("\\.");
					String[] tag5a = dave_a.split("\\.");
					String[] tag6a = dave_b.split("\\.");
					String[] tag7a = dave_c.split("\\.");
					// Integer.valueOf drops the leading zero of the day field, so "05" becomes 5
					// and the image name "c_5". getIdentifier returns 0 when no drawable with that
					// name exists in the given package.
					tag1 = (Integer.valueOf(tag1a[0].toString()));
					tag2 = (Integer.valueOf(tag2a[0].toString()));
					tag3 = (Integer.valueOf(tag3a[0].toString()));
					tag4 = (Integer.valueOf(tag4a[0].toString()));
					tag5 = (Integer.valueOf(tag5a[0].toString()));
					tag6 = (Integer.valueOf(tag6a[0].toString()));
					tag7 = (Integer.valueOf(tag7a[0].toString()));
					bildName1 = "c_"+tag1;
					bildName2 = "c_"+tag2;
					bildName3 = "c_"+tag3;
					bildName4 = "c_"+tag4;
					bildName5 = "c_"+tag5;
					bildName6 = "c_"+tag6;
					bildName7 = "c_"+tag7;
					int imgResourceID1 = appContext.getResources().getIdentifier(bildName1, "drawable",
							"com.exzdtgg.kalender");
					int imgResourceID2 = appContext.getResources().getIdentifier(bildName2, "drawable",
							"com.exzdtgg.kalender");
					int imgResourceID3 = appContext.getResources().getIdentifier(bildName3, "drawable",
							"com.exzdtgg.kalender");
					int imgResourceID4 = appContext.getResources().getIdentifier(bildName4, "drawable",
							"com.exzdtgg.kalender");
					int imgResourceID5 = appContext.getResources().getIdentifier(bildName5, "drawable",
							"com.exzdtgg.kalender");
					int imgResourceID6 = appContext.getResources().getIdentifier(bildName6, "drawable",
							"com.exzdtgg.kalender");
					int imgResourceID7 = appContext.getResources().getIdentifier(bildName7, "drawable",
							"com.exzdtgg.kalender");
					// ImageView17 to ImageView23 show the day number of each cell; the appointment
					// section may later replace them with "f_<day>" images.
					remoteViewsSwitcher.setImageViewResource(R.id.ImageView17, imgResourceID1);
					remoteViewsSwitcher.setImageViewResource(R.id.ImageView18, imgResourceID2);
					remoteViewsSwitcher.setImageViewResource(R.id.ImageView19, imgResourceID3);
					remoteViewsSwitcher.setImageViewResource(R.id.ImageView20, imgResourceID4);
					remoteViewsSwitcher.setImageViewResource(R.id.ImageView21, imgResourceID5);
					remoteViewsSwitcher.setImageViewResource(R.id.ImageView22, imgResourceID6);
					remoteViewsSwitcher.setImageViewResource(R.id.ImageView23, imgResourceID7);


					// createTextBitmap uses the static appContext for its font asset; the first
					// cell's background is forced white.
					if (loadedText.equals("1")) {
						remoteViewsSwitcher.setImageViewBitmap(R.id.ImageView07, createTextBitmap("DEMO ENDE"));
						remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor("#FFFFFF"));
					}
					// Each cell is resolved in three stages, later ones overwriting earlier: the
					// built-in codes F, S, N and Frei (first match wins), then every custom shift
					// whose day entry matches, then the absence types urlaub, rtag, krank, uef,
					// ues and uen (first match wins). Example: a day holding both an "F" shift and
					// a "krank" absence ends up labelled "Krank" in the lade_farbe_krank color.
					if (loadedText.equals("0")) {
						resetCellColors(remoteViewsSwitcher);
						// The probe "<key><TxB><date><TxB>F" has the same shape as the strings
						// loadShifts stores, so contains is an exact-match test on key, date and
						// code.
						if (shiftEntries.contains(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(todayString)).concat("<TxB>F"))) {
							// The F, S and N labels come from the A_Schicht, B_Schicht and
							// C_Schicht preferences; readPrefOrZero stores and shows "0" for any
							// that is unset.
							remoteViewsSwitcher.setTextViewText(R.id.textView1,
									readPrefOrZero(appContext, "A_Schicht"));
							// getColorSetting returns the stored hex or, for its listed keys, a
							// stored default. Color.parseColor throws IllegalArgumentException on
							// text it cannot parse, and that exception leaves the whole strip
							// through the outer catch, so the row shows an empty body.
							remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_frueh")));
						} else {
							if (shiftEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(todayString)).concat("<TxB>S"))) {
								remoteViewsSwitcher.setTextViewText(R.id.textView1,
										readPrefOrZero(appContext, "B_Schicht"));
								remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_spaet")));
							} else {
								if (shiftEntries.contains(String.valueOf(dbName)
										.concat("<TxB>").concat(String.valueOf(todayString)).concat("<TxB>N"))) {
									remoteViewsSwitcher.setTextViewText(R.id.textView1,
											readPrefOrZero(appContext, "C_Schicht"));
									remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_nacht")));
								} else {
									// "Frei" is written as fixed text instead of a label read from
									// the preferences.
									if (shiftEntries.contains(String.valueOf(dbName)
											.concat("<TxB>").concat(String.valueOf(todayString)).concat("<TxB>Frei"))) {
										remoteViewsSwitcher.setTextViewText(R.id.textView1,
												"Frei");
										remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_frei")));
									}
								}
							}
						}
						// dayEntries holds "<key><TxB>" plus the raw stored text, so a match needs
						// that text to be "<date><TxB><name>" with a name that is a key of
						// customShiftMap, whose value is the color. When several names match the
						// same day, the last in HashMap iteration order wins, and that order is
						// not defined.
						for (Map.Entry<String, String> ordernr : customShiftMap.entrySet()) {
							String currentShiftNumber = ordernr.getKey();
							String currentShiftColor = ordernr.getValue();
							if (dayEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(todayString)).concat("<TxB>").concat(currentShiftNumber))) {
								remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
										Color.parseColor(currentShiftColor));
								remoteViewsSwitcher.setTextViewText(R.id.textView1, currentShiftNumber);
							}
						}
						// Absence probes put the type before the date,
						// "<key><TxB>urlaub<TxB><date>", following the order loadAbsences builds,
						// unlike the shift probes above.
						if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>urlaub<TxB>").concat(String.valueOf(todayString)))) {
							remoteViewsSwitcher.setTextViewText(R.id.textView1, "Urlaub");
							remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_urlaub")));
						} else {
							// The rtag, uef, ues and uen labels come from the R_Schicht,
							// UEF_Schicht, UES_Schicht and UEN_Schicht preferences, while "Urlaub"
							// and "Krank" are fixed text.
							if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>rtag<TxB>").concat(String.valueOf(todayString)))) {
								remoteViewsSwitcher.setTextViewText(R.id.textView1,
										readPrefOrZero(appContext, "R_Schicht"));
								remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_R_tag")));
							} else {
								if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>krank<TxB>").concat(String.valueOf(todayString)))) {
									remoteViewsSwitcher.setTextViewText(R.id.textView1,
											"Krank");
									remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_krank")));
								} else {
									if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uef<TxB>").concat(String.valueOf(todayString)))) {
										remoteViewsSwitcher.setTextViewText(R.id.textView1,
												readPrefOrZero(appContext, "UEF_Schicht"));
										remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_uef")));
									} else {
										if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>ues<TxB>").concat(String.valueOf(todayString)))) {
											remoteViewsSwitcher.setTextViewText(R.id.textView1,
													readPrefOrZero(appContext, "UES_Schicht"));
											remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_ues")));
										} else if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uen<TxB>").concat(String.valueOf(todayString)))) {
											remoteViewsSwitcher.setTextViewText(R.id.textView1,
													readPrefOrZero(appContext, "UEN_Schicht"));
											remoteViewsSwitcher.setInt(R.id.bild_zahl, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_uen")));
										}
									}
								}
							}
						}
						// Second cell: the same three stages as the first, for dave1, writing the
						// label into TextView03 and the color into Bild_Stern.
						if (shiftEntries.contains(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(dave1)).concat("<TxB>F"))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView03,
									readPrefOrZero(appContext, "A_Schicht"));
							remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_frueh")));
						} else {
							if (shiftEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave1)).concat("<TxB>S"))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView03,
										readPrefOrZero(appContext, "B_Schicht"));
								remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_spaet")));
							} else {
								if (shiftEntries.contains(String.valueOf(dbName)
										.concat("<TxB>").concat(String.valueOf(dave1)).concat("<TxB>N"))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView03,
											readPrefOrZero(appContext, "C_Schicht"));
									remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_nacht")));
								} else {
									if (shiftEntries.contains(String.valueOf(dbName)
											.concat("<TxB>").concat(String.valueOf(dave1)).concat("<TxB>Frei"))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView03,
												"Frei");
										remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_frei")));
									}
								}
							}
						}
						for (Map.Entry<String, String> ordernr : customShiftMap.entrySet()) {
							String currentShiftNumber = ordernr.getKey();
							String currentShiftColor = ordernr.getValue();
							if (dayEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave1)).concat("<TxB>").concat(currentShiftNumber))) {
								remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
										Color.parseColor(currentShiftColor));
								remoteViewsSwitcher.setTextViewText(R.id.TextView03, currentShiftNumber);
							}
						}
						if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>urlaub<TxB>").concat(String.valueOf(dave1)))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView03, "Urlaub");
							remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_urlaub")));
						} else {
							if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>rtag<TxB>").concat(String.valueOf(dave1)))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView03,
										readPrefOrZero(appContext, "R_Schicht"));
								remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_R_tag")));
							} else {
								if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>krank<TxB>").concat(String.valueOf(dave1)))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView03,
											"Krank");
									remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_krank")));
								} else {
									if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uef<TxB>").concat(String.valueOf(dave1)))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView03,
												readPrefOrZero(appContext, "UEF_Schicht"));
										remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_uef")));
									} else {
										if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>ues<TxB>").concat(String.valueOf(dave1)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView03,
													readPrefOrZero(appContext, "UES_Schicht"));
											remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_ues")));
										} else if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uen<TxB>").concat(String.valueOf(dave1)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView03,
													readPrefOrZero(appContext, "UEN_Schicht"));
											remoteViewsSwitcher.setInt(R.id.Bild_Stern, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_uen")));
										}
									}
								}
							}
						}
						// Third cell: the same stages for dave2, using TextView04 and Bild_Info.
						if (shiftEntries.contains(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(dave2)).concat("<TxB>F"))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView04,
									readPrefOrZero(appContext, "A_Schicht"));
							remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_frueh")));
						} else {
							if (shiftEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave2)).concat("<TxB>S"))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView04,
										readPrefOrZero(appContext, "B_Schicht"));
								remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_spaet")));
							} else {
								if (shiftEntries.contains(String.valueOf(dbName)
										.concat("<TxB>").concat(String.valueOf(dave2)).concat("<TxB>N"))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView04,
											readPrefOrZero(appContext, "C_Schicht"));
									remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_nacht")));
								} else {
									if (shiftEntries.contains(String.valueOf(dbName)
											.concat("<TxB>").concat(String.valueOf(dave2)).concat("<TxB>Frei"))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView04,
												"Frei");
										remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_frei")));
									}
								}
							}
						}
						for (Map.Entry<String, String> ordernr : customShiftMap.entrySet()) {
							String currentShiftNumber = ordernr.getKey();
							String currentShiftColor = ordernr.getValue();
							if (dayEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave2)).concat("<TxB>").concat(currentShiftNumber))) {
								remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
										Color.parseColor(currentShiftColor));
								remoteViewsSwitcher.setTextViewText(R.id.TextView04, currentShiftNumber);
							}
						}
						if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>urlaub<TxB>").concat(String.valueOf(dave2)))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView04, "Urlaub");
							remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_urlaub")));
						} else {
							if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>rtag<TxB>").concat(String.valueOf(dave2)))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView04,
										readPrefOrZero(appContext, "R_Schicht"));
								remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_R_tag")));
							} else {
								if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>krank<TxB>").concat(String.valueOf(dave2)))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView04,
											"Krank");
									remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_krank")));
								} else {
									if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uef<TxB>").concat(String.valueOf(dave2)))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView04,
												readPrefOrZero(appContext, "UEF_Schicht"));
										remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_uef")));
									} else {
										if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>ues<TxB>").concat(String.valueOf(dave2)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView04,
													readPrefOrZero(appContext, "UES_Schicht"));
											remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_ues")));
										} else if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uen<TxB>").concat(String.valueOf(dave2)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView04,
													readPrefOrZero(appContext, "UEN_Schicht"));
											remoteViewsSwitcher.setInt(R.id.Bild_Info, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_uen")));
										}
									}
								}
							}
						}
						// Fourth cell: the same stages for dave3, using TextView05 and Bild_Clock.
						if (shiftEntries.contains(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(dave3)).concat("<TxB>F"))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView05,
									readPrefOrZero(appContext, "A_Schicht"));
							remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_frueh")));
						} else {
							if (shiftEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave3)).concat("<TxB>S"))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView05,
										readPrefOrZero(appContext, "B_Schicht"));
								remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_spaet")));
							} else {
								if (shiftEntries.contains(String.valueOf(dbName)
										.concat("<TxB>").concat(String.valueOf(dave3)).concat("<TxB>N"))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView05,
											readPrefOrZero(appContext, "C_Schicht"));
									remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_nacht")));
								} else {
									if (shiftEntries.contains(String.valueOf(dbName)
											.concat("<TxB>").concat(String.valueOf(dave3)).concat("<TxB>Frei"))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView05,
												"Frei");
										remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_frei")));
									}
								}
							}
						}
						for (Map.Entry<String, String> ordernr : customShiftMap.entrySet()) {
							String currentShiftNumber = ordernr.getKey();
							String currentShiftColor = ordernr.getValue();
							if (dayEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave3)).concat("<TxB>").concat(currentShiftNumber))) {
								remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
										Color.parseColor(currentShiftColor));
								remoteViewsSwitcher.setTextViewText(R.id.TextView05, currentShiftNumber);
							}
						}
						if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>urlaub<TxB>").concat(String.valueOf(dave3)))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView05, "Urlaub");
							remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_urlaub")));
						} else {
							if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>rtag<TxB>").concat(String.valueOf(dave3)))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView05,
										readPrefOrZero(appContext, "R_Schicht"));
								remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_R_tag")));
							} else {
								if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>krank<TxB>").concat(String.valueOf(dave3)))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView05,
											"Krank");
									remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_krank")));
								} else {
									if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uef<TxB>").concat(String.valueOf(dave3)))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView05,
												readPrefOrZero(appContext, "UEF_Schicht"));
										remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_uef")));
									} else {
										if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>ues<TxB>").concat(String.valueOf(dave3)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView05,
													readPrefOrZero(appContext, "UES_Schicht"));
											remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_ues")));
										} else if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uen<TxB>").concat(String.valueOf(dave3)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView05,
													readPrefOrZero(appContext, "UEN_Schicht"));
											remoteViewsSwitcher.setInt(R.id.Bild_Clock, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_uen")));
										}
									}
								}
							}
						}
						// Fifth cell: the same stages for dave_a, using TextView06 and
						// ImageView04.
						if (shiftEntries.contains(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(dave_a)).concat("<TxB>F"))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView06,
									readPrefOrZero(appContext, "A_Schicht"));
							remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_frueh")));
						} else {
							if (shiftEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave_a)).concat("<TxB>S"))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView06,
										readPrefOrZero(appContext, "B_Schicht"));
								remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_spaet")));
							} else {
								if (shiftEntries.contains(String.valueOf(dbName)
										.concat("<TxB>").concat(String.valueOf(dave_a)).concat("<TxB>N"))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView06,
											readPrefOrZero(appContext, "C_Schicht"));
									remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_nacht")));
								} else {
									if (shiftEntries.contains(String.valueOf(dbName)
											.concat("<TxB>").concat(String.valueOf(dave_a)).concat("<TxB>Frei"))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView06,
												"Frei");
										remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_frei")));
									}
								}
							}
						}
						for (Map.Entry<String, String> ordernr : customShiftMap.entrySet()) {
							String currentShiftNumber = ordernr.getKey();
							String currentShiftColor = ordernr.getValue();
							if (dayEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave_a)).concat("<TxB>").concat(currentShiftNumber))) {
								remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
										Color.parseColor(currentShiftColor));
								remoteViewsSwitcher.setTextViewText(R.id.TextView06, currentShiftNumber);
							}
						}
						if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>urlaub<TxB>").concat(String.valueOf(dave_a)))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView06, "Urlaub");
							remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_urlaub")));
						} else {
							if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>rtag<TxB>").concat(String.valueOf(dave_a)))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView06,
										readPrefOrZero(appContext, "R_Schicht"));
								remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_R_tag")));
							} else {
								if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>krank<TxB>").concat(String.valueOf(dave_a)))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView06,
											"Krank");
									remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_krank")));
								} else {
									if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uef<TxB>").concat(String.valueOf(dave_a)))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView06,
												readPrefOrZero(appContext, "UEF_Schicht"));
										remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_uef")));
									} else {
										if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>ues<TxB>").concat(String.valueOf(dave_a)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView06,
													readPrefOrZero(appContext, "UES_Schicht"));
											remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_ues")));
										} else if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uen<TxB>").concat(String.valueOf(dave_a)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView06,
													readPrefOrZero(appContext, "UEN_Schicht"));
											remoteViewsSwitcher.setInt(R.id.ImageView04, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_uen")));
										}
									}
								}
							}
						}
						// Sixth cell: the same stages for dave_b, using TextView08 and
						// ImageView05.
						if (shiftEntries.contains(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(dave_b)).concat("<TxB>F"))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView08,
									readPrefOrZero(appContext, "A_Schicht"));
							remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_frueh")));
						} else {
							if (shiftEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave_b)).concat("<TxB>S"))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView08,
										readPrefOrZero(appContext, "B_Schicht"));
								remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_spaet")));
							} else {
								if (shiftEntries.contains(String.valueOf(dbName)
										.concat("<TxB>").concat(String.valueOf(dave_b)).concat("<TxB>N"))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView08,
											readPrefOrZero(appContext, "C_Schicht"));
									remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_nacht")));
								} else {
									if (shiftEntries.contains(String.valueOf(dbName)
											.concat("<TxB>").concat(String.valueOf(dave_b)).concat("<TxB>Frei"))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView08,
												"Frei");
										remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_frei")));
									}
								}
							}
						}
						for (Map.Entry<String, String> ordernr : customShiftMap.entrySet()) {
							String currentShiftNumber = ordernr.getKey();
							String currentShiftColor = ordernr.getValue();
							if (dayEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave_b)).concat("<TxB>").concat(currentShiftNumber))) {
								remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
										Color.parseColor(currentShiftColor));
								remoteViewsSwitcher.setTextViewText(R.id.TextView08, currentShiftNumber);
							}
						}
						if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>urlaub<TxB>").concat(String.valueOf(dave_b)))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView08, "Urlaub");
							remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_urlaub")));
						} else {
							if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>rtag<TxB>").concat(String.valueOf(dave_b)))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView08,
										readPrefOrZero(appContext, "R_Schicht"));
								remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_R_tag")));
							} else {
								if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>krank<TxB>").concat(String.valueOf(dave_b)))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView08,
											"Krank");
									remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_krank")));
								} else {
									if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uef<TxB>").concat(String.valueOf(dave_b)))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView08,
												readPrefOrZero(appContext, "UEF_Schicht"));
										remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_uef")));
									} else {
										if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>ues<TxB>").concat(String.valueOf(dave_b)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView08,
													readPrefOrZero(appContext, "UES_Schicht"));
											remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_ues")));
										} else if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uen<TxB>").concat(String.valueOf(dave_b)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView08,
													readPrefOrZero(appContext, "UEN_Schicht"));
											remoteViewsSwitcher.setInt(R.id.ImageView05, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_uen")));
										}
									}
								}
							}
						}
						// Seventh cell: the same stages for dave_c, using TextView10 and
						// ImageView06.
						if (shiftEntries.contains(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(dave_c)).concat("<TxB>F"))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView10,
									readPrefOrZero(appContext, "A_Schicht"));
							remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_frueh")));
						} else {
							if (shiftEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave_c)).concat("<TxB>S"))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView10,
										readPrefOrZero(appContext, "B_Schicht"));
								remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_spaet")));
							} else {
								if (shiftEntries.contains(String.valueOf(dbName)
										.concat("<TxB>").concat(String.valueOf(dave_c)).concat("<TxB>N"))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView10,
											readPrefOrZero(appContext, "C_Schicht"));
									remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_nacht")));
								} else {
									if (shiftEntries.contains(String.valueOf(dbName)
											.concat("<TxB>").concat(String.valueOf(dave_c)).concat("<TxB>Frei"))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView10,
												"Frei");
										remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_frei")));
									}
								}
							}
						}
						for (Map.Entry<String, String> ordernr : customShiftMap.entrySet()) {
							String currentShiftNumber = ordernr.getKey();
							String currentShiftColor = ordernr.getValue();
							if (dayEntries.contains(String.valueOf(dbName)
									.concat("<TxB>").concat(String.valueOf(dave_c)).concat("<TxB>").concat(currentShiftNumber))) {
								remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
										Color.parseColor(currentShiftColor));
								remoteViewsSwitcher.setTextViewText(R.id.TextView10, currentShiftNumber);
							}
						}
						if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>urlaub<TxB>").concat(String.valueOf(dave_c)))) {
							remoteViewsSwitcher.setTextViewText(R.id.TextView10, "Urlaub");
							remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
									Color.parseColor(getColorSetting(appContext, "lade_farbe_urlaub")));
						} else {
							if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>rtag<TxB>").concat(String.valueOf(dave_c)))) {
								remoteViewsSwitcher.setTextViewText(R.id.TextView10,
										readPrefOrZero(appContext, "R_Schicht"));
								remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
										Color.parseColor(getColorSetting(appContext, "lade_farbe_R_tag")));
							} else {
								if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>krank<TxB>").concat(String.valueOf(dave_c)))) {
									remoteViewsSwitcher.setTextViewText(R.id.TextView10,
											"Krank");
									remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
											Color.parseColor(getColorSetting(appContext, "lade_farbe_krank")));
								} else {
									if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uef<TxB>").concat(String.valueOf(dave_c)))) {
										remoteViewsSwitcher.setTextViewText(R.id.TextView10,
												readPrefOrZero(appContext, "UEF_Schicht"));
										remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
												Color.parseColor(getColorSetting(appContext, "lade_farbe_uef")));
									} else {
										if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>ues<TxB>").concat(String.valueOf(dave_c)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView10,
													readPrefOrZero(appContext, "UES_Schicht"));
											remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_ues")));
										} else if (absenceEntries.contains(String.valueOf(dbName).concat("<TxB>uen<TxB>").concat(String.valueOf(dave_c)))) {
											remoteViewsSwitcher.setTextViewText(R.id.TextView10,
													readPrefOrZero(appContext, "UEN_Schicht"));
											remoteViewsSwitcher.setInt(R.id.ImageView06, "setBackgroundColor",
													Color.parseColor(getColorSetting(appContext, "lade_farbe_uen")));
										}
									}
								}
							}
						}
					}
					// Reminders are read from the "erinnerungen" file on every row build into a
					// new static list, and those already in the past are dropped by loadReminders.
					// Each kept reminder whose date equals a cell's date and whose owner equals
					// this row's key shows that cell's reminder icon, ImageView10 to ImageView16.
					try {
						reminderList = new ArrayList<ReminderEntry>();
						String prefName_rem = "erinnerungen";
						loadReminders(appContext, reminderList, prefName_rem);
						for (ReminderEntry element : reminderList) {
							// date is compared as text, so a reminder shows only when its first
							// segment is exactly in dd.MM.yyyy form with leading zeros.
							if (element.date.equals(todayString)&&(element.owner.equals(dbName))) {
								remoteViewsSwitcher.setViewVisibility(R.id.ImageView10, View.VISIBLE);
							}
							if (element.date.equals(dave1)&&(element.owner.equals(dbName))) {
								remoteViewsSwitcher.setViewVisibility(R.id.ImageView11, View.VISIBLE);
							}
							if (element.date.equals(dave2)&&(element.owner.equals(dbName))) {
								remoteViewsSwitcher.setViewVisibility(R.id.ImageView12, View.VISIBLE);
							}
							if (element.date.equals(dave3)&&(element.owner.equals(dbName))) {
								remoteViewsSwitcher.setViewVisibility(R.id.ImageView13, View.VISIBLE);
							}
							if (element.date.equals(dave_a)&&(element.owner.equals(dbName))) {
								remoteViewsSwitcher.setViewVisibility(R.id.ImageView14, View.VISIBLE);
							}
							if (element.date.equals(dave_b)&&(element.owner.equals(dbName))) {
								remoteViewsSwitcher.setViewVisibility(R.id.ImageView15, View.VISIBLE);
							}
							if (element.date.equals(dave_c)&&(element.owner.equals(dbName))) {
								remoteViewsSwitcher.setViewVisibility(R.id.ImageView16, View.VISIBLE);
							}
						}
					} catch (Exception e) {
						// A reminder failure is logged and does not stop the appointment and note
						// sections that follow.
						if (debugLevel == 1) {
							SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
							Calendar calendar = Calendar.getInstance();
							ScheduleFiles.writeLogProperty(appContext, logFileName,
									"Erinnerung ", "FEHLER " + formatter.format(calendar.getTime()) + " " + e, "");
						}
					}


					try {


						// KHD_aussehen_zahl picks how appointments appear: "1" swaps the cell's
						// day-number image for "f_<day>" and makes the icon view visible without
						// setting its image, while "0" and any other value put the "star" image on
						// the cell's icon view. readPrefOrZeroSimple stores "0" when the setting
						// is missing.
						String startAussehen = readPrefOrZeroSimple(appContext, "KHD_aussehen_zahl");
						for (String entry : appointments) {
							if (entry!=null && !entry.isEmpty()) {

								// Each entry is split on "<CfC>" into type and date. An entry
								// without that separator throws at remarkParts[1]; the catch below
								// then ends the loop, so later appointments are not shown either.
								String[] remarkParts = entry.split("<CfC>");
								String startType = remarkParts[0];
								String startDate = remarkParts[1];
								String startBild = "star";
								int startZahl = 0;
								if (startAussehen.equals("0")) {
									startBild = "star";
									startZahl = 0;
								}
								if (startAussehen.equals("1")) {
									startBild = "bb_77";
									startZahl = 1;
								}

								// The image id is looked up once per entry, before knowing whether
								// the entry falls on a shown day.
								int imgResourceID = appContext.getResources().getIdentifier(startBild, "drawable",
										"com.exzdtgg.kalender");
								// Appointments are matched only on type "kalenderevent" and date,
								// with no key check, so every row shows the same appointment
								// icons.
								if (startType.equals("kalenderevent") && startDate.equals(todayString)) {
									remoteViewsSwitcher.setViewVisibility(R.id.imageView1, View.VISIBLE);
									if (startZahl == 0) {
										remoteViewsSwitcher.setImageViewResource(R.id.imageView1, imgResourceID);
									}
									// In mode 1 the day number parsed from the date picks the
									// image, e.g. the 9th gives "f_9" in ImageView17.
									if (startZahl == 1) {
										String dayOnly = todayString;
										String[] dayOnlyParts = dayOnly.split("\\.");
										int tagKhd = (Integer.valueOf(dayOnlyParts[0].toString()));
										String bildNameKhd = "f_" + tagKhd;
										int imgResourceIDKhd = appContext.getResources().getIdentifier(bildNameKhd, "drawable",
												"com.exzdtgg.kalender");
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView17, imgResourceIDKhd);
									}
								}
								if (startType.equals("kalenderevent") && startDate.equals(dave1)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView01, View.VISIBLE);
									if (startZahl == 0) {
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView01, imgResourceID);
									}
									if (startZahl == 1) {
										String dayOnly = dave1;
										String[] dayOnlyParts = dayOnly.split("\\.");
										int tagKhd = (Integer.valueOf(dayOnlyParts[0].toString()));
										String bildNameKhd = "f_" + tagKhd;
										int imgResourceIDKhd = appContext.getResources().getIdentifier(bildNameKhd, "drawable",
												"com.exzdtgg.kalender");
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView18, imgResourceIDKhd);
									}
								}
								if (startType.equals("kalenderevent") && startDate.equals(dave2)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView02, View.VISIBLE);
									if (startZahl == 0) {
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView02, imgResourceID);
									}
									if (startZahl == 1) {
										String dayOnly = dave2;
										String[] dayOnlyParts = dayOnly.split("\\.");
										int tagKhd = (Integer.valueOf(dayOnlyParts[0].toString()));
										String bildNameKhd = "f_" + tagKhd;
										int imgResourceIDKhd = appContext.getResources().getIdentifier(bildNameKhd, "drawable",
												"com.exzdtgg.kalender");
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView19, imgResourceIDKhd);
									}
								}
								if (startType.equals("kalenderevent") && startDate.equals(dave3)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView03, View.VISIBLE);
									if (startZahl == 0) {
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView03, imgResourceID);
									}
									if (startZahl == 1) {
										String dayOnly = dave3;
										String[] dayOnlyParts = dayOnly.split("\\.");
										int tagKhd = (Integer.valueOf(dayOnlyParts[0].toString()));
										String bildNameKhd = "f_" + tagKhd;
										int imgResourceIDKhd = appContext.getResources().getIdentifier(bildNameKhd, "drawable",
												"com.exzdtgg.kalender");
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView20, imgResourceIDKhd);
									}
								}
								if (startType.equals("kalenderevent") && startDate.equals(dave_a)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView07, View.VISIBLE);
									if (startZahl == 0) {
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView07, imgResourceID);
									}
									if (startZahl == 1) {
										String dayOnly = dave_a;
										String[] dayOnlyParts = dayOnly.split("\\.");
										int tagKhd = (Integer.valueOf(dayOnlyParts[0].toString()));
										String bildNameKhd = "f_" + tagKhd;
										int imgResourceIDKhd = appContext.getResources().getIdentifier(bildNameKhd, "drawable",
												"com.exzdtgg.kalender");
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView21, imgResourceIDKhd);
									}
								}
								if (startType.equals("kalenderevent") && startDate.equals(dave_b)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView08, View.VISIBLE);
									if (startZahl == 0) {
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView08, imgResourceID);
									}
									if (startZahl == 1) {
										String dayOnly = dave_b;
										String[] dayOnlyParts = dayOnly.split("\\.");
										int tagKhd = (Integer.valueOf(dayOnlyParts[0].toString()));
										String bildNameKhd = "f_" + tagKhd;
										int imgResourceIDKhd = appContext.getResources().getIdentifier(bildNameKhd, "drawable",
												"com.exzdtgg.kalender");
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView22, imgResourceIDKhd);
									}
								}
								if (startType.equals("kalenderevent") && startDate.equals(dave_c)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView09, View.VISIBLE);
									if (startZahl == 0) {
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView09, imgResourceID);
									}
									if (startZahl == 1) {
										String dayOnly = dave_c;
										String[] dayOnlyParts = dayOnly.split("\\.");
										int tagKhd = (Integer.valueOf(dayOnlyParts[0].toString()));
										String bildNameKhd = "f_" + tagKhd;
										int imgResourceIDKhd = appContext.getResources().getIdentifier(bildNameKhd, "drawable",
												"com.exzdtgg.kalender");
										remoteViewsSwitcher.setImageViewResource(R.id.ImageView23, imgResourceIDKhd);
									}
								}
							}
						}
					} catch (Exception e) {
						if (debugLevel == 1) {
							SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
							Calendar calendar = Calendar.getInstance();
							ScheduleFiles.writeLogProperty(appContext, logFileName,
									"Termine ", "FEHLER " + formatter.format(calendar.getTime()) + " " + e, "");
						}
					}

					// Notes run after appointments and use the same icon views, so on a day with
					// both the "info" image replaces the appointment image.
					try {
						for (String entry : remarks) {
							if (entry!=null && !entry.isEmpty()) {
								String[] remarkParts = entry.split("<CfC>");
								String loadedDate = "";
								String loadedType = "";
								// Each part is read in its own try, so a short entry leaves an
								// empty date, which matches no cell, instead of ending the loop.
								try {
									loadedType = remarkParts[0];
								} catch (Exception e) {
								}
								try {
									loadedDate = remarkParts[1];
								} catch (Exception e) {
								}
								int infoResourceID = appContext.getResources().getIdentifier("info", "drawable",
										"com.exzdtgg.kalender");
								// Unlike appointments, a note needs its first part to equal this
								// row's key.
								if (loadedType.equals(dbName) && loadedDate.equals(todayString)) {
									remoteViewsSwitcher.setViewVisibility(R.id.imageView1, View.VISIBLE);
									remoteViewsSwitcher
											.setImageViewResource(R.id.imageView1, infoResourceID);
								}
								if (loadedType.equals(dbName) && loadedDate.equals(dave1)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView01, View.VISIBLE);
									remoteViewsSwitcher
											.setImageViewResource(R.id.ImageView01, infoResourceID);
								}
								if (loadedType.equals(dbName) && loadedDate.equals(dave2)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView02, View.VISIBLE);
									remoteViewsSwitcher
											.setImageViewResource(R.id.ImageView02, infoResourceID);
								}
								if (loadedType.equals(dbName) && loadedDate.equals(dave3)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView03, View.VISIBLE);
									remoteViewsSwitcher
											.setImageViewResource(R.id.ImageView03, infoResourceID);
								}
								if (loadedType.equals(dbName) && loadedDate.equals(dave_a)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView07, View.VISIBLE);
									remoteViewsSwitcher
											.setImageViewResource(R.id.ImageView07, infoResourceID);
								}
								if (loadedType.equals(dbName) && loadedDate.equals(dave_b)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView08, View.VISIBLE);
									remoteViewsSwitcher
											.setImageViewResource(R.id.ImageView08, infoResourceID);
								}
								if (loadedType.equals(dbName) && loadedDate.equals(dave_c)) {
									remoteViewsSwitcher.setViewVisibility(R.id.ImageView09, View.VISIBLE);
									remoteViewsSwitcher
											.setImageViewResource(R.id.ImageView09, infoResourceID);
								}
							}
						}

					} catch (Exception e) {
						if (debugLevel == 1) {
							SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
							Calendar calendar = Calendar.getInstance();
							ScheduleFiles.writeLogProperty(appContext, logFileName,
									"Bemerkungen ", "FEHLER " + formatter.format(calendar.getTime()) + " " + e, "");
						}
					}
					// Only reached when every step above completed; an exception before here goes
					// to the catch below and the body stays empty.
					myRemoteViews.addView(R.id.linearLayout_item_body, remoteViewsSwitcher);

				}
				catch (Exception e) {
					if (debugLevel == 1) {
						SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
						Calendar calendar = Calendar.getInstance();
						ScheduleFiles.writeLogProperty(appContext, logFileName,
								"getViewAt ", "FEHLER " + formatter.format(calendar.getTime()) + " " + e, "");
					}
				}
			}
		}
		// Always returns a RemoteViews, even when the position was out of range or building
		// failed.
		return myRemoteViews;
	}

	/**
	 * Returning null lets the host show its default loading view while rows are built.
	 */
	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	/**
	 * Every row uses the one widget_listview_item layout, so a single view type is enough.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * The id is the position, and with stable ids declared a row keeps the id of its place in the
	 * list rather than of its key; removing a key gives each following key the id of the one
	 * before it.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	// Collects absence entries (stored as "_"-separated text) for the first shown day and the next six days.
	private void loadAbsences(Context appContext, String prefName, String dbName) {
		// Like loadShifts, the window starts at today shifted by MyWidgetProvider.dayOffset.
		// Each stored string is split on "_": field 2 is the type and field 3 the date.
		// Fields 0 and 1 are not read.
		final SharedPreferences prefs = appContext.getSharedPreferences(
				prefName, Context.MODE_PRIVATE);
		// Entries are stored as "String0" to "String<count-1>"; a missing count reads as 0 and
		// nothing is loaded.
		final int size = prefs.getInt("count", 0);
		// The seven dates are formatted the same way getViewAt formats its cells, so a stored date
		// must match that dd.MM.yyyy text including leading zeros.
		SimpleDateFormat formatter1 = new SimpleDateFormat("dd.MM.yyyy");
		Calendar today = Calendar.getInstance();
		today.add(Calendar.DAY_OF_YEAR, MyWidgetProvider.dayOffset);
		String date1 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date2 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date3 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date4 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date5 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date6 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date7 = formatter1.format(today.getTime());

		// The seven dates differ, so each entry matches at most one of the checks below. Example:
		// "a_b_krank_" followed by the third shown date adds "<key><TxB>krank<TxB>" plus that
		// date, and an entry dated outside the window adds nothing.
		for (int i = 0; i < size; i++) {
			try {
				// A missing entry gives null and split throws; a text with fewer than four "_"
				// fields throws at separated[3]; both are caught and that entry is skipped.
				String text = prefs.getString("String" + i, null);
				String[] separated = text.split("_");
				if (separated[3].equals(date1)) {
					if (absenceEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3]))) != true) {
						absenceEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3])));
					}
				}
				if (separated[3].equals(date2)) {
					if (absenceEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3]))) != true) {
						absenceEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3])));
					}
				}
				if (separated[3].equals(date3)) {
					if (absenceEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3]))) != true) {
						absenceEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3])));
					}
				}
				if (separated[3].equals(date4)) {
					if (absenceEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3]))) != true) {
						absenceEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3])));
					}
				}
				if (separated[3].equals(date5)) {
					if (absenceEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3]))) != true) {
						absenceEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3])));
					}
				}
				if (separated[3].equals(date6)) {
					if (absenceEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3]))) != true) {
						absenceEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3])));
					}
				}
				if (separated[3].equals(date7)) {
					if (absenceEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3]))) != true) {
						absenceEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[2])).concat("<TxB>").concat(String.valueOf(separated[3])));
					}
				}

			} catch (final Exception e) {
			}

		}

	}


	// Collects shift entries for eight days starting at the widget's day offset.
	private void loadShifts(Context appContext, String prefName, String dbName) {
		SharedPreferences prefs = appContext.getSharedPreferences(
				prefName, Context.MODE_PRIVATE);
		// Same count and "String<i>" layout as the absences, but each text is split on "<TxB>"
		// into date first and code second, and stored back as "<key><TxB><date><TxB><code>".
		int size = prefs.getInt("count", 0);
		SimpleDateFormat formatter1 = new SimpleDateFormat("dd.MM.yyyy");
		Calendar today = Calendar.getInstance();
		today.add(Calendar.DAY_OF_YEAR, MyWidgetProvider.dayOffset);
		String date1 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date2 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date3 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date4 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date5 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date6 = formatter1.format(today.getTime());
		today.add(today.DATE, 1);
		String date7 = formatter1.format(today.getTime());
		// date8 is the day after the seventh shown cell.
		today.add(today.DATE, 1);
		String date8 = formatter1.format(today.getTime());

		for (int i = 0; i < size; i++) {
			try {
				String text = prefs.getString("String" + i, null);
				// A text holding only a date yields one field and throws at separated[1] once that
				// date matches, so the catch skips the entry.
				String[] separated = text.split("<TxB>");

				if (separated[0].equals(date1)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
				if (separated[0].equals(date2)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
				if (separated[0].equals(date3)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
				if (separated[0].equals(date4)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
				if (separated[0].equals(date5)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
				if (separated[0].equals(date6)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
				if (separated[0].equals(date7)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
				if (separated[0].equals(date8)) {
					if (shiftEntries.contains(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1]))) != true) {
						shiftEntries.add(String.valueOf(dbName)
								.concat("<TxB>").concat(String.valueOf(separated[0])).concat("<TxB>").concat(String.valueOf(separated[1])));
					}
				}
			} catch (Exception e) {
				PrintStream out = System.out;
			}
		}

	}

	/**
	 * Reads the keys from the "datenbank" file, which uses the same count and "String<i>" layout
	 * as the other files.
	 */
	private void loadDayKeys(Context appContext) {
		// Clearing first makes the list reflect only what is stored now, so deleted keys drop out
		// of the rows.
		dayKeys.clear();
		SharedPreferences prefs = appContext.getSharedPreferences(
				"datenbank", Context.MODE_PRIVATE);
		int size = prefs.getInt("count", 0);
		// Duplicates keep their first position; stored "A", "B", "A" gives two rows, A then B.
		for (int i = 0; i < size; i++) {
			try {
				if (dayKeys.contains(prefs.getString("String" + i, null)) != true) {
					dayKeys.add(prefs.getString("String" + i, null));
				}
			} catch (Exception e) {
				PrintStream out = System.out;
			}
		}
	}

	/**
	 * Turns a dd.MM.yyyy date into a two-letter weekday. "EE" is formatted in English, which
	 * the names listed below recognise.
	 */
	private static String weekdayAbbrev(String dateStr) {
		// Every caller here passes text made by a dd.MM.yyyy formatter, so the parse does not fail
		// for them.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		Date date = null;
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// With the English locale "EE" yields "Mon" to "Sun", mapped to Mo, Di, Mi, Do, Fr, Sa and
		// So; "Thu" maps to "Do" and "Tue" to "Di".
		SimpleDateFormat dateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
		String dateFormatted = dateFormat.format(date);
		String weekDay = "";
		if (dateFormatted.equals("Mon")) {
			weekDay = "Mo";
		}
		if (dateFormatted.equals("Thu")) {
			weekDay = "Do";
		}
		if (dateFormatted.equals("Sun")) {
			weekDay = "So";
		}
		if (dateFormatted.equals("Wed")) {
			weekDay = "Mi";
		}
		if (dateFormatted.equals("Tue")) {
			weekDay = "Di";
		}
		if (dateFormatted.equals("Fri")) {
			weekDay = "Fr";
		}
		if (dateFormatted.equals("Sat")) {
			weekDay = "Sa";
		}
		// The dotted English and German forms below are compared too, so text with a trailing dot
		// maps to the same two-letter names.
		if (dateFormatted.equals("Mon.")) {
			weekDay = "Mo";
		}
		if (dateFormatted.equals("Thu.")) {
			weekDay = "Do";
		}
		if (dateFormatted.equals("Sun.")) {
			weekDay = "So";
		}
		if (dateFormatted.equals("Wed.")) {
			weekDay = "Mi";
		}
		if (dateFormatted.equals("Tue.")) {
			weekDay = "Di";
		}
		if (dateFormatted.equals("Fri.")) {
			weekDay = "Fr";
		}
		if (dateFormatted.equals("Sat.")) {
			weekDay = "Sa";
		}
		if (dateFormatted.equals("Mo.")) {
			weekDay = "Mo";
		}
		if (dateFormatted.equals("Do.")) {
			weekDay = "Do";
		}
		if (dateFormatted.equals("So.")) {
			weekDay = "So";
		}
		if (dateFormatted.equals("Mi.")) {
			weekDay = "Mi";
		}
		if (dateFormatted.equals("Di.")) {
			weekDay = "Di";
		}
		if (dateFormatted.equals("Fr.")) {
			weekDay = "Fr";
		}
		if (dateFormatted.equals("Sa.")) {
			weekDay = "Sa";
		}
		// Returns an empty string when no form matched; getViewAt then shows an empty weekday
		// label in black.
		return weekDay;
	}
	/**
	 * Reads a color hex string from the default shared preferences. When it is empty, nine listed
	 * keys get a default hex that is also stored, so later reads find it; any other key returns an
	 * empty string. The catch applies the same defaults when reading throws, for example when the
	 * stored value is not a string.
	 */
	private static String getColorSetting(Context context, String findKey) {
		String factoryFind = "";
		try {
			String retVal = "";
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			retVal = sharedPrefs.getString(findKey, "");
			factoryFind = retVal;
			if (factoryFind.equals("")) {
				if (findKey.equals("lade_farbe_spaet")) {
					putColorPref(context, findKey, "#4FF549");
					factoryFind = "#4FF549";
				}
				if (findKey.equals("lade_farbe_frueh")) {
					putColorPref(context, findKey, "#F5DC49");
					factoryFind = "#F5DC49";
				}
				if (findKey.equals("lade_farbe_nacht")) {
					putColorPref(context, findKey, "#3690EB");
					factoryFind = "#3690EB";
				}
				if (findKey.equals("lade_farbe_frei")) {
					putColorPref(context, findKey, "#1F0CED");
					factoryFind = "#1F0CED";
				}
				if (findKey.equals("lade_farbe_urlaub")) {
					putColorPref(context, findKey, "#82E2DC");
					factoryFind = "#82E2DC";
				}
				if (findKey.equals("lade_farbe_R_tag")) {
					putColorPref(context, findKey, "#D4CDC9");
					factoryFind = "#D4CDC9";
				}
				if (findKey.equals("lade_farbe_schrift")) {
					putColorPref(context, findKey, "#FFFFFF");
					factoryFind = "#FFFFFF";
				}
				if (findKey.equals("lade_farbe_krank")) {
					putColorPref(context, findKey, "#2DBEB4");
					factoryFind = "#2DBEB4";
				}
				if (findKey.equals("lade_farbe_hindergrund")) {
					putColorPref(context, findKey, "#000000");
					factoryFind = "#000000";
				}
			}
		} catch (Exception e) {
			// Same defaults as above, applied when reading failed.
			if (findKey.equals("lade_farbe_spaet")) {
				putColorPref(context, findKey, "#4FF549");
				factoryFind = "#4FF549";
			}
			if (findKey.equals("lade_farbe_frueh")) {
				putColorPref(context, findKey, "#F5DC49");
				factoryFind = "#F5DC49";
			}
			if (findKey.equals("lade_farbe_nacht")) {
				putColorPref(context, findKey, "#3690EB");
				factoryFind = "#3690EB";
			}
			if (findKey.equals("lade_farbe_frei")) {
				putColorPref(context, findKey, "#1F0CED");
				factoryFind = "#1F0CED";
			}
			if (findKey.equals("lade_farbe_urlaub")) {
				putColorPref(context, findKey, "#82E2DC");
				factoryFind = "#82E2DC";
			}
			if (findKey.equals("lade_farbe_R_tag")) {
				putColorPref(context, findKey, "#D4CDC9");
				factoryFind = "#D4CDC9";
			}
			if (findKey.equals("lade_farbe_schrift")) {
				putColorPref(context, findKey, "#FFFFFF");
				factoryFind = "#FFFFFF";
			}
			if (findKey.equals("lade_farbe_krank")) {
				putColorPref(context, findKey, "#2DBEB4");
				factoryFind = "#2DBEB4";
			}
			if (findKey.equals("lade_farbe_hindergrund")) {
				putColorPref(context, findKey, "#000000");
				factoryFind = "#000000";
			}
		}
		// factoryFind stays "" only for a key outside the list whose stored value is empty or
		// unreadable.
		return factoryFind;
	}
	/**
	 * commit writes synchronously, so the value is saved before the method returns and the next
	 * read sees it.
	 */
	private static void putColorPref(Context context, String findKey,
									 String findValue) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
		prefsEditor.putString(findKey, findValue);
		prefsEditor.commit();
	}
	/**
	 * Sets the seven cell backgrounds to white, in cell order from bild_zahl to ImageView06.
	 */
	private static void resetCellColors(RemoteViews helpRemoteViews) {
		helpRemoteViews.setInt(R.id.bild_zahl, "setBackgroundColor",
				Color.parseColor("#FFFFFF"));
		helpRemoteViews.setInt(R.id.Bild_Stern, "setBackgroundColor",
				Color.parseColor("#FFFFFF"));
		helpRemoteViews.setInt(R.id.Bild_Info, "setBackgroundColor",
				Color.parseColor("#FFFFFF"));
		helpRemoteViews.setInt(R.id.Bild_Clock, "setBackgroundColor",
				Color.parseColor("#FFFFFF"));
		helpRemoteViews.setInt(R.id.ImageView04, "setBackgroundColor",
				Color.parseColor("#FFFFFF"));
		helpRemoteViews.setInt(R.id.ImageView05, "setBackgroundColor",
				Color.parseColor("#FFFFFF"));
		helpRemoteViews.setInt(R.id.ImageView06, "setBackgroundColor",
				Color.parseColor("#FFFFFF"));
	}
	/**
	 * Stores a string in the default shared preferences with a synchronous commit; readPrefOrZero
	 * and readPrefOrZeroSimple use it to persist their "0" fallback.
	 */
	private static void savePref(Context context, String findKey, String findValue) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
		prefsEditor.putString(findKey, findValue);
		prefsEditor.commit();
	}
	/**
	 * Returns the stored string or "0". An empty or missing value is replaced by "0" on disk, so
	 * after the first successful read the key exists; if reading throws, "0" is returned without
	 * being stored.
	 */
	private static String readPrefOrZero(Context context, String findKey) {
		String factoryFind = "";
		try {
			String retVal = "";
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			retVal = sharedPrefs.getString(findKey, "");
			factoryFind = retVal;
			if (factoryFind == null || factoryFind.isEmpty() || factoryFind.equals("")) {
				savePref(context, findKey, "0");
				factoryFind = "0";
			}
		} catch (Exception e) {
			factoryFind = "0";
		}
		return factoryFind;
	}
	/**
	 * Defaults only; the constructor and each callback overwrite both from resources before
	 * logging.
	 */
	static int debugLevel = 1;
	static String logFileName = "MyWidgetProvider.txt";
	private int widgetId;
	/**
	 * Static so the static helper createTextBitmap can reach the assets; set by each constructor.
	 */
	private static Context appContext;
	/**
	 * Points to the single holder shared by all rows; getViewAt reassigns it from cellHolders only
	 * to test the position.
	 */
	ListItemHolder cellHolder;
	int entryCount = 0;
	/**
	 * Its size is the row count; every element is the same ListItemHolder.
	 */
	private static ArrayList<ListItemHolder> cellHolders = new ArrayList<ListItemHolder>();
	private static ArrayList unusedCache = new ArrayList();
	private static int unusedCount1 = 0;
	private static int unusedCount2 = 0;
	static int initialized = 0;
	/**
	 * Distinct keys from the "datenbank" file in stored order; index i is the key of row i.
	 */
	ArrayList<String> dayKeys;
	/**
	 * Entries "<key><TxB><date><TxB><code>" for the eight days starting at the first shown day.
	 */
	ArrayList<String> shiftEntries;
	ArrayList unusedList;
	/**
	 * Entries "<key><TxB><type><TxB><date>" for the seven shown days.
	 */
	ArrayList<String> absenceEntries;
	/**
	 * Entries "<key><TxB>" followed by the raw stored text from "tage_speichern_3_<key>", without
	 * any date filter.
	 */
	static ArrayList<String> dayEntries = new ArrayList<String>();
	/**
	 * First shown date of the last data reload done by getViewAt.
	 */
	String lastDisplayedDate = "";
	/**
	 * Note entries split on "<CfC>", whose first part is a key and second a date.
	 */
	ArrayList<String> remarks;
	/**
	 * Appointment entries split on "<CfC>", whose first part is a type and second a date, for the
	 * month or months the strip covers.
	 */
	ArrayList<String> appointments;
	int shiftCount = 0;
	/**
	 * Reminders not yet in the past; replaced on every getViewAt.
	 */
	static ArrayList<ReminderEntry> reminderList;
	String entrySeparator = "<TxB>";
	ReminderEntry lastReminder;
	/**
	 * Custom shift name to color hex, filled from Base64-encoded JSON; names are added or
	 * overwritten but not removed until the map is replaced.
	 */
	public static HashMap<String, String> customShiftMap;

	/**
	 * Appends to the given list every stored reminder whose time is not before now. Texts are
	 * split on "<BhB>" into date, owner and a third segment that serves both as the time for
	 * isBeforeNow and as the entry's text. Parsing is outside any try, so an entry with fewer than
	 * three segments ends the method with an exception that getViewAt logs.
	 */
	@SuppressWarnings("unchecked")
	private void loadReminders(Context appContext,
						 ArrayList<ReminderEntry> unusedList, String prefName) {
		// Missing entries are added as null, which makes split throw in the loop below.
		ArrayList<String> reminderItems = new ArrayList<String>();
		final SharedPreferences prefs = appContext.getSharedPreferences(
				prefName, Context.MODE_PRIVATE);
		final int size = prefs.getInt("count", 0);
		for (int i = 0; i < size; i++) {
			try {
				reminderItems.add(prefs.getString("String" + i, null));

			} catch (final Exception e) {
				PrintStream out = System.out;
			}
		}
		if (reminderItems.size() > 0) {
			for (int i = 0; i < reminderItems.size(); i++) {
				final String[] itemSegments = reminderItems.get(i).split(
						"<BhB>");
				// only reminders that are not yet in the past
				int testDate = isBeforeNow(itemSegments[0] + " "
						+ itemSegments[2]);
				// isBeforeNow also returns 0 for unparseable text, so such reminders are kept.
				if (testDate == 0) {
					lastReminder = new ReminderEntry(itemSegments[0],
							itemSegments[1], itemSegments[2]);
					unusedList.add(lastReminder);

				}
			}
		}

	}
	/**
	 * Same fallback as readPrefOrZero but without a catch, so a read error propagates to the
	 * caller; in getViewAt that ends the appointment section.
	 */
	private static String readPrefOrZeroSimple(Context context, String findKey) {
		String factoryFind = "";
		String retVal = "";
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		retVal = sharedPrefs.getString(findKey, "");
		factoryFind = retVal;
		// An empty stored value is overwritten with "0" on disk.
		if (factoryFind == null || factoryFind.isEmpty() || factoryFind.equals("")) {
			savePref(context, findKey, "0");
			factoryFind = "0";
		}
		return factoryFind;
	}
	// Returns 1 if the given "dd.MM.yyyy HH:mm" date lies before the current time, else 0.
	private static int isBeforeNow(String bufferDate) {
		int testValue = 0;
		String datePart = bufferDate;
		SimpleDateFormat dateFormatter = null;
		// The current time is formatted to minutes and parsed back, dropping seconds, so a
		// reminder for the current minute compares equal and counts as not yet past.
		SimpleDateFormat formatter1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		Calendar today = Calendar.getInstance();
		String bufferDate2 = formatter1.format(today.getTime());
		String bufferDate3 = bufferDate2;
		try {
			dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			Date startTime = dateFormatter.parse(bufferDate3);
			Date endTime = dateFormatter.parse(datePart);
			// Only a strictly earlier time sets 1; a later or equal time, or a ParseException,
			// leaves 0.
			if (endTime.compareTo(startTime) > 0) {
			} else if (endTime.compareTo(startTime) < 0) {
				testValue = 1;
			} else if (endTime.compareTo(startTime) == 0) {
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return testValue;
	}

	/**
	 * Holds one reminder with the three segments in constructor order: date, owner, text.
	 */
	final class ReminderEntry {
		String date;
		String owner;
		String text;

		ReminderEntry(final String str1, final String str2, final String str3) {
			this.date = str1;
			this.owner = str2;
			this.text = str3;
		}
	}
	/**
	 * Reads the "My_My_map_eigene_schichmap" entry from the "Settings_Eigene_Schichten" file,
	 * decodes it from Base64 to UTF-8 JSON and copies every name and color into the static
	 * customShiftMap. Any decoding or JSON error is printed and leaves the map as it was; a
	 * non-string value stops the copy after the names already put. The callers shown here ignore
	 * the returned map.
	 */
	private static Map loadCustomShifts(Context appContext1) {
		SharedPreferences parseSavePrefs;
		parseSavePrefs = appContext1.getSharedPreferences(
				"Settings_Eigene_Schichten", Context.MODE_PRIVATE);
		JSONObject jsonObject;
		if (parseSavePrefs != null) {
			try {
				String jsonString = parseSavePrefs.getString(
						"My_My_map_eigene_schichmap",
						(new JSONObject()).toString());

				// the map is stored as Base64 encoded JSON
				String pNeu = base64Decode(jsonString);

				jsonObject = new JSONObject(pNeu);
				String key;
				Iterator keys = jsonObject.keys();
				while (keys.hasNext()) {
					key = (String) keys.next();
					// put overwrites a name already present, so reloading the same file does not
					// grow the map.
					customShiftMap.put(key, (String) jsonObject.get(key));
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		return customShiftMap;
	}
	/**
	 * UTF-8 is a charset every Java platform must support, so the catch does not run in practice
	 * and pNeu holds the decoded text.
	 */
	private static String base64Decode(String text) {
		byte[] ret1 = Base64.decode(text, Base64.DEFAULT);
		String pNeu=null;
		try {
			pNeu = new String(ret1, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return pNeu;
	}
	/**
	 * Unlike loadShifts and loadAbsences, every stored entry is kept regardless of date, prefixed
	 * with "<key><TxB>", with duplicates skipped; entries for all keys accumulate in the static
	 * dayEntries.
	 */
	private static void loadDayEntries(Context appContext, String dbName) {
		final SharedPreferences prefs = appContext.getSharedPreferences(
				"tage_speichern_3_".concat(String.valueOf(dbName)), Context.MODE_PRIVATE);
		final int size = prefs.getInt("count", 0);
		// A missing entry becomes the text "null" through String.valueOf, so it is stored once as
		// "<key><TxB>null".
		for (int i = 0; i < size; i++) {
			try {
				if (dayEntries.contains(String.valueOf(dbName)
						.concat("<TxB>").concat(String.valueOf(prefs.getString("String" + i, null)))) != true) {
					dayEntries.add(String.valueOf(dbName)
							.concat("<TxB>").concat(String.valueOf(prefs.getString("String" + i, null))));
				}
			} catch (final Exception e) {
				final PrintStream out = System.out;
			}
		}
	}
	/**
	 * Draws text into a 100 by 60 bitmap in 25-pixel black, anti-aliased type; ARGB_4444 keeps
	 * transparency at two bytes per pixel. The font comes from an asset through the static
	 * appContext, so a factory must have been constructed first.
	 */
	private static Bitmap createTextBitmap(String text) {
		int textsize = 25;
		Bitmap myBitmap = Bitmap.createBitmap(100,
				60, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		Typeface tf = Typeface.createFromAsset(appContext.getAssets(),
				"BubaOutline.otf");
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(tf);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#000000"));
		paint.setTextSize(textsize);
		paint.setTextAlign(Paint.Align.CENTER);
		// With center alignment x = 40 is the middle of the text, 10 pixels left of the bitmap's
		// center; y = 50 is the baseline, leaving 10 pixels below it.
		myCanvas.drawText(text, 40, 50, paint);
		return myBitmap;
	}

	/**
	 * Holds a label and a list, both empty; getViewAt uses cellHolders only to check that a
	 * position exists.
	 */
	final class ListItemHolder {
		private String label;
		private ArrayList items;

		ListItemHolder() {
			this.label = "";
			this.items = new ArrayList();
		}
	}
}

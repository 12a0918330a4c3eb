/*
 * Builds the rows of a home-screen collection widget: one row per stored name, each showing a
 * seven-day strip that starts today. For each day the strip shows a shift label and a cell colour,
 * and it can also show reminder, calendar-event and note markers. The constructor reads the name
 * list, then each name's shift, absence and custom-shift tables, the custom-shift colour map,
 * notes and appointments into lists whose entries are strings joined by a separator. getViewAt
 * looks up each day by building the same joined strings, and later checks overwrite earlier ones:
 * fixed shift codes first, then custom shifts, then absence entries. When the "widgetaktuell_3"
 * flag is 1, the first getViewAt call reloads the tables and clears the flag. The static fields
 * are shared by every instance of the factory.
 */
package com.nortavik.kalender;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
 * Factory the widget host calls for row count and row views. Loading happens in the constructor
 * and in the flag-driven reload inside getViewAt, not in onCreate. Several lists are static, so a
 * second factory instance resets the data of the first.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class CalendarWidgetFactory
implements RemoteViewsService.RemoteViewsFactory {

	/**
	 * Holds the last Reminder that loadReminders accepted. Each accepted reminder replaces the
	 * previous one here.
	 */
	Reminder lastReminder;
	/**
	 * Replaced by a fresh list for every row that getViewAt draws, so reminders from earlier rows
	 * do not pile up.
	 */
	static ArrayList<Reminder> reminders;
	/**
	 * Entries have the form name + "<TxB>" + stored string. The constructor and the reload in
	 * getViewAt replace this list before refilling it, because loadCustomDayKeys only appends.
	 */
	static ArrayList<String> customDayKeys = new ArrayList<String>();

	/**
	 * Action placed on each row's fill-in intent when the row is tapped.
	 */
	private static final String ACTION_WIDGET_ITEM_TAPPED =  "com.exzdtgg.kalender.widgets.ACTION_TOAST";
	/**
	 * Despite its name, this extra carries the row's name string, not its numeric position.
	 */
	private static final String EXTRA_ITEM_POSITION = "com.exzdtgg.kalender.widgets.EXTRA_STRING"; //$NON-NLS-1$

	/**
	 * Only the value 3 turns on the per-item log file reset and the per-day log writes in
	 * getViewAt. With 1, those writes are skipped.
	 */
	int DEBUG = 1;

	/**
	 * File that receives the "OK" or exception lines from the constructor's note and appointment
	 * loads.
	 */
	static String logFileName = "MyWidgetViewsFactory_3.txt";

	/** Keeps track of the state of all individual items in the collection. */
	private static ArrayList<WidgetItemState> itemStates = new ArrayList<WidgetItemState>();

	private static ArrayList<Object> pendingItems = new ArrayList<Object>();

	/**
	 * Static, so the most recently built factory decides which context every instance uses.
	 * putPrefString depends on this field and needs a constructor to have run first.
	 */
	private static Context appContext;
	/**
	 * Read from the launching intent. INVALID_APPWIDGET_ID is the fallback when the extra is
	 * absent.
	 */
	private int appWidgetId;
	private static int sessionCounter = 0;
	private static int updateCounter = 0;

	/**
	 * Set to 1 by the constructor.
	 */
	static int initialized = 0;

	/**
	 * Mirrors the number of names after each full load.
	 */
	int listSize = 0;

	/**
	 * One WidgetItemState object is added to itemStates once per name. The list therefore holds
	 * the same object count times.
	 */
	WidgetItemState currentItem;
	int count = 0;

	/**
	 * Joins the parts of every key in shiftKeys, vacationKeys and customDayKeys. loadCustomDayKeys
	 * writes the literal "<TxB>" instead, so the two must stay equal or custom-day lookups stop
	 * matching.
	 */
	String separator = "<TxB>";
	/**
	 * Distinct row names in the order they first appear in the "datenbank" table. The row position
	 * indexes into this list.
	 */
	ArrayList<String> itemNames;
	/**
	 * Keys of the form name<TxB>date<TxB>code. Only dates from today through today+6 are kept.
	 */
	ArrayList<String> shiftKeys;
	ArrayList<String> spareKeys;
	/**
	 * Keys of the form name<TxB>kind<TxB>date. The kind comes before the date, which is the
	 * reverse of the order in shiftKeys.
	 */
	ArrayList<String> vacationKeys;
	/**
	 * Maps a custom shift name to the colour string passed to Color.parseColor. It is static and
	 * is replaced before each reload, because loading only adds entries.
	 */
	public static HashMap customShiftMap;
	/**
	 * Entries are split on "<CfC>" into a name and a dd.MM.yyyy date when the rows are drawn.
	 */
	ArrayList<String> noteEntries;
	/**
	 * Same "<CfC>" layout as noteEntries. Only entries whose name part is "kalenderevent" mark a
	 * day.
	 */
	ArrayList<String> appointments;

	/**
	 * Reads "count", then "String0" through "String{count-1}" from the "datenbank" preferences and
	 * keeps the first occurrence of each value. A missing key yields null, which can enter the
	 * list once. String.valueOf then turns that null into "null" in the table names built from it.
	 */
	private void loadItemNames(Context context)
	{
		// Clearing first means a repeated call does not append a second copy of the names.
		itemNames.clear();
		SharedPreferences prefs1 = context.getSharedPreferences("datenbank", 0); 		
		int count = prefs1.getInt("count", 0);
		for (int i = 0; i < count ; i++) {
			try {
				if (!itemNames.contains(prefs1.getString("String" + Integer.toString(i), null)))
				{
					itemNames.add(prefs1.getString("String" + Integer.toString(i), null));
					new StringBuilder("ITEM: ").append(prefs1.getString("String" + Integer.toString(i), null));
				}
			} catch (Exception e) {
				PrintStream ps = System.out;
			}
		}	  	
	}

	/**
	 * Keeps only the entries of one name's shift table whose date falls in the seven days shown.
	 * Each entry is split on the separator into a date and a code. For example, an entry made of
	 * tomorrow's date, the separator and S becomes name<TxB>tomorrow<TxB>S.
	 */
	private void loadShiftKeys(Context context, String shiftTable, String item)
	{
		SharedPreferences prefs1 = context.getSharedPreferences(shiftTable, 0); 		
		int count = prefs1.getInt("count", 0);
		// Same pattern and default locale as the day strings built in getViewAt, so plain string
		// equality lines up. The zero padding matters here.
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy"); 
		// Each Calendar.add moves one day forward and carries over month and year ends, so date1
		// through date7 are seven consecutive days.
		Calendar c = Calendar.getInstance();
		String date1 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date2 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date3 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date4 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date5 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date6 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date7 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		df.format(c.getTime());

		// A null entry or an entry without a code part throws, and the catch skips only that
		// entry. The code part is read only when the date matches one of the seven days.
		for (int i = 0; i < count ; i++) {
			try {
				String element = prefs1.getString("String" + Integer.toString(i), null);
				// split takes a regex, but "<TxB>" contains no regex metacharacters, so it splits
				// on the literal text.
				String[] obj = element.split(separator);
				// The seven dates are distinct, so at most one branch matches an entry. The
				// contains check keeps duplicate entries from being added twice.
				if (obj[0].equals(date1))
				{
					if (!shiftKeys.contains(item+separator+obj[0]+separator+obj[1]))
					{
						shiftKeys.add(item+separator+obj[0]+separator+obj[1]);
					}
				}
				if (obj[0].equals(date2))
				{
					if (!shiftKeys.contains(item+separator+obj[0]+separator+obj[1]))
					{
						shiftKeys.add(item+separator+obj[0]+separator+obj[1]);
					}
				}
				if (obj[0].equals(date3))
				{
					if (!shiftKeys.contains(item+separator+obj[0]+separator+obj[1]))
					{
						shiftKeys.add(item+separator+obj[0]+separator+obj[1]);
					}
				}
				if (obj[0].equals(date4))
				{
					if (!shiftKeys.contains(item+separator+obj[0]+separator+obj[1]))
					{
						shiftKeys.add(item+separator+obj[0]+separator+obj[1]);
					}
				}
				if (obj[0].equals(date5))
				{
					if (!shiftKeys.contains(item+separator+obj[0]+separator+obj[1]))
					{
						shiftKeys.add(item+separator+obj[0]+separator+obj[1]);
					}
				}
				if (obj[0].equals(date6))
				{
					if (!shiftKeys.contains(item+separator+obj[0]+separator+obj[1]))
					{
						shiftKeys.add(item+separator+obj[0]+separator+obj[1]);
					}
				}
				if (obj[0].equals(date7))
				{
					if (!shiftKeys.contains(item+separator+obj[0]+separator+obj[1]))
					{
						shiftKeys.add(item+separator+obj[0]+separator+obj[1]);
					}
				}
			} catch (Exception e) { 
				PrintStream ps = System.out;
			} 
		}	 
	}

	/**
	 * Reads one name's absence table, where each entry is split on "_". Part 2 is the kind and
	 * part 3 is the date. For example, an entry a_b_krank_ followed by tomorrow's date gives
	 * name<TxB>krank<TxB>tomorrow. Parts 0 and 1 are ignored.
	 */
	private void loadVacationKeys(Context context, String shiftTable, String item)
	{
		SharedPreferences prefs1 = context.getSharedPreferences(shiftTable, 0); 		
		int count = prefs1.getInt("count", 0);
		// Builds the same seven day strings as loadShiftKeys, so matches here cover the same
		// window.
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy"); 
		Calendar c = Calendar.getInstance();
		String date1 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date2 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date3 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date4 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date5 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date6 = df.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date7 = df.format(c.getTime());

		// An entry with fewer than four parts, or a null entry, throws. The empty catch drops that
		// entry silently.
		for (int i = 0; i < count ; i++) {
			try {
				String element = prefs1.getString("String" + Integer.toString(i), null);
				String[] obj = element.split("_");
				// The date is compared as text, so the stored part must be in zero-padded
				// dd.MM.yyyy form to match.
				if (obj[3].equals(date1))
				{
					if (!vacationKeys.contains(item+separator+obj[2]+separator+obj[3]))
					{
						vacationKeys.add(item+separator+obj[2]+separator+obj[3]);
					}
				}
				if (obj[3].equals(date2))
				{
					if (!vacationKeys.contains(item+separator+obj[2]+separator+obj[3]))
					{
						vacationKeys.add(item+separator+obj[2]+separator+obj[3]);
					}
				}
				if (obj[3].equals(date3))
				{
					if (!vacationKeys.contains(item+separator+obj[2]+separator+obj[3]))
					{
						vacationKeys.add(item+separator+obj[2]+separator+obj[3]);
					}
				}
				if (obj[3].equals(date4))
				{
					if (!vacationKeys.contains(item+separator+obj[2]+separator+obj[3]))
					{
						vacationKeys.add(item+separator+obj[2]+separator+obj[3]);
					}
				}
				if (obj[3].equals(date5))
				{
					if (!vacationKeys.contains(item+separator+obj[2]+separator+obj[3]))
					{
						vacationKeys.add(item+separator+obj[2]+separator+obj[3]);
					}
				}
				if (obj[3].equals(date6))
				{
					if (!vacationKeys.contains(item+separator+obj[2]+separator+obj[3]))
					{
						vacationKeys.add(item+separator+obj[2]+separator+obj[3]);
					}
				}
				if (obj[3].equals(date7))
				{
					if (!vacationKeys.contains(item+separator+obj[2]+separator+obj[3]))
					{
						vacationKeys.add(item+separator+obj[2]+separator+obj[3]);
					}
				}
			} catch (Exception e) { } 
		}	 
	}

	// The custom shift map is stored as Base64-encoded JSON.
	private static Map loadCustomShiftMap(Context context) {
		// Reads one stored string, decodes it, parses it as a JSON object and puts every key and
		// value into the static map. Any decode, parse or cast failure is printed and ends the
		// loop. Pairs read before the failure stay in the map.
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				"Settings_Eigene_Schichten", Context.MODE_PRIVATE);

		if (sharedPrefs != null) {
			try {

				String jObjectstring;
				// The default used when the key is absent is the text of an empty JSON object.
				// That text is still passed through the Base64 decoder.
				jObjectstring = decodeBase64(sharedPrefs.getString("My_My_map_eigene_schichmap", new JSONObject().toString()));

				JSONObject jObject = new JSONObject(jObjectstring);

				Iterator<?> keys = jObject.keys();

				while( keys.hasNext() ){
					String key = (String)keys.next();				
					// A non-string value makes this cast throw, which ends the import at that key.
					String value = (String) jObject.get(key);	

					// A key that is already present has its colour replaced. The map is never
					// cleared here, so calling this repeatedly re-puts the same pairs.
					customShiftMap.put(key,value);

				}
			} 

			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns the shared static map. The callers shown ignore the return value and read the
		// field directly.
		return customShiftMap;		

	}

	/**
	 * Decodes with the DEFAULT flags, then reads the bytes as UTF-8. Every Java platform must
	 * support UTF-8, so the catch that leaves the result null is not expected to run.
	 */
	private static String decodeBase64(String base64) {
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		String text = null;
		try {
			text = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Appends name + "<TxB>" + each stored string from the name's "tage_speichern_3_" table,
	 * skipping duplicates. getViewAt only renders strings that read as date<TxB>custom-shift-name,
	 * because it looks up name<TxB>date<TxB>name-of-shift.
	 */
	private static void loadCustomDayKeys(Context context, String item)
	{
		SharedPreferences prefs1 = context.getSharedPreferences("tage_speichern_3_".concat(String.valueOf(item)), 0); 		
		int count = prefs1.getInt("count", 0);
		for (int i = 0; i < count ; i++) {
			try {
				// This method is static and separator is an instance field, so the same text is
				// written out as a literal here.
				if (!customDayKeys.contains(item+"<TxB>"+prefs1.getString("String" + Integer.toString(i), null)))
				{
					customDayKeys.add(item+"<TxB>"+prefs1.getString("String" + Integer.toString(i), null));
				}
			} catch (Exception e) {
				PrintStream ps = System.out;
			}
		}	
	}

	/**
	 * Performs the whole load eagerly. Names come first, then each name's tables, then notes and
	 * appointments. Every later step depends on itemNames being filled.
	 */
	public CalendarWidgetFactory(Context context, Intent intent) {
		// Overwrites the context shared by every instance, including the one the static preference
		// helpers use.
		appContext = context;
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		initialized = 1;

		// New lists are required because the loaders append. The two static collections are reset
		// here too, which also empties them for any other live instance.
		itemNames = new ArrayList<String>();
		noteEntries = new ArrayList<String>();
		appointments = new ArrayList<String>();
		shiftKeys = new ArrayList<String>();
		spareKeys = new ArrayList<String>();
		vacationKeys = new ArrayList<String>();
		customShiftMap = new HashMap<String,String>();
		customDayKeys = new ArrayList<String>();

		ArrayList<String> namesList  = new ArrayList<String>();

		namesList.clear();
		loadItemNames(context);

		// This is an alias of itemNames, not a copy, so the size and emptiness checks below test
		// the freshly loaded names.
		namesList = itemNames;
		int size = namesList.size();    	

		// With no names, no per-name table is read and itemStates is left as an earlier load set
		// it. getCount then keeps reporting that earlier size.
		if(namesList != null && !namesList.isEmpty() && size > 0) {
			for (String item : namesList)
			{       	     	
				// The table name is the prefix plus the row name. For a name X, that is
				// "tage_speichern_1_X".
				loadShiftKeys(context, "tage_speichern_1_"
						.concat(String.valueOf(item)), item);
				loadVacationKeys(context, "urlaub_speichern_1_"
						.concat(String.valueOf(item)), item);
				loadCustomDayKeys(context, item);
				// The map does not depend on the name, so each pass re-reads the same stored
				// object and puts the same pairs again.
				loadCustomShiftMap(context);
			}

			listSize = 0;

			count = namesList.size();

			listSize = count;

			// A single state object fills every slot. Only the list's size is used later, by
			// getCount.
			currentItem = new WidgetItemState();

			// itemStates is static, so clearing it first stops slots from an earlier instance
			// being added on top.
			itemStates.clear();

			for (int i = 0; i < count; i++)
			{
				itemStates.add(currentItem);
			}
			int a = itemStates.size();

		}

		// Splitting a dd.MM.yyyy string on the escaped dot gives day, month and year at indexes 0,
		// 1 and 2. tagezahl therefore receives the year and datum_monat the month.
		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy"); 
		String formattedDate = df.format(c.getTime()); 
		String[] refactor = formattedDate.split("\\."); 			
		int tagezahl = Integer.valueOf(refactor[2].toString()); 
		int datum_monat = Integer.valueOf(refactor[1].toString()); 

		try
		{
			// On success the loaded list replaces the empty one created above. On failure that
			// empty list stays, and the exception text goes to the log file under the same key.
			noteEntries = NoteLoader
					.loadEntries(context);
			ScheduleFiles.writeLogProperty(context, logFileName,
					"Bemerkungen_Landen:", currentTimestamp() + " OK",
					"Log");

		}
		catch (Exception e){
			e.printStackTrace();
			ScheduleFiles.writeLogProperty(context, logFileName,
					"Bemerkungen_Landen:", currentTimestamp() + " " + e,
					"Log");
		}  
		try
		{
			// The month and the year value, in that order, select which appointments are loaded. A
			// failure leaves the empty list and logs the exception.
			appointments = EventLoader
					.loadEntries(context, datum_monat, tagezahl);

			ScheduleFiles.writeLogProperty(context, logFileName,
					"Termine_Landen:", currentTimestamp() + " OK",
					"Log");

		}
		catch (Exception e)
		{
			e.printStackTrace();
			ScheduleFiles.writeLogProperty(context, logFileName,
					"Termine_Landen:", currentTimestamp() + " " + e,
					"Log");
		}
	}

	/**
	 * Nothing to do here, because the constructor has already loaded everything.
	 */
	@Override
	public void onCreate() {   

	}

	/**
	 * When the widgetaktuell_3 flag is set and no names are cached, reloads the names and row
	 * slots so that getViewAt runs and performs the full reload through its flag check.
	 */
	@Override
	public void onDataSetChanged() {
		// Only the names and the row slots are refreshed here. Shift, absence and custom-day keys
		// stay as the constructor or the last reload in getViewAt left them.
		if (UiHelper.getIntOrZeroAlt("widgetaktuell_3") == 1 && itemNames.isEmpty())
		{
			loadItemNames(appContext);
			currentItem = new WidgetItemState();
			itemStates.clear();
			for (int i = 0; i < itemNames.size(); i++)
			{
				itemStates.add(currentItem);
			}
		}
	}

	/**
	 * No resources are held that need releasing.
	 */
	@Override
	public void onDestroy() {

	}

	@Override
	public int getCount() {
		// The static slot list has one entry per name after the most recent load. The host asks
		// for that many rows.
		return itemStates.size();

	}

	@Override
	public RemoteViews getViewAt(int position) { 
		RemoteViews rv;	
		// A new row view is built on every call, so nothing from a previous call carries over.
		rv = new RemoteViews(appContext.getPackageName(), R.layout.widget_listview_item_3);

		// The reload below runs only when the flag is 1 and names are already cached. The flag is
		// cleared inside the reload, so only the first row drawn after the flag is set pays for
		// the reload.
		if (UiHelper.getIntOrZeroAlt("widgetaktuell_3") == 1)
		{
			ArrayList<String> namesList  = new ArrayList<String>();

			// This alias still points at the old names list, because itemNames is replaced two
			// lines further down.
			namesList = itemNames;
			int size = namesList.size();    	

			if(namesList != null && !namesList.isEmpty() && size > 0) {

				// New empty collections are needed because every loader appends and skips entries
				// it has already seen.
				itemNames = new ArrayList<String>();
				shiftKeys = new ArrayList<String>();
				spareKeys = new ArrayList<String>();
				vacationKeys = new ArrayList<String>();
				customShiftMap = new HashMap<String,String>();
				customDayKeys = new ArrayList<String>();


				loadItemNames(appContext);				

				// This iterates the names that loadItemNames just read into the new list, not the
				// old alias.
				for (String item : itemNames)
				{       	     	
					loadShiftKeys(appContext, "tage_speichern_1_"
							.concat(String.valueOf(item)), item);
					loadVacationKeys(appContext, "urlaub_speichern_1_"
							.concat(String.valueOf(item)), item);
					loadCustomDayKeys(appContext, item);
					loadCustomShiftMap(appContext);
				}

				listSize = 0;

				count = itemNames.size();

				listSize = count;

				currentItem = new WidgetItemState();

				itemStates.clear();

				for (int i = 0; i < count; i++)
				{
					itemStates.add(currentItem);
				}
				int a = itemStates.size();
				// Clearing the flag stops the next rows from reloading the same data again.
				UiHelper.saveInt("widgetaktuell_3", 0);
			}
		}

		// ausnahme is set when position lies outside itemStates. Such a row keeps only its click
		// intent and an empty body.
		boolean ausnahme = false;
		try
		{
			// get throws IndexOutOfBoundsException for a position beyond the slot list, which sets
			// ausnahme.
			currentItem = itemStates.get(position);
		}
		catch (Exception e)
		{
			ausnahme = true;

		}

		// If the name lookup fails, the intent still carries the action but has no name extra.
		Intent intent = new Intent();
		intent.setAction(ACTION_WIDGET_ITEM_TAPPED);
		Bundle extras = new Bundle();
		try
		{
			extras.putString(EXTRA_ITEM_POSITION, itemNames.get(position));
			intent.putExtras(extras); 
		}
		catch (Exception e)
		{

		}


		// The fill-in intent is merged by the host with the collection's pending intent template
		// when card_view is tapped.
		rv.setOnClickFillInIntent(R.id.card_view, intent);
		// Emptying the body makes sure it holds only the strip added at the end of this method.
		rv.removeAllViews(R.id.linearLayout_item_body);	  

		if (ausnahme == true)
		{ 

		}
		else
		{
			ArrayList<String> namesList  = new ArrayList<String>();

			namesList = itemNames;
			int size = namesList.size();		

			// This repeats the name guard because the reload above may have replaced itemNames
			// with an empty list.
			if(namesList != null && !namesList.isEmpty() && size > 0) {
				try
				{
					// Puts the row's name in the title view. A failure here is swallowed and the
					// rest of the row is still built.
					rv.setTextViewText(R.id.textView_itemnr, itemNames.get(position));
				}   	 
				catch (Exception e)
				{

				}
				try
				{
					// Every key lookup below is built from this name, so it must match the names
					// used when the lists were loaded.
					String item = itemNames.get(position);
					// Truncates this name's widget log before the per-day writes below add their
					// lines.
					if (DEBUG == 3)
					{
						ScheduleFiles.resetFile(appContext, "Widget_log_"
								+ item + ".txt");
					}					

					// Nested layout holding the seven day cells. It is filled completely before
					// being added to the row body.
					RemoteViews test = new RemoteViews(
							appContext.getPackageName(),
							R.layout.widget_7_tage_klein);

					// Hides all fourteen marker images: seven event or note slots and seven
					// reminder slots. Only the days that get a marker below are made visible
					// again.
					test.setViewVisibility(R.id.imageView1,
							View.GONE);
					test.setViewVisibility(R.id.ImageView01,
							View.GONE);
					test.setViewVisibility(R.id.ImageView02,
							View.GONE);
					test.setViewVisibility(R.id.ImageView03,
							View.GONE);
					test.setViewVisibility(R.id.ImageView07,
							View.GONE);
					test.setViewVisibility(R.id.ImageView08,
							View.GONE);
					test.setViewVisibility(R.id.ImageView09,
							View.GONE);
					test.setViewVisibility(R.id.ImageView10,
							View.GONE);
					test.setViewVisibility(R.id.ImageView11,
							View.GONE);
					test.setViewVisibility(R.id.ImageView12,
							View.GONE);
					test.setViewVisibility(R.id.ImageView13,
							View.GONE);
					test.setViewVisibility(R.id.ImageView14,
							View.GONE);
					test.setViewVisibility(R.id.ImageView15,
							View.GONE);
					test.setViewVisibility(R.id.ImageView16,
							View.GONE);		    

					Calendar c;

					c = Calendar.getInstance(); 
					SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy"); 
					String formattedDate = df.format(c.getTime()); 

					// The end date is today plus six days, matching the last day of the strip.
					c.add(Calendar.DATE, 6);
					String lastDate = df.format(c.getTime()); 

					String[] refactor1 = formattedDate.split("\\."); 
					String[] refactor2 = lastDate.split("\\.");

					// The header reads day.month - day.month.year. The year is shown only on the
					// end date.
					test.setTextViewText(R.id.TextView11, refactor1[0] + "." + refactor1[1] + " - " + refactor2[0] + "." + refactor2[1] + "." + refactor2[2]);    

					Calendar mCalendar = Calendar.getInstance();
					// Monday is set as the first day of the week before setTime, so WEEK_OF_YEAR
					// is computed with it. The minimal days in the first week follow the ISO rule
					// of four. The week shown is today's, not that of the range end.
					mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
					mCalendar.setMinimalDaysInFirstWeek(4);
					mCalendar.setTime(new Date());

					test.setTextViewText(R.id.textView2, "KW:" + mCalendar.get(Calendar.WEEK_OF_YEAR));
					// Text colours are set explicitly on each view.
					test.setInt(R.id.TextView11, "setTextColor", Color.parseColor("#000000"));
					test.setInt(R.id.textView2, "setTextColor", Color.parseColor("#000000"));

					// A fresh calendar restarts at today, because c was moved six days ahead for
					// the header.
					df = new SimpleDateFormat("dd.MM.yyyy"); 
					c = Calendar.getInstance();
					String day1 = df.format(c.getTime());
					test.setTextViewText(R.id.textView_1, toTage(day1));
					// The day name is computed again for each comparison. Saturday and Sunday
					// labels get the second colour and all other days the first.
					if (toTage(day1).equals("Sa") || toTage(day1).equals("So"))
					{
						test.setInt(R.id.textView_1, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else
					{
						test.setInt(R.id.textView_1, "setTextColor", Color.parseColor("#000000"));
					}

					c.add(Calendar.DATE, 1);
					String day2 = df.format(c.getTime());
					test.setTextViewText(R.id.textView_2, toTage(day2));
					if (toTage(day2).equals("Sa") || toTage(day2).equals("So"))
					{
						test.setInt(R.id.textView_2, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else
					{
						test.setInt(R.id.textView_2, "setTextColor", Color.parseColor("#000000"));
					}

					c.add(Calendar.DATE, 1);
					String day3 = df.format(c.getTime());
					test.setTextViewText(R.id.textView_3, toTage(day3));
					if (toTage(day3).equals("Sa") || toTage(day3).equals("So"))
					{
						test.setInt(R.id.textView_3, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else
					{
						test.setInt(R.id.textView_3, "setTextColor", Color.parseColor("#000000"));
					}

					c.add(Calendar.DATE, 1);
					String day4 = df.format(c.getTime());
					// The day-name views are not named in order. The fourth day uses Schichtname,
					// and days five to seven use TextView02, TextView07 and TextView09.
					test.setTextViewText(R.id.Schichtname, toTage(day4));
					if (toTage(day4).equals("Sa") || toTage(day4).equals("So"))
					{
						test.setInt(R.id.Schichtname, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else
					{
						test.setInt(R.id.Schichtname, "setTextColor", Color.parseColor("#000000"));
					}

					c.add(Calendar.DATE, 1);
					String day5 = df.format(c.getTime());
					test.setTextViewText(R.id.TextView02, toTage(day5));
					if (toTage(day5).equals("Sa") || toTage(day5).equals("So"))
					{
						test.setInt(R.id.TextView02, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else
					{
						test.setInt(R.id.TextView02, "setTextColor", Color.parseColor("#000000"));
					}

					c.add(Calendar.DATE, 1);
					String day6 = df.format(c.getTime());
					test.setTextViewText(R.id.TextView07, toTage(day6));
					if (toTage(day6).equals("Sa") || toTage(day6).equals("So"))
					{
						test.setInt(R.id.TextView07, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else
					{
						test.setInt(R.id.TextView07, "setTextColor", Color.parseColor("#000000"));
					}

					c.add(Calendar.DATE, 1);
					String day7 = df.format(c.getTime());
					test.setTextViewText(R.id.TextView09, toTage(day7));
					if (toTage(day7).equals("Sa") || toTage(day7).equals("So"))
					{
						test.setInt(R.id.TextView09, "setTextColor", Color.parseColor("#E63D1C"));
					}
					else
					{
						test.setInt(R.id.TextView09, "setTextColor", Color.parseColor("#000000"));
					}

					// Clears all seven shift labels before any lookup, so a day without data shows
					// nothing. Cell order: textView1, TextView03, TextView04, TextView05,
					// TextView06, TextView08, TextView10.
					test.setTextViewText(R.id.textView1, "");		    		
					test.setTextViewText(R.id.TextView03, "");
					test.setTextViewText(R.id.TextView04, "");
					test.setTextViewText(R.id.TextView05, "");
					test.setTextViewText(R.id.TextView06, "");

					test.setTextViewText(R.id.TextView08, "");
					test.setTextViewText(R.id.TextView10, "");
					resetBackgroundColors(test);

					UiHelper.initDefaults(appContext);

					// getPrefOrZeroSafe returns "0" when the value is unset. Any value other than
					// "0" or "1" leaves the cells blank.
					String demo = getPrefOrZeroSafe(appContext, "BB_abgelaufen");

					String[] ersterTag1 = day1.split("\\.");
					String[] ersterTag2 = day2.split("\\.");
					String[] ersterTag3 = day3.split("\\.");
					String[] ersterTag4 = day4.split("\\.");
					String[] ersterTag5 = day5.split("\\.");
					String[] ersterTag6 = day6.split("\\.");
					String[] ersterTag7 = day7.split("\\.");

					// Integer.valueOf drops the leading zero, so a day part "07" becomes 7 and the
					// drawable name becomes "c_7".
					int tag1 = Integer.valueOf(ersterTag1[0].toString());
					int tag2 = Integer.valueOf(ersterTag2[0].toString());
					int tag3 = Integer.valueOf(ersterTag3[0].toString());
					int tag4 = Integer.valueOf(ersterTag4[0].toString());
					int tag5 = Integer.valueOf(ersterTag5[0].toString());
					int tag6 = Integer.valueOf(ersterTag6[0].toString());
					int tag7 = Integer.valueOf(ersterTag7[0].toString());

					String bmp1 = "c_" + tag1;
					String bmp2 = "c_" + tag2;
					String bmp3 = "c_" + tag3;
					String bmp4 = "c_" + tag4;
					String bmp5 = "c_" + tag5;
					String bmp6 = "c_" + tag6;
					String bmp7 = "c_" + tag7;

					// getIdentifier looks the name up under the literal package name and returns 0
					// when no drawable has that name.
					int imageResource1 = appContext.getResources().getIdentifier(bmp1, "drawable", "com.exzdtgg.kalender");
					int imageResource2 = appContext.getResources().getIdentifier(bmp2, "drawable", "com.exzdtgg.kalender");
					int imageResource3 = appContext.getResources().getIdentifier(bmp3, "drawable", "com.exzdtgg.kalender");
					int imageResource4 = appContext.getResources().getIdentifier(bmp4, "drawable", "com.exzdtgg.kalender");
					int imageResource5 = appContext.getResources().getIdentifier(bmp5, "drawable", "com.exzdtgg.kalender");
					int imageResource6 = appContext.getResources().getIdentifier(bmp6, "drawable", "com.exzdtgg.kalender");
					int imageResource7= appContext.getResources().getIdentifier(bmp7, "drawable", "com.exzdtgg.kalender");

					test.setImageViewResource(R.id.ImageView17, imageResource1);
					test.setImageViewResource(R.id.ImageView18, imageResource2);
					test.setImageViewResource(R.id.ImageView19, imageResource3);
					test.setImageViewResource(R.id.ImageView20, imageResource4);
					test.setImageViewResource(R.id.ImageView21, imageResource5);
					test.setImageViewResource(R.id.ImageView22, imageResource6);
					test.setImageViewResource(R.id.ImageView23, imageResource7);


					// With "1", the first cell shows only the label text and a fixed background.
					// No shift or marker data is drawn.
					if (demo.equals("1"))
					{
						test.setTextViewText(R.id.textView1, "DEMO ENDE");
						test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor("#FFFFFF"));
					}

					if (demo.equals("0"))
					{	    	
						// Every cell background is reset before the first day's lookups begin.
						resetBackgroundColors(test);
						// These two values are used only by the DEBUG == 3 log writes for this
						// day.
						String tageswert = item + "_Tag_1:";
						String dateiname = "Widget_log_" + item + ".txt"; 

						// Fixed shift codes are checked in the order F, S, N, Frei. The custom
						// shifts and absence entries below can overwrite the result. For example,
						// a day holding both S and urlaub ends up showing "Urlaub".
						if (shiftKeys.contains(item+separator+day1+separator+"F"))
						{
							// The label comes from a preference. It reads "0" when that preference
							// was never set.
							test.setTextViewText(R.id.textView1, getPrefOrZeroSafe(appContext, "A_Schicht"));
							// Color.parseColor throws on text it cannot parse. That exception
							// reaches the outer catch, and the row is returned without its strip.
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day1 + "_" + getPrefOrZeroSafe(appContext, "A_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day1+separator+"S"))
						{
							test.setTextViewText(R.id.textView1, getPrefOrZeroSafe(appContext, "B_Schicht"));
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day1 + "_" + getPrefOrZeroSafe(appContext, "B_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day1+separator+"N"))
						{
							test.setTextViewText(R.id.textView1, getPrefOrZeroSafe(appContext, "C_Schicht"));
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day1 + "_" + getPrefOrZeroSafe(appContext, "C_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day1+separator+"Frei"))
						{
							test.setTextViewText(R.id.textView1, "Frei");
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day1 + "_Frei", "Widget log");
							}
						}		   

						// Each custom shift whose key is stored for this day replaces the label
						// and colour. HashMap order is not fixed, so when two custom shifts match
						// the same day, either one may end up shown.
						Iterator<?> it = customShiftMap.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<?, ?> pairs = (Map.Entry<?, ?>) it.next();
							String schicht = ( (String) pairs.getKey()).toString();
							String farbe =  ( (String) pairs.getValue()).toString();

							if (customDayKeys.contains(item+separator+day1+separator+schicht))
							{	
								// The map value is passed straight to parseColor, so a bad stored
								// colour ends the strip the same way a bad fixed colour does.
								test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(farbe)); 
								test.setTextViewText(R.id.textView1, schicht);
								if (DEBUG == 3)
								{
									ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day1 + "_" + schicht, "Widget log");
								}
							}	
						}		

						// Absence kinds are checked last, so they override both fixed and custom
						// shifts. They are tried in the order urlaub, rtag, krank, uef, ues, uen.
						if (vacationKeys.contains(item+separator+"urlaub"+separator+day1))
						{
							test.setTextViewText(R.id.textView1, "Urlaub");
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						}
						else if (vacationKeys.contains(item+separator+"rtag"+separator+day1))
						{
							// The label text for these kinds comes from preferences. Only "Urlaub"
							// and "Krank" are written as literals.
							test.setTextViewText(R.id.textView1, getPrefOrZeroSafe(appContext, "R_Schicht"));
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						}
						else if (vacationKeys.contains(item+separator+"krank"+separator+day1))
						{
							test.setTextViewText(R.id.textView1, "Krank");
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						}	
						else if (vacationKeys.contains(item+separator+"uef"+separator+day1))
						{
							test.setTextViewText(R.id.textView1, getPrefOrZeroSafe(appContext, "UEF_Schicht"));
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						}	
						else if (vacationKeys.contains(item+separator+"ues"+separator+day1))
						{
							test.setTextViewText(R.id.textView1, getPrefOrZeroSafe(appContext, "UES_Schicht"));
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						}	
						else if (vacationKeys.contains(item+separator+"uen"+separator+day1))
						{
							test.setTextViewText(R.id.textView1, getPrefOrZeroSafe(appContext, "UEN_Schicht"));
							test.setInt(R.id.bild_zahl, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						}				

						// The second day follows the same order as the first and writes into
						// TextView03 and Bild_Stern.
						tageswert = item + "_Tag_2:";
						dateiname = "Widget_log_" + item + ".txt"; 

						if (shiftKeys.contains(item+separator+day2+separator+"F"))
						{
							test.setTextViewText(R.id.TextView03, getPrefOrZeroSafe(appContext, "A_Schicht"));
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day2 + "_" + getPrefOrZeroSafe(appContext, "A_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day2+separator+"S"))
						{
							test.setTextViewText(R.id.TextView03, getPrefOrZeroSafe(appContext, "B_Schicht"));
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day2 + "_" + getPrefOrZeroSafe(appContext, "B_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day2+separator+"N"))
						{
							test.setTextViewText(R.id.TextView03, getPrefOrZeroSafe(appContext, "C_Schicht"));
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day2 + "_" + getPrefOrZeroSafe(appContext, "C_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day2+separator+"Frei"))
						{
							test.setTextViewText(R.id.TextView03, "Frei");
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day2 + "_Frei", "Widget log");
							}
						}		   	


						// The same iterator variable is reused, so this custom-shift pass for day
						// two starts from a fresh iterator.
						it = customShiftMap.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<?, ?> pairs1 = (Map.Entry<?, ?>) it.next();
							String schicht1 = ( (String) pairs1.getKey()).toString();
							String farbe1 =  ( (String) pairs1.getValue()).toString();

							if (customDayKeys.contains(item+separator+day2+separator+schicht1))
							{	
								test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(farbe1)); 
								test.setTextViewText(R.id.TextView03, schicht1);
								if (DEBUG == 3)
								{
									ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day2 + "_" + schicht1, "Widget log");
								}
							}	
						}		 	


						// Absence kinds for day two are checked last and win over any shift set
						// above.
						if (vacationKeys.contains(item+separator+"urlaub"+separator+day2))
						{
							test.setTextViewText(R.id.TextView03, "Urlaub");
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						}
						else if (vacationKeys.contains(item+separator+"rtag"+separator+day2))
						{
							test.setTextViewText(R.id.TextView03, getPrefOrZeroSafe(appContext, "R_Schicht"));
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						}
						else if (vacationKeys.contains(item+separator+"krank"+separator+day2))
						{
							test.setTextViewText(R.id.TextView03, "Krank");
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						}	
						else if (vacationKeys.contains(item+separator+"uef"+separator+day2))
						{
							test.setTextViewText(R.id.TextView03, getPrefOrZeroSafe(appContext, "UEF_Schicht"));
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						}	
						else if (vacationKeys.contains(item+separator+"ues"+separator+day2))
						{
							test.setTextViewText(R.id.TextView03, getPrefOrZeroSafe(appContext, "UES_Schicht"));
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						}	
						else if (vacationKeys.contains(item+separator+"uen"+separator+day2))
						{
							test.setTextViewText(R.id.TextView03, getPrefOrZeroSafe(appContext, "UEN_Schicht"));
							test.setInt(R.id.Bild_Stern, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						}				

						// The third day uses TextView04 and Bild_Info, with the same precedence as
						// before.
						tageswert = item + "_Tag_3:";
						dateiname = "Widget_log_" + item + ".txt"; 

						if (shiftKeys.contains(item+separator+day3+separator+"F"))
						{
							test.setTextViewText(R.id.TextView04, getPrefOrZeroSafe(appContext, "A_Schicht"));
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day3 + "_" + getPrefOrZeroSafe(appContext, "A_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day3+separator+"S"))
						{
							test.setTextViewText(R.id.TextView04, getPrefOrZeroSafe(appContext, "B_Schicht"));
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day3 + "_" + getPrefOrZeroSafe(appContext, "CB_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day3+separator+"N"))
						{
							test.setTextViewText(R.id.TextView04, getPrefOrZeroSafe(appContext, "C_Schicht"));
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day3 + "_" + getPrefOrZeroSafe(appContext, "C_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day3+separator+"Frei"))
						{
							test.setTextViewText(R.id.TextView04, "Frei");
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day3 + "_Frei", "Widget log");
							}
						}		 

						// Custom shifts for day three may overwrite the fixed code set just above.
						it = customShiftMap.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<?, ?> pairs1 = (Map.Entry<?, ?>) it.next();
							String schicht1 = ( (String) pairs1.getKey()).toString();
							String farbe1 =  ( (String) pairs1.getValue()).toString();

							if (customDayKeys.contains(item+separator+day3+separator+schicht1))
							{	
								test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(farbe1)); 
								test.setTextViewText(R.id.TextView04, schicht1);
								if (DEBUG == 3)
								{
									ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day3 + "_" + schicht1, "Widget log");
								}
							}	
						}		 	

						// Absence kinds for day three are checked last and take priority.
						if (vacationKeys.contains(item+separator+"urlaub"+separator+day3))
						{
							test.setTextViewText(R.id.TextView04, "Urlaub");
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						}
						else if (vacationKeys.contains(item+separator+"rtag"+separator+day3))
						{
							test.setTextViewText(R.id.TextView04, getPrefOrZeroSafe(appContext, "R_Schicht"));
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						}
						else if (vacationKeys.contains(item+separator+"krank"+separator+day3))
						{
							test.setTextViewText(R.id.TextView04, "Krank");
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						}	
						else if (vacationKeys.contains(item+separator+"uef"+separator+day3))
						{
							test.setTextViewText(R.id.TextView04, getPrefOrZeroSafe(appContext, "UEF_Schicht"));
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						}	
						else if (vacationKeys.contains(item+separator+"ues"+separator+day3))
						{
							test.setTextViewText(R.id.TextView04, getPrefOrZeroSafe(appContext, "UES_Schicht"));
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						}	
						else if (vacationKeys.contains(item+separator+"uen"+separator+day3))
						{
							test.setTextViewText(R.id.TextView04, getPrefOrZeroSafe(appContext, "UEN_Schicht"));
							test.setInt(R.id.Bild_Info, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						}				

						// The fourth day draws into TextView05 and Bild_Clock.
						tageswert = item + "_Tag_4:";
						dateiname = "Widget_log_" + item + ".txt"; 

						if (shiftKeys.contains(item+separator+day4+separator+"F"))
						{
							test.setTextViewText(R.id.TextView05, getPrefOrZeroSafe(appContext, "A_Schicht"));
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day4 + "_" + getPrefOrZeroSafe(appContext, "A_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day4+separator+"S"))
						{
							test.setTextViewText(R.id.TextView05, getPrefOrZeroSafe(appContext, "B_Schicht"));
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day4 + "_" + getPrefOrZeroSafe(appContext, "B_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day4+separator+"N"))
						{
							test.setTextViewText(R.id.TextView05, getPrefOrZeroSafe(appContext, "C_Schicht"));
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day4 + "_" + getPrefOrZeroSafe(appContext, "C_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day4+separator+"Frei"))
						{
							test.setTextViewText(R.id.TextView05, "Frei");
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day4 + "_Frei", "Widget log");
							}
						}		   			

						// Custom shifts for day four, with the same unordered HashMap matching as
						// before.
						it = customShiftMap.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<?, ?> pairs1 = (Map.Entry<?, ?>) it.next();
							String schicht1 = ( (String) pairs1.getKey()).toString();
							String farbe1 =  ( (String) pairs1.getValue()).toString();

							if (customDayKeys.contains(item+separator+day4+separator+schicht1))
							{	
								test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(farbe1)); 
								test.setTextViewText(R.id.TextView05, schicht1);
								if (DEBUG == 3)
								{
									ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day4 + "_" + schicht1, "Widget log");
								}
							}	
						}		 	

						// Absence kinds for day four override any shift set above.
						if (vacationKeys.contains(item+separator+"urlaub"+separator+day4))
						{
							test.setTextViewText(R.id.TextView05, "Urlaub");
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						}
						else if (vacationKeys.contains(item+separator+"rtag"+separator+day4))
						{
							test.setTextViewText(R.id.TextView05, getPrefOrZeroSafe(appContext, "R_Schicht"));
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						}
						else if (vacationKeys.contains(item+separator+"krank"+separator+day4))
						{
							test.setTextViewText(R.id.TextView05, "Krank");
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						}
						else if (vacationKeys.contains(item+separator+"uef"+separator+day4))
						{
							test.setTextViewText(R.id.TextView05, getPrefOrZeroSafe(appContext, "UEF_Schicht"));
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						}	
						else if (vacationKeys.contains(item+separator+"ues"+separator+day4))
						{
							test.setTextViewText(R.id.TextView05, getPrefOrZeroSafe(appContext, "UES_Schicht"));
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						}	
						else if (vacationKeys.contains(item+separator+"uen"+separator+day4))
						{
							test.setTextViewText(R.id.TextView05, getPrefOrZeroSafe(appContext, "UEN_Schicht"));
							test.setInt(R.id.Bild_Clock, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						}				

						// The fifth day uses TextView06, with ImageView04 as the background cell.
						tageswert = item + "_Tag_5:";
						dateiname = "Widget_log_" + item + ".txt"; 

						if (shiftKeys.contains(item+separator+day5+separator+"F"))
						{
							test.setTextViewText(R.id.TextView06, getPrefOrZeroSafe(appContext, "A_Schicht"));
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day5 + "_" + getPrefOrZeroSafe(appContext, "A_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day5+separator+"S"))
						{
							test.setTextViewText(R.id.TextView06, getPrefOrZeroSafe(appContext, "B_Schicht"));
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day5 + "_" + getPrefOrZeroSafe(appContext, "B_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day5+separator+"N"))
						{
							test.setTextViewText(R.id.TextView06, getPrefOrZeroSafe(appContext, "C_Schicht"));
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day5 + "_" + getPrefOrZeroSafe(appContext, "C_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day5+separator+"Frei"))
						{
							test.setTextViewText(R.id.TextView06, "Frei");
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day5 + "_Frei", "Widget log");
							}
						}		   

						// Custom shifts for day five may overwrite the fixed code.
						it = customShiftMap.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<?, ?> pairs1 = (Map.Entry<?, ?>) it.next();
							String schicht1 = ( (String) pairs1.getKey()).toString();
							String farbe1 =  ( (String) pairs1.getValue()).toString();

							if (customDayKeys.contains(item+separator+day5+separator+schicht1))
							{	
								test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(farbe1)); 
								test.setTextViewText(R.id.TextView06, schicht1);
								if (DEBUG == 3)
								{
									ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day5 + "_" + schicht1, "Widget log");
								}
							}	
						}		 	

						// Absence kinds for day five are checked last.
						if (vacationKeys.contains(item+separator+"urlaub"+separator+day5))
						{
							test.setTextViewText(R.id.TextView06, "Urlaub");
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						}
						else if (vacationKeys.contains(item+separator+"rtag"+separator+day5))
						{
							test.setTextViewText(R.id.TextView06, getPrefOrZeroSafe(appContext, "R_Schicht"));
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						}
						else if (vacationKeys.contains(item+separator+"krank"+separator+day5))
						{
							test.setTextViewText(R.id.TextView06, "Krank");
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						}	
						else if (vacationKeys.contains(item+separator+"uef"+separator+day5))
						{
							test.setTextViewText(R.id.TextView06, getPrefOrZeroSafe(appContext, "UEF_Schicht"));
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						}	
						else if (vacationKeys.contains(item+separator+"ues"+separator+day5))
						{
							test.setTextViewText(R.id.TextView06, getPrefOrZeroSafe(appContext, "UES_Schicht"));
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						}	
						else if (vacationKeys.contains(item+separator+"uen"+separator+day5))
						{
							test.setTextViewText(R.id.TextView06, getPrefOrZeroSafe(appContext, "UEN_Schicht"));
							test.setInt(R.id.ImageView04, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						}				

						// The sixth day uses TextView08 and ImageView05.
						tageswert = item + "_Tag_6:";
						dateiname = "Widget_log_" + item + ".txt"; 

						if (shiftKeys.contains(item+separator+day6+separator+"F"))
						{
							test.setTextViewText(R.id.TextView08, getPrefOrZeroSafe(appContext, "A_Schicht"));
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day6 + "_" + getPrefOrZeroSafe(appContext, "A_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day6+separator+"S"))
						{
							test.setTextViewText(R.id.TextView08, getPrefOrZeroSafe(appContext, "B_Schicht"));
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day6 + "_" + getPrefOrZeroSafe(appContext, "B_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day6+separator+"N"))
						{
							test.setTextViewText(R.id.TextView08, getPrefOrZeroSafe(appContext, "C_Schicht"));
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day6 + "_" + getPrefOrZeroSafe(appContext, "C_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day6+separator+"Frei"))
						{
							test.setTextViewText(R.id.TextView08, "Frei");
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day6 + "_Frei", "Widget log");
							}
						}		   			

						// Custom shifts for day six.
						it = customShiftMap.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<?, ?> pairs1 = (Map.Entry<?, ?>) it.next();
							String schicht1 = ( (String) pairs1.getKey()).toString();
							String farbe1 =  ( (String) pairs1.getValue()).toString();

							if (customDayKeys.contains(item+separator+day6+separator+schicht1))
							{	
								test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(farbe1)); 
								test.setTextViewText(R.id.TextView08, schicht1);
								if (DEBUG == 3)
								{
									ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day6 + "_" + schicht1, "Widget log");
								}
							}	
						}		 	

						// Absence kinds for day six override any shift set above.
						if (vacationKeys.contains(item+separator+"urlaub"+separator+day6))
						{
							test.setTextViewText(R.id.TextView08, "Urlaub");
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						}
						else if (vacationKeys.contains(item+separator+"rtag"+separator+day6))
						{
							test.setTextViewText(R.id.TextView08, getPrefOrZeroSafe(appContext, "R_Schicht"));
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						}
						else if (vacationKeys.contains(item+separator+"krank"+separator+day6))
						{
							test.setTextViewText(R.id.TextView08, "Krank");
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						}	
						else if (vacationKeys.contains(item+separator+"uef"+separator+day6))
						{
							test.setTextViewText(R.id.TextView08, getPrefOrZeroSafe(appContext, "UEF_Schicht"));
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						}	
						else if (vacationKeys.contains(item+separator+"ues"+separator+day6))
						{
							test.setTextViewText(R.id.TextView08, getPrefOrZeroSafe(appContext, "UES_Schicht"));
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						}	
						else if (vacationKeys.contains(item+separator+"uen"+separator+day6))
						{
							test.setTextViewText(R.id.TextView08, getPrefOrZeroSafe(appContext, "UEN_Schicht"));
							test.setInt(R.id.ImageView05, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						}				

						// The seventh day uses TextView10 and ImageView06, the last cell of the
						// strip.
						tageswert = item + "_Tag_7:";
						dateiname = "Widget_log_" + item + ".txt"; 

						if (shiftKeys.contains(item+separator+day7+separator+"F"))
						{
							test.setTextViewText(R.id.TextView10, getPrefOrZeroSafe(appContext, "A_Schicht"));
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day7 + "_" + getPrefOrZeroSafe(appContext, "A_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day7+separator+"S"))
						{
							test.setTextViewText(R.id.TextView10, getPrefOrZeroSafe(appContext, "B_Schicht"));
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day7 + "_" + getPrefOrZeroSafe(appContext, "B_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day7+separator+"N"))
						{
							test.setTextViewText(R.id.TextView10, getPrefOrZeroSafe(appContext, "C_Schicht"));
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day7 + "_" + getPrefOrZeroSafe(appContext, "C_Schicht"), "Widget log");
							}
						}
						else if (shiftKeys.contains(item+separator+day7+separator+"Frei"))
						{
							test.setTextViewText(R.id.TextView10, "Frei");
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
							if (DEBUG == 3)
							{
								ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day7 + "_Frei", "Widget log");
							}
						}		   			

						// Custom shifts for day seven.
						it = customShiftMap.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<?, ?> pairs1 = (Map.Entry<?, ?>) it.next();
							String schicht1 = ( (String) pairs1.getKey()).toString();
							String farbe1 =  ( (String) pairs1.getValue()).toString();

							if (customDayKeys.contains(item+separator+day7+separator+schicht1))
							{	
								test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(farbe1)); 
								test.setTextViewText(R.id.TextView10, schicht1);
								if (DEBUG == 3)
								{
									ScheduleFiles.writeLogProperty(appContext, dateiname, tageswert, day7 + "_" + schicht1, "Widget log");
								}
							}	
						}		 	

						// Absence kinds for day seven are checked last.
						if (vacationKeys.contains(item+separator+"urlaub"+separator+day7))
						{
							test.setTextViewText(R.id.TextView10, "Urlaub");
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						}
						else if (vacationKeys.contains(item+separator+"rtag"+separator+day7))
						{
							test.setTextViewText(R.id.TextView10, getPrefOrZeroSafe(appContext, "R_Schicht"));
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						}
						else if (vacationKeys.contains(item+separator+"krank"+separator+day7))
						{
							test.setTextViewText(R.id.TextView10, "Krank");
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						}	
						else if (vacationKeys.contains(item+separator+"uef"+separator+day7))
						{
							test.setTextViewText(R.id.TextView10, getPrefOrZeroSafe(appContext, "UEF_Schicht"));
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						}	
						else if (vacationKeys.contains(item+separator+"ues"+separator+day7))
						{
							test.setTextViewText(R.id.TextView10, getPrefOrZeroSafe(appContext, "UES_Schicht"));
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						}	
						else if (vacationKeys.contains(item+separator+"uen"+separator+day7))
						{
							test.setTextViewText(R.id.TextView10, getPrefOrZeroSafe(appContext, "UEN_Schicht"));
							test.setInt(R.id.ImageView06, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						}				




						// Reminders are read again for each row. A reminder shows its marker when
						// its owner equals this row's name and its date is one of the seven days.
						try
						{
							// A malformed stored reminder makes loadReminders throw. The empty
							// catch then skips every reminder marker for this row, while the strip
							// is still added.
							reminders  = new ArrayList<Reminder>();

							loadReminders(appContext, reminders, "erinnerungen");

							for (Reminder a : reminders)  
							{
								// The checks are not exclusive, but one reminder has a single date
								// and so marks at most one day.
								if (a.date.equals(day1) && a.ownerId.equals(item))
								{
									test.setViewVisibility(R.id.ImageView10, View.VISIBLE);
								}
								if (a.date.equals(day2) && a.ownerId.equals(item))
								{
									test.setViewVisibility(R.id.ImageView11, View.VISIBLE);
								}      	
								if (a.date.equals(day3) && a.ownerId.equals(item))
								{
									test.setViewVisibility(R.id.ImageView12, View.VISIBLE);
								}
								if (a.date.equals(day4) && a.ownerId.equals(item))
								{
									test.setViewVisibility(R.id.ImageView13, View.VISIBLE);
								}      	

								if (a.date.equals(day5) && a.ownerId.equals(item))
								{
									test.setViewVisibility(R.id.ImageView14, View.VISIBLE);
								}      	
								if (a.date.equals(day6) && a.ownerId.equals(item))
								{
									test.setViewVisibility(R.id.ImageView15, View.VISIBLE);
								}      	
								if (a.date.equals(day7) && a.ownerId.equals(item))
								{
									test.setViewVisibility(R.id.ImageView16, View.VISIBLE);
								}      	
							}

						}   	

						catch (Exception e){}  


						// Only appointments whose name part is "kalenderevent" mark a day. The
						// marker style depends on "KHD_aussehen_zahl": "1" selects mode 1, and any
						// other value, including "0", keeps the star icon in mode 0.
						try
						{


							String feier = getPrefOrZero(appContext, "KHD_aussehen_zahl");

							for (String entry : appointments)
							{
								if (entry != null && !entry.isEmpty())
								{

									// An entry without "<CfC>" has no part at index 1. The
									// exception then ends all remaining event markers for this
									// row.
									String[] parts = entry.split("<CfC>");
									String name = parts[0];

									String fdatum = parts[1];

									String bmp = "star";
									int mode = 0;

									if (feier.equals("0"))
									{
										bmp = "star";
										mode = 0;
									}
									if (feier.equals("1"))
									{
										bmp = "bb_77";
										mode = 1;
									}

									// The icon is resolved once per entry. In mode 1 it is not
									// used.
									int imageResource = appContext.getResources().getIdentifier(bmp, "drawable", "com.exzdtgg.kalender");

									if (name.equals("kalenderevent") && fdatum.equals(day1))
									{    

										// In mode 0 the slot gets the star image. In mode 1 the
										// slot is only made visible, and the day-number image is
										// swapped for the "f_" drawable of the same day.
										test.setViewVisibility(R.id.imageView1, View.VISIBLE);	
										if (mode == 0)
										{
											test.setImageViewResource(R.id.imageView1, imageResource);
										}
										if (mode == 1)
										{
											// The day number again has its leading zero dropped,
											// matching the "c_" names set earlier for the same
											// image view.
											int datumm = Integer.valueOf(day1.split("\\.")
													[0].toString());
											String dayBmp = "f_" + datumm;
											int dayImageResource = appContext.getResources().getIdentifier(dayBmp, "drawable", "com.exzdtgg.kalender");
											test.setImageViewResource(R.id.ImageView17, dayImageResource);
										}

									}	   

									if (name.equals("kalenderevent") && fdatum.equals(day2))
									{    
										test.setViewVisibility(R.id.ImageView01, View.VISIBLE);	
										if (mode == 0)
										{
											test.setImageViewResource(R.id.ImageView01, imageResource);
										}
										if (mode == 1)
										{ 
											int datumm = Integer.valueOf(day2.split("\\.")
													[0].toString());
											String dayBmp = "f_" + datumm;
											int dayImageResource = appContext.getResources().getIdentifier(dayBmp, "drawable", "com.exzdtgg.kalender");
											test.setImageViewResource(R.id.ImageView18, dayImageResource);
										}

									}	   
									if (name.equals("kalenderevent") && fdatum.equals(day3))
									{    
										test.setViewVisibility(R.id.ImageView02, View.VISIBLE);	
										if (mode == 0)
										{
											test.setImageViewResource(R.id.ImageView02, imageResource);
										}
										if (mode == 1)
										{
											int datumm = Integer.valueOf(day3.split("\\.")
													[0].toString());
											String dayBmp = "f_" + datumm;
											int dayImageResource = appContext.getResources().getIdentifier(dayBmp, "drawable", "com.exzdtgg.kalender");
											test.setImageViewResource(R.id.ImageView19, dayImageResource);
										}

									}	   
									if (name.equals("kalenderevent") && fdatum.equals(day4))
									{    

										test.setViewVisibility(R.id.ImageView03, View.VISIBLE);	
										if (mode == 0)
										{
											test.setImageViewResource(R.id.ImageView03, imageResource);
										}
										if (mode == 1)
										{
											int datumm = Integer.valueOf(day4.split("\\.")
													[0].toString());
											String dayBmp = "f_" + datumm;
											int dayImageResource = appContext.getResources().getIdentifier(dayBmp, "drawable", "com.exzdtgg.kalender");
											test.setImageViewResource(R.id.ImageView20, dayImageResource);
										}

									}	   

									if (name.equals("kalenderevent") && fdatum.equals(day5))
									{    

										test.setViewVisibility(R.id.ImageView07, View.VISIBLE);	
										if (mode == 0)
										{
											test.setImageViewResource(R.id.ImageView07, imageResource);
										}
										if (mode == 1)
										{
											int datumm = Integer.valueOf(day5.split("\\.")
													[0].toString());
											String dayBmp = "f_" + datumm;
											int dayImageResource = appContext.getResources().getIdentifier(dayBmp, "drawable", "com.exzdtgg.kalender");
											test.setImageViewResource(R.id.ImageView21, dayImageResource);
										}

									}	   

									if (name.equals("kalenderevent") && fdatum.equals(day6))
									{    

										test.setViewVisibility(R.id.ImageView08, View.VISIBLE);	
										if (mode == 0)
										{
											test.setImageViewResource(R.id.ImageView08, imageResource);
										}
										if (mode == 1)
										{
											int datumm = Integer.valueOf(day6.split("\\.")
													[0].toString());
											String dayBmp = "f_" + datumm;
											int dayImageResource = appContext.getResources().getIdentifier(dayBmp, "drawable", "com.exzdtgg.kalender");
											test.setImageViewResource(R.id.ImageView22, dayImageResource);
										}

									}	   
									if (name.equals("kalenderevent") && fdatum.equals(day7))
									{    

										test.setViewVisibility(R.id.ImageView09, View.VISIBLE);	
										if (mode == 0)
										{
											test.setImageViewResource(R.id.ImageView09, imageResource);
										}
										if (mode == 1)
										{
											int datumm = Integer.valueOf(day7.split("\\.")
													[0].toString());
											String dayBmp = "f_" + datumm;
											int dayImageResource = appContext.getResources().getIdentifier(dayBmp, "drawable", "com.exzdtgg.kalender");
											test.setImageViewResource(R.id.ImageView23, dayImageResource);
										}
									}
								}
							}
						}
						catch (Exception e){}  

						// Notes run after events, so a note's info icon replaces an event icon in
						// the same slot. The else-if chain lets each note mark at most one day.
						try
						{
							for (String element : noteEntries) 
							{
								if (element != null && !element.isEmpty())
								{
									String[] parts = element.split("<CfC>");
									String name = parts[0];
									String date = parts[1];

									String bmp = "info";
									int imageResource = appContext.getResources().getIdentifier(bmp, "drawable", "com.exzdtgg.kalender");


									// A note counts only when its name part equals this row's name
									// exactly.
									if (name.equals(item) && date.equals(day1)) // 1
									{
										test.setViewVisibility(R.id.imageView1, View.VISIBLE);
										test.setImageViewResource(R.id.imageView1, imageResource);		
									}	   
									else if (name.equals(item) && date.equals(day2)) // 2
									{
										test.setViewVisibility(R.id.ImageView01, View.VISIBLE);											
										test.setImageViewResource(R.id.ImageView01, imageResource);												
									}		
									else if (name.equals(item) && date.equals(day3)) // 3
									{
										test.setViewVisibility(R.id.ImageView02, View.VISIBLE);
										test.setImageViewResource(R.id.ImageView02, imageResource);										
									}	
									else if (name.equals(item) && date.equals(day4)) // 4
									{
										test.setViewVisibility(R.id.ImageView03, View.VISIBLE);											
										test.setImageViewResource(R.id.ImageView03, imageResource);									
									}	
									else if (name.equals(item) && date.equals(day5)) // 5
									{
										test.setViewVisibility(R.id.ImageView07, View.VISIBLE);
										test.setImageViewResource(R.id.ImageView07, imageResource);
									}		
									else if (name.equals(item) && date.equals(day6)) // 6
									{
										test.setViewVisibility(R.id.ImageView08, View.VISIBLE);
										test.setImageViewResource(R.id.ImageView08, imageResource);
									}	
									else if (name.equals(item) && date.equals(day7)) // 7
									{
										test.setViewVisibility(R.id.ImageView09, View.VISIBLE);
										test.setImageViewResource(R.id.ImageView09, imageResource);
									}		
								}
							}
						}
						catch (Exception e){}  
					}
					// This is reached only if nothing above threw. Otherwise the row keeps its
					// title and an empty body.
					rv.addView(R.id.linearLayout_item_body, test);
				}
				catch  (Exception e)
				{

				}	
			}
		}





		return rv;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the host show its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the same row layout, so one view type is enough.
		return 1;
	}

	@Override
	public long getItemId(int id) {
		// The position itself is the id. With stable ids reported, ids stay tied to positions, not
		// to names.
		return id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Row slot type. The shown code reads neither of its fields. getCount only counts the slots.
	 */
	final class WidgetItemState {
		private ArrayList<Object> items = new ArrayList<Object>();
		private String label = ""; //$NON-NLS-1$
	}

	/**
	 * Built by loadReminders from the three "<BhB>" parts in order. date and ownerId are compared
	 * against the day strings and the row name. title receives the third part, which loadReminders
	 * also treats as the time.
	 */
	final class Reminder {
		String date;
		String ownerId;
		String title;

		Reminder(String date, String ownerId, String title)
		{
			this.date = date;
			this.ownerId = ownerId;
			this.title = title;
		}
	}

	/**
	 * Maps a dd.MM.yyyy date to a two-letter German weekday. The EE pattern is formatted in
	 * English, which the mapping below recognises. Callers pass strings made with the same
	 * pattern.
	 */
	private static String toTage(String a)
	{

		// If parsing fails, dt stays null and the format call below throws. getViewAt's outer
		// catch absorbs that.
		String day = ""; //$NON-NLS-1$ 
		SimpleDateFormat simple = new SimpleDateFormat("dd.MM.yyyy"); 
		Date dt = null; 
		try { 
			dt = simple.parse(a); 
		} catch (ParseException e) { 
			e.printStackTrace(); 
		} 

		// With Locale.ENGLISH, the EE pattern gives three-letter names such as "Mon" and "Sat".
		simple = new SimpleDateFormat("EE", Locale.ENGLISH); 
		day = simple.format(dt); 

		String german = ""; //$NON-NLS-1$

		if (day.equals("Mon")) //$NON-NLS-1$
		{
			german = "Mo"; //$NON-NLS-1$
		}
		if (day.equals("Thu")) //$NON-NLS-1$
		{
			german = "Do"; //$NON-NLS-1$
		}
		if (day.equals("Sun")) //$NON-NLS-1$
		{
			german = "So"; //$NON-NLS-1$
		}
		if (day.equals("Wed")) //$NON-NLS-1$
		{
			german = "Mi"; //$NON-NLS-1$
		}
		if (day.equals("Tue")) //$NON-NLS-1$
		{
			german = "Di"; //$NON-NLS-1$
		}
		if (day.equals("Fri")) //$NON-NLS-1$
		{
			german = "Fr"; //$NON-NLS-1$
		}
		if (day.equals("Sat")) //$NON-NLS-1$
		{
			german = "Sa"; //$NON-NLS-1$
		}

		// Forms ending in a period, in English or German, are mapped to the same two letters. Any
		// text not listed returns the empty string.
		if (day.equals("Mon.")) //$NON-NLS-1$
		{
			german = "Mo"; //$NON-NLS-1$
		}
		if (day.equals("Thu.")) //$NON-NLS-1$
		{
			german = "Do"; //$NON-NLS-1$
		}
		if (day.equals("Sun.")) //$NON-NLS-1$
		{
			german = "So"; //$NON-NLS-1$
		}
		if (day.equals("Wed.")) //$NON-NLS-1$
		{
			german = "Mi"; //$NON-NLS-1$
		}
		if (day.equals("Tue.")) //$NON-NLS-1$
		{
			german = "Di"; //$NON-NLS-1$
		}
		if (day.equals("Fri.")) //$NON-NLS-1$
		{
			german = "Fr"; //$NON-NLS-1$
		}
		if (day.equals("Sat.")) //$NON-NLS-1$
		{
			german = "Sa"; //$NON-NLS-1$
		}



		if (day.equals("Mo.")) //$NON-NLS-1$
		{
			german = "Mo"; //$NON-NLS-1$
		}
		if (day.equals("Do.")) //$NON-NLS-1$
		{
			german = "Do"; //$NON-NLS-1$
		}
		if (day.equals("So.")) //$NON-NLS-1$
		{
			german = "So"; //$NON-NLS-1$
		}
		if (day.equals("Mi.")) //$NON-NLS-1$
		{
			german = "Mi"; //$NON-NLS-1$
		}
		if (day.equals("Di.")) //$NON-NLS-1$
		{
			german = "Di"; //$NON-NLS-1$
		}
		if (day.equals("Fr.")) //$NON-NLS-1$
		{
			german = "Fr"; //$NON-NLS-1$
		}
		if (day.equals("Sa.")) //$NON-NLS-1$
		{
			german = "Sa"; //$NON-NLS-1$
		}    	

		return german;
	}

	/**
	 * Returns the stored colour string for a key. If it is empty, a known key gets its default
	 * written back and returned. A key not listed returns "", which makes the caller's parseColor
	 * throw.
	 */
	private static String getColorPref(Context context, String name)
	{
		String code = ""; //$NON-NLS-1$

		try 
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			code = pref.getString(name, ""); //$NON-NLS-1$ 
			// Only an empty stored value triggers the defaults. A non-empty value is returned even
			// if it is not a valid colour.
			if (code.equals("")) //$NON-NLS-1$
			{

				if (name.equals("lade_farbe_spaet")) //$NON-NLS-1$
				{
					putPref(context, name, "#4FF549"); //$NON-NLS-1$
					code = "#4FF549"; //$NON-NLS-1$
				}
				if (name.equals("lade_farbe_frueh")) //$NON-NLS-1$
				{
					putPref(context, name, "#F5DC49"); //$NON-NLS-1$
					code = "#F5DC49"; //$NON-NLS-1$
				}

				if (name.equals("lade_farbe_nacht")) //$NON-NLS-1$
				{
					putPref(context, name, "#3690EB"); //$NON-NLS-1$
					code = "#3690EB"; //$NON-NLS-1$
				}
				if (name.equals("lade_farbe_frei")) //$NON-NLS-1$
				{
					putPref(context, name, "#1F0CED"); //$NON-NLS-1$
					code = "#1F0CED"; //$NON-NLS-1$
				}
				if (name.equals("lade_farbe_urlaub")) //$NON-NLS-1$
				{
					putPref(context, name, "#82E2DC"); //$NON-NLS-1$
					code = "#82E2DC"; //$NON-NLS-1$
				}
				if (name.equals("lade_farbe_R_tag")) //$NON-NLS-1$
				{
					putPref(context, name, "#D4CDC9"); //$NON-NLS-1$
					code = "#D4CDC9"; //$NON-NLS-1$
				}
				if (name.equals("lade_farbe_schrift")) //$NON-NLS-1$
				{
					putPref(context, name, "#FFFFFF"); //$NON-NLS-1$
					code = "#FFFFFF"; //$NON-NLS-1$
				}
				if (name.equals("lade_farbe_krank")) //$NON-NLS-1$
				{
					putPref(context, name, "#2DBEB4"); //$NON-NLS-1$
					code = "#2DBEB4"; //$NON-NLS-1$
				}
				if (name.equals("lade_farbe_hindergrund")) //$NON-NLS-1$
				{
					putPref(context, name, "#000000"); //$NON-NLS-1$
					code = "#000000"; //$NON-NLS-1$
				}
			}
		}
		catch (Exception e)
		{
			// If reading the preference throws, the same defaults are applied and stored as in the
			// empty case above.
			if (name.equals("lade_farbe_spaet")) //$NON-NLS-1$
			{
				putPref(context, name, "#4FF549"); //$NON-NLS-1$
				code = "#4FF549"; //$NON-NLS-1$
			}
			if (name.equals("lade_farbe_frueh")) //$NON-NLS-1$
			{
				putPref(context, name, "#F5DC49"); //$NON-NLS-1$
				code = "#F5DC49"; //$NON-NLS-1$
			}

			if (name.equals("lade_farbe_nacht")) //$NON-NLS-1$
			{
				putPref(context, name, "#3690EB"); //$NON-NLS-1$
				code = "#3690EB"; //$NON-NLS-1$
			}
			if (name.equals("lade_farbe_frei")) //$NON-NLS-1$
			{
				putPref(context, name, "#1F0CED"); //$NON-NLS-1$
				code = "#1F0CED"; //$NON-NLS-1$
			}
			if (name.equals("lade_farbe_urlaub")) //$NON-NLS-1$
			{
				putPref(context, name, "#82E2DC"); //$NON-NLS-1$
				code = "#82E2DC"; //$NON-NLS-1$
			}
			if (name.equals("lade_farbe_R_tag")) //$NON-NLS-1$
			{
				putPref(context, name, "#D4CDC9"); //$NON-NLS-1$
				code = "#D4CDC9"; //$NON-NLS-1$
			}
			if (name.equals("lade_farbe_schrift")) //$NON-NLS-1$
			{
				putPref(context, name, "#FFFFFF"); //$NON-NLS-1$
				code = "#FFFFFF"; //$NON-NLS-1$
			}
			if (name.equals("lade_farbe_krank")) //$NON-NLS-1$
			{
				putPref(context, name, "#2DBEB4"); //$NON-NLS-1$
				code = "#2DBEB4"; //$NON-NLS-1$
			}
			if (name.equals("lade_farbe_hindergrund")) //$NON-NLS-1$
			{
				putPref(context, name, "#000000"); //$NON-NLS-1$
				code = "#000000"; //$NON-NLS-1$
			}
		}
		return code;
	}

	/**
	 * commit writes synchronously, so the default is stored before the colour is used.
	 */
	private static void putPref(Context context, String name, String value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Resets the seven day-cell backgrounds to the fixed #FFFFFF value. Each lookup in getViewAt
	 * can then overwrite one cell.
	 */
	private static void resetBackgroundColors(RemoteViews test) {
		test.setInt(R.id.bild_zahl, "setBackgroundColor",Color.parseColor("#FFFFFF")); //$NON-NLS-1$ //$NON-NLS-2$
		test.setInt(R.id.Bild_Stern, "setBackgroundColor",Color.parseColor("#FFFFFF")); //$NON-NLS-1$ //$NON-NLS-2$
		test.setInt(R.id.Bild_Info, "setBackgroundColor",Color.parseColor("#FFFFFF")); //$NON-NLS-1$ //$NON-NLS-2$
		test.setInt(R.id.Bild_Clock, "setBackgroundColor",Color.parseColor("#FFFFFF")); //$NON-NLS-1$ //$NON-NLS-2$
		test.setInt(R.id.ImageView04, "setBackgroundColor",Color.parseColor("#FFFFFF")); //$NON-NLS-1$ //$NON-NLS-2$
		test.setInt(R.id.ImageView05, "setBackgroundColor",Color.parseColor("#FFFFFF")); //$NON-NLS-1$ //$NON-NLS-2$
		test.setInt(R.id.ImageView06, "setBackgroundColor",Color.parseColor("#FFFFFF")); //$NON-NLS-1$ //$NON-NLS-2$	    		    	   
	}    

	/**
	 * Returns the stored string for name. A missing or empty value is saved as "0" and returned as
	 * "0". If an exception occurs, "0" is returned without anything being written.
	 */
	private static String getPrefOrZeroSafe(Context context, String name)
	{    	
		String helfer = ""; //$NON-NLS-1$
		try
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			helfer = pref.getString(name, "");  //$NON-NLS-1$
			if (helfer == null || helfer.isEmpty())
			{
				// This writes through putPrefString, which uses the static appContext, not the
				// context passed in.
				putPrefString(name, "0"); //$NON-NLS-1$
				helfer = "0"; //$NON-NLS-1$
			}
			if (helfer.equals("")) //$NON-NLS-1$
			{
				putPrefString(name, "0"); //$NON-NLS-1$
				helfer = "0"; //$NON-NLS-1$
			}
		}
		catch (Exception e)
		{
			helfer = "0"; //$NON-NLS-1$
		}	    

		return helfer;
	}   

	/**
	 * Writes into the default preferences of the static context. This requires a factory to have
	 * been constructed first.
	 */
	private static void putPrefString(String name, String value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Each stored string is split on "<BhB>" into date, owner and time. A reminder is kept when
	 * compareWithNow returns 0. For example, parts D, X and "10:15" are tested as "D 10:15".
	 */
	private void loadReminders(Context context, ArrayList<Reminder> ergebnis, String file)
	{
		ArrayList<String> erinnerungen = new ArrayList<String>();
		SharedPreferences prefs1 = context.getSharedPreferences(file, 0); 		
		int count = prefs1.getInt("count", 0);		 
		for (int i = 0; i < count ; i++) { 
			try {
				// A missing key adds null here, and the split below then throws on it.
				erinnerungen.add(prefs1.getString("String" + Integer.toString(i), null));	
			} catch (Exception e) {
				PrintStream ps = System.out;
			}
		}
		if (erinnerungen.size() > 0)
		{
			int count2 = erinnerungen.size();

			for (int n = 0; n < count2; n++)
			{	
				// An entry with fewer than three parts throws. The exception is not caught here
				// and propagates to getViewAt.
				String[] splits = erinnerungen.get(n).split("<BhB>");

				// The date and time must together read as dd.MM.yyyy HH:mm for compareWithNow to
				// parse them.
				String zeit = splits[0] + " " + splits[2];

				int vergleich = CalendarWidgetFactory.compareWithNow(zeit);
				if (vergleich == 0) // länger als jetzt
				{
					lastReminder = new Reminder(splits[0],splits[1],splits[2]);
					ergebnis.add(lastReminder);
				}
			}
		}	    	

	}

	/**
	 * Works like getPrefOrZeroSafe but without the try block, so a failure propagates to the
	 * caller.
	 */
	private static String getPrefOrZero(Context context, String name)
	{
		String helfer = ""; //$NON-NLS-1$
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		helfer = pref.getString(name, "");  //$NON-NLS-1$
		if (helfer == null || helfer.isEmpty())
		{
			putPrefString(name, "0"); //$NON-NLS-1$
			helfer = "0"; //$NON-NLS-1$
		}	
		if (helfer.equals("")) //$NON-NLS-1$
		{
			putPrefString(name, "0"); //$NON-NLS-1$
			helfer = "0"; //$NON-NLS-1$
		}
		return helfer;
	}

	/**
	 * Returns 1 only when input is strictly earlier than the current minute. Equal, later or
	 * unparseable input returns 0. Because now is formatted to minutes and parsed back, seconds
	 * drop out: at 10:15:40, an input of 10:15 that day gives 0 and 10:14 gives 1.
	 */
	private static int compareWithNow(String input)
	{
		int ergebnis = 0;    

		String date = ""; //$NON-NLS-1$
		Date currentDate = Calendar.getInstance().getTime(); 
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm"); 
		date = dateFormat.format(currentDate); 

		SimpleDateFormat OurFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm"); 
		Date todayDate = null; 
		Date eventDate = null; 

		try 
		{ 
			todayDate = OurFormatter.parse(date); 
			eventDate = OurFormatter.parse(input); 

			// The greater-than and equal branches leave the result at 0. Only the earlier-than
			// branch changes it.
			if(eventDate.compareTo(todayDate) > 0){  
			}
			else if(eventDate.compareTo(todayDate) < 0){
				ergebnis = 1;
			}
			else if(eventDate.compareTo(todayDate) == 0){
			}
		} 
		catch (ParseException e) { 
			e.printStackTrace(); 
		}
		return ergebnis;
	}

	/**
	 * Date and time come from one Calendar instance, so the two halves describe the same moment,
	 * in the form dd.MM.yyyy HH:mm:ss.
	 */
	private static String currentTimestamp() {
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		String date = df.format(c.getTime());
		String time = dateFormat2.format(c.getTime());
		return date + " " + time;
	}
} // End of class definition.

/*
 * Supplies the cells of a small month-grid app widget through RemoteViewsService. onGetViewFactory
 * hands each request a WidgetViewsFactory. Its constructor and onCreate read the shown month from
 * the preference "anzeige_monat_jahr" (dd.MM.yyyy), load notes and events into the static lists
 * scheduleEntries and eventStrings, and build the shared static dayItems list of blank padding
 * cells followed by day numbers. The host then calls getCount and getViewAt for each cell.
 * getViewAt merges the day sets held statically by Widget_4_Provider_klein with reminders, notes,
 * events and many preferences into one RemoteViews. The static preference helpers write a default
 * back on first read, so later reads return the stored value.
 */
package com.nortavik.kalender;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Widget_4_Service_klein extends RemoteViewsService {
	
	/**
	 * Note strings of the form "name<CfC>dd.MM.yyyy", replaced on every loadEntries call;
	 * getViewAt marks a day when the name equals the selected owner.
	 */
	static ArrayList scheduleEntries;
	/**
	 * Event strings for the shown month, merged from two loaders in loadEntries; getViewAt marks a
	 * day for entries shaped "kalenderevent<CfC>dd.MM.yyyy".
	 */
	static ArrayList eventStrings;
	/**
	 * Preference holding "0" or "1": "0" picks the owner from "datenbank_auswahl", "1" from the
	 * key in userSelectionKey.
	 */
	static String userDisplayKey = "widget_klein_benutzer_anzeigen";
	static String userSelectionKey = "widget_klein_benutzer_auswahl";

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// The application context is passed so the factory's static appContext does not hold this
		// service.
		return (new WidgetViewsFactory(this.getApplicationContext(), intent));
	}
	
	/**
	 * Returns the stored colour string for prefsname. If it is empty, or the read throws, the
	 * default for that key is saved and returned: for example, an empty "lade_farbe_nacht" becomes
	 * "#3690EB" in both the preferences and the result. A key with no listed default comes back as
	 * "" and nothing is saved, so Color.parseColor on the result will throw.
	 */
	public static String getColorPref(Context ctx, String prefsname)
	{
		String nachname = "";
		SharedPreferences pref  = null;
		try
		{
			pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			nachname = pref.getString(prefsname, "");
			// The checks are separate ifs rather than else-ifs, but the literal keys differ, so at
			// most one branch runs.
			if(nachname.equals("")){
				if(prefsname.equals("lade_farbe_spaet")){
					savePref(ctx, prefsname, "#4FF549");
					nachname = "#4FF549";
				}
				if(prefsname.equals("lade_farbe_frueh")){
					savePref(ctx, prefsname, "#F5DC49");
					nachname = "#F5DC49";
				}
				if(prefsname.equals("lade_farbe_nacht")){
					savePref(ctx, prefsname, "#3690EB");
					nachname = "#3690EB";
				}
				if(prefsname.equals("lade_farbe_frei")){
					savePref(ctx, prefsname, "#1F0CED");
					nachname = "#1F0CED";
				}
				if(prefsname.equals("lade_farbe_urlaub")){
					savePref(ctx, prefsname, "#82E2DC");
					nachname = "#82E2DC";
				}
				if(prefsname.equals("lade_farbe_R_tag")){
					savePref(ctx, prefsname, "#D4CDC9");
					nachname = "#D4CDC9";
				}
				if(prefsname.equals("lade_farbe_schrift")){
					savePref(ctx, prefsname, "#FFFFFF");
					nachname = "#FFFFFF";
				}
				if(prefsname.equals("lade_farbe_krank")){
					savePref(ctx, prefsname, "#2DBEB4");
					nachname = "#2DBEB4";
				}
				if(prefsname.equals("lade_farbe_hindergrund")){
					savePref(ctx, prefsname, "#000000");
					nachname = "#000000";
				}
			}
		}
		catch (Exception e1) 
		{
			// Same defaults as the try path, so a failed read still yields and persists a usable
			// colour.
			if(prefsname.equals("lade_farbe_spaet")){
				savePref(ctx, prefsname, "#4FF549");
				nachname = "#4FF549";
			}
			if(prefsname.equals("lade_farbe_frueh")){
				savePref(ctx, prefsname, "#F5DC49");
				nachname = "#F5DC49";
			}
			if(prefsname.equals("lade_farbe_nacht")){
				savePref(ctx, prefsname, "#3690EB");
				nachname = "#3690EB";
			}
			if(prefsname.equals("lade_farbe_frei")){
				savePref(ctx, prefsname, "#1F0CED");
				nachname = "#1F0CED";
			}
			if(prefsname.equals("lade_farbe_urlaub")){
				savePref(ctx, prefsname, "#82E2DC");
				nachname = "#82E2DC";
			}
			if(prefsname.equals("lade_farbe_R_tag")){
				savePref(ctx, prefsname, "#D4CDC9");
				nachname = "#D4CDC9";
			}
			if(prefsname.equals("lade_farbe_schrift")){
				savePref(ctx, prefsname, "#FFFFFF");
				nachname = "#FFFFFF";
			}
			if(prefsname.equals("lade_farbe_krank")){
				savePref(ctx, prefsname, "#2DBEB4");
				nachname = "#2DBEB4";
			}
			if(prefsname.equals("lade_farbe_hindergrund")){
				savePref(ctx, prefsname, "#000000");
				nachname = "#000000";
			}
		}
		return nachname;
	}

	/**
	 * commit() writes synchronously, so the default is on disk before the caller parses it.
	 */
	private static void savePref(Context ctx, String prefskey, String prefsValue) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(prefskey, prefsValue);
		editor.commit();
	}
	
	/**
	 * Works like getColorPref but also covers the three widget-specific keys read from string
	 * resources and "lade_farbe_app_schrift". Because the checks are plain ifs, a resource key
	 * whose text equals one of the literal keys would take the later default.
	 */
	public static String getTextColorPref(Context ctx, String prefsname)
	{
		String nachname = "";
		SharedPreferences pref  = null;
		try
		{
			pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			nachname = pref.getString(prefsname, "");
			if(nachname.equals("")){
				if(prefsname.equals(ctx.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein))){
					saveTextPref(ctx, prefsname, "#F70511");
					nachname = "#F70511";
				}
				if(prefsname.equals(ctx.getString(R.string.Widget_kompakt_schriftfarbe_klein))){
					saveTextPref(ctx, prefsname, "#000000");
					nachname = "#000000";
				}
				if(prefsname.equals(ctx.getString(R.string.Widget_kompakt_hindergrundfarbe_klein))){
					saveTextPref(ctx, prefsname, "#FFFFFF");
					nachname = "#FFFFFF";
				}
				if(prefsname.equals("lade_farbe_spaet")){
					saveTextPref(ctx, prefsname, "#4FF549");
					nachname = "#4FF549";
				}
				if(prefsname.equals("lade_farbe_frueh")){
					saveTextPref(ctx, prefsname, "#F5DC49");
					nachname = "#F5DC49";
				}
				if(prefsname.equals("lade_farbe_nacht")){
					saveTextPref(ctx, prefsname, "#3690EB");
					nachname = "#3690EB";
				}
				if(prefsname.equals("lade_farbe_frei")){
					saveTextPref(ctx, prefsname, "#1F0CED");
					nachname = "#1F0CED";
				}
				if(prefsname.equals("lade_farbe_urlaub")){
					saveTextPref(ctx, prefsname, "#82E2DC");
					nachname = "#82E2DC";
				}
				if(prefsname.equals("lade_farbe_R_tag")){
					saveTextPref(ctx, prefsname, "#D4CDC9");
					nachname = "#D4CDC9";
				}
				if(prefsname.equals("lade_farbe_schrift")){
					saveTextPref(ctx, prefsname, "#FFFFFF");
					nachname = "#FFFFFF";
				}
				if(prefsname.equals("lade_farbe_krank")){
					saveTextPref(ctx, prefsname, "#2DBEB4");
					nachname = "#2DBEB4";
				}
				if(prefsname.equals("lade_farbe_hindergrund")){
					saveTextPref(ctx, prefsname, "#000000");
					nachname = "#000000";
				}
				if(prefsname.equals("lade_farbe_app_schrift")){
					saveTextPref(ctx, prefsname, "#FFFF00");
					nachname = "#FFFF00";
				}
			}
		}
		catch (Exception e1) 
		{
			if(prefsname.equals(ctx.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein))){
				saveTextPref(ctx, prefsname, "#F70511");
				nachname = "#F70511";
			}
			if(prefsname.equals(ctx.getString(R.string.Widget_kompakt_schriftfarbe_klein))){
				saveTextPref(ctx, prefsname, "#000000");
				nachname = "#000000";
			}
			if(prefsname.equals(ctx.getString(R.string.Widget_kompakt_hindergrundfarbe_klein))){
				saveTextPref(ctx, prefsname, "#FFFFFF");
				nachname = "#FFFFFF";
			}
			if(prefsname.equals("lade_farbe_spaet")){
				saveTextPref(ctx, prefsname, "#4FF549");
				nachname = "#4FF549";
			}
			if(prefsname.equals("lade_farbe_frueh")){
				saveTextPref(ctx, prefsname, "#F5DC49");
				nachname = "#F5DC49";
			}
			if(prefsname.equals("lade_farbe_nacht")){
				saveTextPref(ctx, prefsname, "#3690EB");
				nachname = "#3690EB";
			}
			if(prefsname.equals("lade_farbe_frei")){
				saveTextPref(ctx, prefsname, "#1F0CED");
				nachname = "#1F0CED";
			}
			if(prefsname.equals("lade_farbe_urlaub")){
				saveTextPref(ctx, prefsname, "#82E2DC");
				nachname = "#82E2DC";
			}
			if(prefsname.equals("lade_farbe_R_tag")){
				saveTextPref(ctx, prefsname, "#D4CDC9");
				nachname = "#D4CDC9";
			}
			if(prefsname.equals("lade_farbe_schrift")){
				saveTextPref(ctx, prefsname, "#FFFFFF");
				nachname = "#FFFFFF";
			}
			if(prefsname.equals("lade_farbe_krank")){
				saveTextPref(ctx, prefsname, "#2DBEB4");
				nachname = "#2DBEB4";
			}
			if(prefsname.equals("lade_farbe_hindergrund")){
				saveTextPref(ctx, prefsname, "#000000");
				nachname = "#000000";
			}
			if(prefsname.equals("lade_farbe_app_schrift")){
				saveTextPref(ctx, prefsname, "#FFFF00");
				nachname = "#FFFF00";
			}
		}
		return nachname;
	}
	
	private static void saveTextPref(Context ctx, String prefskey, String prefsValue) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(prefskey, prefsValue);
		editor.commit();
	}
	
	
	
	/**
	 * Returns the number-image style prefix and stores "c" when it is unset or unreadable.
	 * getViewAt builds drawable names as prefix + "_" + day, so the default gives "c_7" for day 7.
	 */
	public static String getShiftMode(Context ctx, String prefskey)
	{
		String nachname = "";
		
		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			nachname = pref.getString(prefskey, "");
			if ((nachname == null) || nachname.isEmpty() || nachname.equals("")) 
			{
				saveTextPref(ctx, prefskey, "c");
				nachname = "c";
			}
		} catch (Exception e1) 
		{
			saveTextPref(ctx, prefskey, "c");
			nachname = "c";
		}
		
		return nachname;
	}
	
	/**
	 * Same pattern as getShiftMode, with default "z": the prefix for today's number image, so day
	 * 7 shown as today looks up "z_7".
	 */
	public static String getDayMode(Context ctx, String prefskey)
	{
		String nachname = "";
		
		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			nachname = pref.getString(prefskey, "");
			if ((nachname == null) || nachname.isEmpty() || nachname.equals("")) 
			{
				saveTextPref(ctx, prefskey, "z");
				nachname = "z";
			}
		} catch (Exception e1) 
		{
			saveTextPref(ctx, prefskey, "z");
			nachname = "z";
		}
		
		return nachname;
	}

	/**
	 * Refreshes both static lists for one month. The clear() calls sit in try blocks because the
	 * lists are null until a factory constructor first assigns them. Notes come from NoteLoader
	 * regardless of month. Events from EventLoader are then extended with each
	 * AlternateEventLoader string not already present, compared by String.equals, so duplicates
	 * across the two sources appear once. Every element is cast to String, so any other element
	 * type throws ClassCastException.
	 */
	static void loadEntries(Context context, int mymonth1, int myyear) {
		ArrayList Tempscheduleentry = null;
		try{
			scheduleEntries.clear();
		}
		catch(Exception ee)
		{
			
		}
		
		scheduleEntries =  NoteLoader.loadEntries(context);
		
		try{
			eventStrings.clear();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		Tempscheduleentry= AlternateEventLoader.loadEntries(context, mymonth1, myyear);
		
		eventStrings=EventLoader.loadEntries(context, mymonth1, myyear);
		
		for(Object value :Tempscheduleentry){
			if(!eventStrings.contains((String)value))
				eventStrings.add((String)value);
		}
	}
	
	/**
	 * Returns the marker mode for days with events, storing "0" when unset. Unlike the other
	 * helpers it has no try, so a failed read propagates to the caller. getViewAt treats "0" as
	 * the star icon and "1" as the f1_ number image.
	 */
	public static String getDisplayFlag(Context ctx, String prefskey)
	{
		String nachname = "";
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		nachname = pref.getString(prefskey, "");
		if ((nachname == null) || nachname.isEmpty() || nachname.equals("")) 
		{
			saveTextPref(ctx, prefskey, "0");///////////Standard
			nachname = "0";
		}
		
		return nachname;
	}
	
	
	/**
	 * Builds one RemoteViews per grid cell. Most state is static (dayItems, appContext,
	 * reminderList), so every instance shares it and the last constructed instance's context wins.
	 */
	public final static class WidgetViewsFactory implements RemoteViewsFactory {
    	/**
    	 * Grid contents in display order: weekdayOffset cells with text "0" for blank leading
    	 * days, then "1" to the month's last day. For a 31-day month starting on Wednesday: 2 + 31
    	 * = 33 cells.
    	 */
    	static final List<TextHolder> dayItems = new ArrayList<>();
    	/** Factories created and not yet destroyed; dayItems is cleared when the last goes. */
    	static int openFactories = 0;
		private static Context appContext;
		/**
		 * Read from the intent, defaulting to 0, but no other code here uses it.
		 */
		private int widgetId;
		/**
		 * Count of blank cells before day 1, from 0 (Monday) to 6 (Sunday).
		 */
		static int weekdayOffset = 0;
		/**
		 * Non-expired reminders, rebuilt in onCreate and again on every getViewAt call.
		 */
		static ArrayList reminderList= null;
		static Reminder lastReminder;

		/**
		 * Assigns fresh lists before loadEntries, so its clear() calls find non-null lists. The
		 * stored date must have at least three dot-separated parts with numeric second and third
		 * parts; otherwise Integer.valueOf or the index throws, and nothing here catches it.
		 */
		public WidgetViewsFactory(Context ctx, Intent i)
		{
			appContext = ctx;
	        widgetId = i.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
	        
	        scheduleEntries = new ArrayList();
			eventStrings= new ArrayList();
	        
            String datum = getDefaultDate(ctx,"anzeige_monat_jahr");
			String[] parts = datum.split("\\.");
			int mymonth1 = Integer.valueOf(parts[1].toString());
			int myyear = Integer.valueOf(parts[2].toString());
	        
	        loadEntries(appContext,mymonth1, myyear);
		}

		@Override
		public void onCreate() 
		{
			// Counted here and decremented in onDestroy, so the shared dayItems survives while any
			// factory is still open.
			openFactories++;
			reminderList= new ArrayList();
			String prefsname="erinnerungen";
			loadReminders(reminderList,prefsname);
			
			String datum = getDefaultDate(appContext,"anzeige_monat_jahr");
			String[] parts = datum.split("\\.");
			int mymonth1 = Integer.valueOf(parts[1].toString());
			int myyear = Integer.valueOf(parts[2].toString());
			loadEntries(appContext, mymonth1, myyear);
			
			// dayItems is static, so onCreate of any instance rebuilds the grid for every
			// instance.
			dayItems.clear();
			weekdayOffset = 0;
			
			// create day numbers
			System.out.println("Datum: "+datum);
			
			parts = datum.split("\\.");
			
			int month1 = Integer.valueOf(parts[1].toString());
			int year1 = Integer.valueOf(parts[2].toString());
			
			Calendar calx1 = Calendar.getInstance();
			// Each field set is only recorded until getTime, and the final DAY_OF_MONTH = 1
			// overrides the earlier 0. The resulting date is the first of the chosen month.
			calx1.set(Calendar.DAY_OF_MONTH, 0);
			calx1.set(Calendar.MONTH, month1-1);
			calx1.set(Calendar.YEAR, year1);
			calx1.set(Calendar.DAY_OF_MONTH, 1);
			Date zeroDate1 = calx1.getTime();
			
			// The German short weekday name ("Mo." .. "So.") gives the offset.
			SimpleDateFormat sdf1 = new SimpleDateFormat("EE", java.util.Locale.GERMAN);
	        String date1 = sdf1.format(zeroDate1);
	        
	        weekdayOffset = 0;
	        
	        // The Monday-first index equals the number of blank cells needed. A month starting on
	        // Thursday ("Do.") gives offset 3 and three "0" cells.
	        if(date1.equals("Mo."))weekdayOffset = 0;
	        if(date1.equals("Di."))weekdayOffset = 1;
	        if(date1.equals("Mi."))weekdayOffset = 2;
	        if(date1.equals("Do."))weekdayOffset = 3;
	        if(date1.equals("Fr."))weekdayOffset = 4;
	        if(date1.equals("Sa."))weekdayOffset = 5;
	        if(date1.equals("So."))weekdayOffset = 6;
	        
	        if(weekdayOffset == 1){
	        	dayItems.add(new TextHolder("0"));
	        }
	        if(weekdayOffset == 2){
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        }
	        if(weekdayOffset == 3){
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        }
	        if(weekdayOffset == 4){
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        }
	        if(weekdayOffset == 5){
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        }
	        if(weekdayOffset == 6){
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        	dayItems.add(new TextHolder("0"));
	        }
			System.out.println("Datum: "+datum);
			
			parts = datum.split("\\.");
			
			int month = Integer.valueOf(parts[1].toString());
			int year = Integer.valueOf(parts[2].toString());
			
	        Calendar calx = Calendar.getInstance();
	        calx.set(Calendar.DAY_OF_MONTH, 1);
	        calx.set(Calendar.YEAR, year);
	        calx.set(Calendar.MONTH, month-1);
	 
	        // The day is set to 1 before YEAR and MONTH, so the month cannot roll over when the
	        // maximum is computed.
	        int maxDay = calx.getActualMaximum(Calendar.DAY_OF_MONTH);
	        
			// Day texts are plain numbers without zero padding. getViewAt pads them to two digits
			// when it builds the dd.MM.yyyy key.
			for(int i=1;i<=maxDay;i++){
				dayItems.add(new TextHolder(String.valueOf(i)));
			}
		}
		
		/**
		 * Reads "count" and then "String0", "String1" and so on from the private preference file
		 * prefsname. Each value must split on "<BhB>" into at least date, type and time, for
		 * example "dd.MM.yyyy<BhB>type<BhB>HH:mm". Date and time are joined as "dd.MM.yyyy HH:mm"
		 * for isPastDate. Only entries not yet past are added as Reminder(date, type, time), so
		 * expired ones are skipped rather than removed from storage. lastReminder ends as the last
		 * entry added.
		 */
		private static void loadReminders(ArrayList entryList, String prefsname) {
			String nachname = "";
			ArrayList TempList = null;
			TempList = new ArrayList<String>();
			SharedPreferences prefs =appContext.getSharedPreferences(prefsname, Context.MODE_PRIVATE);
			int size = prefs.getInt("count", 0);
			  
			for(int index=0; index < size; index++)
			{
				try{
					nachname = prefs.getString("String"+index, null);
					TempList.add(nachname);
				}
				catch(Exception e){
					System.out.println("Leer!");
				}
			}
			 for(int p=0;p<TempList.size();p++)
			 {
				 String[] StringBhBBh = ((String)TempList.get(p)).split("<BhB>");
				 String date = StringBhBBh[0]+" "+StringBhBBh[2];
				 
				 if(isPastDate(date)==0) //abgelaufener Eintrag wird nicht gespeichert
				 {
					 lastReminder = new Reminder(StringBhBBh[0], StringBhBBh[1], StringBhBBh[2]);
					 entryList.add(lastReminder);
				 }
			 }
		}
		
		/**
		 * Returns 1 only when date1 is strictly earlier than now, and 0 otherwise. Now is
		 * formatted and parsed back, so both sides have minute precision and a reminder for the
		 * current minute counts as not past. A string that fails to parse also gives 0.
		 */
		private static int isPastDate(String date1)
		{
			int ablaufen=0;
			//aktuelles Datum und aktuelle Uhrzeit laden
				Calendar cal = Calendar.getInstance();
				String now = (new SimpleDateFormat("dd.MM.yyyy HH:mm").format(cal.getTime())).toString();
				try {
		            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		            Date date = sdf.parse(now);
		            Date date2 = sdf.parse(date1);
		            
		            //gegebenes Datum kleiner aktuelles Datum --> ablaufen
		            if (!(date2.compareTo(date) <= 0))
		            {
		        	}
		            else
		            {
		            	if (!(date2.compareTo(date) < 0))
		            	{ 
		            		
		            	}
		            	else
		            	{
		            		ablaufen = 1;
		            	}
		            }
		        } catch (ParseException e) {
		            e.printStackTrace();
		        }
				
				return ablaufen;
		}

		/**
		 * Clears the shared static grid once no other instance uses it.
		 */
		@Override
		public void onDestroy() 
		{
			// With two widgets open, the first destroy leaves 1 and keeps the list; the second
			// reaches 0 and clears it.
			if (--openFactories == 0) dayItems.clear();
		}

		@Override
		public int getCount() 
		{
			// Padding cells are counted, so positions line up with dayItems indices.
			return dayItems.size();
		}

		/**
		 * Builds one cell. The order of the later blocks sets precedence: shift colour, then own
		 * shifts, then vacation-type days override the background and label; the info icon from
		 * notes overrides the event star; today's image overrides the number image. RemoteViews
		 * applies queued actions in order, so in each run of visibility calls the last one
		 * decides. Any exception inside the try returns the cell as configured up to that point.
		 */
		@Override
		public RemoteViews getViewAt(int position) 
		{
			final RemoteViews rv = new RemoteViews(appContext.getPackageName(), R.layout.widget_listview_item_4_1);
			
			// Start with every overlay hidden. Later blocks reveal only what applies to this day.
			rv.setViewVisibility(R.id.bild_zahl, View.INVISIBLE);
			rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
			rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
			rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
			rv.setViewVisibility(R.id.ImageView01, View.INVISIBLE);
			
			rv.setViewVisibility(R.id.ImageView01, View.GONE);
			
			try
			{
			Bundle extras = new Bundle();
			rv.setTextViewText(R.id.textView_itemnr, dayItems.get(position).text);
			
			String positionText = "";
			String positionText_datum = "";
 	       	positionText =  dayItems.get(position).text;///datum aktuelle Position
 	       	// Padding cells parse as 0, giving the day part "00" below; they are hidden further
 	       	// down.
 	       	int positionnummer= Integer.valueOf(positionText.toString());
 	       	extras.putInt("com.example.widgetdevelopment.EXTRA_ITEM", positionnummer);
 	       	
 	       	String datum = getDefaultDate(appContext,"anzeige_monat_jahr");
			String[] parts = datum.split("\\.");
			int mymonth = Integer.valueOf(parts[1].toString());
			int myyear = Integer.valueOf(parts[2].toString());
			String monat="";
			String jahr="";
			
			String daywithzero ="0";
			
			parts = datum.split("\\.");
			monat = parts[1];
			jahr = parts[2];
			
			// Pads to two digits so the key matches dd.MM.yyyy strings: day 7 becomes "07", giving
			// "07.MM.yyyy" from the stored month and year parts.
			if(positionnummer<=9)
			{
				daywithzero = "0"+String.valueOf(positionnummer);
			}
			else
			{
				daywithzero = String.valueOf(positionnummer);
			}
				
			
			positionText_datum =  daywithzero+"."+monat+"."+jahr;///Datum aktuelle Position
			
 	       	rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
 	       	// Default background for a plain day. Shift and vacation branches below override it.
 	       	String hintergrundfarbe = getTextColorPref(appContext,appContext.getString(R.string.Widget_kompakt_hindergrundfarbe_klein));
 	       	rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(hintergrundfarbe));
			rv.setInt(R.id.textView_itemnr, "setTextColor", Color.parseColor(getTextColorPref(appContext,appContext.getString(R.string.Widget_kompakt_schriftfarbe_klein))));
			rv.setTextViewText(R.id.textView_itemnr, "");
			
			extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "");
			
			// The extras always carry the cell date. The label stays "" unless a shift or vacation
			// branch sets it.
			extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);
			
			UiHelper.initDefaults(appContext);
			
			String nachname = "";
			String prefsname = "";
			
					try 
					{
						// Reads the "BB_abgelaufen" switch and stores "0" when it is unset. "1"
						// shows plain cells only, "0" enables shift and reminder marking, and any
						// other value skips both blocks.
						nachname = "0";
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
						nachname = pref.getString("BB_abgelaufen", "");
						if ((nachname == null) || nachname.isEmpty() || nachname.equals(""))
						{
							savePref(appContext, "BB_abgelaufen", "0");
							nachname = "0";
						}
					} catch (Exception e1) 
					{
						nachname ="0";
					}
					
					
			String abgelaufen="0";
					
					abgelaufen = nachname;
			
			if(abgelaufen.equals("1"))
			{
				rv.setTextViewText(R.id.textView_itemnr, "");
				rv.setViewVisibility(R.id.textView1, View.GONE);
				rv.setViewVisibility(R.id.textView1, View.INVISIBLE);
				rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(hintergrundfarbe));
				rv.setViewVisibility(R.id.ImageView01, View.INVISIBLE);
					
			}
			
			if(abgelaufen.equals("0"))
			{	
				// Only the first of Früh, Spät, Nacht and Frei found in dayEntries applies. The
				// label text comes from the preferences A_Schicht, B_Schicht and C_Schicht, or is
				// "Frei".
				if(Widget_4_Provider_klein.dayEntries.contains(positionText_datum+"<TxB>F")){
					rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frueh")));
					rv.setTextViewText(R.id.textView_itemnr, getPrefOrZero(appContext, "A_Schicht"));
					// The VISIBLE, INVISIBLE, GONE sequence leaves the label GONE. Only the
					// show-shift-text setting near the end can make it visible again.
					rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
					rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Früh");
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
				}
				else if(Widget_4_Provider_klein.dayEntries.contains(positionText_datum+"<TxB>S"))
				{ 
					rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_spaet")));
					rv.setTextViewText(R.id.textView_itemnr, getPrefOrZero(appContext, "B_Schicht"));
					rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
					rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Spät");
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
				}
				else if(Widget_4_Provider_klein.dayEntries.contains(positionText_datum+"<TxB>N"))
				{
					rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_nacht")));
					rv.setTextViewText(R.id.textView_itemnr, getPrefOrZero(appContext, "C_Schicht"));
					rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
					rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Nacht");
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
				}
				else if(Widget_4_Provider_klein.dayEntries.contains(positionText_datum+"<TxB>Frei"))
				{
					rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_frei")));
					rv.setTextViewText(R.id.textView_itemnr, "Frei");
					rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
					rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
					rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Frei");
					extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
				}
				//Schicht eigene 
				
				Map<String, String> selectedEntries = Widget_4_Provider_klein.ownShiftMap;
				
				// Own shifts are checked against uniqueDayEntries rather than dayEntries. Every
				// matching key overwrites colour, label and extras, so with several matches the
				// last one in map iteration order wins. Each map value must be a colour string
				// Color.parseColor accepts.
				Iterator iterator2 = selectedEntries.entrySet().iterator();
				 
				while (iterator2.hasNext()) 
				{
					Map.Entry mapEntry = (Map.Entry) iterator2.next();
					String Dprefkey = (String)mapEntry.getKey();
					String Dprefvalue = (String)mapEntry.getValue();
					
					if(Widget_4_Provider_klein.uniqueDayEntries .contains(positionText_datum+"<TxB>"+Dprefkey))
					{
						rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(Dprefvalue));
						rv.setTextViewText(R.id.textView_itemnr, Dprefkey);
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
		        	 
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
		        	
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", Dprefkey);
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
					}
				}
				
				rv.setViewVisibility(R.id.Button01, View.INVISIBLE);
				rv.setViewVisibility(R.id.Button01, View.GONE);
				//Erinnerung
					
					prefsname="erinnerungen";
					
					// Reminders are reloaded from storage for every cell, so changes show on the
					// next redraw without recreating the factory.
					reminderList= new ArrayList();
					
					loadReminders(reminderList,prefsname);
		        	
		        	//Elemente durchlaufen und Erinnerung bestimmen, welche aktuelles Datum haben
					prefsname="";
					
					Iterator entries = reminderList.iterator();
					String aktuellerEintrag="";
					
					aktuellerEintrag =positionText_datum;
					 
					 // Chooses whose reminders to show: display mode "0" uses "datenbank_auswahl"
					 // and "1" uses the user-selection key. A missing mode is stored as "0", so
					 // the first rule applies.
					 nachname = getPrefOrZero(appContext, userDisplayKey);
					 
					 if (nachname != null && !nachname.isEmpty()) 
					 {
						 if(nachname.equals("0")){
							 prefsname = getPrefOrZero(appContext, "datenbank_auswahl");
						 }
						 if(nachname.equals("1")){
							 prefsname = getPrefOrZero(appContext, userSelectionKey);
						 }
					 }
					 
					 System.out.println(">>>>>>>> "+prefsname);
		        	
					while (  entries.hasNext ()  )
					{
		        		Object element =(Object) entries.next();
						// A reminder marks this cell only when its date equals this cell's date
						// and its type equals the chosen owner.
						if(((Reminder)element).entryDate.equals(aktuellerEintrag)&&((Reminder)element).entryType.equals(prefsname))
						{
							rv.setViewVisibility(R.id.Button01, View.VISIBLE);
							int resID = appContext.getResources().getIdentifier("alarm_20", "drawable", "com.exzdtgg.kalender");
							rv.setInt(R.id.Button01,"setImageResource",resID);					
		        		}
						
					}
					//spezial
					if(Widget_4_Provider_klein.vacationEntries.contains("Kalender_daten_urlaub_"+positionText_datum))
					{
						rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_urlaub")));
						rv.setTextViewText(R.id.textView_itemnr, "Urlaub");
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Urlaub");
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
					}
					else if(Widget_4_Provider_klein.vacationEntries.contains("Kalender_daten_rtag_"+positionText_datum))
					{
						rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_R_tag")));
						rv.setTextViewText(R.id.textView_itemnr, getPrefOrZero(appContext, "R_Schicht"));
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "R-Tag");
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
					}
					else if(Widget_4_Provider_klein.vacationEntries.contains("Kalender_daten_krank_"+positionText_datum))
					{
						rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_krank")));
						rv.setTextViewText(R.id.textView_itemnr, "Krank");
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Krank");
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
					}
					else if(Widget_4_Provider_klein.vacationEntries.contains("Kalender_daten_uef_"+positionText_datum))
					{
						// Colour keys lade_farbe_uef, lade_farbe_ues and lade_farbe_uen have no
						// default in getColorPref. If they are unset, the empty string makes
						// parseColor throw, and the outer catch returns the cell as built so far.
						rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uef")));
						rv.setTextViewText(R.id.textView_itemnr, getPrefOrZero(appContext, "UEF_Schicht"));
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "ÜF");
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
					}
					else if(Widget_4_Provider_klein.vacationEntries.contains("Kalender_daten_ues_"+positionText_datum))
					{
						rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_ues")));
						rv.setTextViewText(R.id.textView_itemnr, getPrefOrZero(appContext, "UES_Schicht"));
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "ÜS");
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
					}
					else if(Widget_4_Provider_klein.vacationEntries.contains("Kalender_daten_uen_"+positionText_datum))
					{
						rv.setInt(R.id.imageView2, "setBackgroundColor", Color.parseColor(getColorPref(appContext,"lade_farbe_uen")));
						rv.setTextViewText(R.id.textView_itemnr, getPrefOrZero(appContext, "UEN_Schicht"));
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
	        	 
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
	        	
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "ÜN");
						extras.putString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", positionText_datum);//datum
					}
				}
				
				
				// The fill-in is merged with the provider's pending-intent template when the
				// number image is tapped. It carries the day number, the label and the date.
				final Intent fillInIntent = new Intent();
				fillInIntent.putExtras(extras);
				rv.setOnClickFillInIntent(R.id.bild_zahl, fillInIntent);

					//Bild Anpassen
					String wertizahlen= "zahl";
					
					prefsname="W_k_zahlen_aussehen";
					
					wertizahlen= getShiftMode(appContext,prefsname);
					
					prefsname="W_k_zahlen_aussehen_heute";
					String inverse_color_für_wertizahlen="";
					
					inverse_color_für_wertizahlen= getDayMode(appContext,prefsname);
				  		
					
					// The drawable name is style prefix + "_" + day, for example "c_12".
					// getIdentifier returns 0 when no such drawable exists.
					String ResourceBildName = wertizahlen+"_";
					
					// Padding cells hide background, number and text, so only real days are drawn.
					if(positionText.equals("0"))//leere, keine Zahl
					{
						rv.setViewVisibility(R.id.imageView2, View.INVISIBLE);
						rv.setViewVisibility(R.id.bild_zahl, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						
					}
					else
					{
						String d="drawable";
						ResourceBildName = ResourceBildName + positionnummer;
						rv.setInt(R.id.bild_zahl, "setImageResource", appContext.getResources().getIdentifier(ResourceBildName, d, "com.exzdtgg.kalender"));
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
						rv.setViewVisibility(R.id.imageView2, View.VISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
					}
	         	
					//Bild Markierung
					
					rv.setViewVisibility(R.id.ImageView01, View.INVISIBLE);
					
					String markierung="0";
					
					prefsname="KHD_aussehen_zahl";
					
					
					markierung= getDisplayFlag(appContext,prefsname);
					
					// 0 shows a star overlay on event days; 1 swaps the number image for
					// "f1_<day>".
					int markierungs_mode=0;// 0= star 1=f
							
					if(markierung.equals("0")){markierungs_mode=0;}//star
					if(markierung.equals("1")){markierungs_mode=1;}//f
					
					
					String getTerminName="";
					String getTerminDatum="";
					
					ArrayList TermineArray= eventStrings;
					
					String aktueller="";
					
					for(Object value :TermineArray)
					{
						aktueller = "";
						aktueller = (String)value;
						if(aktueller != null)
						{ 
							if(!aktueller.isEmpty())
							{
								// Entries without "<CfC>" have no second part. The caught index
								// error leaves the date "", which never equals a cell date.
								String[] TempArray =aktueller.split("<CfC>");
								
								getTerminName="";
								try{
									
									getTerminName=TempArray[0];
								
									}
								catch(Exception t)
								{
									
								}
								getTerminDatum="";
								
								try{
									
									getTerminDatum=TempArray[1];
								
									}
								catch(Exception t)
								{
									
								}
							if(getTerminName.equals("kalenderevent"))
							{
								if(getTerminDatum.equals(positionText_datum))
								{
									//Termin, markierung
									if(markierungs_mode==0)
									{
										rv.setViewVisibility(R.id.ImageView01, View.VISIBLE);	
										rv.setImageViewResource(R.id.ImageView01, appContext.getResources().getIdentifier("star", "drawable", "com.exzdtgg.kalender"));
									}
									
									if(markierungs_mode==1)
									{
										
										// Strips the zero padding again: "07" becomes 7, giving
										// drawable "f1_7".
										daywithzero = positionText_datum.split("\\.")[0].toString();
										int daywithoutzero = Integer.valueOf(daywithzero.toString());
										String ResourceFBildName = "f1"+"_";
										ResourceFBildName = ResourceFBildName + daywithoutzero;
										rv.setImageViewResource(R.id.bild_zahl, appContext.getResources().getIdentifier(ResourceFBildName, "drawable", "com.exzdtgg.kalender"));
									}
								}
							}
						}
					}
					}
					
					//Notizen des gewählten Benutzers für diesen Tag markieren
					for(Object value :scheduleEntries)
					{
						String entry = (String)value;
						if(entry == null || entry.isEmpty())
						{
							continue;
						}
						String[] entryParts = entry.split("<CfC>");
						String entryName = "";
						try{
							entryName = entryParts[0];
						}
						catch(Exception t)
						{
							
						}
						String entryDate = "";
						try{
							entryDate = entryParts[1];
						}
						catch(Exception t)
						{
							
						}
						int infoResID = appContext.getResources().getIdentifier("info", "drawable", "com.exzdtgg.kalender");
						String owner = "";
						String displayMode = getPrefOrZero(appContext, userDisplayKey);
						if(displayMode != null && !displayMode.isEmpty())
						{
							if(displayMode.equals("0")){
								owner = getPrefOrZero(appContext, "datenbank_auswahl");
							}
							if(displayMode.equals("1")){
								owner = getPrefOrZero(appContext, userSelectionKey);
							}
						}
						else
						{
							owner = getPrefOrZero(appContext, "datenbank_auswahl");
						}
						if(entryName.equals(owner) && entryDate.equals(positionText_datum))
						{
							rv.setViewVisibility(R.id.ImageView01, View.VISIBLE);
							rv.setImageViewResource(R.id.ImageView01, infoResID);
						}
					}
					
					//Schichttext anzeigen oder ausblenden
					String showShiftText = getPrefOrZero(appContext, appContext.getString(R.string.Widget_kompakt_schicht_anzeigen_klein));
					if(!showShiftText.equals(""))
					{
						if(showShiftText.equals("0"))
						{
							rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
							rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
						}
						else
						{
							rv.setViewVisibility(R.id.textView_itemnr, View.VISIBLE);
						}
					}
					else
					{
						rv.setViewVisibility(R.id.textView_itemnr, View.INVISIBLE);
						rv.setViewVisibility(R.id.textView_itemnr, View.GONE);
						savePref(appContext, appContext.getString(R.string.Widget_kompakt_schicht_anzeigen_klein), "0");
					}
					
					//Zahl des heutigen Tages mit eigenem Bild darstellen
					String CurrentDate_heute = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
					if(CurrentDate_heute.equals(positionText_datum))
					{
						String ResourceHeuteBildName = inverse_color_für_wertizahlen+"_"+positionnummer;
						rv.setInt(R.id.bild_zahl, "setImageResource", appContext.getResources().getIdentifier(ResourceHeuteBildName, "drawable", "com.exzdtgg.kalender"));
						rv.setViewVisibility(R.id.bild_zahl, View.VISIBLE);
					}
        	return rv;
			}
			catch(Exception e)
			{
				
			}
			return rv;
		}

		@Override
		public RemoteViews getLoadingView() 
		{
			// Returning null lets the host show its default loading view.
			return(null);
		}

		@Override
		public int getViewTypeCount() 
		{
			// Declares two view types, although every cell is built from the same
			// widget_listview_item_4_1 layout.
			return(2);
		}

		@Override
		public long getItemId(int position) 
		{
			// Positions map one-to-one onto dayItems, which is why hasStableIds can return true
			// while the grid is unchanged.
			return(position);

		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public void onDataSetChanged() 
		{
			
		}
		/**
		 * Returns the stored string or "0". An empty value is also saved as "0", while a failed
		 * read returns "0" without saving. Callers compare the result with "0" and "1" or use it
		 * as an owner or label.
		 */
		private static String getPrefOrZero(Context ctx, String prefskey)
		{
			String nachname = "";
			SharedPreferences pref  = null;
			try
			{
				pref = PreferenceManager.getDefaultSharedPreferences(ctx);
				nachname = pref.getString(prefskey, "");
				if ((nachname == null) || nachname.isEmpty() || nachname.equals(""))
				{
					savePref(ctx, prefskey, "0");
					nachname = "0";
				}
			}
			catch (Exception e1) 
			{
				nachname = "0";
			}
			
			return nachname;
		}
		
		private static void savePref(Context ctx, String prefskey, String prefsValue) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(prefskey, prefsValue);
			editor.commit();
		}
		
		/**
		 * Returns the shown month as dd.MM.yyyy. When unset, it saves and returns a fixed fallback
		 * string in that format; when the read fails, it returns the fallback without saving.
		 * Callers use only the month and year parts.
		 */
		private static String getDefaultDate(Context ctx, String prefskey)
		{
			String nachname = "";
			SharedPreferences pref  = null;
			try
			{
				pref = PreferenceManager.getDefaultSharedPreferences(ctx);
				nachname = pref.getString(prefskey, "");
				if ((nachname == null) || nachname.isEmpty() || nachname.equals(""))
				{
					savePref(ctx, prefskey, "01.01.2016");
					nachname = "01.01.2016";
				}
			}
			catch (Exception e1) 
			{
				nachname = "01.01.2016";
			}
			
			return nachname;
		}
		
     }
	/**
	 * One stored reminder: entryDate is matched against cell dates, entryType against the chosen
	 * owner, and entryText holds the third stored part, the time.
	 */
	public static final class Reminder 
	{
			String entryDate;
			String entryType;
			String entryText;
			
			Reminder(String d, String t, String s)
			{
				entryDate = d;
				entryType = t;
				entryText = s;
			}
			
			
	}
}

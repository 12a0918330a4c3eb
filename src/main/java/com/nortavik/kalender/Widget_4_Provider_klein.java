/*
 * Drives a small month-calendar home-screen widget. It paints colours, the displayed user and the
 * month title into RemoteViews, wires buttons and grid cells to broadcasts back to this receiver,
 * and feeds the grid through static lists. onReceive dispatches on the action string. For a
 * standard update it first refreshes the header and reloads data, then super.onReceive calls
 * onUpdate, which rebuilds the full view per widget id. The shown month is kept in the default
 * preference "anzeige_monat_jahr" as "01.MM.yyyy"; the arrow actions rewrite it, reload the lists
 * and notify the grid. When a network connection is present, every received broadcast also starts
 * a background post of encrypted device and version data.
 */
package com.nortavik.kalender;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.RemoteViews;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Widget_4_Provider_klein extends AppWidgetProvider
{
	/**
	 * Overwritten from an integer resource at the start of every onReceive. Only the value 1
	 * enables the "Inet Aktiv" log line written when a connection is found.
	 */
	static int widgetMode = 1;
	/**
	 * File name passed to ScheduleFiles.writeLogProperty. onReceive replaces it with a string
	 * resource, while onUpdate logs to the literal name instead.
	 */
	static String logFileName = "Widget_4_Provider_klein.txt";

	/**
	 * Result of the connectivity check made at the start of each onReceive. When true, a
	 * UsageReportTask is started whatever the action is.
	 */
	static Boolean isOnline = false;

	static Context appContext = null; 
	static ConnectionChecker networkChecker;
	private static String serverUrl;
	
	static String spareTextA = "";
	static String spareTextB = "";
	static String spareTextC = "";
	static String spareTextD = "";
	static String spareTextE = "";
	static String spareTextF = "";
	static String spareTextG = "";
	static String spareTextH = "";

	// Speicher Schlüssel für die anzeige des Namens
	static String userDisplayModeKey = "widget_klein_benutzer_anzeigen";
	/**
	 * Preference key for the user picked inside the widget itself. It is read only when the
	 * display mode stored under userDisplayModeKey is "1"; mode "0" uses the app's
	 * "datenbank_auswahl" instead.
	 */
	static String userSelectionKey = "widget_klein_benutzer_auswahl"; 

	/**
	 * Raw day entries for the resolved user, rebuilt by loadDayEntries from the preference file
	 * "tage_speichern_1_<user>". An entry is null when its indexed key is missing from that file.
	 */
	static ArrayList dayEntries = new ArrayList();
	/**
	 * Vacation entries rebuilt by loadVacationEntries from the preference file
	 * "urlaub_speichern_1_<user>".
	 */
	static ArrayList vacationEntries = new ArrayList();
	/**
	 * Filled by loadOwnShifts from a base64-encoded JSON object. It is never cleared, so across
	 * calls keys are only added or overwritten, and a key removed from storage stays here.
	 */
	static HashMap ownShiftMap = new HashMap(); 
	/**
	 * Entries of "tage_speichern_3_<user>" with duplicates dropped, keeping the first occurrence
	 * in stored order.
	 */
	static ArrayList uniqueDayEntries = new ArrayList();

	/**
	 * Second argument to AesCipher.decrypt for every string passed through decrypt().
	 */
	static String decryptKey = "YOUR_DECRYPT_KEY";

	String instanceTextA = "", instanceTextB = "";
	int instanceLevel = 1;
	/**
	 * User name resolved from the display mode while handling one broadcast. It starts empty, so
	 * if no branch sets it, an empty string is what gets stored under "widget_klein_benutzer".
	 */
	String selectedUser = "";

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
	}
	@Override
	public void onDisabled(Context context) 
	{
		super.onDisabled(context);
	}
	@Override
	public void onEnabled(Context context) 
	{
		// Fills the static lists before the first widget is drawn. Both loaders pick the user from
		// the display mode, and fillDayList lays out the grid cells for the stored month.
		// loadOwnShifts is not called on this path.
		loadDayEntries(context); 
		loadVacationEntries(context);
		fillDayList(context);

		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Both values come from resources and are set before anything below logs, so the log calls
		// in this method use the configured file name.
		widgetMode = context.getResources ().getInteger(R.integer.Widget_4_Provider_klein); 	
		logFileName = context.getString(R.string.Widget_4_Provider_klein_dateiname);

		// A new checker is built on every broadcast, so isOnline reflects the connection at the
		// moment this broadcast arrives.
		networkChecker = new ConnectionChecker(context);
		isOnline = networkChecker.isConnected(); 
		if(isOnline)
		{
			if (widgetMode == 1)	ScheduleFiles.writeLogProperty(context, logFileName, "IA:", "Inet Aktiv", "");
			// Any exception from creating or starting the task is only logged with code 0923, and
			// handling of the action continues below.
			try
			{
				new UsageReportTask(context).execute(new String[]{serverUrl});
			}
			catch (Exception e)
			{
				ScheduleFiles.writeLogProperty(context, logFileName, "IA:", "Fehler 0923", "");
			}
		}
		
		AppWidgetManager.getInstance(context);

		// Standard update broadcast. It refreshes colours, user label and month title with a
		// partial update, reloads the static lists, then tells the grid its data changed. After
		// this block, super.onReceive at the end calls onUpdate, which builds the complete views.
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
		{
			// Ensures the month preference exists: if it is empty, getDatePref stores "01.01.2016"
			// before anything below reads it.
			getDatePref(context, "anzeige_monat_jahr"); 

			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_root_4_1);
			ComponentName componentName = new ComponentName(context, Widget_4_Provider_klein.class);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

			// For these three widget keys getColorPref stores a default when unset. A stored value
			// Color.parseColor cannot read makes it throw IllegalArgumentException, which ends
			// this broadcast.
			String pref_Hindergrundfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_hindergrundfarbe_klein));

			updateViews.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			updateViews.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			updateViews.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.benutzer, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 


			String pref_Schriftfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_klein));

			updateViews.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.textView1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			updateViews.setInt(R.id.l_1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_2, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_3, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_4, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_5, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			// The weekend colour goes only to l_6 and l_7, the last two header cells. This matches
			// the Monday-first cell layout produced by fillDayList.
			String pref_Schriftfarbe_Samstag_Sonntag_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein));

			updateViews.setInt(R.id.l_6, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));
			updateViews.setInt(R.id.l_7, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));

			// Name anzeigen 
			String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

			// Display mode resolution: empty and "0" both use "datenbank_auswahl", "1" uses
			// userSelectionKey, and any other value leaves the label and selectedUser unchanged. A
			// user value of "0", which getStringPref returns for a missing key, shows "Kein
			// Benutzer".
			if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty())
			{
				String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
				if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
				{ 
					updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
				} 	
				else
				{
					updateViews.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
					selectedUser = pref_Datenbank_Auswahl;
				}
			}
			else
			{
				if(widget_Klein_Benutzer_anzeigen.equals("0"))
				{
					String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
					if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
					{ 
						updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						updateViews.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
						selectedUser = pref_Datenbank_Auswahl;
					}
				} 

				if(widget_Klein_Benutzer_anzeigen.equals("1"))
				{
					String user = getStringPref(context, userSelectionKey); 
					if(user == null || user.isEmpty() || user.equals("0"))
					{ 
						updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						updateViews.setTextViewText(R.id.textView1, user);
						selectedUser = user; 
					}
				} 
			}

			// Name für APP merken
			putPref(context, "widget_klein_benutzer", selectedUser);

			// The stored format is "dd.MM.yyyy". After splitting on dots, index 1 is the month and
			// index 2 the year: "01.03.2016" gives 3 and 2016, and a German title of "Mär 2016". A
			// value without two dots throws ArrayIndexOutOfBoundsException here.
			String datum_monat_Jahr_ = getDatePref(context, "anzeige_monat_jahr"); 
			String[] values_ = datum_monat_Jahr_.split("\\.");
			Integer monat = Integer.valueOf(values_[1].toString());
			Integer jahr_ = Integer.valueOf(values_[2].toString());

			updateViews.setTextViewText(R.id.Schichtname, getMonthName(context, monat) +  " " + jahr_);

			// partiallyUpdateAppWidget merges these changes into the views already shown instead
			// of replacing them. The adapter and click intents set in onUpdate therefore stay in
			// place.
			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), updateViews);

			// Lists are reloaded before notifyAppWidgetViewDataChanged, so when the collection
			// refreshes, the static data already belongs to the current user and month.
			loadOwnShifts(context);
			loadDayEntries(context); 
			loadDayEntries(context);
			loadVacationEntries(context);
			fillDayList(context);

			// Notifying on the grid id makes the RemoteViewsFactory behind monat_01 refresh its
			// data for every instance of this widget.
			int view = R.id.monat_01;
			appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), view);

		}

		// Klick auf Plan 
		if (intent.getAction().equals("com.example.widgetdevelopment.TOAST_ACTION"))
		{
			// Click on a grid cell, delivered through the TOAST_ACTION template set in onUpdate.
			// The two string extras come from the clicked cell's fill-in intent and are forwarded
			// as shift and day.
			int viewIndex = intent.getIntExtra("appWidgetId", 0);
			int itemIndex = intent.getIntExtra("com.example.widgetdevelopment.EXTRA_ITEM", 0);
			String x = intent.getExtras().getString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String");
			String y = intent.getExtras().getString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1");

			try
			{
				// Same user resolution as the update path, but no view is touched. The result is
				// still stored for the app under "widget_klein_benutzer".
				String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

				if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty())
				{
					String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
					if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
					{ 

					} 	
					else
					{ 
						selectedUser = pref_Datenbank_Auswahl;
					}
				}
				else
				{
					if(widget_Klein_Benutzer_anzeigen.equals("0"))
					{
						String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
						if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
						{ 
						} 	
						else
						{ 
							selectedUser = pref_Datenbank_Auswahl;
						}
					} 

					if(widget_Klein_Benutzer_anzeigen.equals("1"))
					{
						String user = getStringPref(context, userSelectionKey); 
						if(user == null || user.isEmpty() || user.equals("0"))
						{ 
						} 	
						else
						{ 
							selectedUser = user; 
						}
					} 
				}

				// Name für APP merken
				putPref(context, "widget_klein_benutzer", selectedUser);

				// Nothing happens unless "datenbank_auswahl" names a user. Then the edit
				// preference decides. "1" makes the resolved user the app's selection and opens
				// MainActivity. "0", which is also what getStringPref returns when that preference
				// is missing, opens widget_4_schicht_aendern with the shift, day and user of the
				// clicked cell.
				String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
				if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
				{ 
				} 	
				else
				{ 
					String schicht_bearbeiten = getStringPref(context, context.getString(R.string.Widget_kompakt_schicht_bearbeiten_klein)); 
					if(schicht_bearbeiten == null || schicht_bearbeiten.isEmpty())
					{ 
					} 
					else
					{
						if(schicht_bearbeiten.equals("1"))
						{ 
							putPref(context, "datenbank_auswahl", selectedUser);

							Intent mainIntent = new Intent(context, MainActivity.class);
							// FLAG_ACTIVITY_NEW_TASK is required because the activity is started
							// from a receiver context, not from an activity.
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(mainIntent);
						}

						if(schicht_bearbeiten.equals("0"))
						{  
							String daten_bank_Auswahl = selectedUser;  
							Intent mainIntent = new Intent(context, widget_4_schicht_aendern.class);
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							mainIntent.putExtra("widget_4_schicht", x);
							mainIntent.putExtra("widget_4_tag", y);
							mainIntent.putExtra("widget_4_benutzer", daten_bank_Auswahl);

							context.startActivity(mainIntent);
						}
					}
				}
			} 
			catch (IllegalArgumentException e)
			{ 
				// Only IllegalArgumentException is caught here; any other runtime exception leaves
				// onReceive.
				e.printStackTrace();
			}  
		}

		// Pfeil nach links
		if ("com.exzdtgg.kalender.widgets.CLICK_1".equals(intent.getAction()))
		{ 
			// Previous month: the stored month steps back by one, and January wraps to December of
			// the year before. For example "01.01.2016" becomes "01.12.2015" and "01.05.2016"
			// becomes "01.04.2016".
			String datum_monat_Jahr = getDatePref(context, "anzeige_monat_jahr"); 
			String[] values = datum_monat_Jahr.split("\\.");

			Integer monat_Int = Integer.valueOf(values[1].toString());
			Integer jahr_Int = Integer.valueOf(values[2].toString());

			String monat = "";

			if(monat_Int < 2)
			{
				monat_Int = 12;
				jahr_Int = jahr_Int - 1;	
			}
			else
			{
				monat_Int = monat_Int - 1;
			}

			// Months below 10 are zero-padded so the saved string keeps the two-digit "01.MM.yyyy"
			// form, e.g. 4 becomes "04".
			if(monat_Int <= 9)
			{
				monat = "0" + String.valueOf(monat_Int);
			}
			else
			{
				monat = String.valueOf(monat_Int);
			} 

			String jahr = String.valueOf(jahr_Int);

			// Service data for the new month is loaded from the computed numbers before the
			// preference is saved. Any exception is swallowed here, so the month still changes.
			try 
			{
				Widget_4_Service_klein.loadEntries(context, monat_Int, jahr_Int); 
			} 
			catch (Exception e) 
			{   
			} 

			// Saved before the redraw below, which reads the month back from this preference to
			// build the title and the grid.
			String pref_Datum = "01" + "." + monat + "." +jahr ;
			putPref(context, "anzeige_monat_jahr", pref_Datum);

			String monat_Jahr = "01." + monat + "." +jahr ;  


			// Same header redraw as the update path, now reflecting the month just saved.
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_root_4_1);
			ComponentName componentName = new ComponentName(context, Widget_4_Provider_klein.class);

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

			String pref_Hindergrundfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_hindergrundfarbe_klein));

			updateViews.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			updateViews.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			updateViews.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			updateViews.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.benutzer, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			String pref_Schriftfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_klein));

			updateViews.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.textView1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			updateViews.setInt(R.id.l_1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_2, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_3, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_4, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_5, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			String pref_Schriftfarbe_Samstag_Sonntag_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein));

			updateViews.setInt(R.id.l_6, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));
			updateViews.setInt(R.id.l_7, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));

			// Name anzeigen 
			String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

			if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty())
			{
				String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
				if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
				{ 
					updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
				} 	
				else
				{
					updateViews.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
					selectedUser = pref_Datenbank_Auswahl;
				}
			}
			else
			{
				if(widget_Klein_Benutzer_anzeigen.equals("0"))
				{
					String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
					if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
					{ 
						updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						updateViews.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
						selectedUser = pref_Datenbank_Auswahl;
					}
				} 

				if(widget_Klein_Benutzer_anzeigen.equals("1"))
				{
					String user = getStringPref(context, userSelectionKey); 
					if(user == null || user.isEmpty() || user.equals("0"))
					{ 
						updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						updateViews.setTextViewText(R.id.textView1, user);
						selectedUser = user;
					}
				} 
			}

			// Reads back the value written above, so the title shows the new month.
			String datum_monat_Jahr_ = getDatePref(context, "anzeige_monat_jahr"); 
			String[] values_ = datum_monat_Jahr_.split("\\.");
			Integer monat_anzeige = Integer.valueOf(values_[1].toString());
			Integer jahr_ = Integer.valueOf(values_[2].toString());

			updateViews.setTextViewText(R.id.Schichtname, getMonthName(context, monat_anzeige) +  " " + jahr_);

			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), updateViews);

			// fillDayList reads the new month from the preference, so the grid gets that month's
			// leading blanks and day count. The two lists are reloaded for the current user before
			// the grid is notified.
			loadDayEntries(context); 
			loadVacationEntries(context);
			fillDayList(context);

			int view = R.id.monat_01;
			appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), view);
		}

		// Pfeil nach rechts
		if ("com.exzdtgg.kalender.widgets.CLICK__1".equals(intent.getAction()))
		{
			// Next month, mirroring the left arrow: December wraps to January of the following
			// year, so "01.12.2015" becomes "01.01.2016" and "01.03.2016" becomes "01.04.2016".
			String datum_monat_Jahr = getDatePref(context, "anzeige_monat_jahr"); 
			String[] values = datum_monat_Jahr.split("\\.");

			Integer monat_Int = Integer.valueOf(values[1].toString());
			Integer jahr_Int = Integer.valueOf(values[2].toString());

			String monat = "";

			if(monat_Int < 12)
			{
				monat_Int = monat_Int + 1;
			}
			else
			{
				monat_Int = 1;
				jahr_Int = jahr_Int + 1;		
			}

			if(monat_Int <= 9)
			{
				monat = "0" + String.valueOf(monat_Int);
			}
			else
			{
				monat = String.valueOf(monat_Int);
			}

			String jahr = String.valueOf(jahr_Int);

			// This call has no try/catch around it. An exception from loadEntries ends the
			// broadcast before the new month is saved or drawn.
			Widget_4_Service_klein.loadEntries(context, monat_Int, jahr_Int);

			// Datum anzeige
			String pref_Datum = "01" + "." + monat + "." +jahr ;
			putPref(context, "anzeige_monat_jahr", pref_Datum);

			String monat_Jahr = "01." + monat + "." +jahr ;  

			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_root_4_1);
			ComponentName componentName = new ComponentName(context, Widget_4_Provider_klein.class);

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

			String pref_Hindergrundfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_hindergrundfarbe_klein));

			updateViews.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			updateViews.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			updateViews.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			updateViews.setInt(R.id.benutzer, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			String pref_Schriftfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_klein));

			updateViews.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.textView1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			updateViews.setInt(R.id.l_1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_2, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_3, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_4, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			updateViews.setInt(R.id.l_5, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			String pref_Schriftfarbe_Samstag_Sonntag_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein));

			updateViews.setInt(R.id.l_6, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));
			updateViews.setInt(R.id.l_7, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));

			// Name anzeigen 
			String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

			if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty())
			{
				String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
				if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
				{ 
					updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
				} 	
				else
				{
					updateViews.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
					selectedUser = pref_Datenbank_Auswahl;
				}
			}
			else
			{
				if(widget_Klein_Benutzer_anzeigen.equals("0"))
				{
					String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
					if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
					{ 
						updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						updateViews.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
						selectedUser = pref_Datenbank_Auswahl;
					}
				} 

				if(widget_Klein_Benutzer_anzeigen.equals("1"))
				{
					String user = getStringPref(context, userSelectionKey); 
					if(user == null || user.isEmpty() || user.equals("0"))
					{ 
						updateViews.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						updateViews.setTextViewText(R.id.textView1, user);
						selectedUser = user;
					}
				} 
			}

			String datum_monat_Jahr_ = getDatePref(context, "anzeige_monat_jahr"); 
			String[] values_ = datum_monat_Jahr_.split("\\.");
			Integer monat_anzeige = Integer.valueOf(values_[1].toString());
			Integer jahr_ = Integer.valueOf(values_[2].toString());

			updateViews.setTextViewText(R.id.Schichtname, getMonthName(context, monat_anzeige) +  " " + jahr_);

			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), updateViews);

			// Same refresh order as the left arrow: partial header update first, then lists, grid
			// cells and the data-changed notification.
			loadDayEntries(context);
			loadVacationEntries(context);
			fillDayList(context);

			int view = R.id.monat_01;
			appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), view);
		}

		// Title (Schichtname) click opens widget_teilen_1 with the displayed month's short name
		// and the year as strings. In German this is, for example, "Mär" and "2016".
		if ("com.exzdtgg.kalender.widgets.CLICK_5".equals(intent.getAction()))
		{
			String datum_monat_Jahr = getDatePref(context, "anzeige_monat_jahr"); 
			String[] values = datum_monat_Jahr.split("\\.");

			Integer monat_Int = Integer.valueOf(values[1].toString());
			String monat = "";

			if(monat_Int.intValue() <= 9)
			{
				monat = "0" + String.valueOf(monat_Int);
			}
			else
			{
				monat = String.valueOf(monat_Int);
			}

			Integer jahr_Int = Integer.valueOf(values[2].toString());


			Intent mainIntent = new Intent(context, widget_teilen_1.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			mainIntent.putExtra("widget_4_tag_datum", ""+ getMonthName(context, monat_Int));
			mainIntent.putExtra("widget_4_jahr_datum", String.valueOf(jahr_Int));

			context.startActivity(mainIntent); 
		}

		// Settings icon (bild_zahl) click opens Widget_4_settings_klein with "widget_4_a" set to
		// "0".
		if ("com.exzdtgg.kalender.widgets.CLICK_4".equals(intent.getAction()))
		{  

			Intent mainIntent = new Intent(context, Widget_4_settings_klein.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			mainIntent.putExtra("widget_4_a", "0");

			context.startActivity(mainIntent); 
		}

		// Click on the month area or the user label. It makes the user shown by the widget the
		// app's selection in "datenbank_auswahl", then opens MainActivity. In mode "0" the value
		// is written back unchanged; in mode "1" the widget's own user replaces the app's choice;
		// with any other mode nothing happens.
		if ("com.exzdtgg.kalender.widgets.CLICK_3".equals(intent.getAction()))
		{
			String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

			if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty())
			{ 
				String gewaelter_benutzer = getStringPref(context, "datenbank_auswahl");  
				putPref(context, "datenbank_auswahl", gewaelter_benutzer);

				Intent mainIntent = new Intent(context, MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent); 
			}
			else
			{
				if(widget_Klein_Benutzer_anzeigen.equals("0"))
				{
					String gewaelter_benutzer = getStringPref(context, "datenbank_auswahl");  
					putPref(context, "datenbank_auswahl", gewaelter_benutzer);

					Intent mainIntent = new Intent(context, MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent); 
				} 

				if(widget_Klein_Benutzer_anzeigen.equals("1"))
				{
					String gewaelter_benutzer = getStringPref(context, userSelectionKey);  
					putPref(context, "datenbank_auswahl", gewaelter_benutzer);

					Intent mainIntent = new Intent(context, MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent); 
				} 
			} 
		}

		// AppWidgetProvider.onReceive dispatches the standard actions to onUpdate, onEnabled,
		// onDeleted and onDisabled, and ignores custom actions. For an update it runs after the
		// refresh above, so onUpdate draws the views once the lists are loaded.
		super.onReceive(context, intent);
	}

	/**
	 * Logs the time of each call, then builds one complete RemoteViews per widget id and replaces
	 * that widget's views with it. No list is loaded here; the data refresh happens in onReceive
	 * before this runs.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{ 	
		// Log
		java.util.Calendar kalender = java.util.Calendar.getInstance();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm:ss");
		String extraText = simpledateformat.format(kalender.getTime());

		ScheduleFiles.writeLogProperty(context, "Widget_4_Provider_klein.txt", "onUpdate:", "Aktiv " +  extraText, ""); 

		for(int i = 0; i < appWidgetIds.length; i++)
		{
			Intent intent = new Intent(context, Widget_4_Service_klein.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
			// The intent's own URI is set as its data so each widget id yields a distinct intent.
			// Intent equality ignores extras, so without this all widgets would resolve to the
			// same adapter intent.
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_root_4_1);
			// The grid is backed by Widget_4_Service_klein. Its WidgetViewsFactory holds the
			// dayItems list that fillDayList rebuilds.
			rv.setRemoteAdapter(appWidgetIds[i], R.id.monat_01, intent); 

			Intent toastButtonIntent = new Intent(context, Widget_4_Provider_klein.class);
			toastButtonIntent.setAction("com.example.widgetdevelopment.TOAST_ACTION");
			toastButtonIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			// A single template serves all grid cells. Each cell's fill-in intent is merged into
			// this TOAST_ACTION broadcast, which onReceive handles as a click on the plan.
			rv.setPendingIntentTemplate(R.id.monat_01, PendingIntent.getBroadcast(context, 0, toastButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			// All these broadcasts share request code 0. They remain separate PendingIntents
			// because their actions differ, and FLAG_UPDATE_CURRENT refreshes the extras of one
			// that already exists. Button05 and datum_rechts move to the next month; Button01 and
			// datum_links move to the previous one.
			Intent buttonPfeil_3_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_3_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK__1");
			rv.setOnClickPendingIntent(R.id.Button05, PendingIntent.getBroadcast(context, 0, buttonPfeil_3_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent buttonPfeilIntent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeilIntent.setAction("com.exzdtgg.kalender.widgets.CLICK_1");
			rv.setOnClickPendingIntent(R.id.Button01, PendingIntent.getBroadcast(context, 0, buttonPfeilIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent buttonPfeil_2_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_2_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK_2");
			rv.setOnClickPendingIntent(R.id.textView1, PendingIntent.getBroadcast(context, 0, buttonPfeil_2_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent buttonPfeil_4_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_4_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK_1");
			rv.setOnClickPendingIntent(R.id.datum_links, PendingIntent.getBroadcast(context, 0, buttonPfeil_4_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent buttonPfeil_5_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_5_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK__1");
			rv.setOnClickPendingIntent(R.id.datum_rechts, PendingIntent.getBroadcast(context, 0, buttonPfeil_5_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			// monat and textView1 both send CLICK_3, Schichtname sends CLICK_5 and bild_zahl sends
			// CLICK_4. Actions sharing a string also share a single PendingIntent.
			Intent buttonPfeil_6_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_6_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK_3");
			rv.setOnClickPendingIntent(R.id.monat, PendingIntent.getBroadcast(context, 0, buttonPfeil_6_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent buttonPfeil_7_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_7_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK_3");
			rv.setOnClickPendingIntent(R.id.textView1, PendingIntent.getBroadcast(context, 0, buttonPfeil_7_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent buttonPfeil_8_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_8_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK_5");
			rv.setOnClickPendingIntent(R.id.Schichtname, PendingIntent.getBroadcast(context, 0, buttonPfeil_8_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent buttonPfeil_9_Intent = new Intent(context, Widget_4_Provider_klein.class);
			buttonPfeil_9_Intent.setAction("com.exzdtgg.kalender.widgets.CLICK_4");
			rv.setOnClickPendingIntent(R.id.bild_zahl, PendingIntent.getBroadcast(context, 0, buttonPfeil_9_Intent, PendingIntent.FLAG_UPDATE_CURRENT));

			// Colours and the user label are set again here because updateAppWidget replaces the
			// whole view, unlike the partial updates in onReceive.
			String pref_Hindergrundfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_hindergrundfarbe_klein));

			rv.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			rv.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			rv.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			rv.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 
			rv.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			rv.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			rv.setInt(R.id.benutzer, "setBackgroundColor", Color.parseColor(pref_Hindergrundfarbe_klein)); 

			String pref_Schriftfarbe_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_klein));

			rv.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			rv.setInt(R.id.textView1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			rv.setInt(R.id.l_1, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			rv.setInt(R.id.l_2, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			rv.setInt(R.id.l_3, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			rv.setInt(R.id.l_4, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));
			rv.setInt(R.id.l_5, "setTextColor", Color.parseColor(pref_Schriftfarbe_klein));

			String pref_Schriftfarbe_Samstag_Sonntag_klein = getColorPref(context, context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein));

			rv.setInt(R.id.l_6, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));
			rv.setInt(R.id.l_7, "setTextColor", Color.parseColor(pref_Schriftfarbe_Samstag_Sonntag_klein));

			// Name anzeigen
			String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

			if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty())
			{
				String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
				if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
				{ 
					rv.setTextViewText(R.id.textView1, "Kein Benutzer");
				} 	
				else
				{
					rv.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
					selectedUser = pref_Datenbank_Auswahl;
				}
			}
			else
			{
				if(widget_Klein_Benutzer_anzeigen.equals("0"))
				{
					String pref_Datenbank_Auswahl = getStringPref(context, "datenbank_auswahl");
					if(pref_Datenbank_Auswahl == null || pref_Datenbank_Auswahl.isEmpty() || pref_Datenbank_Auswahl.equals("0"))
					{ 
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						rv.setTextViewText(R.id.textView1, pref_Datenbank_Auswahl);
						selectedUser = pref_Datenbank_Auswahl;
					}
				} 

				if(widget_Klein_Benutzer_anzeigen.equals("1"))
				{
					String user = getStringPref(context, userSelectionKey); 
					if(user == null || user.isEmpty() || user.equals("0"))
					{ 
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					} 	
					else
					{
						rv.setTextViewText(R.id.textView1, user);
						selectedUser = user;
					}
				} 
			}

			// The title comes from the stored month. After an update the widget therefore keeps
			// showing the month last chosen with the arrows, not the current month.
			String datum_monat_Jahr_ = getDatePref(context, "anzeige_monat_jahr"); 
			String[] values_ = datum_monat_Jahr_.split("\\.");
			Integer monat = Integer.valueOf(values_[1].toString());
			Integer jahr_ = Integer.valueOf(values_[2].toString());

			rv.setTextViewText(R.id.Schichtname, getMonthName(context, monat) + " " + jahr_);

			appWidgetManager.updateAppWidget(appWidgetIds[i], rv);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	} 
	/**
	 * Returns the stored display month, or "01.01.2016" when it is missing or empty; that default
	 * is written back so later reads agree. If reading throws, for example when the key holds a
	 * non-string, the default is returned without being stored.
	 */
	private static String getDatePref(Context context, String PrefKey)
	{ 
		String pref_DatumNamen = "01.01.2016";
		try
		{
			SharedPreferences settingsDatumNamen = PreferenceManager.getDefaultSharedPreferences(context);
			pref_DatumNamen = settingsDatumNamen.getString(PrefKey, "");
			if(pref_DatumNamen == null || pref_DatumNamen.isEmpty() || pref_DatumNamen.equals(""))
			{  
				pref_DatumNamen = "01.01.2016";
				putPref(context, PrefKey, pref_DatumNamen);
			}
		} 
		catch (Exception e)
		{  
			pref_DatumNamen =  "01.01.2016";
		}
		return pref_DatumNamen;
	} 
	/**
	 * commit is synchronous, and reads through the default preferences see the new value
	 * immediately. Later steps in the same broadcast rely on that, such as the arrows saving a
	 * month and then reading it back.
	 */
	private static void putPref(Context context, String key, String value)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();   
		editor.putString(key, value);
		editor.commit();
	} 

	/**
	 * Rebuilds the grid's cell list for the stored month: one "0" cell per weekday before the 1st
	 * (Monday first), then one cell per day numbered from "1". March 2016 starts on a Tuesday, so
	 * it gets one "0" cell and 31 day cells, 32 in all. February 2016 starts on a Monday, so it
	 * gets 29 cells with no padding.
	 */
	public static void fillDayList(Context context)
	{
		String datum_monat_Jahr = getDatePref(context, "anzeige_monat_jahr"); 

		// The list is static and shared with the service's factory. It must be cleared first, or
		// cells from the previous month would remain in front of the new ones.
		Widget_4_Service_klein.WidgetViewsFactory.dayItems.clear();

		// Offsets run from 0 to 6. An offset of 0 (Monday, or weekday text that is not recognised)
		// adds no padding, which is why no branch handles it.
		int starttag = firstWeekdayOffset(datum_monat_Jahr);

		if(starttag == 1) 	Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));

		if(starttag == 2)
		{
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
		}
		if(starttag == 3)
		{
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
		} 
		if(starttag == 4)
		{
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
		}
		if(starttag == 5)
		{
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
		} 
		if(starttag == 6)
		{
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder("0"));
		}

		int tage_gesamt = daysInMonth(datum_monat_Jahr);
		for (int i = 1; i <= tage_gesamt; i++)
		{
			Widget_4_Service_klein.WidgetViewsFactory.dayItems.add(new TextHolder(String.valueOf(i)));
		}
	}  
	/**
	 * Returns how many days separate Monday from the weekday of the 1st of the month in
	 * "dd.MM.yyyy": Monday gives 0 and Sunday 6. The 1st is formatted with pattern "EE" in German
	 * and compared with abbreviations that end in a dot, such as "Di." for Tuesday. If the
	 * platform's text matches none of the seven strings, 0 is returned.
	 */
	private static int firstWeekdayOffset(String datum_monat_Jahr)
	{  
		int tag = 0;
		String[] values = datum_monat_Jahr.split("\\.");
		Integer monat = Integer.valueOf(values[1].toString());
		Integer jahr = Integer.valueOf(values[2].toString());

		Calendar calend = Calendar.getInstance();
		// DATE and DAY_OF_MONTH are the same calendar field. Only the final value 1 counts when
		// getTime computes the date, so the day held from getInstance cannot carry the month over;
		// the time of day stays as now.
		calend.set(java.util.Calendar.DATE, 0);
		calend.set(java.util.Calendar.MONTH, monat - 1);
		calend.set(java.util.Calendar.YEAR, jahr);
		calend.set(java.util.Calendar.DAY_OF_MONTH, 1);

		java.util.Date newdate = calend.getTime();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("EE", java.util.Locale.GERMAN);
		String tag_ = simpledateformat.format(newdate);

		if(tag_.equals("Mo.")) {tag = 0;}
		if(tag_.equals("Di.")) {tag = 1;}
		if(tag_.equals("Mi.")) {tag = 2;}
		if(tag_.equals("Do.")) {tag = 3;}
		if(tag_.equals("Fr.")) {tag = 4;}
		if(tag_.equals("Sa.")) {tag = 5;}
		if(tag_.equals("So.")) {tag = 6;} 

		return tag;
	}
	/**
	 * Length of the month in "dd.MM.yyyy", taken from getActualMaximum, so leap years are handled:
	 * "01.02.2016" gives 29, "01.02.2015" gives 28 and "01.04.2016" gives 30.
	 */
	private static int daysInMonth(String datum_monat_Jahr)
	{ 
		String[] values = datum_monat_Jahr.split("\\.");
		Integer monat = Integer.valueOf(values[1].toString());
		Integer jahr = Integer.valueOf(values[2].toString());

		Calendar calendar = java.util.Calendar.getInstance(); 
		// Tag zuerst auf den 1. setzen, sonst läuft z.B. der 31. in den Folgemonat über
		calendar.set (java.util.Calendar.DAY_OF_MONTH, 1);
		calendar.set (java.util.Calendar.YEAR, jahr);
		calendar.set (java.util.Calendar.MONTH, monat - 1);

		return calendar.getActualMaximum (java.util.Calendar.DAY_OF_MONTH); 
	} 

	/**
	 * Maps months 1 to 12 to a three-letter name: German when getLanguageSetting returns 0,
	 * English when it returns 1. A month outside 1 to 12 yields an empty string; for example 3
	 * gives "Mär" or "Mar".
	 */
	private static String getMonthName(Context context, int month)
	{
		String name = "";
		int sprache = 0;
		String MonatNamen[] = { "Jan","Feb","Mär","Apr","Mai","Jun","Jul","Aug","Sep","Okt", "Nov", "Dez"};
		String MonatNamen_englisch[] = { "Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct", "Nov", "Dec"};
		sprache = getLanguageSetting(context);
		if(sprache == 0)
		{
			if(month == 1){name = MonatNamen[0];}
			if(month == 2){name = MonatNamen[1];}
			if(month == 3){name = MonatNamen[2];}
			if(month == 4){name = MonatNamen[3];}
			if(month == 5){name = MonatNamen[4];}
			if(month == 6){name = MonatNamen[5];}
			if(month == 7){name = MonatNamen[6];}
			if(month == 8){name = MonatNamen[7];}
			if(month == 9){name = MonatNamen[8];}
			if(month == 10){name = MonatNamen[9];}
			if(month == 11){name = MonatNamen[10];}
			if(month == 12){name = MonatNamen[11];} 
		} 
		if(sprache == 1)
		{
			if(month == 1){name = MonatNamen_englisch[0];}
			if(month == 2){name = MonatNamen_englisch[1];}
			if(month == 3){name = MonatNamen_englisch[2];}
			if(month == 4){name = MonatNamen_englisch[3];}
			if(month == 5){name = MonatNamen_englisch[4];}
			if(month == 6){name = MonatNamen_englisch[5];}
			if(month == 7){name = MonatNamen_englisch[6];}
			if(month == 8){name = MonatNamen_englisch[7];}
			if(month == 9){name = MonatNamen_englisch[8];}
			if(month == 10){name = MonatNamen_englisch[9];}
			if(month == 11){name = MonatNamen_englisch[10];}
			if(month == 12){name = MonatNamen_englisch[11];} 
		} 

		return name;
	}
	/**
	 * Returns the stored string for the key, never null or empty. A missing or empty value becomes
	 * "0" and is written back. A read failure, such as a non-string stored under the key, returns
	 * "0" without writing. Callers therefore treat "0" as "nothing selected".
	 */
	public static String getStringPref(Context context, String PrefKey)
	{
		String Wert = "0";
		try
		{
			SharedPreferences Pref = PreferenceManager.getDefaultSharedPreferences(context);
			Wert = Pref.getString(PrefKey, "");
			if(Wert == null || Wert.isEmpty() || Wert.equals(""))
			{  
				Wert = "0";
				putPref(context, PrefKey, Wert);
			}
		} 
		catch (Exception e)
		{  
			Wert = "0";
		}
		return Wert;
	} 

	/**
	 * Reloads dayEntries and uniqueDayEntries for the user picked by the display mode:
	 * "datenbank_auswahl" for "0", userSelectionKey for "1". Each source is a private preference
	 * file holding "count" and the keys "String0" to "String<count-1>". With no user selected the
	 * name is "0", so the files "tage_speichern_1_0" and "tage_speichern_3_0" are read. With any
	 * other mode both lists keep their previous contents.
	 */
	public static void loadDayEntries(Context context)
	{  
		String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

		if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty() == true)
		{   
			dayEntries.clear();
			String datenbankName = getStringPref(context, "datenbank_auswahl"); 
			// A missing file or count gives zero entries. An indexed key that is absent adds null
			// to the list.
			SharedPreferences prefs = context.getSharedPreferences("tage_speichern_1_" + datenbankName, Context.MODE_PRIVATE); 
			int size = prefs.getInt("count", 0);
			for(int i = 0; i < size; i++)
			{
				try
				{
					dayEntries.add(prefs.getString("String" + i,null));   
				}
				catch (Exception e)
				{ 
				}
			}  
			uniqueDayEntries.clear();
			SharedPreferences prefs2 = context.getSharedPreferences("tage_speichern_3_" + datenbankName, Context.MODE_PRIVATE); 
			int size2 = prefs2.getInt("count", 0);
			for(int i = 0; i < size2; i++)
			{
				try
				{
					// Duplicates are skipped with contains, a linear scan. A count of 3 holding
					// "a", "a", "b" yields ["a", "b"] in stored order; null counts as a value too,
					// so at most one null is kept.
					if(!uniqueDayEntries.contains(prefs2.getString("String" + i,null)))
					{ 
						uniqueDayEntries.add(prefs2.getString("String" + i,null)); 
					} 
				}
				catch (Exception e)
				{ 
				}
			}  
		}
		else
		{
			if(widget_Klein_Benutzer_anzeigen.equals("0"))
			{
				dayEntries.clear();
				String datenbankName = getStringPref(context, "datenbank_auswahl"); 
				SharedPreferences prefs = context.getSharedPreferences("tage_speichern_1_" + datenbankName, Context.MODE_PRIVATE); 
				int size = prefs.getInt("count", 0);
				for(int i = 0; i < size; i++)
				{
					try
					{
						dayEntries.add(prefs.getString("String" + i,null));   
					}
					catch (Exception e)
					{ 
					}
				}  
				uniqueDayEntries.clear();
				SharedPreferences prefs2 = context.getSharedPreferences("tage_speichern_3_" + datenbankName, Context.MODE_PRIVATE); 
				int size2 = prefs2.getInt("count", 0);
				for(int i = 0; i < size2; i++)
				{
					try
					{
						if(!uniqueDayEntries.contains(prefs2.getString("String" + i,null)))
						{ 
							uniqueDayEntries.add(prefs2.getString("String" + i,null)); 
						} 
					}
					catch (Exception e)
					{ 
					}
				}  
			} 

			if(widget_Klein_Benutzer_anzeigen.equals("1"))
			{
				dayEntries.clear();
				String datenbankName = getStringPref(context, userSelectionKey); 
				SharedPreferences prefs = context.getSharedPreferences("tage_speichern_1_" + datenbankName, Context.MODE_PRIVATE); 
				int size = prefs.getInt("count", 0);
				for(int i = 0; i < size; i++)
				{
					try
					{
						dayEntries.add(prefs.getString("String" + i,null));   
					}
					catch (Exception e)
					{ 
					}
				}   

				uniqueDayEntries.clear();
				SharedPreferences prefs2 = context.getSharedPreferences("tage_speichern_3_" + datenbankName, Context.MODE_PRIVATE); 
				int size2 = prefs2.getInt("count", 0);
				for(int i = 0; i < size2; i++)
				{
					try
					{
						if(!uniqueDayEntries.contains(prefs2.getString("String" + i,null)))
						{ 
							uniqueDayEntries.add(prefs2.getString("String" + i,null)); 
						} 
					}
					catch (Exception e)
					{ 
					}
				}  
			} 
		}
	} 
	/**
	 * Uses the same user choice and file layout as loadDayEntries, reading
	 * "urlaub_speichern_1_<user>". The list is cleared before the mode check, so an unknown mode
	 * leaves it empty rather than holding the previous user's entries.
	 */
	public static void loadVacationEntries(Context context)
	{ 
		vacationEntries.clear();
		String widget_Klein_Benutzer_anzeigen = getStringPref(context, userDisplayModeKey);

		if(widget_Klein_Benutzer_anzeigen == null || widget_Klein_Benutzer_anzeigen.isEmpty() == true)
		{
			vacationEntries.clear();
			String datenbankName = getStringPref(context, "datenbank_auswahl"); 
			SharedPreferences prefs = context.getSharedPreferences("urlaub_speichern_1_" + datenbankName, Context.MODE_PRIVATE); 
			int size = prefs.getInt("count", 0);
			for(int i = 0; i < size; i++)
			{
				try
				{
					vacationEntries.add(prefs.getString("String" + i,null));   
				}
				catch (Exception e)
				{ 
				}
			} 
		}
		else
		{
			if(widget_Klein_Benutzer_anzeigen.equals("0"))
			{
				vacationEntries.clear();
				String datenbankName = getStringPref(context, "datenbank_auswahl"); 
				SharedPreferences prefs = context.getSharedPreferences("urlaub_speichern_1_" + datenbankName, Context.MODE_PRIVATE); 
				int size = prefs.getInt("count", 0);
				for(int i2 = 0; i2 < size; i2++)
				{
					try
					{
						vacationEntries.add(prefs.getString("String" + i2,null));   
					}
					catch (Exception e)
					{ 
					}
				}  
			} 

			if(widget_Klein_Benutzer_anzeigen.equals("1"))
			{
				vacationEntries.clear();
				String datenbankName = getStringPref(context, userSelectionKey); 
				SharedPreferences prefs = context.getSharedPreferences("urlaub_speichern_1_" + datenbankName, Context.MODE_PRIVATE); 
				int size = prefs.getInt("count", 0);
				for(int i = 0; i < size; i++)
				{
					try
					{
						vacationEntries.add(prefs.getString("String" + i,null));   
					}
					catch (Exception e)
					{ 
					}
				}   
			}
		}
	} 
	/**
	 * Returns 0 or 1 from "spache_intern". A missing or empty value stores "0" and returns 0, and
	 * any stored value other than "1" also gives 0. There is no catch, so a non-string under that
	 * key makes getString throw to the caller.
	 */
	private static int getLanguageSetting(Context context)
	{
		int sprache = 0;
		SharedPreferences settingsSprache = PreferenceManager.getDefaultSharedPreferences(context);
		String pref_Sprache = settingsSprache.getString("spache_intern", "");
		if(pref_Sprache.equals(""))
		{
			putPref(context, "spache_intern", "0");
		}
		else
		{
			// Gespeicherter Wert aus Einstellungen  
			if(pref_Sprache.equals("0")){sprache = 0;}
			if(pref_Sprache.equals("1")){sprache = 1;}
		}
		return sprache;
	} 
	/**
	 * Returns the stored colour string for the key. When the value is empty or reading throws, a
	 * fixed default is chosen by comparing the key with the three widget colour resources and the
	 * ten "lade_farbe_" keys, and that default is stored. A key matching none of them returns ""
	 * with nothing stored, and Color.parseColor in the callers rejects that.
	 */
	private static String getColorPref(Context context, String PrefKey)
	{
		String pref_Farbe = "";
		try
		{
			SharedPreferences settingsFarbenSamstagSonntag = PreferenceManager.getDefaultSharedPreferences(context); 
			pref_Farbe = settingsFarbenSamstagSonntag.getString(PrefKey, "");
			// The catch block below repeats these defaults, so a value that cannot be read as a
			// string is also overwritten with the default string.
			if(pref_Farbe.equals(""))
			{ 
				if(PrefKey.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein)))
				{ 
					pref_Farbe = "#F70511";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_klein)))
				{ 
					pref_Farbe = "#000000";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals(context.getString(R.string.Widget_kompakt_hindergrundfarbe_klein)))
				{ 
					pref_Farbe = "#FFFFFF";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_spaet"))
				{ 
					pref_Farbe = "#4FF549";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_frueh"))
				{ 
					pref_Farbe = "#F5DC49";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_nacht"))
				{ 
					pref_Farbe = "#3690EB";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_frei"))
				{  
					pref_Farbe = "#1F0CED";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_urlaub"))
				{ 
					pref_Farbe = "#82E2DC";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_R_tag"))
				{ 
					pref_Farbe = "#D4CDC9";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_schrift"))
				{ 
					pref_Farbe = "#FFFFFF";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_krank"))
				{ 
					pref_Farbe = "#2DBEB4";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_hindergrund"))
				{ 
					pref_Farbe = "#000000";
					putPref(context, PrefKey, pref_Farbe);
				}
				if(PrefKey.equals("lade_farbe_app_schrift"))
				{ 
					pref_Farbe = "#FFFF00";
					putPref(context, PrefKey, pref_Farbe);
				}
			}
		} 
		catch (Exception e)
		{   
			if(PrefKey.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_klein)))
			{ 
				pref_Farbe = "#F70511";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_klein)))
			{ 
				pref_Farbe = "#000000";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals(context.getString(R.string.Widget_kompakt_hindergrundfarbe_klein)))
			{ 
				pref_Farbe = "#FFFFFF";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_spaet"))
			{ 
				pref_Farbe = "#4FF549";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_frueh"))
			{ 
				pref_Farbe = "#F5DC49";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_nacht"))
			{ 
				pref_Farbe = "#3690EB";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_frei"))
			{  
				pref_Farbe = "#1F0CED";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_urlaub"))
			{ 
				pref_Farbe = "#82E2DC";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_R_tag"))
			{ 
				pref_Farbe = "#D4CDC9";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_schrift"))
			{ 
				pref_Farbe = "#FFFFFF";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_krank"))
			{ 
				pref_Farbe = "#2DBEB4";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_hindergrund"))
			{ 
				pref_Farbe = "#000000";
				putPref(context, PrefKey, pref_Farbe);
			}
			if(PrefKey.equals("lade_farbe_app_schrift"))
			{ 
				pref_Farbe = "#FFFF00";
				putPref(context, PrefKey, pref_Farbe);
			}
		} 
		return pref_Farbe;
	} 
	/**
	 * Reads the base64 text "My_My_map_eigene_schichmap" from "Settings_Eigene_Schichten", decodes
	 * it as UTF-8 JSON, and copies each key with its string value into ownShiftMap, which it
	 * returns. A decoding or JSON error, or a value that is not a string, is caught and printed.
	 * Pairs copied before the failure remain in the map.
	 */
	static Map loadOwnShifts(Context context)
	{ 
		String Eigene_MAP_STRING = "";

		SharedPreferences settingsMapEigene = context.getSharedPreferences("Settings_Eigene_Schichten", Context.MODE_PRIVATE);
		if(settingsMapEigene != null)
		{
			try
			{
				Eigene_MAP_STRING = settingsMapEigene.getString("My_My_map_eigene_schichmap", new JSONObject().toString());
				JSONObject MyLogDetails = new JSONObject(decodeBase64(Eigene_MAP_STRING));
				// Alle Keys ermitteln
				Iterator<String> keys = MyLogDetails.keys();
				while(keys.hasNext())
				{ 
					String key = keys.next();  
					String Zeit = (String) MyLogDetails.get(key); 
					ownShiftMap.put(key,Zeit); 
				}
			} 
			catch (Exception e)
			{ 
				e.printStackTrace();
			} 
		}
		return ownShiftMap;
	}
	/**
	 * Base64.DEFAULT reads standard base64 and tolerates line breaks. Invalid input makes
	 * Base64.decode throw IllegalArgumentException; nothing here catches it, so it reaches the
	 * handler in loadOwnShifts.
	 */
	private static String decodeBase64(String coded)
	{
		String decoded;
		byte[] valueDecoded = Base64.decode(coded, Base64.DEFAULT);
		try 
		{
			decoded = new String(valueDecoded, "UTF-8");
		} 
		catch (UnsupportedEncodingException e)
		{    
			e.printStackTrace();
			decoded = null;
		}
		return decoded;
	} 

	/**
	 * Joins manufacturer and model unless the model already starts with the manufacturer. With
	 * manufacturer "maker", model "X1" gives "Maker X1", and model "maker X1" also gives "Maker
	 * X1". The prefix test is case-sensitive.
	 */
	public static String getDeviceName()
	{
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer))
		{
			return capitalize(model);
		}
		else
		{
			return capitalize(manufacturer) + " " + model;
		}
	} 

	/**
	 * Uppercases only the first character and leaves the rest unchanged: "abc" becomes "Abc",
	 * "Abc" is returned as is, and null or "" returns "".
	 */
	private static String capitalize(String s)
	{
		if (s == null || s.length() == 0)
		{
			return "";
		} 
		char first = s.charAt(0);
		if (Character.isUpperCase(first))
		{
			return s;
		}
		else
		{
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Returns "" for null or empty input without calling AesCipher. Any exception from
	 * AesCipher.decrypt is swallowed and also yields "", so callers cannot tell a failure apart
	 * from empty input.
	 */
	public static String decrypt(String s)
	{
		String decrypted = "";
		if(s != null && s.isEmpty() == false)
		{
			try
			{
				decrypted = AesCipher.decrypt(s, decryptKey);
			}
			catch (Exception e)
			{
			}
		}
		return decrypted;
	}

	/**
	 * Background upload started from onReceive. As an inner class it holds the provider instance;
	 * the Context passed in is used on the worker thread for preferences, package info and
	 * resources.
	 */
	final class UsageReportTask extends AsyncTask
	{
		HttpPoster httpClient = new HttpPoster();
		private final Context context; 

		@Override
		protected final Object doInBackground(Object ... params)
		{
			// Runs on the AsyncTask worker thread, so the blocking HTTP post does not run on the
			// main thread.
			return sendUsageData();
		}
		UsageReportTask(Context context)
		{
			super();
			this.context = context;
		}
		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
		}
		/**
		 * Builds the POST body. A fresh 16-character random string is stored in the shared static
		 * CryptoUtil.pendingText and sent in permuted form as "a_besuch". It is then passed as the
		 * second argument to CryptoUtil.encrypt for each other field. pendingText must be set
		 * before those calls, since each reads the field at call time.
		 */
		private String sendUsageData()
		{
			// The stored "geraed_id_benutzer" value, which getStringPref turns into "0" when
			// unset.
			String mail = getStringPref(context, "geraed_id_benutzer");
			CryptoUtil.pendingText = CryptoUtil.randomString(16);
			String b_besuch = CryptoUtil.permute(CryptoUtil.pendingText);
			String gerat = getDeviceName();
			String android = AndroidVersions.androidVersionName(Build.VERSION.SDK_INT);
			// Stays "0" if the package lookup throws; the exception is ignored and the upload goes
			// ahead.
			String Version = "0";
			try
			{
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				Version = pInfo.versionName;
			}
			catch (Exception e){}
			
			HashMap<String, String> postParameters = new HashMap<String, String>();
			postParameters.put("a_besuch", b_besuch);  
			postParameters.put("mail", CryptoUtil.encrypt(mail, CryptoUtil.pendingText));
			postParameters.put("gerat", CryptoUtil.encrypt(gerat, CryptoUtil.pendingText)); 
			postParameters.put("Version", CryptoUtil.encrypt(Version, CryptoUtil.pendingText));
			postParameters.put("android", CryptoUtil.encrypt(android, CryptoUtil.pendingText));
			// The fixed value "7" is sent under "funktion", encrypted like the other fields.
			postParameters.put("funktion", CryptoUtil.encrypt("7", CryptoUtil.pendingText));
			// The target address is held encrypted in string resource Link_0271 and read through
			// decrypt(), which yields "" if decryption fails.
			String serverUrl = decrypt(context.getString(R.string.Link_0271));

			// The poster's return value becomes the result of doInBackground.
			return HttpPoster.post(serverUrl, postParameters);
		}
	}
}

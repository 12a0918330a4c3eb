/*
 * Keeps a month-calendar app widget (MyWidgetProvider_2) up to date and handles its button clicks,
 * running as a started service that calls stopSelf at the end of each start. A start with no
 * action attaches click PendingIntents to each widget and redraws it; a start with an action
 * redraws first, then moves the stored month back or forward, returns to the current month, or
 * opens MainActivity for the shown month. The shown month and year live in the default
 * SharedPreferences as "F_t_monat" (0-based) and "F_t_jahr", and every redraw reads them back.
 * refreshWidget has CalendarAdapter fill the shared days list, pads it to a Monday-first grid, and
 * pushes one partial RemoteViews update per cell. Cell colours come from the static entries and
 * vacationEntries lists that loadEntriesFromPrefs fills.
 */
package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

/**
 * Instance fields last only as long as one service instance, because onStart ends with stopSelf;
 * the two static lists keep their contents across instances in the same process, and applyDayColor
 * reads them from static code.
 */
public class MyUpdateService extends Service {
	/**
	 * Shift entries loaded from the SharedPreferences file named by entriesPrefsName;
	 * applyDayColor looks for strings of the form date + "<TxB>" + shift code, with the date
	 * written as "dd.MM.yyyy".
	 */
	static ArrayList entries = new ArrayList();
	/**
	 * Vacation-type entries from the "urlaub_speichern_1_" file; applyDayColor looks for strings
	 * such as "Kalender_daten_urlaub_" + date.
	 */
	static ArrayList vacationEntries = new ArrayList();
	public Vibrator vibrator;
	/**
	 * Set as a side effect of every computeWorkHours call, so it holds the hours of the weekday
	 * computed last.
	 */
	double workHours;
	private static final String nullKey = null;
	/**
	 * Replaced by each CalendarAdapter construction with day strings in "d-MM-yyyy" form;
	 * refreshWidget then puts "INSERTED ELEMENT" placeholders at its front.
	 */
	ArrayList days;
	/**
	 * Month is 0-based, as Calendar.MONTH returns it; refreshWidget and the current-month button
	 * set both fields.
	 */
	private int month, year;
	/**
	 * File name for shift entries; onStart changes it to "tage_speichern_1_" plus the selected
	 * database name whenever one is set.
	 */
	String entriesPrefsName = "tage_speichern_1";
	static int counterR = 0, counterS = 0;
	/**
	 * Working copies used by the month-step buttons; the month is 0-based, so 0 is the first month
	 * and 11 the last.
	 */
	int shiftMonth = 0, shiftYear=0;
	private CalendarAdapter calendarAdapter;
	
	private Calendar calendar;
	private final DateFormat dateFormat = new DateFormat();
	StringBuilder builder = new StringBuilder();

	@Override
	public void onConfigurationChanged(Configuration newConfig)
    {
      super.onConfigurationChanged(newConfig);
      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
      {
      Toast.makeText(this, "test 1", Toast.LENGTH_SHORT).show();
      }

      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
      {
    	  Toast.makeText(this, "test 2", Toast.LENGTH_SHORT).show(); 
      }  
    }


	String labelI = "", labelJ = "", labelK = "", labelL = "", labelM = "";
	String hoursText = "";
	int flagO = 1, flagP = 0, flagQ = 1;
	double valueT = 0;
	String colorArgb = "255,255,255,255";
	int sizeW = 2, sizeX = 2;
	
	
	/**
	 * Returning null means clients cannot bind; the service is driven only through start intents.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * The deprecated onStart receives each start intent; the code below reads its action to tell a
	 * plain redraw from a button click.
	 */
	@Override
	public void onStart(Intent intent, int startId) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Calendar calp = Calendar.getInstance();

		// Each click intent built below sets an action, so a null action marks a start that is not
		// one of those clicks and runs the setup path.
		if (intent.getAction() == null)
		{
		Context context = getApplicationContext();
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		// When the start intent carries EXTRA_APPWIDGET_IDS, only those widgets are set up;
		// otherwise every instance of MyWidgetProvider_2 is.
		int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		ComponentName thisWidget = new ComponentName(getApplicationContext(), MyWidgetProvider_2.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		for (int widgetId : ids != null ? ids : appWidgetIds)
		{

			int number = (new Random().nextInt(100));

			// A fresh RemoteViews per widget holds only the click handlers; dates and colours
			// arrive later through partial updates.
			RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_layout);

			Intent buttonOneintent = new Intent(context, MyUpdateService.class);
			Intent buttonTwointent = new Intent(context, MyUpdateService.class);
			Intent buttonThreeintent = new Intent(context, MyUpdateService.class);
			Intent buttonFourIntent = new Intent(context, MyUpdateService.class);
			Intent buttonFour1Intent = new Intent(context, MyUpdateService.class);
			Intent buttonFour2Intent = new Intent(context, MyUpdateService.class);
			Intent buttonFour3Intent = new Intent(context, MyUpdateService.class);
			Intent buttonFour4Intent = new Intent(context, MyUpdateService.class);

			// These action strings must equal the literals checked in the click branches below, or
			// a tap starts the service without doing anything.
			buttonOneintent.setAction("com.app.DatabaseSample.BUTTON_ONE_CLICKED");
			buttonTwointent.setAction("com.app.DatabaseSample.BUTTON_TWO_CLICKED");
			buttonThreeintent.setAction("com.app.DatabaseSample.BUTTON_THREE_CLICKED");
			buttonFourIntent.setAction("com.app.DatabaseSample.BUTTON_FOUR_CLICKED");
			buttonFour1Intent.setAction("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_1");
			buttonFour2Intent.setAction("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_2");
			buttonFour3Intent.setAction("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_3");
			buttonFour4Intent.setAction("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_4");

			buttonOneintent.putExtra("widgetId", widgetId);
			buttonTwointent.putExtra("widgetId", widgetId);
			buttonThreeintent.putExtra("widgetId", widgetId);
			buttonFourIntent.putExtra("widgetId", widgetId);
			buttonFour1Intent.putExtra("widgetId", widgetId);
			buttonFour2Intent.putExtra("widgetId", widgetId);
			buttonFour3Intent.putExtra("widgetId", widgetId);
			buttonFour4Intent.putExtra("widgetId", widgetId);

			buttonOneintent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttonone" + "/widgetid"), String.valueOf(widgetId)));
			buttonTwointent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttontwo" + "/widgetid"), String.valueOf(widgetId)));
			buttonThreeintent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttonthree" + "/widgetid"), String.valueOf(widgetId)));
			buttonFourIntent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttonfour" + "/widgetid"), String.valueOf(widgetId)));
			buttonFour1Intent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttonfour_1" + "/widgetid"), String.valueOf(widgetId)));
			buttonFour2Intent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttonfour_2" + "/widgetid"), String.valueOf(widgetId)));
			buttonFour3Intent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttonfour_3" + "/widgetid"), String.valueOf(widgetId)));
			buttonFour4Intent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget://buttonfour_4" + "/widgetid"), String.valueOf(widgetId)));


			// FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its
			// extras, so the widgetId extra stays current.
			PendingIntent buttonOnependingIntent = PendingIntent.getService(context, 0, buttonOneintent,PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent buttonTwopendingIntent = PendingIntent.getService(context, 0, buttonTwointent,PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent buttonThreependingIntent = PendingIntent.getService(context, 0, buttonThreeintent,PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent buttonFourpendingIntent = PendingIntent.getService(context, 0, buttonFourIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent buttonFour1pendingIntent = PendingIntent.getService(context, 0, buttonFour1Intent,PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent buttonFour2pendingIntent = PendingIntent.getService(context, 0, buttonFour2Intent,PendingIntent.FLAG_UPDATE_CURRENT);

			// links and Button01 step back a month, rechts and Button05 step forward, the
			// TextView37 month title returns to the current month, and p_gesamt opens
			// MainActivity.
			views.setOnClickPendingIntent(R.id.links, buttonOnependingIntent);
			views.setOnClickPendingIntent(R.id.rechts, buttonTwopendingIntent);
			views.setOnClickPendingIntent(R.id.TextView37, buttonThreependingIntent);
			views.setOnClickPendingIntent(R.id.p_gesamt, buttonFourpendingIntent);
			views.setOnClickPendingIntent(R.id.Button01, buttonFour1pendingIntent);
			views.setOnClickPendingIntent(R.id.Button05, buttonFour2pendingIntent);

			// The full update installs the click handlers; the partial updates that refreshWidget
			// sends afterwards merge into this layout, so the handlers stay in place.
			appWidgetManager.updateAppWidget(widgetId, views);

			// An empty name leaves entriesPrefsName as it was, which is "tage_speichern_1" unless
			// an earlier start in this instance changed it.
			String datenbank_name = (getDatabaseSelection(context));
				if (datenbank_name != null && !datenbank_name.isEmpty())
				{
				entriesPrefsName = "";					
				entriesPrefsName = ("tage_speichern_1_" + datenbank_name);
				loadEntriesFromPrefs(context);

				}
				else
				{
				entries.clear();
				loadEntriesFromPrefs(context);							
				}

		// Runs once per widget id inside the loop; each run redraws every instance of the widget,
		// not only widgetId.
		refreshWidget(context);

		}

		}
		else
		{

		// Click path: reload the entries and redraw before acting, which also stores F_t_monat and
		// F_t_jahr when they are missing, so the branches below find stored values.
		Context context = getApplicationContext();
		String datenbank_name = (getDatabaseSelection(context));
			if (datenbank_name != null && !datenbank_name.isEmpty())
			{
			entriesPrefsName = "";					
			entriesPrefsName = ("tage_speichern_1_" + datenbank_name);	
			loadEntriesFromPrefs(context);
			}
			else
			{
			entries.clear();
			loadEntriesFromPrefs(context);
			}

		refreshWidget(context);

		if ("com.app.DatabaseSample.BUTTON_ONE_CLICKED".equals(intent.getAction())) { // Button 1

			vibrate(context);
			// Today's date, such as "5-03-2024", split into day, month and year; this month part
			// is 1-based, unlike the stored 0-based value.
			String datum = (new SimpleDateFormat("d-MM-yyyy").format(Calendar
					.getInstance().getTime()));
			String datum1[] = datum.split("-");

				// Because refreshWidget ran above and stores both values when they are missing,
				// this branch normally reads the stored month rather than falling back to today's.
				if (loadMonthPref(context).equals("")) {
					shiftMonth = Integer.valueOf(datum1[1].toString());
					savePreference("F_t_monat", ""+shiftMonth);
				} else {
					shiftMonth = Integer.valueOf(loadMonthPref(context).toString());
				}
				
				if (loadYearPref(context).equals("")) {
					shiftYear = Integer.valueOf(datum1[2].toString());
					savePreference("F_t_jahr", ""+shiftYear);
				} else {
					shiftYear = Integer.valueOf(loadYearPref(context).toString());
				}

			new StringBuilder("ALT: ").append(shiftMonth).append(" ").append(shiftYear);

			// Going back from month 0 wraps to month 11 of the previous year, so 0 of 2024 becomes
			// 11 of 2023; any other month just drops by one.
			if (shiftMonth <= 0) {
				shiftMonth = 11;
				shiftYear = shiftYear - 1;
			} else {
				shiftMonth = shiftMonth-1;
			}
			new StringBuilder("NEU: ").append(shiftMonth).append(" ").append(shiftYear);
			// Writes the new month and year before the redraw, because refreshWidget reads the
			// month to show from these preferences, not from shiftMonth.
			savePreference("F_t_monat", ""+shiftMonth);
			savePreference("F_t_jahr", ""+shiftYear);

			new StringBuilder("Monat: ").append(shiftMonth);

			// Building the adapter refills days for the new month; refreshWidget then builds it
			// again from the stored preferences.
			calendar = Calendar.getInstance(Locale.getDefault());
			calendarAdapter = new CalendarAdapter(context, shiftMonth, shiftYear);
			calendarAdapter.notifyDataSetChanged();
			
			refreshWidget(context);

		}

		if ("com.app.DatabaseSample.BUTTON_TWO_CLICKED".equals(intent.getAction())) { // Button 2

			vibrate(context);
			String datum = (new SimpleDateFormat("d-MM-yyyy").format(Calendar
					.getInstance().getTime()));
			String datum1[] = datum.split("-");
			
				if (loadMonthPref(context).equals("")) {
					shiftMonth = Integer.valueOf(datum1[1].toString());
					savePreference("F_t_monat", ""+shiftMonth);
				} else {
					shiftMonth = Integer.valueOf(loadMonthPref(context).toString());
				}
				
				if (loadYearPref(context).equals("")) {
					shiftYear = Integer.valueOf(datum1[2].toString());
					savePreference("F_t_jahr", ""+shiftYear);
				} else {
					shiftYear = Integer.valueOf(loadYearPref(context).toString());
				}

			new StringBuilder("ALT: ").append(shiftMonth).append(" ").append(shiftYear);

			// Going forward from month 11 wraps to month 0 of the next year, so 11 of 2024 becomes
			// 0 of 2025; any other month rises by one.
			if (shiftMonth >= 11) {
				shiftMonth = 0;
				shiftYear = shiftYear + 1;
			} else {
				shiftMonth = shiftMonth + 1;
			}
			new StringBuilder("NEU: ").append(shiftMonth).append(" ").append(shiftYear);
			savePreference("F_t_monat", ""+shiftMonth);
			savePreference("F_t_jahr", ""+shiftYear);
			
			new StringBuilder("Monat: ").append(shiftMonth);

			calendar = Calendar.getInstance(Locale.getDefault());
			calendarAdapter = new CalendarAdapter(context, shiftMonth, shiftYear);
			calendarAdapter.notifyDataSetChanged();
			// Reloading entries picks up shift data that may have changed since the redraw at the
			// start of this path.
			loadEntriesFromPrefs(context);
			refreshWidget(context);

		}

		// Returns the widget to today's month by storing the current Calendar month and year, and
		// then redraws.
		if ("com.app.DatabaseSample.BUTTON_THREE_CLICKED".equals(intent.getAction())) { // Button 3

			vibrate(context);

			calendar = Calendar.getInstance(Locale.getDefault());
			month = calendar.get(Calendar.MONTH);
			year = calendar.get(Calendar.YEAR);
			// Stored 0-based: for a date in March the stored month is "2".
			savePreference("F_t_monat", ""+month);
			savePreference("F_t_jahr", ""+year);		
			
			calendarAdapter = new CalendarAdapter(context, month, year);
			calendarAdapter.notifyDataSetChanged();
			loadEntriesFromPrefs(context);
			refreshWidget(context);

		}




		// Opens the app on the first day of the shown month instead of changing the widget.
		if ("com.app.DatabaseSample.BUTTON_FOUR_CLICKED".equals(intent.getAction())) {

			vibrate(context);

			Intent intent5 = new Intent(this, MainActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because a service context has no task in which to
			// start an activity.
			intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String datum = (new SimpleDateFormat("d-MM-yyyy").format(Calendar
					.getInstance().getTime()));
			String datum1[] = datum.split("-");
			String monat, jahr;
			
			
			// As in the step branches, the stored 0-based month is normally present because
			// refreshWidget ran above.
			if (loadMonthPref(context).equals("")) {
				monat = datum1[1];
			} else {
				monat = loadMonthPref(context);
			}
			
			if (loadYearPref(context).equals("")) {
				jahr = datum1[2];
			} else {
				jahr = loadYearPref(context);
			}

			// Turns the stored 0-based month into a 1-based number, so "2" becomes "3"; a value
			// outside "0" to "11", such as the two-digit "03" from the date fallback, passes
			// through unchanged.
			if (monat.equals("0")) {
				monat = "1";
			} else if (monat.equals("1")) {
				monat = "2";
			} else if (monat.equals("2")) {
				monat = "3";
			} else if (monat.equals("3")) {
				monat = "4";
			} else if (monat.equals("4")) {
				monat = "5";
			} else if (monat.equals("5")) {
				monat = "6";
			} else if (monat.equals("6")) {
				monat = "7";
			} else if (monat.equals("7")) {
				monat = "8";
			} else if (monat.equals("8")) {
				monat = "9";
			} else if (monat.equals("9")) {
				monat = "10";
			} else if (monat.equals("10")) {
				monat = "11";
			} else if (monat.equals("11")) {
				monat = "12";
			}

			// For stored month "2" and year "2024" the extra is "2024-3-1": no zero padding, day
			// always 1.
			intent5.putExtra("date", jahr + "-" + monat + "-" + "1");

			context.startActivity(intent5);
			
		}

		// Sent by Button01; does the same as the links button, stepping one month back with the
		// same wrap from 0 to 11.
		if ("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_1".equals(intent.getAction())) {

			vibrate(context);
			String datum = (new SimpleDateFormat("d-MM-yyyy").format(Calendar
					.getInstance().getTime()));
			String datum1[] = datum.split("-");

				if (loadMonthPref(context).equals("")) {
					shiftMonth = Integer.valueOf(datum1[1].toString());
					savePreference("F_t_monat", ""+shiftMonth);
				} else {
					shiftMonth = Integer.valueOf(loadMonthPref(context).toString());
				}
				
				if (loadYearPref(context).equals("")) {
					shiftYear = Integer.valueOf(datum1[2].toString());
					savePreference("F_t_jahr", ""+shiftYear);
				} else {
					shiftYear = Integer.valueOf(loadYearPref(context).toString());
				}

			new StringBuilder("ALT: ").append(shiftMonth).append(" ").append(shiftYear);

			if (shiftMonth <= 0) {
				shiftMonth = 11;
				shiftYear = shiftYear - 1;
			} else {
				shiftMonth = shiftMonth-1;
			}
			new StringBuilder("NEU: ").append(shiftMonth).append(" ").append(shiftYear);
			savePreference("F_t_monat", ""+shiftMonth);
			savePreference("F_t_jahr", ""+shiftYear);

			new StringBuilder("Monat: ").append(shiftMonth);

			calendar = Calendar.getInstance(Locale.getDefault());
			calendarAdapter = new CalendarAdapter(context, shiftMonth, shiftYear);
			calendarAdapter.notifyDataSetChanged();
			
			loadEntriesFromPrefs(context);
			refreshWidget(context);

		}

		// Sent by Button05; does the same as the rechts button, stepping one month forward with
		// the same wrap from 11 to 0.
		if ("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_2".equals(intent.getAction())) {

			vibrate(context);
			String datum = (new SimpleDateFormat("d-MM-yyyy").format(Calendar
					.getInstance().getTime()));
			String datum1[] = datum.split("-");
			
				if (loadMonthPref(context).equals("")) {
					shiftMonth = Integer.valueOf(datum1[1].toString());
					savePreference("F_t_monat", ""+shiftMonth);
				} else {
					shiftMonth = Integer.valueOf(loadMonthPref(context).toString());
				}
				
				if (loadYearPref(context).equals("")) {
					shiftYear = Integer.valueOf(datum1[2].toString());
					savePreference("F_t_jahr", ""+shiftYear);
				} else {
					shiftYear = Integer.valueOf(loadYearPref(context).toString());
				}

			new StringBuilder("ALT: ").append(shiftMonth).append(" ").append(shiftYear);

			if (shiftMonth >= 11) {
				shiftMonth = 0;
				shiftYear = shiftYear + 1;
			} else {
				shiftMonth = shiftMonth + 1;
			}
			new StringBuilder("NEU: ").append(shiftMonth).append(" ").append(shiftYear);
			savePreference("F_t_monat", ""+shiftMonth);
			savePreference("F_t_jahr", ""+shiftYear);
			
			new StringBuilder("Monat: ").append(shiftMonth);

			calendar = Calendar.getInstance(Locale.getDefault());
			calendarAdapter = new CalendarAdapter(context, shiftMonth, shiftYear);
			calendarAdapter.notifyDataSetChanged();
			loadEntriesFromPrefs(context);
			refreshWidget(context);

		}

		if ("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_3".equals(intent.getAction())) {

		}



		if ("com.app.DatabaseSample.BUTTON_FOUR_CLICKED_4".equals(intent.getAction())) {

		}


		}
		// Stops the service once the start has been handled; the next tap or update starts a new
		// instance whose instance fields begin with their defaults again.
		stopSelf();
		super.onStart(intent, startId);
	}

	/**
	 * Writes to the default SharedPreferences with commit, which blocks until the write completes;
	 * any exception is ignored, so a failed write leaves the old value in place.
	 */
	private void savePreference(String preference, String value) {    	
		Context context = getApplicationContext();
		
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(preference, value);
			editor.commit();
    	} catch (Exception e) {
    		
    	}
	}	
		
	
	/**
	 * Returns the German two-letter weekday for a "dd.MM.yyyy" date and, as a side effect, sets
	 * workHours and hoursText. The "EE" names are formatted in English, the only form the mapping
	 * matches.
	 */
	private String computeWorkHours(Context context, String date){
		// Expects a date such as "05.03.2024", the form refreshWidget builds from the day list.
		java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat("dd.MM.yyyy");
        Date date1 = null;
			try {
				date1 = sf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("EE", Locale.ENGLISH);
        String day = sdf.format(date1);
        if (day.equals("Thu")){
        	day = "Do.";
        }
        if (day.equals("Sun")){
        	day = "So.";
        }
        if (day.equals("Wed")){
        	day = "Mi.";
        }
        if (day.equals("Tue")){
        	day = "Di.";
        }
        if (day.equals("Mon")){
        	day = "Mo.";
        }
        if (day.equals("Fri")){
        	day = "Fr.";
        }
        if (day.equals("Sat")){
        	day = "Sa.";
        }
        
	   	// Each weekday has its own hours key ("arbeitszeit_mo" to "arbeitszeit_so"); an empty
	   	// value falls back to 8.5 hours Monday to Thursday, 7.0 on Friday and 0.0 on the weekend.
	   	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String work_hours_mo = sharedPreferences.getString("arbeitszeit_mo", "");
        String work_hours_di = sharedPreferences.getString("arbeitszeit_di", "");
    	String work_hours_mi = sharedPreferences.getString("arbeitszeit_mi", "");
    	String work_hours_do = sharedPreferences.getString("arbeitszeit_do", "");
    	String work_hours_fr = sharedPreferences.getString("arbeitszeit_fr", "");
    	String work_hours_sa = sharedPreferences.getString("arbeitszeit_sa", "");
    	String work_hours_so = sharedPreferences.getString("arbeitszeit_so", "");
        String w_hours = "";
    	
        if (day.equals("Mo.")) {
        	if (!work_hours_mo.equals("")) {
        		w_hours = work_hours_mo; 
        	} else {
        		w_hours = "8.5";
        	}
        } 
        
    	if (day.equals("Di.")) {
        	if (!work_hours_di.equals("")) {
        		w_hours = work_hours_di; 
        	} else {
        		w_hours = "8.5";
        	}
        } 
    	
    	if (day.equals("Mi.")) {
        	if (!work_hours_mi.equals("")) {
        		w_hours = work_hours_mi; 
        	} else {
        		w_hours = "8.5";
        	}
        } 
    	
    	if (day.equals("Do.")) {
        	if (!work_hours_do.equals("")) {
        		w_hours = work_hours_do;
        	} else {
        		w_hours = "8.5";
        	}
        } 
    	
    	if (day.equals("Fr.")) {
        	if (!work_hours_fr.equals("")) {
        		w_hours = work_hours_fr; 
        	} else {
        		w_hours = "7.0";
        	}
        } 
    	
    	if (day.equals("Sa.")) {
        	if (!work_hours_sa.equals("")) {
        		w_hours = work_hours_sa; 
        	} else {
        		w_hours = "0.0";
        	}
        } 
    	
    	if (day.equals("So.")) {
        	if (!work_hours_so.equals("")) {
        		w_hours =work_hours_so; 
        	} else {
        		w_hours = "0.0";
        	}
        } 
	    // For a Friday with no stored hours, w_hours is "7.0", so workHours becomes 7.0 and
	    // hoursText "7.0h"; a stored value that is not a decimal number makes parseDouble throw
	    // NumberFormatException.
	    workHours = Double.parseDouble(w_hours);
		hoursText = (w_hours + "h");
        
        
        
        return day;
	}
	
    /**
     * Rebuilds entries from the file named by entriesPrefsName; onStart sets that name before each
     * call, so the order of those two steps matters.
     */
    private void loadEntriesFromPrefs(Context context) {
    	entries.clear();    	
		SharedPreferences prefs;
    	prefs = context.getSharedPreferences(entriesPrefsName, MODE_PRIVATE);
        
        // Entries are stored as a "count" int plus strings "String0" to "String{count-1}"; a file
        // with no count loads nothing and leaves entries empty.
        int size = prefs.getInt("count", 0);
        for(int i=0;i < size; i++) {
        	try {
        		// An index with no stored string adds null, because the default passed is nullKey.
        		String val =prefs.getString("String"+i, nullKey);
        		entries.add(val);
        	} catch (Exception e) {
        		PrintStream out = System.out;
        	}
        }
        
        // Vacation entries load only when a database name is selected; otherwise vacationEntries
        // keeps whatever an earlier call left in it.
        String datenbank_name = PreferenceManager.getDefaultSharedPreferences(context).getString("datenbank_auswahl", "");
        
        if (!datenbank_name.equals("") && datenbank_name != null) {    	
    		// The vacation file pairs with the shift file: for database "A" the shift entries sit
    		// in "tage_speichern_1_A" and the vacation entries in "urlaub_speichern_1_A".
    		String UrlaubentriesPrefsName = "urlaub_speichern_1_"+datenbank_name;
    		
    		vacationEntries.clear();    	
        	prefs = getSharedPreferences(UrlaubentriesPrefsName, 0);
                
            int size2 = prefs.getInt("count", 0);
            for(int i=0;i < size2; i++) {
            	try {
            		String val = prefs.getString( "String"+i, nullKey);
       	
            		vacationEntries.add(val);
            	} catch (Exception e) {
            		PrintStream out = System.out;
            	}
            }
        }
    }   
       
       
	/**
	 * Colours one day cell from the loaded entries: the default drawable first, then at most one
	 * shift colour, then at most one vacation-type colour. Each step is a separate partial update,
	 * and a later background on the same view replaces the earlier one.
	 */
	private static void applyDayColor (Context context, int ID, String date) {
    	
		// getColorPref returns a stored value or a built-in default; the krank, uef, ues and uen
		// keys have no default there and yield an empty string when unset, which setViewBackground
		// turns into the default drawable.
		String SFrueh = getColorPref(context, "lade_farbe_frueh");
		String SSpaet = getColorPref(context, "lade_farbe_spaet");
		String SNacht = getColorPref(context, "lade_farbe_nacht");
		String SFrei = getColorPref(context, "lade_farbe_frei");
		String SUrlaub = getColorPref(context, "lade_farbe_urlaub");
		String SRtag = getColorPref(context, "lade_farbe_R_tag");
		String SSchrift = getColorPref(context, "lade_farbe_schrift");
		String SKrank = getColorPref(context, "lade_farbe_krank");
		String SUef = getColorPref(context, "lade_farbe_uef");
		String SUes = getColorPref(context, "lade_farbe_ues");
		String SUen = getColorPref(context, "lade_farbe_uen");		
		
		// Resetting first clears the colour the cell had for the previous month, which matters
		// because the same cell shows a different date after a month step.
		setViewBackground(context, ID, "", 1);
    	
    	// Only the first matching shift code wins; for date "05.03.2024" an entry
    	// "05.03.2024<TxB>S" gives the late colour even if an "N" entry for that date also exists.
    	if (entries.contains(date+"<TxB>F")) {
			setViewBackground(context, ID, SFrueh, 0);
			
    	} else if (entries.contains(date+"<TxB>S")) {
			setViewBackground(context, ID, SSpaet, 0);
			
    	} else if (entries.contains(date+"<TxB>N")) {
			setViewBackground(context, ID, SNacht, 0);
			
    	} else if (entries.contains(date+"<TxB>Frei")) {
			setViewBackground(context, ID, SFrei, 0);
    	}
		
    	// Checked after the shift colours, so a vacation-type entry for the same date replaces the
    	// shift colour; for "05.03.2024", "Kalender_daten_urlaub_05.03.2024" wins over
    	// "05.03.2024<TxB>F".
    	if (vacationEntries.contains("Kalender_daten_urlaub_"+date)) {
			setViewBackground(context, ID, SUrlaub, 0);
			
    	} else if (vacationEntries.contains("Kalender_daten_rtag_"+date)) {
			setViewBackground(context, ID, SRtag, 0);
			
    	} else if (vacationEntries.contains("Kalender_daten_krank_"+date)) {
			setViewBackground(context, ID, SKrank, 0);
			
    	} else if (vacationEntries.contains("Kalender_daten_uef_"+date)) {
			setViewBackground(context, ID, SUef, 0);
			
    	} else if (vacationEntries.contains("Kalender_daten_ues_"+date)) {
			setViewBackground(context, ID, SUes, 0);
			
    	} else if (vacationEntries.contains("Kalender_daten_uen_"+date)) {
			setViewBackground(context, ID, SUen, 0);
    	}
    }   
          
	/**
	 * Resource 1 with an empty colour always takes the list_item_background branch of
	 * setViewBackground.
	 */
	private static void resetDayBackground (Context context, int ID) {	
    	setViewBackground(context, ID, "", 1);
    }
    
    /**
     * With resource 0, a non-empty colorArgb must be a string Color.parseColor accepts, such as
     * "#RRGGBB". An empty one, or any other resource, applies list_item_background. Each call
     * merges a one-action RemoteViews into every instance of MyWidgetProvider_2.
     */
    private static void setViewBackground (Context context, int viewID, String colorArgb, int resource) {
    	
    	// Each call builds a RemoteViews with a single action, so the partial update below changes
    	// only that one view.
    	RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);

    	
    	if (resource == 0 && !colorArgb.equals("")) {
    		views.setInt(viewID, "setBackgroundColor", Color.parseColor(colorArgb));
    	} else {
    		views.setInt(viewID, "setBackgroundResource", R.drawable.list_item_background);
    	    
    	}
    	ComponentName myWidget = new ComponentName(context, MyWidgetProvider_2.class);
    	AppWidgetManager manager = AppWidgetManager.getInstance(context);
    	// partiallyUpdateAppWidget merges the action into the layout each widget already has; with
    	// no widget instances the id array is empty and nothing is updated.
    	manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(myWidget), views);
	
    }
        
    /**
     * Sets one text view's text in every instance of MyWidgetProvider_2 through a one-action
     * partial update.
     */
    private static void setViewText (Context context, int viewID, String text) {
    	
    	RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);

    	views.setTextViewText(viewID, text);
    	
    	ComponentName myWidget = new ComponentName(context, MyWidgetProvider_2.class);
    	AppWidgetManager manager = AppWidgetManager.getInstance(context);
    	manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(myWidget), views);
	
    }   
       
    
	/**
	 * Returns the stored 0-based month as a string, or "" when the key is missing, empty or
	 * reading throws; callers treat "" as no month stored yet.
	 */
	private static String loadMonthPref(Context context) {
	
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			String workHour = sharedPreferences.getString("F_t_monat", "");
			if (!workHour.equals("")) {
				return workHour;
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Returns the stored year as a string, or "" when the key is missing, empty or reading throws.
	 */
	private static String loadYearPref(Context context) {
		
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			String workHour = sharedPreferences.getString("F_t_jahr", "");
			if (!workHour.equals("")) {
				return workHour;
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}
		
	/**
	 * Redraws the whole widget for the stored month: it fills and pads days, sets the title texts,
	 * then sends one partial update per cell for image and background. Every step is a partial
	 * update to all instances, so later steps replace earlier ones on the same view.
	 */
	private void refreshWidget (Context context) {
    	
    	// Stores the default colours first so the colour lookups made for each cell find saved
    	// values.
    	ensureDefaultColors(context);
		calendar = Calendar.getInstance(Locale.getDefault());
    	
			// With nothing stored, shows today's month and saves it, so the click branches that
			// run after this find a stored 0-based month.
			if (loadMonthPref(context).equals("")) {
				month = calendar.get(Calendar.MONTH);
				savePreference("F_t_monat", ""+month);
			} else {
				month = Integer.valueOf(loadMonthPref(context).toString());
			}
			
			if (loadYearPref(context).equals("")) {
				year = calendar.get(Calendar.YEAR);
				savePreference("F_t_jahr", ""+year);
			} else {
				year = Integer.valueOf(loadYearPref(context).toString());
			}
		
		// The constructor replaces days with the chosen month's dates followed by the next month's
		// first days.
		calendarAdapter = new CalendarAdapter(getApplicationContext(), month, year);
		calendarAdapter.notifyDataSetChanged();
		
		String date = "";
		String date_Date = (new SimpleDateFormat("d-MM-yyyy").format(Calendar.getInstance().getTime()));
		String[] date_Parts = date_Date.split("-");
		
		String[] monthNames = {"Januar", "Februar", "M\u00e4rz", "April", "Mai", "Juni", "Juli", "August", 
			       "September", "Oktober", "November", "Dezember"};	
		
		// textView2 shows the selected database name, or an empty text when none is selected.
		setViewText (context, R.id.textView2, getDatabaseSelection(context));
		String yearText = "";
		
						// Builds the German month title: month 2 of 2024 gives "März 2024"; a
						// month outside 0 to 11 leaves the title empty.
						if (month == 0) {
							yearText = (monthNames[0] + " " + year);
						}        	
						if (month == 1) {
							yearText = (monthNames[1] + " " + year);
						}
						if (month == 2) {
							yearText = (monthNames[2] + " " + year);
						}
						if (month == 3) {
							yearText = (monthNames[3] + " " + year);
						}
						if (month == 4) {
							yearText = (monthNames[4] + " " + year);
						}
						if (month == 5) {
							yearText = (monthNames[5] + " " + year);
						}
						if (month == 6) {
							yearText = (monthNames[6] + " " + year);
						}
						if (month == 7) {
							yearText = (monthNames[7] + " " + year);
						}
						if (month == 8) {
							yearText = (monthNames[8] + " " + year);
						}
						if (month == 9) {
							yearText = (monthNames[9] + " " + year);
						}
						if (month == 10) {
							yearText = (monthNames[10] + " " + year);
						}
						if (month == 11) {
							yearText = (monthNames[11] + " " + year);
						}
						
		setViewText (context, R.id.TextView37, yearText);
		
		// Counts the placeholders put at the front of days, which equals the number of grid cells
		// before the first day.
		int flag = 0;
		
		// The weekday of the month's first day decides how many placeholders to insert for a grid
		// that starts on Monday: none for Monday and up to six for Sunday.
		if (days.size() > 0) {
			String days1[] = days.get(0).toString().split("-");
			if(days1[0].length()==1){
			date = ("0"+days1[0]+"."+days1[1]+"."+days1[2]);
			} else {
			date = (days1[0]+"."+days1[1]+"."+days1[2]);							
			}
			// Each check calls computeWorkHours again, which parses the date and also resets
			// workHours and hoursText each time.
			if (computeWorkHours(context, date).equals("Mo.")){
			}
			if (computeWorkHours(context, date).equals("Mo.")){
			}
			// A Tuesday start needs one empty cell, and the text of cell 0 (textView1) is cleared
			// so no old day number shows there.
			if (computeWorkHours(context, date).equals("Di.")){
				days.add(0, "INSERTED ELEMENT");
				flag = 1;
				setViewText (context, R.id.textView1, "");
			}
			if (computeWorkHours(context, date).equals("Mi.")){
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				flag = 2;
				setViewText (context, R.id.textView1, "");
				setViewText (context, R.id.Schichtname, "");
			}
			if (computeWorkHours(context, date).equals("Do.")){
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				flag = 3;
				setViewText (context, R.id.textView1, "");
				setViewText (context, R.id.Schichtname, "");
				setViewText (context, R.id.TextView02, "");
			}
			// March 2024 begins on a Friday, so four placeholders go in front, flag becomes 4 and
			// "1-03-2024" moves to index 4; the texts of cells 0 to 3 are cleared.
			if (computeWorkHours(context, date).equals("Fr.")){
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				flag = 4;
				setViewText (context, R.id.textView1, "");
				setViewText (context, R.id.Schichtname, "");
				setViewText (context, R.id.TextView02, "");
				setViewText (context, R.id.TextView03, "");
			}
			if (computeWorkHours(context, date).equals("Sa.")){
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				flag = 5;
				setViewText (context, R.id.textView1, "");
				setViewText (context, R.id.Schichtname, "");
				setViewText (context, R.id.TextView02, "");
				setViewText (context, R.id.TextView03, "");
				setViewText (context, R.id.TextView04, "");
			}
			// A Sunday start fills the whole first row before the first day, with six placeholders
			// and the texts of cells 0 to 5 cleared.
			if (computeWorkHours(context, date).equals("So.")){
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				days.add(0, "INSERTED ELEMENT");
				flag = 6;
				setViewText (context, R.id.textView1, "");
				setViewText (context, R.id.Schichtname, "");
				setViewText (context, R.id.TextView02, "");
				setViewText (context, R.id.TextView03, "");
				setViewText (context, R.id.TextView04, "");
				setViewText (context, R.id.TextView05, "");
			}
		}

		
		
		
		
		// runs past the end of the list; the first failing entry ends the loop
		int size = days.size();
		for (int j = 0; j <= size; j = j+ 1) {
			
			try {						
				// Each iteration builds its own RemoteViews, which starts with no actions; for a
				// real day it stays empty and the helpers send their own updates.
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

				// Placeholders sit only at indices below flag, so this branch runs before any real
				// day is drawn.
				if (days.get(j).toString().equals("INSERTED ELEMENT")) {
					
					// These images are hidden on every placeholder iteration; real days at those
					// indices later call setViewImage, which makes their image visible again, so
					// only the placeholder cells stay hidden.
					views.setViewVisibility(R.id.Bild_Clock, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView04, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView05, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView06, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView07, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView08, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView09, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView10, View.INVISIBLE);
					views.setViewVisibility(R.id.ImageView11, View.INVISIBLE);
					// "BB_abgelaufen" is read as a switch: "0" gives the normal backgrounds and
					// "1" paints the cells black; getStatusFlag stores "0" when nothing is saved.
					String flag_B = getStatusFlag(context, "BB_abgelaufen");
					
					
					// flag equals the number of placeholders, so this blanks exactly cells 0 to
					// flag-1; it runs once per placeholder, repeating the same updates.
					if (flag == 1) {
						if (flag_B.equals("0")) {
							resetDayBackground(context, R.id.p1);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.p1, "#000000", 0);	
		            	}
					}
					
					if (flag == 2) {
							if (flag_B.equals("0")) {
								resetDayBackground(context, R.id.p1);
								resetDayBackground(context, R.id.datum_rechts);
							}						
							if (flag_B.equals("1")) {
			            		setViewBackground(context, R.id.p1, "#000000", 0);	
			            		setViewBackground(context, R.id.datum_rechts, "#000000", 0);	
			            	}
					}
					
					if (flag == 3) {
							if (flag_B.equals("0")) {
								resetDayBackground(context, R.id.p1);
								resetDayBackground(context, R.id.datum_rechts);
								resetDayBackground(context, R.id.Layout_nacht);
							}						
							if (flag_B.equals("1")) {
			            		setViewBackground(context, R.id.p1, "#000000", 0);	
			            		setViewBackground(context, R.id.datum_rechts, "#000000", 0);	
			            		setViewBackground(context, R.id.Layout_nacht, "#000000", 0);
			            	}
					}
					
					if (flag == 4) {
							if (flag_B.equals("0")) {
								resetDayBackground(context, R.id.p1);
								resetDayBackground(context, R.id.datum_rechts);
								resetDayBackground(context, R.id.Layout_nacht);
								resetDayBackground(context, R.id.benutzer);
							}						
							if (flag_B.equals("1")) {
			            		setViewBackground(context, R.id.p1, "#000000", 0);	
			            		setViewBackground(context, R.id.datum_rechts, "#000000", 0);	
			            		setViewBackground(context, R.id.Layout_nacht, "#000000", 0);	
			            		setViewBackground(context, R.id.benutzer, "#000000", 0);
			            	}
					}
					
					if (flag == 5) {
							if (flag_B.equals("0")) {
								resetDayBackground(context, R.id.p1);
								resetDayBackground(context, R.id.datum_rechts);
								resetDayBackground(context, R.id.Layout_nacht);
								resetDayBackground(context, R.id.benutzer);
								resetDayBackground(context, R.id.RelativeLayout04);
							}						
							if (flag_B.equals("1")) {
			            		setViewBackground(context, R.id.p1, "#000000", 0);	
			            		setViewBackground(context, R.id.datum_rechts, "#000000", 0);	
			            		setViewBackground(context, R.id.Layout_nacht, "#000000", 0);
			            		setViewBackground(context, R.id.benutzer, "#000000", 0);	
			            		setViewBackground(context, R.id.RelativeLayout04, "#000000", 0);	
			            	}
					}
					
					if (flag == 6) {
							if (flag_B.equals("0")) {
								resetDayBackground(context, R.id.p1);
								resetDayBackground(context, R.id.datum_rechts);
								resetDayBackground(context, R.id.Layout_nacht);
								resetDayBackground(context, R.id.benutzer);
								resetDayBackground(context, R.id.RelativeLayout04);
								resetDayBackground(context, R.id.RelativeLayout05);
							}						
							if (flag_B.equals("1")) {
			            		setViewBackground(context, R.id.p1, "#000000", 0);	
			            		setViewBackground(context, R.id.datum_rechts, "#000000", 0);	
			            		setViewBackground(context, R.id.Layout_nacht, "#000000", 0);
			            		setViewBackground(context, R.id.benutzer, "#000000", 0);	
			            		setViewBackground(context, R.id.RelativeLayout04, "#000000", 0);
			            		setViewBackground(context, R.id.RelativeLayout05, "#000000", 0);	
			            	}
					}
					
					
					
					
					
				} else {
					
				// The result is discarded; the call stores the default font colour when none is
				// saved.
				getColorPref(context, "lade_farbe_schrift");
				date = "";	
				// Turns "5-03-2024" into "05.03.2024", the form both the entry keys and
				// computeWorkHours use; two-digit days are only joined with dots.
				String days1[] = days.get(j).toString().split("-");
				if(days1[0].length()==1){
				date = ("0"+days1[0]+"."+days1[1]+"."+days1[2]);
				} else {
				date = (days1[0]+"."+days1[1]+"."+days1[2]);							
				}
				
				// Today in the same "d-MM-yyyy" form as the day strings, so a plain string
				// comparison finds today's cell.
				String datum = (new SimpleDateFormat("d-MM-yyyy").format(Calendar.getInstance().getTime()));
				String flag_B = getStatusFlag(context, "BB_abgelaufen");
							
					// Each index has its own image view, text view and background view; index 0
					// uses Bild_Clock, textView1 and p1, and the ids for the other cells are wired
					// case by case below.
					if (j==0) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							// The drawable name is "d_" plus the day for today and "z_" plus the
							// day otherwise, so the 5th gives "d_5" or "z_5"; setViewImage also
							// hides the cell's text view.
							setViewImage(context, R.id.Bild_Clock, "d"+"_"+days1[0]+"", R.id.textView1); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.Bild_Clock, "z"+"_"+days1[0]+"", R.id.textView1);
						}
						// Any value of the switch other than "0" or "1" leaves the cell's
						// background as it was.
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.p1, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.p1, "#000000", 0);	
		            	}
						
					}
					
					// Index 1 pairs ImageView04 with the Schichtname text and the datum_rechts
					// background, the same ids the placeholder branch blanks for the second cell.
					if (j==1) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView04, "d"+"_"+days1[0]+"", R.id.Schichtname); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView04, "z"+"_"+days1[0]+"", R.id.Schichtname);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.datum_rechts, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.datum_rechts, "#000000", 0);	
		            	}
					}
					if (j==2) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView05, "d"+"_"+days1[0]+"", R.id.TextView02); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView05, "z"+"_"+days1[0]+"", R.id.TextView02);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.Layout_nacht, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.Layout_nacht, "#000000", 0);	
		            	}
					}
					
					// Index 3 uses ImageView06, TextView03 and the benutzer background.
					if (j==3) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView06, "d"+"_"+days1[0]+"", R.id.TextView03); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView06, "z"+"_"+days1[0]+"", R.id.TextView03);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.benutzer, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.benutzer, "#000000", 0);	
		            	}
					}
					if (j==4) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView07, "d"+"_"+days1[0]+"", R.id.TextView04); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView07, "z"+"_"+days1[0]+"", R.id.TextView04);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout04, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout04, "#000000", 0);	
		            	}
					}
					if (j==5) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView08, "d"+"_"+days1[0]+"", R.id.TextView05); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView08, "z"+"_"+days1[0]+"", R.id.TextView05);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout05, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout05, "#000000", 0);	
		            	}
					}
					// Index 6 is the last cell of the first row of seven in this Monday-first
					// order.
					if (j==6) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView09, "d"+"_"+days1[0]+"", R.id.TextView06); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView09, "z"+"_"+days1[0]+"", R.id.TextView06);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout06, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout06, "#000000", 0);	
		            	}
					}
					// Index 7 starts the second row with ImageView10, TextView09 and
					// RelativeLayout14.
					if (j==7) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView10, "d"+"_"+days1[0]+"", R.id.TextView09); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView10, "z"+"_"+days1[0]+"", R.id.TextView09);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout14, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout14, "#000000", 0);	
		            	}
					}
					// Index 8 uses Im01 and Notiz_text rather than a numbered ImageView;
					// ImageView11 belongs to index 9.
					if (j==8) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.Im01, "d"+"_"+days1[0]+"", R.id.Notiz_text); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.Im01, "z"+"_"+days1[0]+"", R.id.Notiz_text);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout09, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout09, "#000000", 0);	
		            	}
					}
					
					if (j==9) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView11, "d"+"_"+days1[0]+"", R.id.TextView12); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView11, "z"+"_"+days1[0]+"", R.id.TextView12);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout10, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout10, "#000000", 0);	
		            	}
					}
					if (j==10) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView12, "d"+"_"+days1[0]+"", R.id.TextView11); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView12, "z"+"_"+days1[0]+"", R.id.TextView11);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout11, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout11, "#000000", 0);	
		            	}
					}
					if (j==11) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView13, "d"+"_"+days1[0]+"", R.id.TextView10); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView13, "z"+"_"+days1[0]+"", R.id.TextView10);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout13, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout13, "#000000", 0);	
		            	}
					}
					
					if (j==12) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView14, "d"+"_"+days1[0]+"", R.id.TextView08); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView14, "z"+"_"+days1[0]+"", R.id.TextView08);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout07, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout07, "#000000", 0);	
		            	}
					}
					
					if (j==13) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView15, "d"+"_"+days1[0]+"", R.id.TextView07); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView15, "z"+"_"+days1[0]+"", R.id.TextView07);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout08, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout08, "#000000", 0);	
		            	}
					}

					
					
					// Index 14 begins the third row of seven.
					if (j==14) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView16, "d"+"_"+days1[0]+"", R.id.TextView16); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView16, "z"+"_"+days1[0]+"", R.id.TextView16);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout19, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout19, "#000000", 0);	
		            	}
					}
					
					
					
					if (j==15) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView17, "d"+"_"+days1[0]+"", R.id.TextView19); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView17, "z"+"_"+days1[0]+"", R.id.TextView19);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout20, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout20, "#000000", 0);	
		            	}
					}
					
					if (j==16) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView18, "d"+"_"+days1[0]+"", R.id.TextView20); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView18, "z"+"_"+days1[0]+"", R.id.TextView20);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout21, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout21, "#000000", 0);	
		            	}
					}
					if (j==17) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView19, "d"+"_"+days1[0]+"", R.id.TextView17); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView19, "z"+"_"+days1[0]+"", R.id.TextView17);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout22, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout22, "#000000", 0);	
		            	}
					}
					// Index 18 draws into ImageView20, TextView18 and RelativeLayout18.
					if (j==18) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView20, "d"+"_"+days1[0]+"", R.id.TextView18); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView20, "z"+"_"+days1[0]+"", R.id.TextView18);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout18, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout18, "#000000", 0);	
		            	}
					}
					if (j==19) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView21, "d"+"_"+days1[0]+"", R.id.TextView14); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView21, "z"+"_"+days1[0]+"", R.id.TextView14);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout15, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout15, "#000000", 0);	
		            	}
					}
					if (j==20) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView22, "d"+"_"+days1[0]+"", R.id.TextView15); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView22, "z"+"_"+days1[0]+"", R.id.TextView15);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout16, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout16, "#000000", 0);	
		            	}
					}
					// Index 21 begins the fourth row of seven.
					if (j==21) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView23, "d"+"_"+days1[0]+"", R.id.TextView23); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView23, "z"+"_"+days1[0]+"", R.id.TextView23);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout27, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout27, "#000000", 0);	
		            	}
					}
					if (j==22) { 
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView24, "d"+"_"+days1[0]+"", R.id.TextView26); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView24, "z"+"_"+days1[0]+"", R.id.TextView26);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout28, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout28, "#000000", 0);	
		            	}
					} 
					if (j==23) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView25, "d"+"_"+days1[0]+"", R.id.TextView27); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView25, "z"+"_"+days1[0]+"", R.id.TextView27);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout29, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout29, "#000000", 0);	
		            	}
					}
					
					if (j==24) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView26, "d"+"_"+days1[0]+"", R.id.TextView24); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView26, "z"+"_"+days1[0]+"", R.id.TextView24);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout30, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout30, "#000000", 0);	
		            	}
					}
					
					if (j==25) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView27, "d"+"_"+days1[0]+"", R.id.TextView25); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView27, "z"+"_"+days1[0]+"", R.id.TextView25);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout26, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout26, "#000000", 0);	
		            	}
					}
					// Indices 26 and 27 use the Bild_Info and Bild_Stern image views.
					if (j==26) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.Bild_Info, "d"+"_"+days1[0]+"", R.id.TextView21); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.Bild_Info, "z"+"_"+days1[0]+"", R.id.TextView21);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout23, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout23, "#000000", 0);	
		            	}
					}
					if (j==27) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.Bild_Stern, "d"+"_"+days1[0]+"", R.id.TextView22); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.Bild_Stern, "z"+"_"+days1[0]+"", R.id.TextView22);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout24, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout24, "#000000", 0);	
		            	}
					}

					// Index 28 begins the fifth row of seven.
					if (j==28) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView28, "d"+"_"+days1[0]+"", R.id.TextView30); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView28, "z"+"_"+days1[0]+"", R.id.TextView30);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout35, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout35, "#000000", 0);	
		            	}
					}
					
					if (j==29) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView29, "d"+"_"+days1[0]+"", R.id.TextView33); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView29, "z"+"_"+days1[0]+"", R.id.TextView33);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout36, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout36, "#000000", 0);	
		            	}
					}
					
					if (j==30) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView30, "d"+"_"+days1[0]+"", R.id.TextView34); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView30, "z"+"_"+days1[0]+"", R.id.TextView34);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout37, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout37, "#000000", 0);	
		            	}
					}
					
					if (j==31) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView31, "d"+"_"+days1[0]+"", R.id.TextView31); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView31, "z"+"_"+days1[0]+"", R.id.TextView31);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout38, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout38, "#000000", 0);	
		            	}
					}
					if (j==32) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView32, "d"+"_"+days1[0]+"", R.id.TextView32); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView32, "z"+"_"+days1[0]+"", R.id.TextView32);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout34, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout34, "#000000", 0);	
		            	}
					}
					if (j==33) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView33, "d"+"_"+days1[0]+"", R.id.TextView28); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView33, "z"+"_"+days1[0]+"", R.id.TextView28);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout31, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout31, "#000000", 0);	
		            	}
					}
					if (j==34) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView34, "d"+"_"+days1[0]+"", R.id.TextView29); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView34, "z"+"_"+days1[0]+"", R.id.TextView29);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout32, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout32, "#000000", 0);	
		            	}
					}
					// Index 35 begins the sixth and last row of seven.
					if (j==35) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView35, "d"+"_"+days1[0]+"", R.id.TextView48); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView35, "z"+"_"+days1[0]+"", R.id.TextView48);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout50, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout50, "#000000", 0);	
		            	}
					}
					if (j==36) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView36, "d"+"_"+days1[0]+"", R.id.TextView45); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView36, "z"+"_"+days1[0]+"", R.id.TextView45);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout51, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout51, "#000000", 0);	
		            	}
					}
					if (j==37) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView37, "d"+"_"+days1[0]+"", R.id.TextView49); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView37, "z"+"_"+days1[0]+"", R.id.TextView49);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout52, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout52, "#000000", 0);	
		            	}
					}
					if (j==38) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView38, "d"+"_"+days1[0]+"", R.id.TextView47); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView38, "z"+"_"+days1[0]+"", R.id.TextView47);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout48, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout48, "#000000", 0);	
		            	}
					}
					if (j==39) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView39, "d"+"_"+days1[0]+"", R.id.TextView46); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView39, "z"+"_"+days1[0]+"", R.id.TextView46);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout49, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout49, "#000000", 0);	
		            	}
					}
					if (j==40) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView40, "d"+"_"+days1[0]+"", R.id.TextView44); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView40, "z"+"_"+days1[0]+"", R.id.TextView44);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout53, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout53, "#000000", 0);	
		            	}
					}
					// Index 41 is the last cell, giving 42 cells in six rows; entries beyond it
					// match no branch, so their iteration sends only an empty update.
					if (j==41) {
						if (datum.equals(days1[0]+"-"+days1[1]+"-"+days1[2])) {
							setViewImage(context, R.id.ImageView41, "d"+"_"+days1[0]+"", R.id.TextView43); // Bild bei heutigem Datum							
						} else {
							setViewImage(context, R.id.ImageView41, "z"+"_"+days1[0]+"", R.id.TextView43);
						}
						if (flag_B.equals("0")) {
							applyDayColor (context, R.id.RelativeLayout54, date);
						}						
						if (flag_B.equals("1")) {
		            		setViewBackground(context, R.id.RelativeLayout54, "#000000", 0);	
		            	}
					}
					
					
					
				}
					
					// Sends this iteration's RemoteViews; for a real day it holds no actions,
					// while for a placeholder it carries the image-hiding actions.
					ComponentName theWidget = new ComponentName(context, MyWidgetProvider_2.class);

					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
					appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(theWidget), views);

			} catch (Exception e) {
				break;
			}
		}
}
	

/**
 * Vibrates for the duration stored under "vibration_dauer", in milliseconds, storing "50" first
 * when none is saved.
 */
@SuppressLint("UseValueOf")
private void vibrate(Context context) {


	vibrator= (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	
	String durationTime = getVibrationDuration(context);	

	// A stored duration that is not an integer makes this constructor throw NumberFormatException.
	Integer intTime = new Integer(durationTime.toString());

	vibrator.vibrate(intTime); 
}
		
	/**
	 * Used only to build the list of days for one month; it writes into the enclosing service's
	 * days field, so creating one replaces the list refreshWidget works on.
	 */
	public final class CalendarAdapter extends BaseAdapter implements View.OnClickListener {
		private final Context context;
		private final String[] weekdayNames = { "Sun", "Mon", "Tue", "Wed",
				"Thu", "Fri", "Sat" };
		private final String[] monthNumbers = { "01", "02", "03", "04", "05",
				"06", "07", "08", "09", "10", "11", "12" };
		private final int[] daysPerMonth = { 31, 28, 31, 30, 31, 30, 31, 31,
				30, 31, 30, 31 };
		private final int month;
		private final int year;
		private final int today;
		private int monthLength;

		public CalendarAdapter(Context context, int month, int year) {
			this.context = context;

			// Replaces the outer list rather than clearing it, so any reference to the earlier
			// list no longer sees updates.
			days = new ArrayList();

			this.month = month;
			this.year = year;
			// The day of month of today, used only as the day when the GregorianCalendar below is
			// built.
			today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

			fillMonth(month, year);
		}

		/**
		 * Counts the outer days list, which after refreshWidget also includes the placeholders.
		 */
		public final int getCount() {
			return days.size();
		}

		public final Object getItem(int position) {
			return days.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			return null;
		}


		// days of the month, followed by the first days of the next month
		private void fillMonth(int month, int year) {
			// Only the year is read from this calendar, for the leap-year test; the day part plays
			// no role in the result.
			GregorianCalendar gcal = new GregorianCalendar(year, month, today);

			// month indexes the table directly, so it must be 0 to 11; anything else throws
			// ArrayIndexOutOfBoundsException.
			monthLength = daysPerMonth[month];

			int nextYear;
			int nextMonth;
			// December rolls over to January of the next year; every other month moves to month +
			// 1 in the same year.
			if (month == 11) {
				nextYear = year + 1;
				nextMonth = 0;
			} else if (month == 0) {
				nextYear = year;
				nextMonth = 1;
			} else {
				nextMonth = month + 1;
				nextYear = year;
			}

			gcal.get(Calendar.DAY_OF_WEEK);

			// Adds a 29th day only to month 1 in a leap year, as GregorianCalendar.isLeapYear
			// decides for the given year.
			if (gcal.isLeapYear(gcal.get(Calendar.YEAR)) && (month == 1)) {
				++monthLength;
			}

			// Day strings are "d-MM-yyyy" with an unpadded day and a padded month, such as
			// "1-03-2024".
			for (int i = 1; i <= monthLength; i++) {
				days.add(String.valueOf(i)+"-"+monthNumbers[month]+"-"+year);
			}
			// Appends (length % 7) + 14 days of the next month: a 31-day month gives 3 + 14 = 17,
			// for 48 entries, and a 28-day month gives 14, for 42; these fill the grid after the
			// placeholders go in front.
			for (int i=0; i<(days.size() % 7)+14; i++) {
				days.add(String.valueOf(i + 1)+"-"+monthNumbers[nextMonth]+"-"+nextYear);
			}
		}

		@Override
		public void onClick(View arg0) {
			
		}
		
	}
	
	
	
	
		
		/**
		 * Returns the stored colour for a key, or for the seven keys with a built-in default
		 * stores and returns that default; any other unset key yields an empty string.
		 */
		private static String getColorPref(Context context, String preference) {
			String colorARGB = "";
	    	
	    	try {
	    		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    			colorARGB = sharedPreferences.getString(preference, "");

	            	if (colorARGB.equals("")) {
	            		if (preference.equals("lade_farbe_spaet"))
	                	{
	            			String ColorValue = "#4FF549";
	            			savePrefString(context, preference, ColorValue);	
	            			colorARGB = ColorValue;
	                	}
	            		if (preference.equals("lade_farbe_frueh"))
	                	{
	            			String ColorValue = "#F5DC49";
	            			savePrefString(context, preference, ColorValue);	
	            			colorARGB = ColorValue;
	                	}
	            		if (preference.equals("lade_farbe_nacht"))
	                	{
	            			String ColorValue = "#3690EB";
	            			savePrefString(context, preference, ColorValue);	
	            			colorARGB = ColorValue;
	                	}
	            		if (preference.equals("lade_farbe_frei"))
	                	{
	            			String ColorValue = "#1F0CED";
	            			savePrefString(context, preference, ColorValue);		            			
	            			colorARGB = ColorValue;
	                	}
	            		if (preference.equals("lade_farbe_urlaub"))
	                	{
	            			String ColorValue = "#82E2DC";
	            			savePrefString(context, preference, ColorValue);		            			
	            			colorARGB = ColorValue;
	                	}
	            		
	            		if (preference.equals("lade_farbe_R_tag"))
	                	{
	            			String ColorValue = "#D4CDC9";
	            			savePrefString(context, preference, ColorValue);		            			
	            			colorARGB = ColorValue;
	                	}
	            		if (preference.equals("lade_farbe_schrift"))
	                	{
	            			String ColorValue = "#FFFFFF";
	            			savePrefString(context, preference, ColorValue);	
	            			colorARGB = ColorValue;
	                	}	            		
	    	} 
           	} catch (Exception e) {
           		// If reading fails, the same defaults are stored and returned; the write can fail
           		// again here, and savePrefString has no catch of its own.
           		if (preference.equals("lade_farbe_spaet"))
            	{
        			String ColorValue = "#4FF549";
        			savePrefString(context, preference, ColorValue);	
        			colorARGB = ColorValue;
            	}
        		if (preference.equals("lade_farbe_frueh"))
            	{
        			String ColorValue = "#F5DC49";
        			savePrefString(context, preference, ColorValue);	
        			colorARGB = ColorValue;
            	}
        		if (preference.equals("lade_farbe_nacht"))
            	{
        			String ColorValue = "#3690EB";
        			savePrefString(context, preference, ColorValue);	
        			colorARGB = ColorValue;
            	}
        		if (preference.equals("lade_farbe_frei"))
            	{
        			String ColorValue = "#1F0CED";
        			savePrefString(context, preference, ColorValue);		            			
        			colorARGB = ColorValue;
            	}
        		if (preference.equals("lade_farbe_urlaub"))
            	{
        			String ColorValue = "#82E2DC";
        			savePrefString(context, preference, ColorValue);		            			
        			colorARGB = ColorValue;
            	}
        		
        		if (preference.equals("lade_farbe_R_tag"))
            	{
        			String ColorValue = "#D4CDC9";
        			savePrefString(context, preference, ColorValue);		            			
        			colorARGB = ColorValue;
            	}
        		if (preference.equals("lade_farbe_schrift"))
            	{
        			String ColorValue = "#FFFFFF";
        			savePrefString(context, preference, ColorValue);	
        			colorARGB = ColorValue;
            	}	            		       		
           	}
    	
    	return colorARGB;
	}
	
	/**
	 * Like savePreference but static and without a catch, so the static helpers can store values;
	 * commit writes synchronously.
	 */
	private static void savePrefString(Context context, String pref, String value) {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(pref, value);
		editor.commit();

	}	
	
	/**
	 * Returns the stored vibration time as a string, storing and returning "50" when it is empty
	 * or missing.
	 */
	private String getVibrationDuration(Context context){
	   	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String vibration_dauer = sharedPreferences.getString("vibration_dauer", "");
        if (vibration_dauer.equals("")) {
			savePreference("vibration_dauer", "50");  
			vibration_dauer="50";
		}
        return vibration_dauer;
	}
	
	/**
	 * Returns the selected database name, or "" when none is set; an empty result leaves onStart
	 * using the file name it already holds.
	 */
	private String getDatabaseSelection(Context context){
	   	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String datenbank_auswahl = sharedPreferences.getString("datenbank_auswahl", "");
        if (datenbank_auswahl.equals("")) {
			savePreference("datenbank_auswahl", "");  
			datenbank_auswahl="";
		}
        return datenbank_auswahl;
	}

	/**
	 * Stores a default for each of the eight colour keys whose value is empty; "lade_farbe_krank"
	 * gets its default only here, not in getColorPref.
	 */
	private void ensureDefaultColors(Context context) {
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_spaet", "").equals("")) {
			savePreference("lade_farbe_spaet", "#4FF549");
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_frueh", "").equals("")) {
			savePreference("lade_farbe_frueh", "#F5DC49");
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_nacht", "").equals("")) {
			savePreference("lade_farbe_nacht", "#3690EB");
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_frei", "").equals("")) {
			savePreference("lade_farbe_frei", "#1F0CED");
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_urlaub", "").equals("")) {
			savePreference("lade_farbe_urlaub", "#82E2DC");
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_R_tag", "").equals("")) {
			savePreference("lade_farbe_R_tag", "#D4CDC9");
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_schrift", "").equals("")) {
			savePreference("lade_farbe_schrift", "#FFFFFF");
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("lade_farbe_krank", "").equals("")) {
			savePreference("lade_farbe_krank", "#2DBEB4");
		}
	}

		/**
		 * Shows a day image and hides the cell's text view in one partial update; ID is the image
		 * view, imageName a drawable name and tV the text view to hide.
		 */
		private static void setViewImage(Context context, int ID, String imageName, int tV) {

	    	RemoteViews view = new RemoteViews(context.getPackageName(),
	                R.layout.widget_layout);

	    	view.setViewVisibility(ID, View.VISIBLE);

	    	// getIdentifier returns 0 when no drawable of that name exists in the given package,
	    	// and setBackgroundResource with 0 removes the view's background.
	    	int id1 = context.getResources().getIdentifier(imageName, "drawable", "com.exzdtgg.kalender");

	    	
	    	ComponentName provider = new ComponentName(context, MyWidgetProvider_2.class);
	    	
	    	AppWidgetManager manager = AppWidgetManager.getInstance(context);
	    	
	    	// Hiding the text view lets the day drawable stand alone in the cell; placeholder
	    	// cells clear their texts through setViewText instead.
	    	view.setViewVisibility(tV, View.INVISIBLE);
	    	
	    	view.setInt(ID, "setBackgroundResource", id1);
	    	
	    	manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(provider), view);
	    	
	    }

		/**
		 * Returns the stored switch value, storing and returning "0" when it is missing or empty;
		 * if reading throws, it returns "0" without storing.
		 */
		private static String getStatusFlag(Context context, String preference) {
			String flagStatus = "";
			
			try {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
				flagStatus = sharedPreferences.getString(preference, "");
				
				if (flagStatus == null || flagStatus.isEmpty() || flagStatus.equals("")) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(preference, "0");
					editor.commit();
					flagStatus = "0";
				}
				
			} catch (Exception e) {
				flagStatus="0";
			}
			return flagStatus;
		}
		


	}

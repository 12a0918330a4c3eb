package com.nortavik.kalender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Refreshes all instances through MyUpdateService and keeps a 15-second repeating alarm to
 * AlarmManagerBroadcastReceiver.
 */
public class MyWidgetProvider_2 extends AppWidgetProvider {

	// 1 -> Log schreiben
	static int test = 1;
	// Dateiname
	static String tetex1LogFileName = "MyWidgetProvider_2.txt";
	static Boolean internetActive = false;
	static Context appContext = null;

	static String prefixText = "";
	static String headerText = "";
	static String statusText = "";
	static String bodyText = "";
	static String titleText = "";
	static String detailText = "";
	static String noteText = "";
	static String tagText = "";
	static ArrayList databaseNames = new ArrayList();

	static String footerText = "";
	static String labelText = "";
	static String separatorText = "<TxB>";
	static int counterA = 0;
	static int counterB = 0;

	// Zwecks verschlüsselung
	static String cryptoKey = "YOUR_KEY_16CHARS";

	private static String pendingUrl;

	ConnectionChecker netChecker;

	// ----------------------------
	String dateText = "";
	String timeText = "";

	private final DateFormat dateFormat = new DateFormat();
	String daysPrefKey = "tage_speichern_1";
	// ----------------------------
	StringBuilder textBuilder = new StringBuilder();
	// ---------------------
	int counter = 0;
	int step = 1;
	double offset = 0;

	@Override
	public void onReceive(Context context, Intent intent) {

		// ---------------------------------------------
		test = context.getResources().getInteger(R.integer.MyWidgetProvider_2);
		tetex1LogFileName = context.getString(R.string.MyWidgetProvider_2_dateiname);

		if (test == 1) {
			ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "onReceive:", formatNow(), "Log");
		}

		// +++++++++++++++++++++++++++++++ // Internet aktiv?
		netChecker = new ConnectionChecker(context);
		internetActive = netChecker.isConnected();
		if (internetActive) {

			if (test == 1) {
				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "onReceive INET:", "Aktiv", "Log");
			}

			try {

				// => UsageReporter -> doInBackground(.....) ->
				new UsageReporter(context).execute(pendingUrl);

			} catch (Exception e) {

				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "onReceive Send:", "Fehler 0923 Send", "Log");

			}

		} else {

			if (test == 1) {
				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "onReceive INET:", "Disable", "Log");
			}

		}

		// ---------------------------------------------

		super.onReceive(context, intent);

		// Called after every broadcast, so the alarm is cancelled and set again each time, moving
		// the next fire 15 s ahead.
		onEnabled(context);
	}

	// Startet den Alarm neu und lässt MyUpdateService alle Widgets aktualisieren.
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

		// Re-arms the alarm before the service refreshes the widgets.
		onEnabled(context);

		ComponentName thisWidget = new ComponentName(context, MyWidgetProvider_2.class);
		// Ids of all instances of this provider, not only the one whose options changed.
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		// This will call update method in MyUpdateService
		Intent service = new Intent(context.getApplicationContext(), MyUpdateService.class);
		service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		// startService can throw when the app may not start background services; that case is only
		// logged.
		try {
			context.startService(service);
			if (test == 1) {
				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "startService:", formatNow(), "Log");
			}

		} catch (Exception e) {

			if (test == 1) {
				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "startService:", "Fehler 0981 " + e, "Log");
			}

		}
	}

	// Beim Löschen eines Widgets wird auch der Alarm abgebrochen.
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {

		super.onDeleted(context, appWidgetIds);

		// Removing any single widget cancels the alarm, even if other instances remain; the next
		// broadcast re-arms it through onEnabled.
		onDisabled(context);

	}

	// This method is called on deletion of last widget. No more widget of this type is placed on home screen.
	@Override
	public void onDisabled(Context context) {
		// Must match the PendingIntent built in onEnabled (request code 0, same target) or cancel
		// will not find the alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmManagerBroadcastReceiver.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		super.onDisabled(context);
	}

	// This method is called to update widgets. In this method we update our widget's content.
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Get all ids

		ComponentName thisWidget = new ComponentName(context, MyWidgetProvider_2.class);
		// Refreshes every instance of this provider, not only the ids passed in.
		int[] appWidgetIds_6 = appWidgetManager.getAppWidgetIds(thisWidget);

		// This will call update method in MyUpdateService
		Intent service = new Intent(context.getApplicationContext(), MyUpdateService.class);
		service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds_6);
		try {
			context.startService(service);
		} catch (Exception e) {
			if (test == 1) {
				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "startService:", "Fehler " + e, "Log");
			}
		}

		onEnabled(context);

		if (test == 1) {
			ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "onUpdate:", "Start: " + formatNow(), "Log");
		}
	}

	// Here we register a recurring alarm to refresh widgets
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		// 15 000 ms is both the first delay and the period; the platform may stretch short
		// repeating intervals.
		int interval = 1000 * 15;

		int delay = 1000 * 15;

		// Get AlarmManager system service
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Same request code and target as in onDisabled, so cancel and setRepeating act on one
		// alarm.
		PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmManagerBroadcastReceiver.class), 0);

		// Cancel if present
		alarm.cancel(intent);

		// -----------------
		// Now set the alarm to kick
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, interval, intent);

	}

	// -----------------------------------------------------------------------------------------------------------------

	/**
	 * Liefert den Gerätenamen
	 * 
	 * @return
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Macht den ersten Buchstaben groß.
	 * 
	 * @param s
	 *            Gerätename
	 * @return
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Returns "" for null or empty input and when AesCipher throws.
	 */
	public static String decrypt(String ciphertext) {
		String _return = "";
		if (ciphertext != null && !ciphertext.isEmpty()) {

			try {
				_return = AesCipher.decrypt(ciphertext, cryptoKey);
			} catch (Exception e) {
				// Fehler beim Entschlüsseln -> leerer String
			}
		}

		return _return;
	}

	/**
	 * Liefert den String-Wert zu 'key' aus den Default-Preferences. Fehlt er oder ist er leer, wird "0" gespeichert und
	 * zurückgegeben.
	 * 
	 * @param key
	 * @return
	 */
	public static String getOrSetPreference(Context context, String key) {
		// Missing or empty values are stored and returned as "0"; any exception also yields "0"
		// without writing.
		String answer = "0";

		try {
			// Zurückgeliefert wird der zweite Parameter (hier "") wenn es den Namen nicht gibt.
			answer = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");

			if (answer == null || answer.isEmpty() || answer.equals("")) {

				// Setze einen neuen Wert
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putString(key, "0");

				// Committet die Aenderungen im SharedPreferences
				editor.commit();

				answer = "0";
			}
		} catch (Exception e) {

			answer = "0";
		}

		return answer;
	}

	/*
	 * ---------- Sendet Geräteinfos an den Server
	 * ----------------------------------------------------------------------------------------------------------------
	 */
	final class UsageReporter extends AsyncTask<String, Void, String> {
		private final Context appContext;
		HttpPoster httpClient = new HttpPoster();

		@Override
		protected final String doInBackground(final String... args) {
			return this.collectParams();
		}

		UsageReporter(final Context context) {
			super();
			this.appContext = context;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		private String collectParams() {

			// Runs on the AsyncTask background thread; the execute arguments are not used.
			String _neo_id_email = getOrSetPreference(appContext, "geraed_id_benutzer");

			// Neuer Sitzungsschlüssel, mit dem die übrigen Werte verschlüsselt werden
			CryptoUtil.pendingText = CryptoUtil.randomString(16);
			// a_besuch must come from the same pendingText that encrypts the fields below.
			String a_besuch = CryptoUtil.permute(CryptoUtil.pendingText);

			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;

			String _geraeteName = "";
			if (model.startsWith(manufacturer)) {
				// Wenn der Hersteller im Geraete-Name enthalten ist. Dann nehme nur das Modell
				_geraeteName = capitalize(model);
			} else {
				_geraeteName = capitalize(manufacturer) + " " + model;
			}

			String _android_version = AndroidVersions.androidVersionName(Build.VERSION.SDK_INT);

			String _meineVersion = "0";
			try {

				PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
				_meineVersion = pinfo.versionName;

			} catch (Exception e) {

				_meineVersion = "0";
			}

			// Parameter erstellen, Werte verschlüsselt
			HashMap<String, String> dic1 = new HashMap<String, String>();

			dic1.put("a_besuch", a_besuch);
			dic1.put("mail", CryptoUtil.encrypt(_neo_id_email, CryptoUtil.pendingText));
			dic1.put("gerat", CryptoUtil.encrypt(_geraeteName, CryptoUtil.pendingText));
			dic1.put("Version", CryptoUtil.encrypt(_meineVersion, CryptoUtil.pendingText));
			dic1.put("android", CryptoUtil.encrypt(_android_version, CryptoUtil.pendingText));
			dic1.put("funktion", CryptoUtil.encrypt("7", CryptoUtil.pendingText));

			return HttpPoster.post(decrypt(appContext.getString(R.string.Link_0271)), dic1);
		}
	}

	// Aktuelles Datum und Uhrzeit als "dd.MM.yyyy HH:mm:ss"
	private static String formatNow() {
		// Date and time are taken from one Calendar, so both parts describe the same moment.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		Calendar cal = Calendar.getInstance();

		SimpleDateFormat df_4 = new SimpleDateFormat("dd.MM.yyyy");
		String formattedDate_4 = df_4.format(cal.getTime());

		return formattedDate_4 + " " + dateFormat.format(cal.getTime());
	}
}

package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * List widget fed by MyWidgetService, with buttons that move dayOffset by a week; every broadcast
 * also reports device info when online.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyWidgetProvider extends AppWidgetProvider {

	// 1 -> Add Meldung
	static int test = 1;

	// Dateiname
	static String tetex1LogFileName = "MyWidgetProvider.txt";
	static Boolean internetActive = false;
	static Context appContext = null;

	static String headerText = "";
	static String statusText = "";
	static String bodyText = "";
	static String footerText = "";
	static String titleText = "";
	static String detailText = "";
	static String noteText = "";
	static String tagText = "";

	private static final String UPDATE_CLICK_VOR = "action.UPDATE_CLICK_VOR";
	private static final String UPDATE_CLICK_NEXT = "action.UPDATE_CLICK_NEXT";
	private static final String UPDATE_CLICK_NULL = "action.UPDATE_CLICK_NULL";

	private static String pendingUrl;

	private static final String placeholderText = null;
	String prefixText = "";
	String suffixText = "";
	ArrayList databaseNames;

	static String cryptoKey = "YOUR_KEY_16CHARS";

	ConnectionChecker netChecker;

	/**
	 * Static, so it is shared by all widget instances and starts again at 0 when the process is
	 * recreated.
	 */
	static int dayOffset = 0; // The number of days from today - die Anzahl der Tage von heute

	@SuppressLint("NewApi")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// test is reread from an integer resource on every callback; only 1 enables logging.
		test = context.getResources().getInteger(R.integer.MyWidgetProvider);
		tetex1LogFileName = context.getString(R.string.MyWidgetProvider_dateiname);

		if (test == 1) {

			// +++++++++++++++++++++++++++++++
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			Calendar cal = Calendar.getInstance();

			ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "onUpdate:", "Start " + dateFormat.format(cal.getTime()), "");
			// +++++++++++++++++++++++++++++++
		}

		// Each widget gets its own service intent carrying its id.
		for (int widgetId : appWidgetIds) {
			// build the intent to call the service
			Intent intent = new Intent(context, MyWidgetService.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

			// update the layout
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_root);

			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			Calendar cal = Calendar.getInstance();

			// Datum
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df_4 = new SimpleDateFormat("dd.MM.yyyy");
			String formattedDate_4 = df_4.format(c.getTime());

			// Shows when the widget was last rebuilt, as "dd.MM.yyyy HH:mm:ss".
			rv.setTextViewText(R.id.tejhw1, "Akt: " + formattedDate_4 + " " + dateFormat.format(cal.getTime()));

			if (test == 1) {
				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "MyWidgetProvider Akt:",
						formattedDate_4 + " " + dateFormat.format(cal.getTime()), "");
			}

			// All three use request code 0; they stay distinct because the PendingIntent match
			// compares the action.
			rv.setOnClickPendingIntent(R.id.Button05, createActionIntent(context, UPDATE_CLICK_NEXT));
			rv.setOnClickPendingIntent(R.id.Button01, createActionIntent(context, UPDATE_CLICK_VOR));
			rv.setOnClickPendingIntent(R.id.tejhw1, createActionIntent(context, UPDATE_CLICK_NULL));

			// Vorlage für Klicks auf die Listeneinträge
			Intent toastIntent = new Intent(context, MyWidgetProvider.class);
			// This action must match the check in onReceive; list items add EXTRA_STRING through
			// their fill-in intent.
			toastIntent.setAction("com.exzdtgg.kalender.widgets.ACTION_TOAST");
			toastIntent.setData(Uri.parse(toastIntent.toUri(Intent.URI_INTENT_SCHEME)));
			PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context, 0, toastIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setPendingIntentTemplate(R.id.listView_widget, toastPendingIntent);

			// API 14 and later use the two-argument setRemoteAdapter; older versions need the
			// widget id variant.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				rv.setRemoteAdapter(R.id.listView_widget, intent);
			} else {
				rv.setRemoteAdapter(widgetId, R.id.listView_widget, intent);
			}
			// update the widget
			appWidgetManager.updateAppWidget(widgetId, rv);
			// notify data changed, otherwise won't be loaded
			appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.listView_widget);
		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	// Broadcast an diesen Provider mit der angegebenen Action
	private PendingIntent createActionIntent(Context context, String updateClickVor) {
		Intent intent = new Intent(context, getClass());
		intent.setAction(updateClickVor);
		// With flags 0 an existing PendingIntent for the same action is returned as it is.
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// onReceive runs for every broadcast, including the update broadcasts sent below, so each
		// one can trigger a report.
		test = context.getResources().getInteger(R.integer.MyWidgetProvider);
		tetex1LogFileName = context.getString(R.string.MyWidgetProvider_dateiname);
		if (test == 1) {

			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			Calendar cal = Calendar.getInstance();

			ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "onReceive:", "Start " + dateFormat.format(cal.getTime()), "");
		}

		// +++++++++++++++++++++++++++++++ // Internet aktiv?
		netChecker = new ConnectionChecker(context);
		internetActive = netChecker.isConnected();
		if (internetActive) {

			if (test == 1) {
				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "IA:", "Inet Aktiv", "");
			}

			// A failure to start the task is only logged; click handling below still runs.
			try {

				// => UsageReporter -> doInBackground(.....) ->
				new UsageReporter(context).execute(pendingUrl);

			} catch (Exception e) {

				ScheduleFiles.writeLogProperty(context, tetex1LogFileName, "IA:", "Fehler 0923", "");

			}

		}
		// +++++++++++++++++++++++++++++++

		if (UPDATE_CLICK_NULL.equals(intent.getAction())) {
		}

		// After moving dayOffset, an update for all ids is broadcast back to this provider;
		// super.onReceive routes it to onUpdate, which rebuilds the list. Two taps back give
		// dayOffset -14.
		if (UPDATE_CLICK_VOR.equals(intent.getAction())) {
			// Die Tage minimiert sich -> minus Woche
			dayOffset -= 7;
			Toast.makeText(context, "7 Tage zur\u00fcck...", Toast.LENGTH_SHORT).show();
			// Trigger the widget to update.
			Intent i = new Intent(context, MyWidgetProvider.class);
			i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(
					new ComponentName(context, MyWidgetProvider.class));
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			context.sendBroadcast(i);
		}
		if (UPDATE_CLICK_NEXT.equals(intent.getAction())) {
			// Mirror of the back button: two taps give +14.
			dayOffset += 7;
			Toast.makeText(context, "7 Tage vor...", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(context, MyWidgetProvider.class);
			i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(
					new ComponentName(context, MyWidgetProvider.class));
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			context.sendBroadcast(i);

		}

		// ----------------------------------------------
		// Do something when you touch an item on the widget
		if (intent.getAction().equals("com.exzdtgg.kalender.widgets.ACTION_TOAST")) {
			String stringItem = intent.getExtras().getString("com.exzdtgg.kalender.widgets.EXTRA_STRING");

			// A fresh list on each tap; loadDatabaseNames fills it from the "datenbank" prefs.
			databaseNames = new ArrayList();
			loadDatabaseNames(context);

			int numberOfNames = databaseNames.size();

			// Wenn Liste mit Datenbank-Namen gefüllt ist
			if (!(databaseNames == null || databaseNames.isEmpty()) && numberOfNames > 0) {

				// Only names stored in the "datenbank" prefs are accepted; any other item value is
				// ignored.
				if (databaseNames.contains(stringItem)) {

					// Gewählten Datenbank-Namen speichern und App öffnen
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

					editor.putString("datenbank_auswahl", stringItem);
					// commit writes synchronously, so the choice is stored before MainActivity
					// starts.
					editor.commit();

					Intent mainPageIntent = new Intent(context, MainActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver
					// context.
					mainPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(mainPageIntent);
				}
			}
		}
		// ----------------------------------------------

		super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onDisabled(Context context) {
	}

	// Datenbank-Namen aus den Preferences "datenbank" in die Liste laden
	private void loadDatabaseNames(Context context) {
		databaseNames.clear();
		SharedPreferences prefs = context.getSharedPreferences("datenbank", Context.MODE_PRIVATE);

		// Names sit under "String0" to "String{count-1}"; a missing or zero count gives an empty
		// list. Duplicates are skipped, so a missing entry adds null at most once.
		int size = prefs.getInt("count", 0);

		for (int i = 0; i < size; i++) {
			try {
				// Wenn die Liste die Namen noch nicht besitzt
				if (!databaseNames.contains(prefs.getString("String" + String.valueOf(i), null))) {
					databaseNames.add(prefs.getString("String" + String.valueOf(i), null));
				}
			} catch (Exception e) {
				// Eintrag überspringen
			}
		}
	}

	/**
	 * Liefert den Gerätenamen
	 * 
	 * @return
	 */
	public static String getDeviceName() {
		// Same rule as in collectParams: the manufacturer is dropped when the model already starts
		// with it.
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
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
						.edit();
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

			// The target URL is stored encrypted in a string resource and decrypted with
			// cryptoKey.
			return HttpPoster.post(decrypt(appContext.getString(R.string.Link_0271)), dic1);
		}

	}
}

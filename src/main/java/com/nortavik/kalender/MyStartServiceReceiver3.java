package com.nortavik.kalender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Plant beim Empfang einen stündlichen Alarm für MyBroadcastReceiver, schreibt bei Bedarf ein Neustart-Log und meldet
 * Geräteinfos an den Server, wenn Internet aktiv ist.
 */
public class MyStartServiceReceiver3 extends BroadcastReceiver {

	// 1 -> Log schreiben
	static int receiverSwitch = 1;
	// Dateiname
	static String logFileName = "Neustart_log.txt";

	private String pendingUrl;
	Boolean internetActive = false;
	ConnectionChecker netChecker;
	Context appContext = null;

	static String cryptoKey = "YOUR_KEY_16CHARS";

	String prefixText = "";
	String lastMessage = "";
	String headerText = "";
	String bodyText = "";
	String footerText = "";
	String titleText = "";
	String detailText = "";
	String noteText = "";
	String tagText = "";
	String valueText = "";
	String labelText = "";
	String suffixText = "";

	/**
	 * Setzt den Alarm, schreibt das Log und startet bei aktivem Internet die Meldung an den Server.
	 * 
	 * @param context
	 *            the context
	 * @param intent
	 *            the intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// Log-Schalter aus den Preferences
		receiverSwitch = Integer.parseInt(getOrSetPreference(context, "StartServiceReceiver_schalter"));

		// Logdatei-Name aus den String-Ressourcen
		logFileName = context.getString(R.string.MyStartServiceReceiver3_dateiname);

		Intent intentAlarm = new Intent(context, MyBroadcastReceiver.class);
		// Request code 234324243 and the MyBroadcastReceiver target identify this alarm, so each
		// receive replaces the previous hourly schedule instead of adding another one.
		PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), 234324243,
				intentAlarm, 0);

		// Type 0 is AlarmManager.RTC_WAKEUP; the first fire is one hour from now, then every
		// 3600000 ms (60 × 60 × 1000).
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// 3600 sek. // intervall in millisec
		alarmManager.setRepeating(0, System.currentTimeMillis() + 3600000, 3600000, pi);

		// +++++++++++++++++++++++++++++++
		if (receiverSwitch == 1) {
			ScheduleFiles.writeLogProperty(context, logFileName, "Start Receiver:", "OK", "Neustart log");
		}
		// +++++++++++++++++++++++++++++++

		// +++++++++++++++++++++++++++++++
		if (receiverSwitch == 1) {

			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			Calendar cal = Calendar.getInstance();

			ScheduleFiles.writeLogProperty(context, logFileName, "Neustart:", "" + dateFormat.format(cal.getTime()), "Neustart log");
		}
		// +++++++++++++++++++++++++++++++

		// +++++++++++++++++++++++++++++++ // Internet aktiv?
		netChecker = new ConnectionChecker(context);
		// Only an online receive starts the report; offline receives just re-arm the alarm and
		// write the log.
		internetActive = netChecker.isConnected();
		if (internetActive) {

			if (receiverSwitch == 1) {
				ScheduleFiles.writeLogProperty(context, logFileName, "Inet:", "Aktiv", "Neustart log");
			}

			// => UsageReporter -> doInBackground(.....) ->
			new UsageReporter(context).execute(pendingUrl);

		}
		// +++++++++++++++++++++++++++++++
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
		// but writes nothing. onReceive parses the result with Integer.parseInt, so the switch key
		// must hold a number.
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

	/**
	 * Returns "" for null or empty input and when AesCipher throws; no exception leaves this
	 * method.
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
	 * Sendet Geräteinfos an den Server
	 */
	final class UsageReporter extends AsyncTask<String, Void, String> {
		private final Context appContext;
		HttpPoster httpClient = new HttpPoster();

		@Override
		protected final String doInBackground(final String... args) {
			// The execute arguments are not used; everything sent is gathered in collectParams on
			// the background thread.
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

			String _neo_id_email = getOrSetPreference(appContext, "geraed_id_benutzer");

			// Neuer Sitzungsschlüssel, mit dem die übrigen Werte verschlüsselt werden
			CryptoUtil.pendingText = CryptoUtil.randomString(16);
			// a_besuch is derived from the same pendingText that encrypts every field below, so it
			// must be set before the encrypt calls.
			String a_besuch = CryptoUtil.permute(CryptoUtil.pendingText);

			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;

			String _geraeteName = "";
			// Example: "samsung" / "samsung SM-X" gives "Samsung SM-X"; "LGE" / "Nexus 5" gives
			// "LGE Nexus 5".
			if (model.startsWith(manufacturer)) {
				// Wenn der Hersteller im Geraete-Name enthalten ist. Dann nehme nur das Modell
				_geraeteName = capitalize(model);
			} else {
				_geraeteName = capitalize(manufacturer) + " " + model;
			}

			String _android_version = AndroidVersions.androidVersionName(Build.VERSION.SDK_INT);

			String _meineVersion = "0";
			try {

				// If the own package lookup fails, "0" is sent as the version.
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

			// The target URL comes from an encrypted string resource, decrypted with cryptoKey.
			return HttpPoster.post(decrypt(appContext.getString(R.string.Link_0271)), dic1);
		}
	}

	/**
	 * Macht den ersten Buchstaben groß.
	 * 
	 * @param s
	 *            Gerätename
	 * @return
	 */
	static String capitalize(String s) {
		// Only the first character changes: "nexus 5" becomes "Nexus 5"; null or empty gives "".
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
}

/*
 * Runs a month-calendar home-screen widget. onUpdate builds each widget's full RemoteViews: a grid
 * adapter served by Widget_4_Service_gross, colors, the month title, the user label and click
 * broadcasts back to this provider. onReceive handles those broadcasts and update requests by
 * rewriting preferences, refilling the static lists, partially repainting and asking the grid on
 * R.id.monat_01 to reload, or by starting activities. Shared state lives in default
 * SharedPreferences, above all "anzeige_monat_jahr", a "dd.MM.yyyy" string whose month and year
 * are the ones shown, and the user keys. Each received broadcast also, when a connection is
 * reported, starts SendStatsTask to post encrypted device fields from a worker thread.
 */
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
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.RemoteViews;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

// APPWIDGET
@TargetApi(Build.VERSION_CODES.HONEYCOMB)


public class Widget_4_Provider_gross extends AppWidgetProvider {

	/**
	 * Handed to SendStatsTask.execute as its single argument; doInBackground ignores its urls
	 * parameter and builds its target from a string resource instead.
	 */
	private static String serverUrl;

	/**
	 * Overwritten from an integer resource at the start of every onReceive; when it equals 1, an
	 * online check also writes a log line.
	 */
	static int Widget_menge = 1;

	/**
	 * Log file name passed to ScheduleFiles.writeLogProperty; reloaded from a string resource on
	 * each onReceive.
	 */
	static String Widget_text = "Widget_4_Provider_gross.txt";

	/**
	 * Result of the most recent ConnectionChecker.isConnected call in onReceive; true triggers the
	 * stats task.
	 */
	static Boolean netz_ok = false;
	static Context context1 = null;

	static String tag = "";
	static String tag_alter = "";
	static String monat = "";
	static String monat_alter = "";
	static String jahr = "";
	static String jahr_alter = "";
	static String name = "";
	static String name_alter = "";

	/**
	 * Refilled by loadTageDaten from the "tage_speichern_3_<user>" preferences file, keeping only
	 * the first copy of each repeated value.
	 */
	static ArrayList<String> myDatenbanken = new ArrayList<String>();
	/**
	 * Refilled by loadTageDaten from "tage_speichern_1_<user>" in stored index order; an index
	 * with no stored string adds null.
	 */
	static ArrayList<String> myTage_daten_ses = new ArrayList<String>();
	/**
	 * Refilled by load_Urlaub from "urlaub_speichern_1_<user>", in stored order.
	 */
	static ArrayList<String> myURlaub = new ArrayList<String>();
	/**
	 * Merged into by Eigene_schichtenWidget and never cleared in this class, so a key dropped from
	 * storage stays here until the class is unloaded.
	 */
	static HashMap<String, String> map_eigene_schichmap = new HashMap<String, String>();

	/**
	 * Replaced by a fresh list on each onUpdate and on each ACTION_APPWIDGET_UPDATE, then filled
	 * with the stored reminders that are not yet past.
	 */
	static ArrayList<ReminderEntry> reminderList;
	/**
	 * Holds the last entry built by load_EinstellungenFestHaende; each entry is also added to the
	 * list passed in, so this field only mirrors the newest one.
	 */
	static ReminderEntry reminderEntry;
	/**
	 * Recreated on every onReceive with the current context before the connectivity check.
	 */
	ConnectionChecker ic;
	String uniqueID = "";
	String Schicht = "";
	/**
	 * User name picked by the display-mode branches within the current call; the TOAST_ACTION
	 * branch resolves it again before use, so it does not rely on an earlier call.
	 */
	String lagewaehlwidget5 = "";


	/**
	 * Preference key holding the display mode. "0" takes the user from "datenbank_auswahl", "1"
	 * takes it from the key in tttdaten, and any other value leaves the label and user unchanged.
	 */
	static String permissionsdialog = "widget_gross_benutzer_anzeigen";
	/**
	 * Preference key of the alternative user name, used only when the mode stored under
	 * permissionsdialog is "1".
	 */
	static String tttdaten = "widget_gross_benutzer_auswahl";


	// Schlüssel für decryptValue
	static String KEY = "REPLACE_WITH_KEY";

	final Handler h = new Handler();

	/**
	 * Also reached through super.onReceive when ACTION_APPWIDGET_UPDATE arrives, after onReceive's
	 * own partial repaint. updateAppWidget replaces all views for the id, so this is where the
	 * grid adapter and every click target are set up. The partial updates in onReceive only change
	 * colors and texts on top of this layout.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onUpdate(final Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {

		// update each of the widgets with the remote adapter
		for (int i = 0; i < appWidgetIds.length; ++i) {

			// here we setup the intent which points to the StackViewService
			// which will
			// provide the views for this collection.
			Intent intent = new Intent(context, Widget_4_Service_gross.class);
			// The widget id travels to the collection service so it can tell which widget it is
			// serving.
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetIds[i]);
			// When intents are compared, the extras are ignored, so we need to
			// embed the extras
			// into the data so that the extras will not be ignored.
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

			// Instantiate the RemoteViews object for the app widget layout.
			RemoteViews rv = new RemoteViews(context.getPackageName(),

					R.layout.widget_root_4);
			// Set up the RemoteViews object to use a RemoteViews adapter.
			// This adapter connects
			// to a RemoteViewsFactory that is responsible for creating the
			// RemoteViews object
			// for each item in the GridView.
			rv.setRemoteAdapter(appWidgetIds[i],
					R.id.monat_01, intent);

			// Here we setup the a pending intent template. Individuals items of
			// a collection
			// cannot setup their own pending intents, instead, the collection
			// as a whole can
			// setup a pending intent template, and the individual items can set
			// a fillInIntent
			// to create unique before on an item to item basis.
			Intent toastIntent = new Intent(context, Widget_4_Provider_gross.class);
			// Grid cells supply their own extras through fill-in intents; onReceive's TOAST_ACTION
			// branch reads EXTRA_ITEM and the two EXTRA_ITEM_String extras from the merged intent.
			toastIntent.setAction(Widget_4_Provider_gross.TOAST_ACTION);
			toastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetIds[i]);

			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

			// The action, component and request code 0 are the same for every widget id, so every
			// widget gets the same PendingIntent. FLAG_UPDATE_CURRENT leaves it carrying the
			// extras of the last id handled by the loop.
			PendingIntent toastPendingIntent = PendingIntent.getBroadcast(
					context, 0, toastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setPendingIntentTemplate(R.id.monat_01, toastPendingIntent);

			// Datum +
			Intent intentUP5 = new Intent(context, Widget_4_Provider_gross.class);
			// Every button intent targets this provider and differs only by its action string.
			// Intents with different actions count as different, which keeps their PendingIntents
			// apart even though all use request code 0.
			intentUP5.setAction(CLICK_BUTTON__110);
			PendingIntent pendingIntentUP5 = PendingIntent.getBroadcast(
					context, 0, intentUP5, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.Button05, pendingIntentUP5);

			// Datum -
			Intent intentUP = new Intent(context, Widget_4_Provider_gross.class);
			// CLICK_BUTTON_11 moves the stored month back by one; the same action is bound to
			// datum_links below.
			intentUP.setAction(CLICK_BUTTON_11);
			PendingIntent pendingIntentUP = PendingIntent.getBroadcast(context,
					0, intentUP, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.Button01, pendingIntentUP);

			Intent intentUP2 = new Intent(context, Widget_4_Provider_gross.class);
			intentUP2.setAction(CLICK_BUTTON_22);
			PendingIntent pendingIntentUP2 = PendingIntent.getBroadcast(context,
					0, intentUP2, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.textView1, pendingIntentUP2);

			// Datum -
			Intent intentUP3 = new Intent(context, Widget_4_Provider_gross.class);
			intentUP3.setAction(CLICK_BUTTON_11);
			PendingIntent pendingIntentUP3 = PendingIntent.getBroadcast(context,
					0, intentUP3, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.datum_links, pendingIntentUP3);

			// Datum +
			Intent intentUP6 = new Intent(context, Widget_4_Provider_gross.class);
			// Same action as Button05, so tapping datum_rechts also moves one month forward.
			intentUP6.setAction(CLICK_BUTTON__110);
			PendingIntent pendingIntentUP6 = PendingIntent.getBroadcast(context,
					0, intentUP6, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.datum_rechts, pendingIntentUP6);

			// Monat und Jahr teilen
			Intent intentUP4 = new Intent(context, Widget_4_Provider_gross.class);
			// Tapping the month title broadcasts CLICK_BUTTON_33, which opens widget_teilen with
			// the shown month name and year.
			intentUP4.setAction(CLICK_BUTTON_33);
			PendingIntent pendingIntentUP4 = PendingIntent.getBroadcast(context,
					0, intentUP4, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.monat, pendingIntentUP4);

			// gespeicherte Schichten aufbrufen

			Intent intentUP7_ = new Intent(context, Widget_4_Provider_gross.class);
			// CLICK_BUTTON_55 opens MainActivity for the resolved user, and only when a user is
			// set.
			intentUP7_.setAction(CLICK_BUTTON_55);
			PendingIntent pendingIntentUp7_ = PendingIntent.getBroadcast(
					context, 0, intentUP7_, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.textView1, pendingIntentUp7_);

			// Einstellungen öffnen

			Intent intentUP7__ = new Intent(context, Widget_4_Provider_gross.class);
			// CLICK_BUTTON_44 opens Widget_4_settings_gross with extra "widget_4_a" set to "1".
			intentUP7__.setAction(CLICK_BUTTON_44);
			PendingIntent pendingIntentUp7__ = PendingIntent.getBroadcast(
					context, 0, intentUP7__, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.bild_zahl, pendingIntentUp7__);

			// color
			String farbe_hinterg = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross));
			rv.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(farbe_hinterg));

			rv.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.relativeLayout1, "setBackgroundColor", Color.parseColor(farbe_hinterg));

			// Text color for the title, user label and the five views l_1 to l_5; it defaults to
			// "#000000" on first read.
			String farbe_schrift = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_gross));
			rv.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.textView1, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_1, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_2, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_3, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_4, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_5, "setTextColor", Color.parseColor(farbe_schrift));

			// The "Akt: HH:mm:ss Uhr" text shows the time of this repaint in the device's default
			// time zone.
			Date time = Calendar.getInstance().getTime();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
			String stringDate = simpleDateFormat.format(time);

			rv.setTextViewText(R.id.textView4, "Akt: " + stringDate + " Uhr");
			rv.setInt(R.id.textView4, "setTextColor", Color.parseColor(farbe_schrift));

			// l_6 and l_7 get their own color key, whose default "#F70511" differs from the other
			// text.
			String farbe_schrift_sa = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross));

			rv.setInt(R.id.l_6, "setTextColor", Color.parseColor(farbe_schrift_sa));
			rv.setInt(R.id.l_7, "setTextColor", Color.parseColor(farbe_schrift_sa));

			// Reminders are reloaded from the "erinnerungen" preferences file on every repaint;
			// past ones are dropped by isPast.
			reminderList = new ArrayList<ReminderEntry>();
			load_EinstellungenFestHaende(context,reminderList,"erinnerungen");




			// getPreference turns a missing or empty value into "0" and stores it, so on a first
			// run this resolves to the "0" case.
			String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
			if (Erinnrungen_An_Aus != null && Erinnrungen_An_Aus.isEmpty() == false) {

				if (Erinnrungen_An_Aus.equals("0") == true) {

					// A user value of "0" is the same default that getPreference writes for a
					// missing key, so it is treated as no user and the label shows "Kein
					// Benutzer".
					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}
				}

				if (Erinnrungen_An_Aus.equals("1") == true) {
					// In mode "1" the user name comes from the key in tttdaten instead of
					// "datenbank_auswahl"; the "0" check has the same meaning.
					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context,tttdaten);
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}

				}

			} else {

				String Datenbank_3_pref = getPreference(context,"datenbank_auswahl");
				if (Datenbank_3_pref != null
						&& Datenbank_3_pref.isEmpty() == false
						&& Datenbank_3_pref.equals("0") == false) {
					rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
					lagewaehlwidget5 = Datenbank_3_pref;
				} else {
					rv.setTextViewText(R.id.textView1, "Kein Benutzer");
				}

			}


			// A missing value gets the default "01.01.2016" and is stored. The split on "." yields
			// day, month and year, so month "03" becomes 3, and monatBezeichnung(3) plus the year
			// forms the title.
			String monat = Widget_4_Provider_gross.getDateOrDefault(context, "anzeige_monat_jahr");

			String[] wertetrennenad = monat.split("\\.");
			// A stored value with fewer than two dots throws ArrayIndexOutOfBoundsException, and a
			// non-numeric part throws NumberFormatException; neither is caught in this method.
			Integer Monat = Integer.valueOf(wertetrennenad[1].toString());
			Integer jahr = Integer.valueOf(wertetrennenad[2].toString());
			rv.setTextViewText(R.id.Schichtname,monatBezeichnung(Monat) + " "+ jahr);

			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(appWidgetIds[i], rv);



		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Every broadcast to this provider passes through here, and each action is checked by its own
	 * if, not an else-chain. The connectivity check and stats task run first for any action.
	 * super.onReceive at the end then dispatches the standard widget actions, such as update to
	 * onUpdate.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// Both values come from resources, so the statics are refreshed on every broadcast rather
		// than once.
		Widget_menge = context.getResources().getInteger(
				R.integer.Widget_4_Provider_gross);
		Widget_text = context
				.getString(R.string.Widget_4_Provider_gross_dateiname);


		ic = new ConnectionChecker(context);
		// The check runs for every broadcast, including each button tap, so a stats post can start
		// on every tap while a connection is reported.
		netz_ok = ic.isConnected();
		if (netz_ok == true) {
			if(Widget_menge == 1){
			// Writes the online marker only when the resource integer is 1.
			ScheduleFiles.writeLogProperty(context, Widget_text, "IA:", "Inet Aktiv", "");}

			try {
				// AsyncTask.execute must be called on the main thread, which is where onReceive
				// runs. This catch only covers errors thrown while starting the task, not errors
				// inside doInBackground.
				new SendStatsTask(context).execute(serverUrl);

			}
			catch (Exception e) {

				ScheduleFiles.writeLogProperty(context, Widget_text, "IA:",
						"Fehler 0923", "");
			}

		}

		// Handles an update request by partially repainting every widget of this provider and
		// refilling the grid data. The super.onReceive call further down then runs onUpdate for
		// the ids carried in the intent.
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE) == true){

			String monat = getDateOrDefault(context, "anzeige_monat_jahr");

			// Instantiate the RemoteViews object for the app widget layout.
			RemoteViews rv = new RemoteViews(context.getPackageName(),
					R.layout.widget_root_4);

			// Used with getAppWidgetIds so the repaint reaches every placed instance of this
			// provider, not only one id from the intent.
			ComponentName thisWidget = new ComponentName(context,

					Widget_4_Provider_gross.class);

			AppWidgetManager manager = AppWidgetManager
					.getInstance(context);

			// begin Color erstellen
			String farbe_hinterg = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross));
			rv.setInt(R.id.linearLayout1, "setBackgroundColor", Color.parseColor(farbe_hinterg));

			rv.setInt(R.id.monat_01, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.monat, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_links, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_rechts, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.Layout_nacht, "setBackgroundColor", Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.relativeLayout1, "setBackgroundColor", Color.parseColor(farbe_hinterg));

			String farbe_schrift = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_gross));
			rv.setInt(R.id.Schichtname, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.textView1, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_1, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_2, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_3, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_4, "setTextColor", Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_5, "setTextColor", Color.parseColor(farbe_schrift));

			Date time = Calendar.getInstance().getTime();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
			String stringDate = simpleDateFormat.format(time);

			rv.setTextViewText(R.id.textView4, "Akt: " + stringDate + " Uhr");
			rv.setInt(R.id.textView4, "setTextColor", Color.parseColor(farbe_schrift));

			String farbe_schrift_sa = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross));

			rv.setInt(R.id.l_6, "setTextColor", Color.parseColor(farbe_schrift_sa));
			rv.setInt(R.id.l_7, "setTextColor", Color.parseColor(farbe_schrift_sa));
			// End Color erstellen

			reminderList = new ArrayList<ReminderEntry>();
			load_EinstellungenFestHaende(context, reminderList, "erinnerungen");

			String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
			if (Erinnrungen_An_Aus != null && Erinnrungen_An_Aus.isEmpty() == false) {

				if (Erinnrungen_An_Aus.equals("0") == true) {

					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}
				}

				if (Erinnrungen_An_Aus.equals("1") == true) {
					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context,tttdaten);
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}

				}

			} else {

				String Datenbank_3_pref = getPreference(context,"datenbank_auswahl");
				if (Datenbank_3_pref != null
						&& Datenbank_3_pref.isEmpty() == false
						&& Datenbank_3_pref.equals("0") == false) {
					rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
					lagewaehlwidget5 = Datenbank_3_pref;
				} else {
					rv.setTextViewText(R.id.textView1, "Kein Benutzer");
				}

			}


			String monat2 = Widget_4_Provider_gross.getDateOrDefault(context, "anzeige_monat_jahr");

			String[] wertetrennenad = monat2.split("\\.");
			Integer Monat = Integer.valueOf(wertetrennenad[1].toString());
			Integer jahr = Integer.valueOf(wertetrennenad[2].toString());
			rv.setTextViewText(R.id.Schichtname,monatBezeichnung(Monat) + " "+ jahr);

			// Merged into the views of all widgets of this provider, which keep their grid and
			// click intents.
			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), rv);

			// Order matters: the custom shift map, day data, holidays and the day cells are all
			// refilled before notifyAppWidgetViewDataChanged asks the grid to reload.
			Eigene_schichtenWidget(context);
			loadTageDaten(context);
			load_Urlaub(context);
			load_Monatstage(context);

			// Tells the launcher that the collection behind R.id.monat_01 changed, which makes the
			// adapter service rebuild its item views.
			manager.notifyAppWidgetViewDataChanged(

					manager.getAppWidgetIds(thisWidget),
					R.id.monat_01);

		}

		// A tap on a grid cell arrives here through the template set in onUpdate, with the cell's
		// fill-in extras merged into the intent.
		if (intent.getAction().equals(TOAST_ACTION)) {

			if (intent.getAction().equals(TOAST_ACTION) == true) {
				int appWidgetId = intent.getIntExtra(
						AppWidgetManager.EXTRA_APPWIDGET_ID,
						AppWidgetManager.INVALID_APPWIDGET_ID);
				int viewIndex = intent.getIntExtra(EXTRA_ITEM, 0);

				// The two string extras are forwarded unchanged to widget_4_schicht_aendern as
				// "widget_4_schicht" and "widget_4_tag".
				Bundle xtras = intent.getExtras();
				final String value = xtras.getString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String");

				Bundle xtras2 = intent.getExtras();
				final String value_2 = xtras2.getString("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1");

				try {


					// Resolves the user the same way as a repaint, but only into lagewaehlwidget5,
					// without touching any view.
					String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
					if (Erinnrungen_An_Aus != null && Erinnrungen_An_Aus.isEmpty() == false) {

						if (Erinnrungen_An_Aus.equals("0") == true) {

							String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
							if (Datenbank_3_pref != null
									&& Datenbank_3_pref.isEmpty() == false
									&& Datenbank_3_pref.equals("0") == false) {

								lagewaehlwidget5 = Datenbank_3_pref;
							}
						}

						if (Erinnrungen_An_Aus.equals("1") == true) {
							String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context,tttdaten);
							if (Datenbank_3_pref != null
									&& Datenbank_3_pref.isEmpty() == false
									&& Datenbank_3_pref.equals("0") == false) {

								lagewaehlwidget5 = Datenbank_3_pref;
							}

						}

					} else {

						String Datenbank_3_pref = getPreference(context,"datenbank_auswahl");
						if (Datenbank_3_pref != null
								&& Datenbank_3_pref.isEmpty() == false
								&& Datenbank_3_pref.equals("0") == false) {
							lagewaehlwidget5 = Datenbank_3_pref;
						}

					}



					// Nothing is launched unless "datenbank_auswahl" holds a user other than the
					// default "0", whatever the display mode is.
					String Datenbanksa_3 = getPreference(context,"datenbank_auswahl");
					if (Datenbanksa_3 != null
							&& Datenbanksa_3.isEmpty() == false
							&& Datenbanksa_3.equals("0") == false) {

						// Edit-mode key: "1" opens MainActivity, "0" opens the shift editor.
						// Because getPreference stores "0" for a missing key, the editor is the
						// first-run choice.
						String IO = getPreference(context,context.getString(R.string.Widget_kompakt_schicht_bearbeiten_gross));

						if (IO != null && IO.isEmpty() == false ) {

							if (IO.equals("1") == true) {

								// Copies the user resolved by the mode into "datenbank_auswahl"
								// before the activity starts, so that key holds the widget's user
								// when the activity starts.
								setPreference(context,"datenbank_auswahl",lagewaehlwidget5);
								Intent milki = new Intent(context,

										MainActivity.class);
								// Starting an activity from a receiver context needs
								// FLAG_ACTIVITY_NEW_TASK, since there is no calling activity task.
								milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								context.startActivity(milki);
							}
							if (IO.equals("0") == true) {
								String Datenbanksa_3_texddt = lagewaehlwidget5;
								Intent milki = new Intent(context,

										widget_4_schicht_aendern.class);


								milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								milki.putExtra("widget_4_schicht", value);
								milki.putExtra("widget_4_tag", value_2);
								milki.putExtra("widget_4_benutzer", Datenbanksa_3_texddt);
								context.startActivity(milki);
							}

						}
					}


				}
				catch (IllegalArgumentException ce) {

					// Only IllegalArgumentException is caught; other runtime exceptions in this
					// branch propagate out of onReceive.
					ce.printStackTrace();
				}

			}

		}

		// Monat zurück

		if (CLICK_BUTTON_11.equals(intent.getAction())) {


			// Reads the shown month, steps it back, stores it as the 1st of the new month, then
			// repaints and reloads the grid data.
			String monat = getDateOrDefault(context, "anzeige_monat_jahr");
			String[] wertetrennen = monat.split("\\.");
			Integer akt_mo = Integer.valueOf(wertetrennen[1].toString());
			Integer akt_ja = Integer.valueOf(wertetrennen[2].toString());

			Integer neu_ja_mo = 0;
			Integer neu_ja_fo = 0;
			String neu_mo_string = "";
			String neu_ja_string = "";
			String neu_datum = "";

			// Worked steps: month 5 of year Y becomes month 4 of Y; month 1 of Y wraps to month 12
			// of Y minus 1.
			if(akt_mo >= 2){
				neu_ja_mo = akt_mo -1;
				neu_ja_fo = akt_ja;}
			else{neu_ja_mo = 12;
				neu_ja_fo = akt_ja -1;}

			// Zero-pads to two digits so the stored string keeps the "dd.MM.yyyy" shape; 4 becomes
			// "04" and 11 stays "11".
			if(neu_ja_mo <= 9) {
				neu_mo_string = "0" + String.valueOf(neu_ja_mo);}
			else{neu_mo_string = String.valueOf(neu_ja_mo);}
			neu_ja_string = String.valueOf(neu_ja_fo);

			// The factory receives the 1-based month and the full year of the new month, before
			// the preference is written.
			CalendarWidgetFactory2.loadMonthData(context,neu_ja_mo,neu_ja_fo);

			// The day is always stored as "01"; only month and year matter to the other readers of
			// this key.
			setPreference(context, "anzeige_monat_jahr", "01." + neu_mo_string +"." + neu_ja_string);

			neu_datum = "01." + neu_mo_string +"." + neu_ja_string;




			// Instantiate the RemoteViews object for the app widget layout.
			RemoteViews rv = new RemoteViews(context.getPackageName(),
					R.layout.widget_root_4);

			ComponentName thisWidget = new ComponentName(context,

					Widget_4_Provider_gross.class);

			AppWidgetManager manager = AppWidgetManager
					.getInstance(context);

			// begin Color erstellen
			String farbe_hinterg = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross));
			rv.setInt(R.id.linearLayout1, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));

			rv.setInt(R.id.monat_01, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.monat, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_links, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_rechts, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.Layout_nacht, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.relativeLayout1, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));

			String farbe_schrift = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_gross));
			rv.setInt(R.id.Schichtname, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.textView1, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_1, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_2, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_3, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_4, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_5, "setTextColor",
					Color.parseColor(farbe_schrift));

			Date time = Calendar.getInstance().getTime();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
			String stringDate = simpleDateFormat.format(time);

			rv.setTextViewText(R.id.textView4, "Akt: " + stringDate + " Uhr");
			rv.setInt(R.id.textView4, "setTextColor",
					Color.parseColor(farbe_schrift));

			String farbe_schrift_sa = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross));

			rv.setInt(R.id.l_6, "setTextColor",
					Color.parseColor(farbe_schrift_sa));
			rv.setInt(R.id.l_7, "setTextColor",
					Color.parseColor(farbe_schrift_sa));
			// End Color erstellen





			String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
			if (Erinnrungen_An_Aus != null && Erinnrungen_An_Aus.isEmpty() == false) {

				if (Erinnrungen_An_Aus.equals("0") == true) {

					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}
				}

				if (Erinnrungen_An_Aus.equals("1") == true) {
					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context,tttdaten);
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}

				}

			} else {

				String Datenbank_3_pref = getPreference(context,"datenbank_auswahl");
				if (Datenbank_3_pref != null
						&& Datenbank_3_pref.isEmpty() == false
						&& Datenbank_3_pref.equals("0") == false) {
					rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
					lagewaehlwidget5 = Datenbank_3_pref;
				} else {
					rv.setTextViewText(R.id.textView1, "Kein Benutzer");
				}

			}




			// Re-reads the value just written, so the title shows the new month.
			String monat2 = Widget_4_Provider_gross.getDateOrDefault(context, "anzeige_monat_jahr");


			String[] wertetrennenad = monat2.split("\\.");
			Integer Monat = Integer.valueOf(wertetrennenad[1].toString());
			Integer jahr = Integer.valueOf(wertetrennenad[2].toString());
			rv.setTextViewText(R.id.Schichtname,monatBezeichnung(Monat) + " "+ jahr);

			// Partial update keeps the grid adapter and click intents from onUpdate while
			// replacing colors, time, user label and title.
			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), rv);



			// The lists are refilled before the notify below so the reloaded grid sees the new
			// month's cells.
			loadTageDaten(context);
			load_Urlaub(context);
			load_Monatstage(context);

			manager.notifyAppWidgetViewDataChanged(

					manager.getAppWidgetIds(thisWidget),
					R.id.monat_01);


		}

		// Monat vor

		if (CLICK_BUTTON__110.equals(intent.getAction())) {

			// Mirror of the month-back branch with the wrap at the other end.
			String monat = getDateOrDefault(context, "anzeige_monat_jahr");
			String[] wertetrennen = monat.split("\\.");
			Integer akt_mo = Integer.valueOf(wertetrennen[1].toString());
			Integer akt_ja = Integer.valueOf(wertetrennen[2].toString());

			Integer neu_ja_mo = 0;
			Integer neu_ja_fo = 0;
			String neu_mo_string = "";
			String neu_ja_string = "";

			// Worked steps: month 11 of Y becomes 12 of Y; month 12 of Y wraps to month 1 of Y
			// plus 1.
			if (akt_mo<12) {
				neu_ja_mo = akt_mo + 1;
				neu_ja_fo = akt_ja;
			}
			else {neu_ja_mo = 1;
				neu_ja_fo = akt_ja + 1;
			}
			// Same two-digit padding as the month-back branch: 9 becomes "09".
			if (neu_ja_mo<=9) {neu_mo_string = "0"+String.valueOf(neu_ja_mo);}
				else{neu_mo_string = String.valueOf(neu_ja_mo);}

			neu_ja_string = String.valueOf(neu_ja_fo);

			// Loads the month data for the new month before the stored date is moved.
			CalendarWidgetFactory2.loadMonthData(context,neu_ja_mo,neu_ja_fo);

			// The stored date is moved to the 1st of the new month.
			setPreference(context, "anzeige_monat_jahr", "01." + neu_mo_string +"." + neu_ja_string);




			// Instantiate the RemoteViews object for the app widget layout.
			RemoteViews rv = new RemoteViews(context.getPackageName(),
					R.layout.widget_root_4);

			ComponentName thisWidget = new ComponentName(context,

					Widget_4_Provider_gross.class);

			AppWidgetManager manager = AppWidgetManager
					.getInstance(context);

			// begin Color erstellen
			String farbe_hinterg = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross));
			rv.setInt(R.id.linearLayout1, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));

			rv.setInt(R.id.monat_01, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.monat, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_links, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.datum_rechts, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.Layout_nacht, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));
			rv.setInt(R.id.relativeLayout1, "setBackgroundColor",
					Color.parseColor(farbe_hinterg));

			String farbe_schrift = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_gross));
			rv.setInt(R.id.Schichtname, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.textView1, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_1, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_2, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_3, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_4, "setTextColor",
					Color.parseColor(farbe_schrift));
			rv.setInt(R.id.l_5, "setTextColor",
					Color.parseColor(farbe_schrift));

			Date time = Calendar.getInstance().getTime();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
			String stringDate = simpleDateFormat.format(time);

			rv.setTextViewText(R.id.textView4, "Akt: " + stringDate + " Uhr");
			rv.setInt(R.id.textView4, "setTextColor",
					Color.parseColor(farbe_schrift));

			String farbe_schrift_sa = getColorPreference(context,
					context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross));

			rv.setInt(R.id.l_6, "setTextColor",
					Color.parseColor(farbe_schrift_sa));
			rv.setInt(R.id.l_7, "setTextColor",
					Color.parseColor(farbe_schrift_sa));
			// End Color erstellen




			String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
			if (Erinnrungen_An_Aus != null && Erinnrungen_An_Aus.isEmpty() == false) {

				if (Erinnrungen_An_Aus.equals("0") == true) {

					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}
				}

				if (Erinnrungen_An_Aus.equals("1") == true) {
					String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context,tttdaten);
					if (Datenbank_3_pref != null
							&& Datenbank_3_pref.isEmpty() == false
							&& Datenbank_3_pref.equals("0") == false) {

						rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
						lagewaehlwidget5 = Datenbank_3_pref;
					} else {
						rv.setTextViewText(R.id.textView1, "Kein Benutzer");
					}

				}

			} else {

				String Datenbank_3_pref = getPreference(context,"datenbank_auswahl");
				if (Datenbank_3_pref != null
						&& Datenbank_3_pref.isEmpty() == false
						&& Datenbank_3_pref.equals("0") == false) {
					rv.setTextViewText(R.id.textView1, Datenbank_3_pref);
					lagewaehlwidget5 = Datenbank_3_pref;
				} else {
					rv.setTextViewText(R.id.textView1, "Kein Benutzer");
				}

			}





			String monat2 = Widget_4_Provider_gross.getDateOrDefault(context, "anzeige_monat_jahr");

			String[] wertetrennenad = monat2.split("\\.");
			Integer Monat = Integer.valueOf(wertetrennenad[1].toString());
			Integer jahr = Integer.valueOf(wertetrennenad[2].toString());
			rv.setTextViewText(R.id.Schichtname,monatBezeichnung(Monat) + " "+ jahr);

			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), rv);



			loadTageDaten(context);
			load_Urlaub(context);
			load_Monatstage(context);

			manager.notifyAppWidgetViewDataChanged(

					manager.getAppWidgetIds(thisWidget),
					R.id.monat_01);


		}

// Opens widget_teilen for sharing, passing the German short month name and the year taken from the
// stored date.
if (CLICK_BUTTON_33.equals(intent.getAction())) {


			String monat_2 = getDateOrDefault(context, "anzeige_monat_jahr");
			String[] wertetrennen_2 = monat_2.split("\\.");
			Integer akt_mo_2 = Integer.valueOf(wertetrennen_2[1].toString());
	        String M_string_1 = "";
	         if(akt_mo_2 <= 9) {
	            M_string_1 = "0" + String.valueOf(akt_mo_2);}
	        else{M_string_1 = String.valueOf(akt_mo_2);}

	Integer akt_ja_2 = Integer.valueOf(wertetrennen_2[2].toString());
	         String J_string_1 = "";
	         J_string_1 = String.valueOf(akt_ja_2);


			// monatBezeichnung returns "" for a month outside 1 to 12, so a malformed stored month
			// yields an empty name extra.
			final String monat_st1 = monatBezeichnung(akt_mo_2);
			final String jahr_st1 = J_string_1;


			Intent milki = new Intent(context,
					widget_teilen.class);
			milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The month name goes out under "widget_4_tag_datum" and the year under
			// "widget_4_jahr_datum", both as strings.
			milki.putExtra("widget_4_tag_datum", ""+ monat_st1);
			milki.putExtra("widget_4_jahr_datum", String.valueOf(jahr_st1));


			context.startActivity(milki);

		}

	// Opens the widget settings screen without reading or changing any preference here.
	if (CLICK_BUTTON_44.equals(intent.getAction())) {

		Intent milki = new Intent(context,
				Widget_4_settings_gross.class);
		milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		milki.putExtra("widget_4_a", "1");
		context.startActivity(milki);

	}

	// Opens MainActivity after writing the resolved user into "datenbank_auswahl". When the mode
	// resolves to no user, or to "0", nothing starts.
	if (CLICK_BUTTON_55.equals(intent.getAction())) {


		String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
		if (Erinnrungen_An_Aus != null && Erinnrungen_An_Aus.isEmpty() == false) {

			if (Erinnrungen_An_Aus.equals("0") == true) {

				String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
				if (Datenbank_3_pref != null
						&& Datenbank_3_pref.isEmpty() == false
						&& Datenbank_3_pref.equals("0") == false) {

					setPreference(context,"datenbank_auswahl",Datenbank_3_pref);
					Intent milki = new Intent(context,

							MainActivity.class);
					milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(milki);
				}
			}

			if (Erinnrungen_An_Aus.equals("1") == true) {
				String Datenbank_3_pref =Widget_4_Provider_gross.getPreference(context,tttdaten);
				if (Datenbank_3_pref != null
						&& Datenbank_3_pref.isEmpty() == false
						&& Datenbank_3_pref.equals("0") == false) {

					setPreference(context,"datenbank_auswahl",Datenbank_3_pref);
					Intent milki = new Intent(context,

							MainActivity.class);
					milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(milki);
				}

			}

		} else {

			// Reached only when the mode value is null or empty. The mode key is read again, and
			// getPreference stores "0" if it is still missing, before the same "0" and "1" cases
			// are applied.
			String Datenbank_3_pref = getPreference(context,permissionsdialog);
			if (Datenbank_3_pref != null
					&& Datenbank_3_pref.isEmpty() == false) {


				if (Datenbank_3_pref.equals("0") == true) {

					String Datenbank_3_pref2 =Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
					if (Datenbank_3_pref2 != null
							&& Datenbank_3_pref2.isEmpty() == false
							&& Datenbank_3_pref2.equals("0") == false) {

						setPreference(context,"datenbank_auswahl",Datenbank_3_pref2);
						Intent milki = new Intent(context,

								MainActivity.class);
						milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(milki);
					}
				}

				if (Datenbank_3_pref.equals("1") == true) {
					String Datenbank_3_pref2 =Widget_4_Provider_gross.getPreference(context,tttdaten);
					if (Datenbank_3_pref2 != null
							&& Datenbank_3_pref2.isEmpty() == false
							&& Datenbank_3_pref2.equals("0") == false) {

						setPreference(context,"datenbank_auswahl",Datenbank_3_pref2);
						Intent milki = new Intent(context,

								MainActivity.class);
						milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(milki);
					}

				}


			} else {

				// With the mode value still empty, the user comes straight from
				// "datenbank_auswahl".
				String Datenbank_3_pref2 = getPreference(context,"datenbank_auswahl");
				if (Datenbank_3_pref2 != null
						&& Datenbank_3_pref2.isEmpty() == false
						&& Datenbank_3_pref2.equals("0") == false) {

					setPreference(context,"datenbank_auswahl",Datenbank_3_pref2);
					Intent milki = new Intent(context,

							MainActivity.class);
					milki.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(milki);
				}

			}

		}

	}

	// AppWidgetProvider's own onReceive dispatches the standard widget actions to onUpdate,
	// onDeleted, onEnabled and onDisabled after the custom handling above.
	super.onReceive(context, intent);

}

	@Override

	public void onEnabled(Context context) {

		// Enter relevant functionality for when the first widget is created

	}

	@Override
	public void onDisabled(Context context) {

		// Enter relevant functionality for when the last widget is disabled

	}

	/**
	 * TOAST_ACTION and EXTRA_ITEM must match the strings the grid's fill-in intents use. All these
	 * action strings are compared with equals in onReceive, so changing one requires changing both
	 * sides.
	 */
	public static final String TOAST_ACTION = "com.example.widgetdevelopment.TOAST_ACTION";
	public static final String EXTRA_ITEM = "com.example.widgetdevelopment.EXTRA_ITEM";

	public static final String CLICK_BUTTON_11 = "com.exzdtgg.kalender.widgets.CLICK_11";
	public static final String CLICK_BUTTON_22 = "com.exzdtgg.kalender.widgets.CLICK_22";

	public static final String CLICK_BUTTON__110 = "com.exzdtgg.kalender.widgets.CLICK__110";
	public static final String CLICK_BUTTON_33 = "com.exzdtgg.kalender.widgets.CLICK_33";
	public static final String CLICK_BUTTON_44 = "com.exzdtgg.kalender.widgets.CLICK_44";
	public static final String CLICK_BUTTON_55 = "com.exzdtgg.kalender.widgets.CLICK_55";




	/**
	 * Returns the stored string, never null or empty. A missing or empty value becomes "0" and is
	 * written back, so later reads and other components see "0". If reading throws, for example
	 * because the key holds a non-string value, it returns "0" without writing.
	 */
	public static String getPreference(Context context, String label) {

		String Farbvorg = "0";
		try {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			Farbvorg = sharedPreferences.getString(label, "");

			if (Farbvorg == null || Farbvorg.isEmpty() || Farbvorg.equals("")) {
				Farbvorg = "0";
				setPreference(context, label, Farbvorg);
			}

		} catch (Exception b) {
			Farbvorg = "0";
		}
		return Farbvorg;

	}

	/**
	 * commit writes synchronously and blocks until done. A getPreference call later in the same
	 * broadcast reads the new value, and the month branches depend on that when they re-read the
	 * shown month.
	 */
	private static void setPreference(Context context, String label, String value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(label, value);
		editor.commit();
	}

	/**
	 * Same default-and-store rule as getPreference, with "01.01.2016" as the fallback, so callers
	 * can always split the result into three dot-separated parts unless a malformed value was
	 * stored.
	 */
	private static String getDateOrDefault(Context context, String label) {

		String Farbvorg = "01.01.2016";
		try {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			Farbvorg = sharedPreferences.getString(label, "");

			if (Farbvorg == null || Farbvorg.isEmpty() || Farbvorg.equals("")) {
				Farbvorg = "01.01.2016";
				setPreference(context, label, Farbvorg);
			}

		} catch (Exception b) {
			Farbvorg = "01.01.2016";
		}
		return Farbvorg;

	}

	/**
	 * Maps 1 to 12 onto the German short names, for example 3 to "Mär" and 10 to "Okt"; any other
	 * number returns "".
	 */
	private static String monatBezeichnung(int Nummer_Monat) {

		String[] datum_englisch = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
				"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		String[] datum_deutsch = { "Jan", "Feb", "Mär", "Apr", "Mai", "Jun",
				"Jul", "Aug", "Sep", "Okt", "Nov", "Dez" };

		String default_monat = "";

		if (Nummer_Monat == 1)
			default_monat = datum_deutsch[0];
		if (Nummer_Monat == 2)
			default_monat = datum_deutsch[1];
		if (Nummer_Monat == 3)
			default_monat = datum_deutsch[2];
		if (Nummer_Monat == 4)
			default_monat = datum_deutsch[3];
		if (Nummer_Monat == 5)
			default_monat = datum_deutsch[4];
		if (Nummer_Monat == 6)
			default_monat = datum_deutsch[5];
		if (Nummer_Monat == 7)
			default_monat = datum_deutsch[6];
		if (Nummer_Monat == 8)
			default_monat = datum_deutsch[7];
		if (Nummer_Monat == 9)
			default_monat = datum_deutsch[8];
		if (Nummer_Monat == 10)
			default_monat = datum_deutsch[9];
		if (Nummer_Monat == 11)
			default_monat = datum_deutsch[10];
		if (Nummer_Monat == 12)
			default_monat = datum_deutsch[11];

		return default_monat;

	}

	/**
	 * A stored non-empty value is returned unchanged. An empty value gets a fixed default for the
	 * three widget keys and the "lade_farbe_*" labels, and that default is written back. Any other
	 * label with nothing stored returns "". In this class it is called only with the three widget
	 * color keys.
	 */
	private static String getColorPreference(Context context, String label) {
		String Farbvorg = "";
		String defaultFarbe = "";
		try {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			// getString throws ClassCastException when the key holds a non-string value; the catch
			// below then overwrites that value with the default.
			Farbvorg = sharedPreferences.getString(label, "");
//#F70511 Rot
//#000000 Schwarz
//#FFFFFF Weiß


			if (Farbvorg.equals("") == true) {

				// The three widget keys are resource strings, so they are compared against
				// context.getString rather than literals.
				if (label.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross)) == true) {
					defaultFarbe = "#F70511";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}
				if (label.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_gross)) == true) {
					defaultFarbe = "#000000";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}
				if (label.equals(context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross)) == true) {
					defaultFarbe = "#FFFFFF";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}


				// The "lade_farbe_*" labels get their own defaults through the same
				// store-on-first-read rule.
				if (label.equals("lade_farbe_spaet") == true) {
					defaultFarbe = "#4FF549";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_frueh") == true) {
					defaultFarbe = "#F5DC49";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_nacht") == true) {
					defaultFarbe = "#3690EB";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_frei") == true) {
					defaultFarbe = "#1F0CED";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_urlaub") == true) {
					defaultFarbe = "#82E2DC";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_R_tag") == true) {
					defaultFarbe = "#D4CDC9";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_schrift") == true) {
					defaultFarbe = "#FFFFFF";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_krank") == true) {
					defaultFarbe = "#2DBEB4";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_hindergrund") == true) {
					defaultFarbe = "#000000";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}

				if (label.equals("lade_farbe_app_schrift") == true) {
					defaultFarbe = "#FFFF00";
					setPreference(context, label, defaultFarbe);
					Farbvorg = defaultFarbe;
				}


			}

		} catch (Exception b) {


			// Same defaults as the empty-value path; reached only when reading the preference
			// failed, and it replaces whatever was stored.
			if (label.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_sa_so_gross)) == true) {
				defaultFarbe = "#F70511";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}
			if (label.equals(context.getString(R.string.Widget_kompakt_schriftfarbe_gross)) == true) {
				defaultFarbe = "#000000";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}
			if (label.equals(context.getString(R.string.Widget_kompakt_hindergrundfarbe_gross)) == true) {
				defaultFarbe = "#FFFFFF";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_spaet") == true) {
				defaultFarbe = "#4FF549";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_frueh") == true) {
				defaultFarbe = "#F5DC49";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_nacht") == true) {
				defaultFarbe = "#3690EB";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_frei") == true) {
				defaultFarbe = "#1F0CED";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_urlaub") == true) {
				defaultFarbe = "#82E2DC";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_R_tag") == true) {
				defaultFarbe = "#D4CDC9";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_schrift") == true) {
				defaultFarbe = "#FFFFFF";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_krank") == true) {
				defaultFarbe = "#2DBEB4";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_hindergrund") == true) {
				defaultFarbe = "#000000";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

			if (label.equals("lade_farbe_app_schrift") == true) {
				defaultFarbe = "#FFFF00";
				setPreference(context, label, defaultFarbe);
				Farbvorg = defaultFarbe;
			}

		}
		return Farbvorg;

	}

	// lädt die Tage (tage_speichern_1_) und die Datenbanken (tage_speichern_3_) des gewählten Benutzers
	public static void loadTageDaten(Context context) {

		// Each user's data lives in its own preferences file named by a prefix plus the user name,
		// holding an int "count" and strings "String0" to "String<count-1>". Example: count 3 with
		// values A, B, A fills myDatenbanken with A and B.
		String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
		// Mode missing: read with "datenbank_auswahl" and return early so the mode comparisons
		// below never see null.
		if (Erinnrungen_An_Aus == null || Erinnrungen_An_Aus.isEmpty() == true) {

			myTage_daten_ses.clear();
			final String benutzer = Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
			final SharedPreferences settings_nam_daten = context.getSharedPreferences(
					"tage_speichern_1_" + benutzer, 0);
			// A count of 0, or a file that does not exist yet, leaves the list empty.
			int se = settings_nam_daten.getInt("count", 0);
			for (int i = 0; i < se; i++) {
				try {
					myTage_daten_ses.add(settings_nam_daten.getString("String"
							+ String.valueOf(i), null));
				}

				catch(Exception ak){}

			}

			myDatenbanken.clear();
			final SharedPreferences settings_nam_daten3 = context.getSharedPreferences(
					"tage_speichern_3_" + benutzer, 0);
			int se3 = settings_nam_daten3.getInt("count", 0);
			for (int in = 0; in < se3; in++) {
				try {
					// contains also deduplicates null, so several missing entries add a single
					// null.
					if (!myDatenbanken.contains(settings_nam_daten3.getString("String"
							+ String.valueOf(in), null))) {
						myDatenbanken.add(settings_nam_daten3.getString("String"
								+ String.valueOf(in), null));
					}
				}

				catch(Exception ak){}

			}
			return;
		}

		// Same loading as above with the user from "datenbank_auswahl".
		if (Erinnrungen_An_Aus.equals("0") == true) {

			myTage_daten_ses.clear();
			final String benutzer = Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
			final SharedPreferences settings_nam_daten = context.getSharedPreferences(
					"tage_speichern_1_" + benutzer, 0);
			int se = settings_nam_daten.getInt("count", 0);
			for (int i = 0; i < se; i++) {
				try {
					myTage_daten_ses.add(settings_nam_daten.getString("String"
							+ String.valueOf(i), null));
				}

				catch(Exception ak){}

			}

			myDatenbanken.clear();
			final SharedPreferences settings_nam_daten3 = context.getSharedPreferences(
					"tage_speichern_3_" + benutzer, 0);
			int se3 = settings_nam_daten3.getInt("count", 0);
			for (int in = 0; in < se3; in++) {
				try {
					if (!myDatenbanken.contains(settings_nam_daten3.getString("String"
							+ String.valueOf(in), null))) {
						myDatenbanken.add(settings_nam_daten3.getString("String"
								+ String.valueOf(in), null));
					}
				}

				catch(Exception ak){}

			}
		}

		// Mode "1" reads the user name from the key in tttdaten. For a mode other than "0" or "1",
		// neither list is cleared and both keep their previous contents.
		if (Erinnrungen_An_Aus.equals("1") == true) {

			myTage_daten_ses.clear();
			final String benutzer = Widget_4_Provider_gross.getPreference(context, tttdaten);
			final SharedPreferences settings_nam_daten = context.getSharedPreferences(
					"tage_speichern_1_" + benutzer, 0);
			int se = settings_nam_daten.getInt("count", 0);
			for (int i = 0; i < se; i++) {
				try {
					myTage_daten_ses.add(settings_nam_daten.getString("String"
							+ String.valueOf(i), null));
				}

				catch(Exception ak){}

			}

			myDatenbanken.clear();
			final SharedPreferences settings_nam_daten3 = context.getSharedPreferences(
					"tage_speichern_3_" + benutzer, 0);
			int se3 = settings_nam_daten3.getInt("count", 0);
			for (int in = 0; in < se3; in++) {
				try {
					if (!myDatenbanken.contains(settings_nam_daten3.getString("String"
							+ String.valueOf(in), null))) {
						myDatenbanken.add(settings_nam_daten3.getString("String"
								+ String.valueOf(in), null));
					}
				}

				catch(Exception ak){}

			}
		}

	}

	public static void load_Urlaub(Context context) {

		// Unlike loadTageDaten, this clears first, so a mode other than "0" or "1" leaves the
		// holiday list empty.
		myURlaub.clear();

		String Erinnrungen_An_Aus = Widget_4_Provider_gross.getPreference(context,permissionsdialog);
		if (Erinnrungen_An_Aus != null && Erinnrungen_An_Aus.isEmpty() == false) {

			if (Erinnrungen_An_Aus.equals("0") == true) {

				myURlaub.clear();
				// The holiday file for the user from "datenbank_auswahl" uses the same "count"
				// plus "String<i>" layout; a missing "String<i>" adds null.
				final String datenbank_99 = "urlaub_speichern_1_" + Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
				final SharedPreferences settings_Urlaub = context.getSharedPreferences(datenbank_99, 0);

				int numBookmarks_Urlaub = settings_Urlaub.getInt("count", 0);
				for (int i = 0; i < numBookmarks_Urlaub; i++) {
					try {
						myURlaub.add(settings_Urlaub.getString("String"
								+ String.valueOf(i), null));
					}

					catch(Exception ak){}

				}

			}

			if (Erinnrungen_An_Aus.equals("1") == true) {

				myURlaub.clear();
				// Mode "1" reads the holiday file of the user named by the key in tttdaten.
				final String datenbank_99 = "urlaub_speichern_1_" + Widget_4_Provider_gross.getPreference(context, tttdaten);
				final SharedPreferences settings_Urlaub = context.getSharedPreferences(datenbank_99, 0);
				int numBookmarks_Urlaub = settings_Urlaub.getInt("count", 0);
				for (int i = 0; i < numBookmarks_Urlaub; i++) {
					try {
						myURlaub.add(settings_Urlaub.getString("String"
								+ String.valueOf(i), null));
					}

					catch(Exception ak){}

				}

			}

		} else {

			myURlaub.clear();
			// Reached only when the mode value is null or empty; the holiday file is read for the
			// "datenbank_auswahl" user.
			final String datenbank_99 = "urlaub_speichern_1_" + Widget_4_Provider_gross.getPreference(context, "datenbank_auswahl");
			final SharedPreferences settings_Urlaub = context.getSharedPreferences(datenbank_99, 0);

			int numBookmarks_Urlaub = settings_Urlaub.getInt("count", 0);
			for (int i = 0; i < numBookmarks_Urlaub; i++) {
				try {
					myURlaub.add(settings_Urlaub.getString("String"
							+ String.valueOf(i), null));
				}

				catch(Exception ak){}

			}

				}


	}

	// baut die Tagesliste des angezeigten Monats auf
	public static void load_Monatstage(Context context) {

		// Rebuilds CalendarWidgetFactory2.items. First come blank cells marked "0" for the
		// days before the 1st in a Monday-first week, then "1" to "n". For example, a 31-day month
		// starting on Wednesday gives 2 blanks and 31 day cells, 33 entries in all.
		int leerTage = 0;
		// The grid rows are derived only from the stored month and year; the day part of the
		// stored string is ignored.
		String monat = getDateOrDefault(context, "anzeige_monat_jahr");
		CalendarWidgetFactory2.items.clear();

		String[] wertetrennen = monat.split("\\.");
		int akt_mo = Integer.valueOf(wertetrennen[1].toString());
		int akt_ja = Integer.valueOf(wertetrennen[2].toString());

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 0);
		cal.set(Calendar.MONTH, akt_mo - 1);
		cal.set(Calendar.YEAR, akt_ja);
		// DAY_OF_MONTH is set last, so the computed date is the 1st of the stored month and year.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date ersterTag = cal.getTime();

		// The German short weekday name ("Mo." .. "So.") gives the blank cells before day 1.
		String wochentag = new SimpleDateFormat("EE", java.util.Locale.GERMAN).format(ersterTag);
		if (wochentag.equals("Di."))
			leerTage = 1;
		if (wochentag.equals("Mi."))
			leerTage = 2;
		if (wochentag.equals("Do."))
			leerTage = 3;
		if (wochentag.equals("Fr."))
			leerTage = 4;
		if (wochentag.equals("Sa."))
			leerTage = 5;
		if (wochentag.equals("So."))
			leerTage = 6;

		// Leerfelder vor dem ersten Tag des Monats
		for (int i = 0; i < leerTage; i++) {
			// Each "0" cell fills one weekday slot before day 1, so day 1 lands in the column of
			// its weekday.
			CalendarWidgetFactory2.items.add(new TextHolder("0"));
		}

		// getActualMaximum gives 28 to 31 for the set month and year; for a leap-year February it
		// adds cells "1" to "29".
		Calendar mTCal = Calendar.getInstance();
		mTCal.set(Calendar.DAY_OF_MONTH, 1);
		mTCal.set(Calendar.YEAR, akt_ja);
		mTCal.set(Calendar.MONTH, akt_mo - 1);
		int maximum = mTCal.getActualMaximum(Calendar.DAY_OF_MONTH);

		for (int tagNr = 1; tagNr <= maximum; tagNr++) {
			CalendarWidgetFactory2.items.add(new TextHolder(String.valueOf(tagNr)));
		}

	}

	/**
	 * Base64 flag 0 is the DEFAULT decoding; malformed input throws IllegalArgumentException to
	 * the caller. The bytes are read as UTF-8, and the result is null only if that charset is
	 * reported as unsupported.
	 */
	private static String decodeBase64(String input) {
		byte[] decodedBytes = Base64.decode(input, 0);
		String decodedString = null;
		try {
			decodedString = new String(decodedBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodedString;

	}

	/**
	 * One stored reminder split into its three parts; date and time together must parse as
	 * "dd.MM.yyyy HH:mm".
	 */
	public static final class ReminderEntry {
		String date;
		String text;
		String time;

		ReminderEntry(String date, String text, String time) {

			this.date = date;
			this.text = text;
			this.time = time;
		}
	}

	/**
	 * Reads "count" and "String<i>" from the preferences file named by DatenTable. Each record is
	 * split on "<BhB>" into date, text and time, and only records that isPast does not mark as
	 * past are appended. A null record, or one with fewer than three parts, throws here, since
	 * this loop has no catch.
	 */
	private static void load_EinstellungenFestHaende(Context context, ArrayList<ReminderEntry> reminders, String DatenTable) {

		ArrayList<String> mSamples6 = new ArrayList<String>();

		final SharedPreferences settings_mmm = context
				.getSharedPreferences(DatenTable, 0);

		int numBookmarks = settings_mmm.getInt("count", 0);
		for (int i = 0; i < numBookmarks; i++) {
			try {

				mSamples6.add(settings_mmm.getString("String"
						+ String.valueOf(i), null));

			}

			catch (Exception ldfk) {
			}

		}

		for (int i = 0; i < mSamples6.size(); i++) {

			String[] daten = mSamples6.get(i).split("<BhB>");

			String erster_daten = daten[0];
			String dritter_daten = daten[2];

			// Parts 0 and 2 are joined with a space, giving the form "dd.MM.yyyy HH:mm" that
			// isPast parses.
			int st_z_j_ja = isPast(erster_daten + " " + dritter_daten);

			// nur Erinnerungen, die nicht in der Vergangenheit liegen
			if (st_z_j_ja == 0) {

				reminderEntry = new ReminderEntry(erster_daten,
						daten[1], dritter_daten);

				reminders.add(reminderEntry);

			}

		}


	}

	// 1 = Datum liegt in der Vergangenheit, sonst 0
	private static int isPast(String datum) {
		// Returns 1 only when the given time is strictly before the current minute. Formatting and
		// re-parsing the current time drops its seconds, so a reminder set for the current minute
		// counts as not past. An unparseable string also returns 0, so such a reminder is kept.
		int test2 = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		Date time = Calendar.getInstance().getTime();
		// Aktuelle Datum in -tmp- holen
		String tmp_Aktuelle_Datum_komplet = sdf.format(time);

		try {

			Date date1;
			SimpleDateFormat dat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			date1 = dat.parse(tmp_Aktuelle_Datum_komplet);

			Date date2;
			date2 = dat.parse(datum);
			// compareTo greater than 0 means the reminder is later than now, and 0 means the same
			// minute; both give 0.
			if (date2.compareTo(date1) > 0) {

				test2 = 0;

			} else if (date2.compareTo(date1) < 0) {

				test2 = 1;

			} else if (date2.compareTo(date1) == 0) {

				test2 = 0;

			}

		} catch (ParseException e) {

			e.printStackTrace();
		}



		return test2;
	}

	/**
	 * Loads a Base64-encoded JSON object from "My_My_map_eigene_schichmap" and merges each key
	 * into map_eigene_schichmap, overwriting equal keys. A decode, parse or cast failure is
	 * printed and stops the merge, keeping whatever keys were already put. The returned map is the
	 * shared static map itself.
	 */
	static Map<String,String> Eigene_schichtenWidget(Context context) {
		SharedPreferences myShared = context.getSharedPreferences(
				"Settings_Eigene_Schichten",
				Context.MODE_PRIVATE);

		if (myShared != null) {
			try {
				String zahlragga = (decodeBase64(myShared.getString(
						"My_My_map_eigene_schichmap", new JSONObject()
								.toString())));
				JSONObject json = new JSONObject(zahlragga);

				Iterator<String> iter = json.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					// The cast needs string values; a number or nested object throws
					// ClassCastException, which the catch below handles.
					String value = (String) json.get(key);

					map_eigene_schichmap.put(key, value);


				}

			} catch (Exception ibbf) {

				ibbf.printStackTrace();

			}
		}
		return map_eigene_schichmap;

	}

	/**
	 * Drops the manufacturer when the model already starts with it. Example: manufacturer "abc"
	 * and model "abc X1" give "Abc X1", while model "X1" gives "Abc X1" as well.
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
	 * Uppercases only the first character and leaves the rest unchanged; null or empty gives "".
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
	 * Returns "" for null or empty input and for any exception from AesCipher.decrypt, so callers
	 * never receive null from here.
	 */
	public static String decryptValue(String value) {

		if (value != null && !value.isEmpty()) {

			try {
				String decyptedValue = AesCipher.decrypt(value, KEY);
				return decyptedValue;

			} catch (Exception e) {


			}

		}
		String decyptedValue = "";
		return decyptedValue;

	}

	/**
	 * Inner class, so each task holds a reference to the provider instance that created it.
	 * doInBackground runs mm on a worker thread, and its returned response is not handled further,
	 * since no onPostExecute is defined.
	 */
	final class SendStatsTask extends AsyncTask<String, Void, String> {
		private final Context context;
		HttpPoster httpPoster = new HttpPoster();

		@Override
		protected final String doInBackground(final String... urls) {

			return mm();
		}

		@Override
		protected final void onPreExecute() {

			super.onPreExecute();

		}

		/**
		 * Form field names sent in the POST; the server side reads these exact keys.
		 */
		private static final String fieldMyAppBesuchHash = "a_besuch";


		private static final String fieldName = "mail";
		private static final String fieldIMEI = "gerat";
		private static final String fieldVersionnaem = "Version";
		private static final String fieldAndroidnaem = "android";
		private static final String FieldSoftware = "funktion";

		private String mm() {

			// getPreference returns "0" when no id is stored, and that "0" is what gets encrypted
			// and sent.
			final String user = Widget_4_Provider_gross.getPreference(context,"geraed_id_benutzer");

			// Sets the static CryptoUtil.pendingText to a new 16-character random string and sends
			// its permuted form as the "a_besuch" field. Every encrypt call below uses that same
			// static text, so this line must run first, and two tasks running at once share and
			// overwrite it.
			String uniqueID = CryptoUtil.permute(CryptoUtil.pendingText = CryptoUtil.randomString(16));

			String versa_geraet = getDeviceName();

			String Android_Code = AndroidVersions.androidVersionName(Build.VERSION.SDK_INT);

			// Stays "0" when the package info lookup fails.
			String Version_Code = "0";
			try {
				String itut = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				Version_Code = itut;
			} catch (Exception asa) {
				;
			}

			// Daten übergeben:

			HashMap<String, String> neu_1 = new HashMap<String, String>();

			neu_1.put(fieldMyAppBesuchHash, uniqueID);
			neu_1.put(fieldName, CryptoUtil.encrypt(user, CryptoUtil.pendingText));
			neu_1.put(fieldIMEI, CryptoUtil.encrypt(versa_geraet, CryptoUtil.pendingText));
			neu_1.put(fieldVersionnaem, CryptoUtil.encrypt(Version_Code, CryptoUtil.pendingText));
			neu_1.put(fieldAndroidnaem, CryptoUtil.encrypt(Android_Code, CryptoUtil.pendingText));
			// The "funktion" field always carries the fixed value "7", encrypted like the other
			// fields.
			neu_1.put(FieldSoftware, CryptoUtil.encrypt("7", CryptoUtil.pendingText));

			// The target comes from decrypting a string resource; decryptValue yields "" if that
			// fails.
			String dummydaten = Widget_4_Provider_gross.decryptValue(context.getString(
					R.string.Link_0271));

			// Sends the map with HttpPoster.post and returns its response string as the task
			// result.
			String serv = HttpPoster.post(dummydaten, neu_1);
			return serv;

		}

		// SET CONTEXT
		SendStatsTask(Context context) {
			super();
			// The stored context supplies preferences, package info and resources to mm on the
			// worker thread.
			this.context = context;
		}
	}
}

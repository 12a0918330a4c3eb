package com.nortavik.kalender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The month view: the selected database's shifts, absences and own shifts in a month grid
 * (CalendarAdapter12), moved by swipes and the today button.
 */
public class MainActivity extends Activity {

	static Context appContext;
	static Calendar currentDate = Calendar.getInstance();
	static Vibrator vibrator;
	static GridView calendarGrid;
	static String vacationPrefsName = "urlaub_speichern_1";
	Calendar today;
	String daysPrefsName1 = "tage_speichern_1";
	String daysPrefsName2 = "tage_speichern_2";
	String daysPrefsName3 = "tage_speichern_3";

	// The lists the month adapters read, one name a role. They are filled in place, never replaced.
	static final ArrayList<String> shiftEntries = new ArrayList<String>();
	static final ArrayList<String> secondShiftEntries = new ArrayList<String>();
	static final ArrayList<String> calendarDataKeys = new ArrayList<String>();
	static final ArrayList<String> holidayDates = new ArrayList<String>();
	static final ArrayList<String> customShiftEntries = new ArrayList<String>();
	static final Map<String, String> customShiftColors = new HashMap<String, String>();
	static final ArrayList<String> partnerShiftEntries = new ArrayList<String>();
	static final ArrayList<ClockEntry> clockEntries = new ArrayList<ClockEntry>();
	// 1 = a week-number column before each row (8 columns), from the setting "kalenderwoche".
	static int showWeekNumbers = 0;
	// 0 = dark overview cells, otherwise white ones.
	static int themeMode = 0;

	/** A reminder: its day (dd.MM.yyyy) and the database it belongs to. */
	static class ClockEntry {
		String date;
		String profileId;

		ClockEntry(String date, String profileId) {
			this.date = date;
			this.profileId = profileId;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		new UiHelper(this);
		setContentView(R.layout.activity_main);
		today = Calendar.getInstance();
		currentDate = (Calendar) today.clone();
		String date = getIntent().getStringExtra("date");
		String handedDate = getIntent().getStringExtra("uebergabe_value_datum");
		try {
			if (date != null) {
				currentDate.setTime(new SimpleDateFormat("yyyy-M-d").parse(date));
			} else if (handedDate != null) {
				currentDate.setTime(new SimpleDateFormat("dd.MM.yyyy").parse(handedDate));
			}
		} catch (Exception ex) {
			currentDate = (Calendar) today.clone();
		}
		showWeekNumbers = readSetting(this, "kalenderwoche").equals("1") ? 1 : 0;
		saveSetting("teilen_an_aus", "1");
		showDatabase();

		calendarGrid = (GridView) findViewById(R.id.gridview);
		calendarGrid.setOnTouchListener(new SwipeListener(this) {
			@Override
			public void onSwipeLeft() {
				currentDate.add(Calendar.MONTH, 1);
				refreshCalendar();
			}

			@Override
			public void onSwipeRight() {
				currentDate.add(Calendar.MONTH, -1);
				refreshCalendar();
			}
		});
		View todayButton = findViewById(R.id.buttonToday);
		todayButton.setOnClickListener(new ResetToTodayListener(this));
		todayButton.setOnTouchListener(new VibrateTouchListener(this));
		refreshCalendar();
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new android.content.Intent(MainActivity.this, sichtsystem_erstellen.class)
						.putExtra("date", DateFormat.format("yyyy-M-d", currentDate).toString()));
			}
		});
		findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new android.content.Intent(MainActivity.this, Eigene_schicht_bearbeiten.class));
			}
		});
	}

	/** Shows the selected database in the header and loads its lists. */
	void showDatabase() {
		String database = getSelectedDatabase();
		TextView header = (TextView) findViewById(R.id.TextView05);
		header.setText(UiHelper.getShiftText(100) + " " + database);
		if (readSetting(this, "partner_benutzer_an").equals("1")) {
			String partner = readSetting(this, "partner_benutzer");
			if (!partner.equals("0")) {
				header.setText(header.getText() + "/" + partner);
			}
		}
		applyTextColor(header, loadSetting("lade_farbe_app_schrift"));
		applyTextColor(findViewById(R.id.TextView07), loadSetting("lade_farbe_app_schrift"));
		daysPrefsName1 = "tage_speichern_1_" + database;
		daysPrefsName2 = "tage_speichern_2_" + database;
		daysPrefsName3 = "tage_speichern_3_" + database;
		vacationPrefsName = "urlaub_speichern_1_" + database;
		loadVacations();
		loadDays();
	}

	/** Redraws the grid for currentDate. */
	public void refreshCalendar() {
		CalendarAdapter12.labelsPending = 1;
		calendarGrid.setNumColumns(showWeekNumbers == 1 ? 8 : 7);
		calendarGrid.setAdapter(new CalendarAdapter12(this, this, (Calendar) currentDate.clone()));
		((TextView) findViewById(R.id.TextView07)).setText(DateFormat.format("MMMM yyyy", currentDate));
	}

	/** Loads the shifts, second shifts, own shifts, partner shifts and reminders of the database. */
	void loadDays() {
		loadList(this, daysPrefsName1, shiftEntries);
		loadList(this, daysPrefsName2, secondShiftEntries);
		loadList(this, daysPrefsName3, customShiftEntries);
		partnerShiftEntries.clear();
		if (readSetting(this, "partner_benutzer_an").equals("1")) {
			loadList(this, "tage_speichern_1_" + readSetting(this, "partner_benutzer"), partnerShiftEntries);
		}
		customShiftColors.clear();
		try {
			String stored = getSharedPreferences("Settings_Eigene_Schichten", MODE_PRIVATE)
					.getString("My_My_map_eigene_schichmap", "");
			JSONObject shifts = new JSONObject(new String(Base64.decode(stored, Base64.DEFAULT), "UTF-8"));
			Iterator<String> names = shifts.keys();
			while (names.hasNext()) {
				String name = names.next();
				customShiftColors.put(name, shifts.getString(name));
			}
		} catch (Exception ex) {
			// no own shifts stored
		}
		clockEntries.clear();
		ArrayList<String> reminders = new ArrayList<String>();
		loadList(this, "erinnerungen", reminders);
		for (String reminder : reminders) {
			String[] parts = reminder.split("<BhB>");
			if (parts.length > 1) {
				clockEntries.add(new ClockEntry(parts[0], parts[1]));
			}
		}
	}

	/** Fills list from the prefs file name ("count", "String0" .. ). */
	static void loadList(Context context, String name, ArrayList<String> list) {
		list.clear();
		SharedPreferences prefs = context.getSharedPreferences(name, 0);
		int count = prefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			String entry = prefs.getString("String" + i, null);
			if (entry != null) {
				list.add(entry);
			}
		}
	}

	/** Fills calendarDataKeys, the absences, from vacationPrefsName. */
	static void loadVacations() {
		loadList(appContext, vacationPrefsName, calendarDataKeys);
	}

	/** A default-prefs setting; the colour settings fall back to their default colour. */
	static String loadSetting(String key) {
		String value = PreferenceManager.getDefaultSharedPreferences(appContext).getString(key, "");
		if (value.isEmpty()) {
			if (key.equals("lade_farbe_app_schrift")) {
				return "#FFFF00";
			}
			if (key.equals("lade_farbe_hindergrund")) {
				return "#000000";
			}
		}
		return value;
	}

	/** A default-prefs string, "0" when unset. */
	static String readSetting(Context context, String key) {
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
		return value.isEmpty() ? "0" : value;
	}

	static void saveSetting(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString(key, value).commit();
	}

	/** The vibration on a press, in ms ("vibration_dauer", 50 by default). */
	static String getVibrateDuration() {
		String value = PreferenceManager.getDefaultSharedPreferences(appContext).getString("vibration_dauer", "");
		return value.isEmpty() ? "50" : value;
	}

	static String getSelectedDatabase() {
		return PreferenceManager.getDefaultSharedPreferences(appContext).getString("datenbank_auswahl", "");
	}

	static void applyTextColor(View view, String color) {
		try {
			((TextView) view).setTextColor(Color.parseColor(color));
		} catch (Exception ex) {
		}
	}

	// Own shifts and shift rotations
	// A placeholder AES key for sichtsystem_erstellen's encryptValue/decryptValue, not the app's own.
	static String cipherKey = "Platzhalter-0000";
	static int refreshFlag = 0;

	/** Back from the own-shift or rotation screens: reloads the lists and redraws. */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadDays();
		refreshCalendar();
	}
}

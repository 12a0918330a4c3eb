package com.nortavik.kalender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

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
		UiHelper.initDefaults(this);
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
		// The week-number column's label, before Mo..So, as in the date picker's header.
		TextView weekLabel = (TextView) ((ViewGroup) findViewById(R.id.weekDaysLabelsLayout)).getChildAt(0);
		weekLabel.setText(sichtsystem_erstellen.weekHeadersDe[0]);
		weekLabel.setVisibility(showWeekNumbers == 1 ? View.VISIBLE : View.GONE);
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
		for (int id : new int[] {R.id.Notiz_text, R.id.Button01, R.id.Button02, R.id.Button05, R.id.button3, R.id.button2}) {
			findViewById(id).setOnClickListener(new ListButtonListener());
			findViewById(id).setOnTouchListener(new VibrateTouchListener(this));
		}
		findViewById(R.id.men).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSupportMenu();
			}
		});
		shiftAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shiftNames);
		findViewById(R.id.benutzer).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDatabaseDialog();
			}
		});
		findViewById(R.id.benutzer).setOnTouchListener(new VibrateTouchListener(this));
		importSharedText(getIntent());
		findViewById(R.id.buttonFetchImages).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				openYearOverview();
			}
		});
		findViewById(R.id.button_range).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new android.content.Intent(MainActivity.this, sichtsystem_erstellen.class)
						.putExtra("date", DateFormat.format("yyyy-M-d", currentDate).toString()));
			}
		});
		findViewById(R.id.button_custom_view).setOnClickListener(new View.OnClickListener() {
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
		reloadLegend();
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
		loadList(UiHelper.context(), vacationPrefsName, calendarDataKeys);
	}

	/** A default-prefs setting; the colour settings fall back to their default colour. */
	static String loadSetting(String key) {
		String value = PreferenceManager.getDefaultSharedPreferences(UiHelper.context()).getString(key, "");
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
		PreferenceManager.getDefaultSharedPreferences(UiHelper.context()).edit().putString(key, value).commit();
	}

	/** The vibration on a press, in ms ("vibration_dauer", 50 by default). */
	static String getVibrateDuration() {
		String value = PreferenceManager.getDefaultSharedPreferences(UiHelper.context()).getString("vibration_dauer", "");
		return value.isEmpty() ? "50" : value;
	}

	static String getSelectedDatabase() {
		return PreferenceManager.getDefaultSharedPreferences(UiHelper.context()).getString("datenbank_auswahl", "");
	}

	static void applyTextColor(View view, String color) {
		try {
			((TextView) view).setTextColor(Color.parseColor(color));
		} catch (Exception ex) {
		}
	}

	// MainActivity's lists: notes, own holidays, absences; the number-style chooser
	// The own public holidays, "dd.MM.yyyy name" (count, String0 ..); the settings edit the same list.
	static final String holidayPrefsName = "f_gesperrt_liste";
	// The number styles: the day pictures <name>_1 .. <name>_31, stored in zaheln_aussehen.
	static final ArrayList<String> iconNames = new ArrayList<String>(Arrays.asList("c", "d", "e", "g", "h"));
	static final ArrayList<String> entries = new ArrayList<String>();
	static final String vacationPrefix = "Kalender_daten_urlaub_";
	Dialog dialog;
	Dialog listDialog;
	ListView itemAdapter;
	int selectionState;
	String selectedShift;
	String selectedItem;
	// The open list: the control that opened it, and the prefs list its items come from.
	int listId;
	String itemPrefsName;

	/** Opens the list of the tapped control, or the number-style chooser. */
	class ListButtonListener implements View.OnClickListener {
		public void onClick(View view) {
			if (view.getId() == R.id.button2) {
				showNumberStyles();
				return;
			}
			listId = view.getId();
			listDialog = new Dialog(MainActivity.this);
			listDialog.requestWindowFeature(1);
			itemAdapter = new ListView(MainActivity.this);
			UiHelper.applyThemeBackground(itemAdapter);
			listDialog.setContentView(itemAdapter);
			fillList();
			listDialog.show();
		}
	}

	/** (Re)fills itemAdapter with the items of the open list. */
	void fillList() {
		ArrayList<String> items = new ArrayList<String>();
		if (listId == R.id.Notiz_text) {
			itemPrefsName = NoteLoader.md5("notiz_" + getSelectedDatabase());
			loadList(this, itemPrefsName, items);
			itemAdapter.setAdapter(new NoteListAdapter(this, this, items));
			itemAdapter.setOnItemClickListener(new OpenNoteListener(this));
		} else if (listId == R.id.Button01) {
			// The public holidays of the shown year; its item listener is not in the tree.
			for (int month = 1; month <= 12; month++) {
				for (Object holiday : HolidayLoader.loadEntries(this, month, currentDate.get(Calendar.YEAR))) {
					String[] parts = holiday.toString().split("<CfC>");
					items.add(parts[1] + " " + parts[2]);
				}
			}
			itemAdapter.setAdapter(new HolidayListAdapter(this, this, items));
		} else if (listId == R.id.Button02) {
			itemPrefsName = holidayPrefsName;
			loadList(this, itemPrefsName, items);
			itemAdapter.setAdapter(new OwnHolidayListAdapter(this, this, items));
			itemAdapter.setOnItemClickListener(new OpenOwnHolidayListener(this));
		} else if (listId == R.id.Button05) {
			itemAdapter.setAdapter(new MonthVacationListAdapter(this, this, vacationRows(calendarDataKeys, currentDate, false)));
			itemAdapter.setOnItemClickListener(new OpenMonthVacationDayListener(this));
		} else {
			itemAdapter.setAdapter(new YearVacationListAdapter(this, this, vacationRows(calendarDataKeys, currentDate, true)));
			itemAdapter.setOnItemClickListener(new OpenYearVacationDayListener(this));
		}
	}

	/**
	 * The vacation days among the absence keys in day's month (or its whole year), in date order,
	 * as rows "EE dd.MM.yyyy" of 14 characters ("Mi. 16.12.2026").
	 */
	static ArrayList<String> vacationRows(ArrayList<String> keys, Calendar day, boolean wholeYear) {
		SimpleDateFormat keyFormat = new SimpleDateFormat("dd.MM.yyyy");
		SimpleDateFormat rowFormat = new SimpleDateFormat("EE dd.MM.yyyy",
				UiHelper.getLanguageIndex() == 1 ? Locale.ENGLISH : Locale.GERMAN);
		TreeMap<Long, String> rows = new TreeMap<Long, String>();
		for (String key : keys) {
			if (key.startsWith(vacationPrefix)) {
				try {
					Calendar date = Calendar.getInstance();
					date.setTime(keyFormat.parse(key.substring(vacationPrefix.length())));
					if (date.get(Calendar.YEAR) == day.get(Calendar.YEAR)
							&& (wholeYear || date.get(Calendar.MONTH) == day.get(Calendar.MONTH))) {
						rows.put(date.getTimeInMillis(), rowFormat.format(date.getTime()));
					}
				} catch (Exception ex) {
					// not a date
				}
			}
		}
		return new ArrayList<String>(rows.values());
	}

	// Users' databases: choosing, creating, importing; the serial check
	static Dialog databaseDialog;
	static final ArrayList<String> databaseNames = new ArrayList<String>();
	// Text handed to the app to import: lines base64(user)<TgT>base64(data), data split by <XhX>.
	static String importData = "";
	static ConnectionChecker connectionChecker;
	static boolean isOnline;
	// The shift names of the database, in the order they first occur; their times and colours.
	static final ArrayList<String> shiftNames = new ArrayList<String>();
	static final ArrayList<String> shiftTimes = new ArrayList<String>();
	static final ArrayList<String> shiftColors = new ArrayList<String>();
	static ArrayAdapter<String> shiftAdapter;
	// 1 = restricted mode; 0 = full mode, reached only with a licensed serial.
	int restricted = 1;
	int serverMode = 0;

	/** The prefs key of a hidden resource value: the value itself (its original transformation stays hidden). */
	static String toSettingKey(String value) {
		return value;
	}

	/** Adds a database to the list "datenbank" unless it stands there already. */
	static void addDatabase(Context context, String name) {
		ArrayList<String> names = new ArrayList<String>();
		loadList(context, "datenbank", names);
		if (!names.contains(name)) {
			names.add(name);
			saveList(context, "datenbank", names);
		}
	}

	void saveDatabaseNames() {
		saveList(this, "datenbank", databaseNames);
	}

	static void saveVacations(String user, ArrayList<String> list) {
		saveList(UiHelper.context(), "urlaub_speichern_1_" + user, list);
	}

	/** Writes list to the prefs file name in the form loadList reads. */
	static void saveList(Context context, String name, ArrayList<String> list) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit().clear();
		editor.putInt("count", list.size());
		for (int i = 0; i < list.size(); i++) {
			editor.putString("String" + i, list.get(i));
		}
		editor.commit();
	}

	/** Replaces selectedItem in the open list's prefs by replacement, or removes it when null. */
	void changeSelectedItem(String replacement) {
		ArrayList<String> items = new ArrayList<String>();
		loadList(this, itemPrefsName, items);
		int index = items.indexOf(selectedItem);
		if (index >= 0) {
			if (replacement == null) {
				items.remove(index);
			} else {
				items.set(index, replacement);
			}
		}
		saveList(this, itemPrefsName, items);
		closeItem();
	}

	/** Closes the item dialog and shows the change in the list and the month view. */
	void closeItem() {
		dialog.dismiss();
		fillList();
		refreshCalendar();
	}

	/** Notes: closes the item dialog unchanged. */
	class ShiftNameListener implements View.OnClickListener {
		public void onClick(View view) {
			dialog.dismiss();
		}
	}

	/** Notes: shows the note's day (selectedShift) in the month view. */
	class ShiftDateListener implements View.OnClickListener {
		public void onClick(View view) {
			try {
				currentDate.setTime(new SimpleDateFormat("dd.MM.yyyy").parse(selectedShift));
			} catch (Exception ex) {
				// not a date: the month stays
			}
			dialog.dismiss();
			listDialog.dismiss();
			refreshCalendar();
		}
	}

	/** Notes: stores the edited note text under the item's date. */
	class ShiftTimeListener implements View.OnClickListener {
		public void onClick(View view) {
			String note = ((TextView) dialog.findViewById(R.id.editText1)).getText().toString();
			changeSelectedItem(selectedShift + " " + note);
		}
	}

	/** Notes and own holidays: deletes the item. */
	class NoteClickListener implements View.OnClickListener {
		public void onClick(View view) {
			changeSelectedItem(null);
		}
	}

	/** Absences: deletes the vacation day of the item ("EE dd.MM.yyyy"). */
	class ShiftNoteListener implements View.OnClickListener {
		public void onClick(View view) {
			calendarDataKeys.remove(vacationPrefix + selectedItem.split("\\s+")[1]);
			saveList(MainActivity.this, vacationPrefsName, calendarDataKeys);
			closeItem();
		}
	}

	/** The number-style chooser: one row a style; a choice is stored and redraws the month. */
	void showNumberStyles() {
		final Dialog styleDialog = new Dialog(this);
		styleDialog.requestWindowFeature(1);
		ListView styles = new ListView(this);
		styles.setAdapter(new IconAdapter(this, iconNames));
		styles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				saveSetting("zaheln_aussehen", iconNames.get(position));
				styleDialog.dismiss();
				refreshCalendar();
			}
		});
		styleDialog.setContentView(styles);
		styleDialog.show();
	}

	void reloadShifts() {
		loadDays();
	}

	/** Fills shiftNames from the database's shifts, second shifts and own shifts. */
	void reloadLegend() {
		shiftNames.clear();
		for (ArrayList<String> entries : Arrays.asList(shiftEntries, secondShiftEntries, customShiftEntries)) {
			for (String entry : entries) {
				String[] parts = entry.split("<TxB>");
				if (parts.length > 1 && !shiftNames.contains(parts[1])) {
					shiftNames.add(parts[1]);
				}
			}
		}
	}

	/** The database chooser: a tap selects a name (DatabaseSelectListener); the button creates one. */
	void showDatabaseDialog() {
		loadList(this, "datenbank", databaseNames);
		Collections.sort(databaseNames);
		databaseDialog = new Dialog(this);
		databaseDialog.setContentView(R.layout.datenbank_auswahl_anzeigen);
		ListView list = (ListView) databaseDialog.findViewById(R.id.listView1);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, databaseNames));
		list.setOnItemClickListener(new DatabaseSelectListener(this, list));
		databaseDialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				databaseDialog.dismiss();
				startActivity(new Intent(MainActivity.this, datenbank_auswaehlen.class));
			}
		});
		databaseDialog.show();
	}

	/** Text shared with the app (ACTION_SEND) becomes importData, offered in the import prompt. */
	void importSharedText(Intent intent) {
		if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
			importData = intent.getStringExtra(Intent.EXTRA_TEXT);
			new AlertDialog.Builder(this).setTitle("Import")
					.setMessage("Die empfangenen Benutzer und ihre Abwesenheiten übernehmen?")
					.setPositiveButton("Übernehmen", new ImportDatabaseListener(this))
					.setNegativeButton("Verwerfen", new ClearImportListener(this)).show();
		}
	}

	void handleEmptyShifts() {
		showNotice(R.layout.menue_list_nicht_vorhanden_dialog, UiHelper.getShiftText(227));
	}

	void handleNoDatabase() {
		showNotice(R.layout.datenbank_nicht_vorhanden_dialog, "Es ist keine Datenbank vorhanden.");
	}

	void handleOffline() {
		showNotice(R.layout.keine_verbindung_dialog, UiHelper.getShiftText(291) + "\n" + UiHelper.getShiftText(293));
	}

	private void showNotice(int layout, String text) {
		final Dialog notice = new Dialog(this);
		notice.setContentView(layout);
		((TextView) notice.findViewById(R.id.textView1)).setText(text);
		notice.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				notice.dismiss();
			}
		});
		notice.show();
	}

	// settings
	/** The settings button (button_leiste_einstellung) opens the settings. */
	public void openSettings(View view) {
		startActivity(new Intent(this, einstellung.class));
	}

	/** Back from another screen: the month view shows the changed settings and data. */
	@Override
	protected void onRestart() {
		super.onRestart();
		showDatabase();
		refreshCalendar();
	}

	// support chat
	/** The support menu; its entry opens the chat (Client) with the shown month as "date". */
	void showSupportMenu() {
		final android.app.Dialog dialog = new android.app.Dialog(this);
		dialog.setContentView(R.layout.menue_support_dialog2);
		dialog.findViewById(R.id.Button01).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				android.content.Intent i = new android.content.Intent(MainActivity.this, Client.class);
				i.putExtra("date", new SimpleDateFormat("yyyy-M-d").format(currentDate.getTime()));
				startActivity(i);
				finish();
			}
		});
		dialog.show();
	}
	// The year overview
	static Calendar janCalendar = Calendar.getInstance();
	static Calendar febCalendar = Calendar.getInstance();
	static Calendar marCalendar = Calendar.getInstance();
	static Calendar aprCalendar = Calendar.getInstance();
	static Calendar mayCalendar = Calendar.getInstance();
	static Calendar junCalendar = Calendar.getInstance();
	static Calendar julCalendar = Calendar.getInstance();
	static Calendar augCalendar = Calendar.getInstance();
	static Calendar sepCalendar = Calendar.getInstance();
	static Calendar octCalendar = Calendar.getInstance();
	static Calendar novCalendar = Calendar.getInstance();
	static Calendar decCalendar = Calendar.getInstance();
	static ListAdapter janAdapter, febAdapter, marAdapter, aprAdapter, mayAdapter, junAdapter, julAdapter,
			augAdapter, sepAdapter, octAdapter, novAdapter, decAdapter;
	// The two date lists the overview adapters test in if-blocks that do nothing.
	static final ArrayList<String> sharedDates = new ArrayList<String>();
	static final ArrayList<String> markedDates = new ArrayList<String>();
	int overviewYear;
	Dialog yearDialog;
	ProgressDialog progressDialog;

	/** Opens the overview of the shown year; MonthRefreshRunnable fills it and saves its months as pictures. */
	void openYearOverview() {
		overviewYear = currentDate.get(Calendar.YEAR);
		yearDialog = new Dialog(this);
		yearDialog.setContentView(R.layout.jahr_dialog);
		yearDialog.findViewById(R.id.oks).setOnClickListener(new DismissDialogListener(this));
		yearDialog.show();
		progressDialog = ProgressDialog.show(this, null, null, true);
		new Handler().post(new MonthRefreshRunnable(this,
				monthTitle(R.id.monat_jan), monthGrid(R.id.monat_jan), monthTitle(R.id.monat_feb), monthGrid(R.id.monat_feb),
				monthTitle(R.id.monat_maer), monthGrid(R.id.monat_maer), monthTitle(R.id.monat_apr), monthGrid(R.id.monat_apr),
				monthTitle(R.id.monat_mai), monthGrid(R.id.monat_mai), monthTitle(R.id.monat_jun), monthGrid(R.id.monat_jun),
				monthTitle(R.id.monat_jul), monthGrid(R.id.monat_jul), monthTitle(R.id.monat_aug), monthGrid(R.id.monat_aug),
				monthTitle(R.id.monat_sep), monthGrid(R.id.monat_sep), monthTitle(R.id.monat_okt), monthGrid(R.id.monat_okt),
				monthTitle(R.id.monat_nov), monthGrid(R.id.monat_nov), monthTitle(R.id.monat_dez), monthGrid(R.id.monat_dez)));
	}

	/** A month block of the overview holds its title, then its grid. */
	private TextView monthTitle(int block) {
		return (TextView) ((ViewGroup) yearDialog.findViewById(block)).getChildAt(0);
	}

	private GridView monthGrid(int block) {
		return (GridView) ((ViewGroup) yearDialog.findViewById(block)).getChildAt(1);
	}

	void prepareJanuary() {
		janAdapter = new CalendarAdapter(this, this, janCalendar);
	}

	void prepareFebruary() {
		febAdapter = new CalendarAdapter4(this, this, febCalendar);
	}

	void prepareMarch() {
		marAdapter = new CalendarAdapter5(this, this, marCalendar);
	}

	void prepareApril() {
		aprAdapter = new CalendarAdapter6(this, this, aprCalendar);
	}

	void prepareMay() {
		mayAdapter = new CalendarAdapter7(this, this, mayCalendar);
	}

	void prepareJune() {
		junAdapter = new CalendarAdapter8(this, this, junCalendar);
	}

	void prepareJuly() {
		julAdapter = new CalendarAdapter9(this, this, julCalendar);
	}

	void prepareAugust() {
		augAdapter = new ShiftCalendarAdapter2(this, this, augCalendar);
	}

	void prepareSeptember() {
		sepAdapter = new CalendarAdapter10(this, this, sepCalendar);
	}

	void prepareOctober() {
		octAdapter = new ShiftCalendarAdapter(this, this, octCalendar);
	}

	void prepareNovember() {
		novAdapter = new CalendarAdapter2(this, this, novCalendar);
	}

	void prepareDecember() {
		decAdapter = new CalendarAdapter3(this, this, decCalendar);
	}

	/**
	 * Draws a month block. It is laid out here first, so its grid has its cells even before the
	 * dialog's own layout pass; twice, as the adapter adds its week-number cells while it makes the
	 * first cell, and the grid takes the new count only when it is measured again.
	 */
	Bitmap captureView(View view) {
		int width = view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
		for (int pass = 0; pass < 2; pass++) {
			view.forceLayout();
			((ViewGroup) view).getChildAt(1).forceLayout();
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(width, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Saves the picture, scaled to width x height, as <external files>/Nortavik/<name>.png. */
	void saveBitmap(Bitmap bitmap, String name, int width, int height) {
		File folder = new File(getExternalFilesDir(null), "Nortavik");
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
			Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception ex) {
			// the picture is not written
		}
	}

	// Own shifts and shift rotations
	// A placeholder AES key for sichtsystem_erstellen's encryptValue/decryptValue, not the app's own.
	static String cipherKey = "Platzhalter-0000";
	static int refreshFlag = 0;

}

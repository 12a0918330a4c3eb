/*
 * Lets the user build a shift rotation on a month grid and save it. The working data is the static
 * list shiftEntries, whose items read "dd.MM.yyyy<TxB>code"; a code is one of F, S, N, Frei or a
 * custom shift name. Each way of editing changes that list and then calls saveEntries, loadEntries
 * and refreshCalendar, so the SharedPreferences copy, the list and the grid of CalendarAdapter13
 * stay in step. The ways of editing are a spinner preset, the day dialog, the custom-shift table,
 * a rotation picked from the online list, and the clear button. Presets and online rotations are
 * laid out day by day from the 1st of the current month by applyShiftPattern. The send button
 * sorts the list by date, and saveScheduleFile writes the codes in that order to two property
 * files.
 */
package com.nortavik.kalender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class sichtsystem_erstellen extends Activity {
   
	/**
	 * User-defined shifts, mapping a shift name to a color string such as "#RRGGBB".
	 * loadCustomShifts fills it from stored Base64 JSON. buildShiftTable shows each key as a
	 * button and parses each value as a color. onCreate replaces the map with a new empty one each
	 * time the screen opens.
	 */
	public static HashMap customShifts;
	/**
	 * Holds one of two things: the codes of the last applied rotation joined with "<TxB>", with a
	 * trailing separator, or the raw text of the last server response. showOnlineDialog splits it
	 * on "<Hbcgl>" into separate rotations.
	 */
	static String    onlineData = "";
	/**
	 * Set to 1 just before most redraws in this class and reset to 0 once in onCreate, together
	 * with MainActivity.refreshFlag.
	 */
	static int       refreshFlag = 1;
	// CalendarAdapter13 inserts week cells while this is 1; this grid always has 7 columns.
	static int       insertWeekNumbers = 0;
	// Entries are stored as "dd.MM.yyyy<TxB>shift"
	static ArrayList shiftEntries = new ArrayList();
	/**
	 * onCreate sets this to 0. While it is 1, grid clicks on positions 0, 8, 16, 24, 32 and 40 are
	 * ignored, and the swipe handlers set refreshFlag before they redraw.
	 */
	static int       selectionMode = 1;
	/**
	 * The header arrays that start with "KW" have eight labels; the weekday arrays have seven.
	 * onCreate picks the German or English seven-label array from the "kw_de_en" preference.
	 */
	static final String[] weekHeadersDe = { "KW", "Mo", "Di", "Mi", "Do", "Fr", "Sa", "So" };
	static final String[] weekHeadersEn = { "KW", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
	static final String[] weekdaysDe = { "Mo", "Di", "Mi", "Do", "Fr", "Sa", "So" };
	static final String[] weekdaysEn = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
	private static final String placeholderText = null;
	static ArrayList cachedEntries = new ArrayList(); 
	private String serverUrl;	
	private Activity activity;		 
	/**
	 * The rotation the user long-pressed in the online list, rewritten from "F,S" to
	 * "F<TxB>S<TxB>". It is stored under "delete__online", where DeleteOnlineTask reads it back.
	 */
	String pendingItem;
	ProgressDialog progressDialog;
	List onlineItems;
	ConnectionChecker networkChecker;
	Dialog editDialog;
	String hintText = "";
	UiHelper appHelper = new UiHelper(sichtsystem_erstellen.this); 
	/**
	 * Written by postDeleteRequest on the background thread and read in
	 * DeleteOnlineTask.onPostExecute. It stays null when the request throws an IOException.
	 */
	String serverResponse = null;
	Boolean hasInternet = false;
	String selectedSpinnerItem = "";
	/**
	 * Presets 451 and 454–458 set this to 1. Presets 452 and 453 and every manual edit set it to
	 * 0. saveScheduleFile stores "schichtsystem" = "7" when it is 0.
	 */
	int shiftMode = 0;
	/**
	 * Index in shiftEntries of the selected day's F, S, N or Frei entry, found by showEditDialog.
	 * It stays 0 when the day has none.
	 */
	int selectedShiftIndex = 0;
	String dialogDate = "";
	String displayedShiftType = "";
	/**
	 * Copy of selectedShiftIndex that OkClickListener uses as the position to insert at or
	 * overwrite.
	 */
	int selectedEntryIndex = 0;
	/**
	 * Set by showEditDialog to "Früh", "Spät", "Nacht", "Frei" or "nix". "nix" means the day has
	 * none of the four standard codes.
	 */
	String shiftType = "";
	/**
	 * Code picked in the day dialog: "F", "S", "N" or "Frei", or "" when nothing is picked yet.
	 * addShiftEntry and OkClickListener write it into the list.
	 */
	String selectedShiftCode = "";
	String selectionPrefix = "";
	String shiftName = "";
	String selectedDate = "";
	/**
	 * Set in onCreate. saveScheduleFile uses it to find the external files directory.
	 */
	private static Context appContext;
	/**
	 * Month (1 to 12) and four-digit year of the displayed calendar, refreshed at the end of
	 * refreshCalendar.
	 */
	int currentMonth = 0;
	int currentYear = 0;
	GridView monthGrid;
	Spinner scheduleSpinner;
	public Calendar calendar;
	public CalendarAdapter13 calendarAdapter;
	public Vibrator vibrator;
	/**
	 * List that refreshRunnable refills and hands to calendarAdapter.setWeekNumbers.
	 */
	public ArrayList dayNumbers;
	public Handler handler;
	public Runnable refreshRunnable = new Runnable() {
		@Override
		public final void run() {
			dayNumbers.clear();
			for (int idx = 0; idx < 31; idx++) {
				if (new Random().nextInt(10) > 6)
					dayNumbers.add(Integer.toString(idx));
			}
			calendarAdapter.setWeekNumbers(dayNumbers);
			calendarAdapter.notifyDataSetChanged();
		} 
	};
	
	/**
	 * Sets up the screen in a fixed order: custom shifts, colors, the spinner presets, the button
	 * handlers, the fullscreen flag, the stored entry list, both grids with their click and swipe
	 * handlers, and finally a first redraw. loadEntries has to run before calendarAdapter is built
	 * and refreshCalendar is called, so the grid starts from the saved list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_sichtsystem_erstellen);
		// Both references are set first because saveScheduleFile uses the static appContext and
		// the SwipeListener below is built from activity.
		appContext = this;
		activity = this;
		// The static map must exist before loadCustomShifts puts decoded entries into it. A fresh
		// map here drops names left over from an earlier visit.
		customShifts = new HashMap();
		cachedEntries = new ArrayList();		
		loadCustomShifts();
		TextView shiftNameView = (TextView) findViewById(R.id.Schichtname);
		shiftNameView.setVisibility(View.VISIBLE);
		shiftNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		shiftNameView.setSelected(true);
		// Resets the saved list position, so the online dialog opens at the top until the user
		// picks an item there.
		UiHelper.saveInt("listenposition", 0);
		UiHelper.getLanguageIndex();
		// Font and background colors are read as strings through loadColorPref and parsed where
		// they are applied.
		String fromColor = loadColorPref("lade_farbe_app_schrift");
		String toColor = loadColorPref("lade_farbe_hindergrund");
		MainActivity.applyTextColor(findViewById(R.id.anzeige_monat), fromColor);
		MainActivity.applyTextColor(findViewById(R.id.Schichtname), fromColor);
		MainActivity.applyTextColor(findViewById(R.id.button1), fromColor);
		MainActivity.applyTextColor(findViewById(R.id.Button01), fromColor);
		MainActivity.applyTextColor(findViewById(R.id.Button02), fromColor);
		((RelativeLayout) findViewById(R.id.nhssw)).setBackgroundColor(Color.parseColor(toColor));
		UiHelper.applyThemeBackground(findViewById(R.id.button1));
		UiHelper.applyThemeBackground(findViewById(R.id.spinner1));
		UiHelper.applyThemeBackground(findViewById(R.id.Button01));
		UiHelper.applyThemeBackground(findViewById(R.id.Button02));
		// Spinner labels: a fixed first label, then texts 451 to 458. The selection handler
		// compares the selected label against these same texts, so a label's text decides its
		// rotation, not its position.
		List labels = new ArrayList();
		labels.add("Auswahl Interne-Datenbank");
		labels.add(UiHelper.getShiftText(451));
		labels.add(UiHelper.getShiftText(452));
		labels.add(UiHelper.getShiftText(453));
		labels.add(UiHelper.getShiftText(454));
		labels.add(UiHelper.getShiftText(455));
		labels.add(UiHelper.getShiftText(456));
		labels.add(UiHelper.getShiftText(457));
		labels.add(UiHelper.getShiftText(458));
		// Before any selection the stored system is "1" and shiftMode is 1, the same state that
		// preset 451 sets.
		savePreference("schichtsystem", "1");
		shiftMode = 1;
		selectedSpinnerItem = UiHelper.getShiftText(451);
		scheduleSpinner = (Spinner) findViewById(R.id.spinner1);
		// Recolors each closed-spinner row with the current font color every time the row is
		// drawn.
		final ArrayAdapter spinnerAdapter = new ArrayAdapter(this, R.layout.spinnertext1, labels) {
			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				String color = loadColorPref("lade_farbe_app_schrift");
				MainActivity.applyTextColor(view.findViewById(R.id.spinnerText), color);
				return view;
			}
		};
		spinnerAdapter.setDropDownViewResource(R.layout.spinnertext1);
		scheduleSpinner.setAdapter(spinnerAdapter);
		// Restores the spinner position saved under "last_val". The default 0 is the
		// internal-database label.
		SharedPreferences spinnerPrefs = getSharedPreferences((String) null, 0);
		Integer lastSelected = spinnerPrefs.getInt("last_val", 0);
		scheduleSpinner.setSelection(lastSelected);
		scheduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				// Maps each preset label to a fixed comma-separated rotation and applies it from
				// the 1st of the current month. Preset 451 has 28 codes, so it fills days 1 to 28.
				// Most presets also record their number (1 to 6) under "schichtsystem"; presets
				// 452 and 453 leave that value alone and set shiftMode to 0. The first label
				// matches no branch, so selecting it only recolors the text.
				@Override
				public final void onItemSelected(AdapterView parentView, View selectedView, int position, long rowId) {
				Object selectedItem;
				if ((selectedItem = parentView.getItemAtPosition(position)) != null) {
					String color = loadColorPref("lade_farbe_app_schrift");
					MainActivity.applyTextColor(selectedView, color);
					selectedSpinnerItem = selectedItem.toString();
					String pattern;
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(453))) {
						pattern = "F,F,F,Frei,S,S,N,N,Frei,Frei,F,F,F,Frei,S,S,S,S,Frei,Frei,Frei,Frei,N,N,N,N,Frei,Frei";
						applyShiftPattern(pattern.split("\\,"));
						shiftMode = 0;
					}
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(452))) {
						pattern = "S,S,N,N,N,Frei,Frei,F,F,F,F,Frei,Frei,Frei,Frei,Frei,S,S,S,Frei,N,N,N,Frei,Frei,F,F,Frei";
						applyShiftPattern(pattern.split("\\,"));
						shiftMode = 0;
					}
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(451))) {
						savePreference("schichtsystem", "1");
						pattern = "F,F,S,S,N,N,N,Frei,Frei,F,F,S,S,S,N,N,Frei,Frei,F,F,F,S,S,N,N,Frei,Frei,Frei";
						applyShiftPattern(pattern.split("\\,"));
						shiftMode = 1;
					}
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(456))) {
						pattern = "F,F,F,F,F,Frei,Frei,S,S,S,S,S,Frei,Frei,N,N,N,N,N,Frei,Frei";
						applyShiftPattern(pattern.split("\\,"));
						savePreference("schichtsystem", "2");
						shiftMode = 1;
					}
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(457))) {
						pattern = "F,F,F,F,F,F,Frei,S,S,S,S,S,S,Frei,N,N,N,N,N,N,Frei";
						applyShiftPattern(pattern.split("\\,"));
						savePreference("schichtsystem", "3");
						shiftMode = 1;
					}
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(454))) {
						pattern = "F,F,F,F,F,Frei,Frei,S,S,S,S,S,Frei,Frei";
						applyShiftPattern(pattern.split("\\,"));
						savePreference("schichtsystem", "4");
						shiftMode = 1;
					}
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(455))) {
						pattern = "F,F,F,F,F,F,Frei,S,S,S,S,S,S,Frei";
						applyShiftPattern(pattern.split("\\,"));
						savePreference("schichtsystem", "5");
						shiftMode = 1;
					}
					if (selectedSpinnerItem.equals(UiHelper.getShiftText(458))) {
						pattern = "F,F,F,F,F,Frei,Frei,N,N,N,N,N,Frei,Frei,S,S,S,S,S,Frei,Frei";
						applyShiftPattern(pattern.split("\\,"));
						savePreference("schichtsystem", "6");
						shiftMode = 1;
					} 
				} 
			}
			@Override
			public final void onNothingSelected(AdapterView parentView) {}
		});
		((Button) findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
					// Checks the network first. When online, it shows a progress dialog and calls
					// fetchOnlineData on a new thread; FetchOnlineTask later dismisses the dialog
					// and opens showOnlineDialog. When offline, it shows an alert with texts 291
					// and 293.
					@Override
					public final void onClick(View view) {
					networkChecker = new ConnectionChecker(getApplicationContext());
					hasInternet = networkChecker.isConnected();
					if (hasInternet) {
						progressDialog = new ProgressDialog(sichtsystem_erstellen.this);
						progressDialog.setMessage("Bitte warten...");
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(true);
						progressDialog.show();
						(new Thread(new Runnable() {
							@Override
							public final void run() {
								fetchOnlineData();
								runOnUiThread(new Runnable() {
									@Override
									public final void run() {

									} 
								});
							} 
						})).start();
					} else {
						String button = UiHelper.getShiftText(291);
						String dummy = UiHelper.getShiftText(293);
						(new AlertDialog.Builder(sichtsystem_erstellen.this)).setTitle(button).setMessage(dummy)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(DialogInterface dialog, int which) {}
									}).show();
						
					} 
				} 
			});
		// "FullScreen" = "1" sets the window fullscreen flag (1024). "0" or a missing value calls
		// forceNotFullscreen, and a missing value is first stored as "0".
		String fontsizestr = PreferenceManager.getDefaultSharedPreferences((Context) this).getString("FullScreen", "");
		if (!fontsizestr.equals("")) {
			if (fontsizestr.equals("1")) getWindow().setFlags(1024, 1024);

			if (fontsizestr.equals("0")) forceNotFullscreen();

		} else {
			savePreference("FullScreen", "0");
			forceNotFullscreen();
		} 
		// Loads the saved list before the adapter and the first redraw use it.
		loadEntries();
		this.monthGrid = (GridView) findViewById(R.id.monat_01);
		this.calendar = Calendar.getInstance();
		onNewIntent(getIntent());
		this.dayNumbers = new ArrayList();
		// this.calendar is handed over as a reference. The swipe handlers later change that same
		// object in place and never replace it.
		this.calendarAdapter = new CalendarAdapter13(this, this, this.calendar);
		final GridView gridView = (GridView) findViewById(R.id.gridview);
		TextView schichtbezeichnung = (TextView) findViewById(R.id.Schichtname);
		Button btnAus = (Button) findViewById(R.id.Button01);
		Button btnEinsenden = (Button) findViewById(R.id.Button02);
		final Button bt = (Button) findViewById(R.id.button1);
		schichtbezeichnung.setText(UiHelper.getShiftText(215));
		btnAus.setText(UiHelper.getShiftText(217));
		btnEinsenden.setText(UiHelper.getShiftText(219));
		bt.setText(UiHelper.getShiftText(297));
		// This only stores "0" when the key is missing; an existing value changes nothing on this
		// screen.
		String kwstr = PreferenceManager.getDefaultSharedPreferences((Context) this).getString("kalenderwoche", "");
		if (!kwstr.equals("")) {
			if (kwstr.equals("1"));

			if (kwstr.equals("0"));

		} else {
			savePreference("kalenderwoche", "0");
		} 
		// With selectionMode 0, every grid click takes the second branch of the click handler, so
		// no week-number positions are skipped.
		refreshFlag = 0; MainActivity.refreshFlag = 0;
		selectionMode = 0;
		// The header grid shows seven weekday labels, German when "kw_de_en" is "0" and English
		// otherwise.
		this.monthGrid.setNumColumns(7);
		String langStr = UiHelper.getStringSafe("kw_de_en");
		if (langStr.equals("0")) {
			this.monthGrid.setAdapter(new WeekdayAdapter(this, weekdaysDe));
		} else {
			this.monthGrid.setAdapter(new WeekdayAdapter(this, weekdaysEn));
		} 
		gridView.setNumColumns(7);
		gridView.setAdapter(this.calendarAdapter);
		((TextView) findViewById(R.id.anzeige_monat)).setText(DateFormat.format("MMMM yyyy", this.calendar));
		this.handler = new Handler();
		this.handler.post(this.refreshRunnable);
		// Only cells whose R.id.date text is non-empty react to a click; blank padding cells are
		// ignored. The day text is padded to two digits and joined with the month and year: day
		// text "7" with month "03" gives "07.03." followed by the year. The lookup checks F, then
		// S, N and Frei, and showEditDialog then opens the dialog for that date.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView parent, View view, int position, long id) {
				TextView dateOn;
				Intent intent;
				String month;
				if (view.findViewById(R.id.date) instanceof TextView && !((TextView) (dateOn = (TextView) view.findViewById(R.id.date))).getText().equals("")) {
					if (selectionMode == 1) {
						// These positions are multiples of 8 up to 40, the first cell of each row
						// when a row holds eight cells.
						if (position == 0 || position == 8 || position == 16
								 || position == 24 || position == 32
								 || position == 40) return;
						intent = new Intent(view.getContext(), MainActivity.class);
						month = (String) DateFormat.format("MM", calendar);
						int ii = Integer.parseInt(dateOn.getText().toString());
						String date_ = dateOn.getText().toString();
						if (ii < 10) date_ = "0".concat(String.valueOf(date_));
						selectedDate = date_ + "." + month + "." +
							DateFormat.format("yyyy", calendar);
						intent.putExtra("uebergabe_value_datum", selectedDate);
						shiftName = "";
						if (shiftEntries.contains(selectedDate + "<TxB>" + "F")) {
							shiftName = "Früh";
						} else if (shiftEntries.contains(selectedDate + "<TxB>" + "S")) {
							shiftName = "Spät";
						} else if (shiftEntries.contains(selectedDate + "<TxB>" + "N")) {
							shiftName = "Nacht";
						} else if (shiftEntries.contains(selectedDate + "<TxB>" + "Frei")) {
							shiftName = "Frei";
						}
						// "nix" tells showEditDialog to hide the delete row. In the second branch
						// below, an empty day keeps "", so the delete row stays visible.
						if (shiftName.equals("")) shiftName = "nix";
						selectionPrefix = "";
					} else {
						intent = new Intent(view.getContext(), MainActivity.class);
						month = (String) DateFormat.format("MM", calendar);
						int ii = Integer.parseInt(dateOn.getText().toString());
						String date_ = dateOn.getText().toString();
						if (ii < 10) date_ = "0".concat(String.valueOf(date_));
						selectedDate = date_ + "." + month + "." +
							DateFormat.format("yyyy", calendar);
						intent.putExtra("uebergabe_value_datum", selectedDate);
						shiftName = "";
						if (shiftEntries.contains(selectedDate + "<TxB>" + "F")) {
							shiftName = "Früh";
						} else if (shiftEntries.contains(selectedDate + "<TxB>" + "S")) {
							shiftName = "Spät";
						} else if (shiftEntries.contains(selectedDate + "<TxB>" + "N")) {
							shiftName = "Nacht";
						} else if (shiftEntries.contains(selectedDate + "<TxB>" + "Frei")) {
							shiftName = "Frei";
						}
					} 
					showEditDialog(selectedDate, shiftName);
				} 
			}
		});
		// Swipes change the month. A right swipe is covered by the comment inside onSwipeRight, a
		// left swipe does the opposite, and a swipe down jumps to today. Each one reloads the list
		// and then redraws.
		gridView.setOnTouchListener(new SwipeListener(activity) {
				@Override
				public final void onSwipeRight() {
				if (getScrollSetting() == 0) {
					// With scroll setting 0, a right
					// swipe goes to the previous month, and January wraps to December of the
					// previous year, day 1. Setting 1 reverses both directions.
					if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
						calendar.set(calendar.get(Calendar.YEAR) - 1, calendar.getActualMaximum(Calendar.MONTH), 1);
					} else {
						calendar.add(Calendar.MONTH, -1);
					} 
				} else {
					if (calendar.get(Calendar.MONTH) == calendar.getActualMaximum(Calendar.MONTH)) {
						calendar.set(calendar.get(Calendar.YEAR) + 1, calendar.getActualMinimum(Calendar.MONTH), 1);
					} else {
						calendar.add(Calendar.MONTH, 1);
					} 
				} 
				if (selectionMode == 1) refreshFlag = 1;
				loadEntries();
				refreshCalendar();
			} 
			
			@Override
			public final void onSwipeLeft() {
				// With scroll setting 0 a left swipe moves one month forward, and December wraps
				// to January 1 of the next year. Setting 1 moves backward, and January wraps to
				// December 1 of the previous year.
				if (getScrollSetting() == 0) {
					if (calendar.get(Calendar.MONTH) == calendar.getActualMaximum(Calendar.MONTH)) {
						calendar.set(calendar.get(Calendar.YEAR) + 1, calendar.getActualMinimum(Calendar.MONTH), 1);
					} else {
						calendar.add(Calendar.MONTH, 1);
					} 
				} else {
					if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
						calendar.set(calendar.get(Calendar.YEAR) - 1, calendar.getActualMaximum(Calendar.MONTH), 1);
					} else {
						calendar.add(Calendar.MONTH, -1);
					} 
				} 
				if (selectionMode == 1) refreshFlag = 1;
				loadEntries();
				refreshCalendar();
			} 
			
			@Override
			public final void onSwipeDown() {
				Calendar now;
				now = Calendar.getInstance();
				// clear() drops the time fields before setting today's year, month and day.
				calendar.clear();
				calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
				if (selectionMode == 1) refreshFlag = 1;
				loadEntries();
				refreshCalendar();
			} 
			
			// When the listener's gesture detector reports a swipe, a copy of the event with
			// action 3 (ACTION_CANCEL) is sent to the grid. The pressed cell is released, so no
			// item click follows the swipe. Returning true consumes the event.
			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				if (this.detector.onTouchEvent(event)) {
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(3);
					view.onTouchEvent(cancelEvent);
					return true;
				} 
				return false;
			} 
		});
		((Button) findViewById(R.id.Button01)).setOnClickListener(new View.OnClickListener() {
				// Clear button. After confirmation with texts 221 and 223, it empties
				// shiftEntries, stores the empty list, marks "teilen_an_aus" as "1", reloads,
				// redraws and sets shiftMode to 0.
				@Override
				public final void onClick(View v) {
				UiHelper.getLanguageIndex();
				(new AlertDialog.Builder((Context)sichtsystem_erstellen.this)).setTitle(UiHelper.getShiftText(221)).setMessage(UiHelper.getShiftText(223))
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
								// Clearing must come before saveEntries, which then stores count
								// 0. loadEntries reads no further than that count.
								shiftEntries.clear();
								saveEntries();
								if (calendar.get(Calendar.MONTH) != calendar.getActualMaximum(Calendar.MONTH)) {
									calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
								}
								refreshFlag = 1;
								savePreference("teilen_an_aus", "1");
								loadEntries();
								refreshCalendar();
								shiftMode = 0;
							} 
						}).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
								showToast("cancel");
							} 
						}).show();
			} 
		});
		((Button) findViewById(R.id.Button02)).setOnClickListener(new View.OnClickListener() {
				// Send button. With an empty list it only shows text 227. Otherwise, after
				// confirmation, it sorts the list and calls saveScheduleFile.
				@Override
				public final void onClick(View v) {
					UiHelper.getLanguageIndex();
					if (shiftEntries.size() == 0) {
						(new AlertDialog.Builder((Context)sichtsystem_erstellen.this)).setTitle(UiHelper.getShiftText(225)).setMessage(UiHelper.getShiftText(227))
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {} }).show();
					} else {
						(new AlertDialog.Builder((Context)sichtsystem_erstellen.this)).setTitle(UiHelper.getShiftText(225)).setMessage(UiHelper.getShiftText(229))
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
						// Sorting first makes the stored code sequence follow calendar order, not
						// the order in which days were edited.
						sortEntriesByDate();
						saveScheduleFile();
						} 
						}).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
						showToast("cancel");
					} 
						}).show();
					} 
				} 
			});
		((Button) findViewById(R.id.Button02)).setOnTouchListener(new View.OnTouchListener() {
				// On ACTION_DOWN the button gets the default background and vibrates for
				// "vibration_dauer" milliseconds. On up or cancel the theme background comes back.
				// Returning false lets the click listener still run.
				@Override
				public final boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					UiHelper.applyDefaultBackground(view);
					String value = getVibrationDuration();
					int i = new Integer(value.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(i);
				} 
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					UiHelper.applyThemeBackground(view);
				}
				return false;
			} 
		});
		((Button) findViewById(R.id.button1)).setOnTouchListener(new View.OnTouchListener() {
				// Same press feedback for the online button: default background and vibration on
				// press, theme background on release.
				@Override
				public final boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					UiHelper.applyDefaultBackground(view);
					String i = getVibrationDuration();
					int value = new Integer(i.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(value);
				} 
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					UiHelper.applyThemeBackground(view);
				}
				return false;
			} 
		});
		((Button) findViewById(R.id.Button01)).setOnTouchListener(new View.OnTouchListener() {
				// Same press feedback for the clear button.
				@Override
				public final boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					UiHelper.applyDefaultBackground(view);
					String i = getVibrationDuration();
					int value = new Integer(i.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(value);
				} 
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					UiHelper.applyThemeBackground(view);
				}
				return false;
			} 
		});
		// Final redraw so the grid shows the entries loaded above.
		if (this.calendar.get(Calendar.MONTH) != this.calendar.getActualMaximum(Calendar.MONTH)) {
			this.calendar.set(Calendar.MONTH, this.calendar.get(Calendar.MONTH));
		}
		refreshFlag = 1;
		refreshCalendar();
	} 
	public final void showToast(String message) {
		// A duration of 0 equals Toast.LENGTH_SHORT.
		Context context = getApplicationContext();int duration = 0;
		Toast toast = Toast.makeText(context, message, duration);
		toast.show();
	}
	
	/**
	 * Returns to MainActivity with a "date" extra. It uses the incoming "date" when that is
	 * non-empty, otherwise today in "yyyy-MM-d" form, where the day is not padded, so the 5th
	 * gives "-5". finish() runs first, so this screen does not stay on the back stack.
	 */
	@Override
	public void onBackPressed() {
		String currentDateString = (new SimpleDateFormat("yyyy-MM-d")).format(Calendar.getInstance().getTime());
        Intent intent = new Intent(this, MainActivity.class);
        Intent receivedIntent = getIntent();
		String dateFromIntent = receivedIntent.getStringExtra("date");
		if (dateFromIntent == null || dateFromIntent.isEmpty()) {
		    intent.putExtra("date", currentDateString);
		} else {
		   intent.putExtra("date", dateFromIntent);
		}
			
		finish();
		startActivity(intent);
		return;
	}

	/**
	 * Writes to the default SharedPreferences. commit() runs synchronously, so the value is on
	 * disk before the next line runs.
	 */
	private void savePreference(String key, String value) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(sichtsystem_erstellen.this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Rebuilds the adapter's days from the calendar, posts refreshRunnable and updates the title.
	 * It also records month and year, where "MM" turns Calendar.MONTH 0 into "01" and so into 1.
	 */
	public final void refreshCalendar() {
		TextView dateText = (TextView) findViewById(R.id.anzeige_monat);
		this.calendarAdapter.loadDays();
		this.calendarAdapter.notifyDataSetChanged();
		this.handler.post(this.refreshRunnable);
		dateText.setText(DateFormat.format("MMMM yyyy", this.calendar));
		currentMonth = Integer.valueOf(DateFormat.format("MM", this.calendar).toString());
		currentYear = Integer.valueOf(DateFormat.format("yyyy", this.calendar).toString());
	}

	/**
	 * Returns 1 only when "d_scrollen1" is "1". Any other stored value gives 0, and a missing key
	 * is stored as "0".
	 */
	public final int getScrollSetting() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) this);
		String kalender_scrollrichtung = prefs.getString("d_scrollen1", "");
		int scrollMode = 0;
		if (!kalender_scrollrichtung.equals("")) {
			if (kalender_scrollrichtung.equals("0"));

			if (kalender_scrollrichtung.equals("1"))
				scrollMode = 1;
		} else {
			savePreference("d_scrollen1", "0");
		} 
		return scrollMode;
	}

	private void forceNotFullscreen() {
		// Window.setFlags applies flags & mask. 2048 & 1024 is 0, so this clears the fullscreen
		// bit (1024) and sets nothing else.
		getWindow().setFlags(2048, 1024);
	}
	
	/**
	 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. It returns null only on
	 * UnsupportedEncodingException; malformed Base64 makes Base64.decode throw
	 * IllegalArgumentException to the caller.
	 */
	private static String base64Decode(String base64String) {
		byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        try {
            return new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		return null;
	}
	
	/**
	 * Vibration length in milliseconds, as a string. A missing value is stored and returned as
	 * "50".
	 */
	public final String getVibrationDuration() {
		String vibrationDauer;
		String vibStr = PreferenceManager.getDefaultSharedPreferences((Context) this).getString("vibration_dauer", "");
		if (vibStr.equals("")) {
			savePreference("vibration_dauer", "50");
			vibrationDauer = "50";
		} else {
			vibrationDauer = vibStr;
		} 
		return vibrationDauer;
	}
	
	/**
	 * Reads Base64-encoded JSON from key "My_My_map_eigene_schichmap" in the
	 * "Settings_Eigene_Schichten" file and puts every name–color pair into customShifts. Any
	 * exception ends the loop but keeps the pairs read so far. Because this uses put, a name
	 * removed from storage stays in the map until onCreate makes a new one.
	 */
	private Map loadCustomShifts() {
		SharedPreferences prefs = getApplicationContext()
							.getSharedPreferences("Settings_Eigene_Schichten",
							Activity.MODE_PRIVATE);
		if (prefs != null) {
			try {
				String encodedData = prefs.getString("My_My_map_eigene_schichmap",
								new JSONObject().toString());
				String decodedData = base64Decode(encodedData);
				JSONObject jsonObject = new JSONObject(decodedData);
				Iterator itr = jsonObject.keys();
				while (itr.hasNext()) {
					String key = (String) itr.next();
					// The cast fails for any non-string JSON value; the catch below then stops the
					// loop.
					String value = (String) jsonObject.get(key);
					customShifts.put(key, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return customShifts;
	}
	
	/**
	 * Any failure is swallowed and the view stays unchanged, for example a view that is not a
	 * TextView or a color string Color.parseColor rejects.
	 */
	private static void applyTextColor(View view, String color) {
		try {
			TextView tv = (TextView) view;
			tv.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Lays the custom shift names, sorted case-insensitively, into rows of three inside
	 * R.id.table_main of the day dialog. A name already set for the dialog's date is drawn on its
	 * own color with a yellow border. The dialog's TextView11 must hold the date before this runs,
	 * because both the highlight and the click handler read the date from it.
	 */
	private void buildShiftTable() {
		ArrayList shiftLabels = new ArrayList();
		for (Iterator iterator = customShifts.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			String name = (String) mapEntry.getKey();
			mapEntry.getValue();
			shiftLabels.add(name);
		}
		Collections.sort(shiftLabels, new CaseInsensitiveComparator());
		TableLayout tableContainer = (TableLayout) editDialog.findViewById(R.id.table_main);
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		rootLayout.setLayoutParams(rootParams);
		TableLayout infoTable = new TableLayout(this);
		infoTable.setStretchAllColumns(true);
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT, 1.0f);
		infoTable.setLayoutParams(tableParams);
		int iterator = 0;
		// For 1 to 51 names, rowCount is the count divided by 3, rounded up: 7 names give 3 rows
		// holding 3, 3 and 1 buttons.
		int tagsCount = shiftLabels.size();
		int rowCount = 0;
		if (tagsCount > 0) {
			if (tagsCount <= 3) rowCount = 1;

			if (tagsCount >= 4 && tagsCount <= 6) rowCount = 2;

			if (tagsCount >= 7 && tagsCount <= 9) rowCount = 3;

			if (tagsCount >= 10 && tagsCount <= 12) rowCount = 4;

			if (tagsCount >= 13 && tagsCount <= 15) rowCount = 5;

			if (tagsCount >= 16 && tagsCount <= 18) rowCount = 6;

			if (tagsCount >= 19 && tagsCount <= 21) rowCount = 7;

			if (tagsCount >= 22 && tagsCount <= 24) rowCount = 8;

			if (tagsCount >= 25 && tagsCount <= 27) rowCount = 9;

			if (tagsCount >= 28 && tagsCount <= 30) rowCount = 10;

			if (tagsCount >= 31 && tagsCount <= 33) rowCount = 11;

			if (tagsCount >= 34 && tagsCount <= 36) rowCount = 12;

			if (tagsCount >= 37 && tagsCount <= 39) rowCount = 13;

			if (tagsCount >= 40 && tagsCount <= 42) rowCount = 14;

			if (tagsCount >= 43 && tagsCount <= 45) rowCount = 15;

			if (tagsCount >= 46 && tagsCount <= 48) rowCount = 16;

			if (tagsCount >= 49 && tagsCount <= 51) rowCount = 17;
		} 
		for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
			TableRow tableRow = new TableRow(this);
			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
			tableRow.setLayoutParams(rowParams);
			for (int colIdx = 0; colIdx < 3; colIdx++) {
				if (iterator < tagsCount) {
					final TextView textView = (TextView) getLayoutInflater().inflate(
							R.layout.mlinearlayout, (ViewGroup) null);
					String shiftName = (String) shiftLabels.get(iterator);
					textView.setText(shiftName);
					textView.setTextColor(Color.parseColor("#ffffff"));
					UiHelper.applyThemeBackground(textView); 
					TableRow.LayoutParams cellParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
					textView.setLayoutParams(cellParams);
					// This cast works because TableRow.LayoutParams extends
					// LinearLayout.LayoutParams. Margins are 4 px on every side.
					LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
					marginParams.setMargins(4, 4, 4, 4);
					String fontColor = loadColorPref("lade_farbe_app_schrift");
					applyTextColor(textView, fontColor);
					// A name counts as set when the list holds exactly "date<TxB>name" for the
					// date shown in the dialog.
					String anzeigeText = ((TextView) editDialog.findViewById(R.id.TextView11)).getText().toString();
					boolean shiftAssigned = shiftEntries.contains(anzeigeText + "<TxB>" + shiftName);
					if (shiftAssigned) {
						Iterator itr = customShifts.entrySet().iterator();
						while (itr.hasNext()) {
							Map.Entry entry = (Map.Entry) itr.next();
							String key = (String) entry.getKey();
							String value = (String) entry.getValue();
							if (!key.equals(shiftName)) continue;
							GradientDrawable background = new GradientDrawable();
							background.setShape(GradientDrawable.RECTANGLE);
							background.setColors(new int[] { Color.parseColor(value),
										Color.parseColor(value), Color.parseColor(value) });
							background.setStroke(2, Color.YELLOW);
							background.setCornerRadius(15.0F);
							textView.setBackground(background);
							// Black or white text depending on the background brightness
							int bgColor = Color.parseColor(value);
							// Red, green and blue are weighted 299/587/114. Integer division drops
							// the fraction: "#FF0000" gives 76245 / 1000 = 76, below 128, so white
							// text; "#FFFF00" gives 225930 / 1000 = 225, so black text.
							int lum = Color.red(bgColor) * 299 + Color.green(bgColor) * 587 + Color.blue(bgColor) * 114;
							double brightness = lum / 1000;
							if (brightness >= 128.0D) {
								textView.setTextColor(Color.BLACK);
							} else {
								textView.setTextColor(Color.WHITE);
							}
						}
					}
					tableRow.addView(textView);
					// A tap reads the name from the cell text itself and toggles it for the
					// dialog's date.
					textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public final void onClick(View view) {
							String shiftName = ((TextView) view).getText().toString();
							String date = ((TextView) editDialog.findViewById(R.id.TextView11)).getText().toString();
							toggleEntry(shiftName, date);
						} 
					});
					iterator++;
				} 
			} 
			infoTable.addView(tableRow);
		} 
		tableContainer.addView(infoTable);
	}
	
	/**
	 * Closes the dialog, then removes every entry for the date whose code differs from shiftName,
	 * and then toggles shiftName itself. Example: a date holding "F" and tapping custom "X" ends
	 * with only "X". Tapping "X" again leaves the date empty. The new entry goes to the end of the
	 * list, unsorted.
	 */
	private void toggleEntry(String shiftName, String date) {
		List<String> duplicates = new ArrayList<String>();
		editDialog.dismiss();
		// Matching entries are collected first and removed afterwards, so the list is not changed
		// while its indexes are being walked.
		for (int idx = 0; idx < shiftEntries.size(); idx++) {
			String entry = (String) shiftEntries.get(idx);
			String[] parts = entry.split("<TxB>");
			if (parts[0].equals(date) && !parts[1].equals(shiftName)) {
				duplicates.add(parts[0] + "<TxB>" + parts[1]);
			}
		}
		for (int d = 0; d < duplicates.size(); d++) {
			int index = shiftEntries.indexOf(duplicates.get(d));
			shiftEntries.remove(index);
		}
		if (shiftEntries.contains(date + "<TxB>" + shiftName)) {
			int index = shiftEntries.indexOf(date + "<TxB>" + shiftName);
			shiftEntries.remove(index);
		} else {
			shiftEntries.add(date + "<TxB>" + shiftName);
		}

		// Stores the list before loadEntries rereads it; without this step the reload would bring
		// back the previous state.
		saveEntries();
		if (calendar.get(Calendar.MONTH) != calendar.getActualMaximum(Calendar.MONTH)) {
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		}
		refreshFlag = 1;
		savePreference("teilen_an_aus", "1");
		loadEntries();
		refreshCalendar();
	}
	
	/**
	 * Builds the dialog for one day. It fills the labels, detects the day's current standard
	 * shift, highlights its box and wires the handlers. Touching one of the four colored boxes
	 * immediately replaces the day's entries through addShiftEntry. Touching the delete row clears
	 * the day through deleteSelectedShift. R.id.ok writes the picked code through OkClickListener,
	 * and Button02 opens the custom-shift editor.
	 */
	public final void showEditDialog(String date, String shiftType) {
		this.editDialog = new Dialog((Context) this);
		// Feature 1 is FEATURE_NO_TITLE and must be requested before setContentView.
		// ColorDrawable(0) makes the window background fully transparent.
		this.editDialog.requestWindowFeature(1);
		this.editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.editDialog.setContentView(R.layout.schicht_aendern_anzege);
		this.editDialog.show();
		// Reloading here makes shifts added in the custom-shift editor appear the next time a
		// dialog opens.
		loadCustomShifts();
		TextView dateText = (TextView) this.editDialog.findViewById(R.id.TextView11);
		dateText.setText(date);
		// TextView11 gets the date on the line above because buildShiftTable reads it from there.
		buildShiftTable();
		Button ok = (Button) this.editDialog.findViewById(R.id.Button02);
		String fontColor = loadColorPref("lade_farbe_app_schrift");
		applyTextColor(ok, fontColor);
		UiHelper.applyThemeBackground(ok);
		UiHelper.applyThemeBackground((RelativeLayout) this.editDialog.findViewById(R.id.Relztt0z7));
		ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View arg0) {
					editDialog.dismiss();
					Intent intent = null;
					intent = new Intent((Context) sichtsystem_erstellen.this, Eigene_schicht_bearbeiten.class);

					startActivity(intent);
				} 
			});
		this.selectedShiftIndex = 0;
		UiHelper.initDefaults(this);
		((TextView) this.editDialog.findViewById(R.id.TextView10)).setText("");
		((TextView) this.editDialog.findViewById(R.id.Notiz_text)).setText("");
		((TextView) this.editDialog.findViewById(R.id.TextView04)).setText(getStoredValue((Context)this, "A_Schicht"));
		((TextView) this.editDialog.findViewById(R.id.TextView05)).setText(getStoredValue((Context)this, "B_Schicht"));
		((TextView) this.editDialog.findViewById(R.id.TextView09)).setText(getStoredValue((Context)this, "C_Schicht"));
		((RelativeLayout) this.editDialog.findViewById(R.id.Rz7)).setVisibility(View.GONE);
		// The yellow (#FAC800) row is the delete control. It is hidden only when the caller passes
		// "nix".
		final RelativeLayout nightLayout = (RelativeLayout) this.editDialog.findViewById(R.id.Layout_nacht);
		final TextView nightText = (TextView) this.editDialog.findViewById(R.id.TextView14);
		if (shiftType.equals("nix")) {
			nightLayout.setVisibility(View.GONE);
		} else {
			nightLayout.setVisibility(View.VISIBLE);
			nightLayout.setBackgroundColor(Color.parseColor("#FAC800"));
			nightText.setTextColor(Color.parseColor("#000000"));
		} 
		TextView label1 = (TextView) this.editDialog.findViewById(R.id.Schichtname);
		TextView label2 = (TextView) this.editDialog.findViewById(R.id.TextView07);
		TextView label3 = (TextView) this.editDialog.findViewById(R.id.TextView06);
		TextView label4 = (TextView) this.editDialog.findViewById(R.id.TextView12);
		this.editDialog.findViewById(R.id.TextView04);
		this.editDialog.findViewById(R.id.TextView05);
		this.editDialog.findViewById(R.id.TextView09);
		this.editDialog.findViewById(R.id.TextView02);
		TextView label9 = (TextView) this.editDialog.findViewById(R.id.TextView14);
		int langIdx = UiHelper.getLanguageIndex();
		label1.setText(UiHelper.getShiftText(148));
		label2.setText(UiHelper.getShiftText(150));
		label3.setText(UiHelper.getShiftText(152));
		label4.setText(UiHelper.getShiftText(154));
		label9.setText(UiHelper.getShiftText(231));
		final TextView textDate = (TextView) this.editDialog.findViewById(R.id.TextView11);
		// Checks F, then S, N and Frei, and takes the index of the first match. Custom shift names
		// are not checked here, so a day with only a custom shift counts as "nix".
		if (shiftEntries.contains(date + "<TxB>" + "F")) {
			textDate.setVisibility(View.VISIBLE);
			this.selectedShiftIndex = shiftEntries.indexOf(date + "<TxB>" + "F");
			this.shiftType = "Früh";
		} else if (shiftEntries.contains(date + "<TxB>" + "S")) {
			textDate.setVisibility(View.VISIBLE);
			this.selectedShiftIndex = shiftEntries.indexOf(date + "<TxB>" + "S");
			this.shiftType = "Spät";
		} else if (shiftEntries.contains(date + "<TxB>" + "N")) {
			textDate.setVisibility(View.VISIBLE);
			this.selectedShiftIndex = shiftEntries.indexOf(date + "<TxB>" + "N");
			this.shiftType = "Nacht";
		} else if (shiftEntries.contains(date + "<TxB>" + "Frei")) {
			textDate.setVisibility(View.VISIBLE);
			this.selectedShiftIndex = shiftEntries.indexOf(date + "<TxB>" + "Frei");
			this.shiftType = "Frei";
		} else {
			this.shiftType = "nix";
		} 
		// These copies are what OkClickListener and the highlight code below use after this method
		// returns.
		this.dialogDate = date;
		this.displayedShiftType = this.shiftType;
		this.selectedEntryIndex = this.selectedShiftIndex;
		this.selectedShiftCode = "";
		((TextView) this.editDialog.findViewById(R.id.TextView11)).setText(date);
		final TextView shiftTypeText = (TextView) this.editDialog.findViewById(R.id.TextView10);
		this.editDialog.findViewById(R.id.Notiz_text);
		// Language 0 shows the stored names "A_Schicht", "B_Schicht" and "C_Schicht" ("0" when
		// unset); languages 1 and 2 show English words.
		if (langIdx == 0) {
			if (this.shiftType.equals("Früh")) shiftTypeText.setText(getStoredValue((Context)this, "A_Schicht"));

			if (this.shiftType.equals("Spät")) shiftTypeText.setText(getStoredValue((Context)this, "B_Schicht"));

			if (this.shiftType.equals("Nacht")) shiftTypeText.setText(getStoredValue((Context)this, "C_Schicht"));

			if (this.shiftType.equals("Frei")) shiftTypeText.setText("Frei");

		} 
		if (langIdx == 1) {
			if (this.shiftType.equals("Früh")) shiftTypeText.setText("Early");

			if (this.shiftType.equals("Spät")) shiftTypeText.setText("Late");

			if (this.shiftType.equals("Nacht")) shiftTypeText.setText("Night");

			if (this.shiftType.equals("Frei")) shiftTypeText.setText("Free");

		} 
		if (langIdx == 2) {
			if (this.shiftType.equals("Früh")) shiftTypeText.setText("Early");

			if (this.shiftType.equals("Spät")) shiftTypeText.setText("Late");

			if (this.shiftType.equals("Nacht")) shiftTypeText.setText("Night");

			if (this.shiftType.equals("Frei")) shiftTypeText.setText("Free");

		} 
		// Only languages 0 and 1 are handled for this field; with language 2 it keeps the "" set
		// earlier.
		final TextView shiftInfo = (TextView) this.editDialog.findViewById(R.id.Notiz_text);
		if (langIdx == 0) {
			if (this.displayedShiftType.equals("Früh"))
				shiftInfo.setText(getStoredValue((Context) this, "A_Schicht"));

			if (this.displayedShiftType.equals("Spät"))
				shiftInfo.setText(getStoredValue((Context) this, "B_Schicht"));

			if (this.displayedShiftType.equals("Nacht"))
				shiftInfo.setText(getStoredValue((Context) this, "C_Schicht"));

			if (this.displayedShiftType.equals("Frei"))
				shiftInfo.setText("Frei");
		}

		if (langIdx == 1) {
			if (this.displayedShiftType.equals("Früh")) shiftInfo.setText("Early");

			if (this.displayedShiftType.equals("Spät")) shiftInfo.setText("Late");

			if (this.displayedShiftType.equals("Nacht")) shiftInfo.setText("Night");

			if (this.displayedShiftType.equals("Frei")) shiftInfo.setText("Free");

		} 
		// Shows the list index that OkClickListener will write to.
		TextView selectedIndexText = (TextView) this.editDialog.findViewById(R.id.TextView08);
		selectedIndexText.setText("" + this.selectedEntryIndex);
		final String colorEarly = loadColorPref("lade_farbe_frueh");
		final String colorLate = loadColorPref("lade_farbe_spaet");
		final String colorNight = loadColorPref("lade_farbe_nacht");
		final String colorFree = loadColorPref("lade_farbe_frei");
		final RelativeLayout earlyBg = (RelativeLayout) this.editDialog.findViewById(R.id.RelativeLayout04);
		earlyBg.setBackgroundColor(Color.parseColor(colorEarly));
		final RelativeLayout lateBg = (RelativeLayout) this.editDialog.findViewById(R.id.RelativeLayout05);
		lateBg.setBackgroundColor(Color.parseColor(colorLate));
		final RelativeLayout nightBg = (RelativeLayout) this.editDialog.findViewById(R.id.RelativeLayout06);
		nightBg.setBackgroundColor(Color.parseColor(colorNight));
		final RelativeLayout freeBg = (RelativeLayout) this.editDialog.findViewById(R.id.datum_rechts);
		freeBg.setBackgroundColor(Color.parseColor(colorFree));
		final TextView earlyText = (TextView) this.editDialog.findViewById(R.id.TextView04);
		final TextView lateText = (TextView) this.editDialog.findViewById(R.id.TextView05);
		final TextView nightTextExtra = (TextView) this.editDialog.findViewById(R.id.TextView09);
		final TextView freeText = (TextView) this.editDialog.findViewById(R.id.TextView02);
		// The box of the current shift gets a black background and #FFCC33 text, and
		// selectedShiftCode is set in advance, so OK rewrites the same code unless another box is
		// touched.
		if (this.displayedShiftType.equals("Früh")) {
			earlyText.setTextColor(Color.parseColor("#FFCC33"));
			lateText.setTextColor(Color.parseColor("#000000"));
			nightTextExtra.setTextColor(Color.parseColor("#000000"));
			freeText.setTextColor(Color.parseColor("#000000"));
			earlyBg.setBackgroundColor(Color.parseColor("#000000"));
			this.selectedShiftCode = "F";
		} else if (this.displayedShiftType.equals("Frei")) {
			earlyText.setTextColor(Color.parseColor("#000000"));
			lateText.setTextColor(Color.parseColor("#000000"));
			nightTextExtra.setTextColor(Color.parseColor("#000000"));
			freeText.setTextColor(Color.parseColor("#FFCC33"));
			freeBg.setBackgroundColor(Color.parseColor("#000000"));
			this.selectedShiftCode = "Frei";
		} else if (this.displayedShiftType.equals("Spät")) {
			earlyText.setTextColor(Color.parseColor("#000000"));
			lateText.setTextColor(Color.parseColor("#FFCC33"));
			nightTextExtra.setTextColor(Color.parseColor("#000000"));
			freeText.setTextColor(Color.parseColor("#000000"));
			lateBg.setBackgroundColor(Color.parseColor("#000000"));
			this.selectedShiftCode = "S";
		} else if (this.displayedShiftType.equals("Nacht")) {
			earlyText.setTextColor(Color.parseColor("#000000"));
			lateText.setTextColor(Color.parseColor("#000000"));
			nightTextExtra.setTextColor(Color.parseColor("#FFCC33"));
			freeText.setTextColor(Color.parseColor("#000000"));
			nightBg.setBackgroundColor(Color.parseColor("#000000"));
			this.selectedShiftCode = "N";
		} 
		// A custom name set for this date replaces the shift label. If several are set, the last
		// one in HashMap iteration order wins.
		String anzeigeText = ((TextView) this.editDialog.findViewById(R.id.TextView11)).getText().toString();
		Iterator itr = customShifts.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			String key = (String) entry.getKey();
			entry.getValue();
			if (shiftEntries.contains(anzeigeText + "<TxB>" + key)) {
				shiftTypeText.setText(key);
			}
		}
		// On press, swaps the row colors, vibrates and calls deleteSelectedShift, which also
		// closes the dialog. On up or cancel the colors are restored.
		nightLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					nightLayout.setBackgroundColor(Color.parseColor("#000000"));
					nightText.setTextColor(Color.parseColor("#FAC800"));	
					shiftMode = 0;
					String i = getVibrationDuration();
					int value = new Integer(i.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(value);
					deleteSelectedShift();
				} 
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					nightLayout.setBackgroundColor(Color.parseColor("#FAC800"));
					nightText.setTextColor(Color.parseColor("#000000"));
				}
				return false;
			} 
		});
		// On press, picks "F", shows "Early" for language 1 and "Früh" otherwise, highlights this
		// box, resets the others to their stored colors, vibrates and saves at once through
		// addShiftEntry.
		earlyBg.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					selectedShiftCode = "F";
					if (UiHelper.getLanguageIndex() == 1) {
						shiftInfo.setText("Early");
					} else {
						shiftInfo.setText("Früh");
					}

					earlyText.setTextColor(Color.parseColor("#FFCC33"));
					lateText.setTextColor(Color.parseColor("#000000"));
					nightTextExtra.setTextColor(Color.parseColor("#000000"));
					freeText.setTextColor(Color.parseColor("#000000"));
					earlyBg.setBackgroundColor(Color.parseColor("#000000"));
					lateBg.setBackgroundColor(Color.parseColor(colorLate));
					nightBg.setBackgroundColor(Color.parseColor(colorNight));
					freeBg.setBackgroundColor(Color.parseColor(colorFree));
					shiftMode = 0;
					String duration = getVibrationDuration();
					int durationInt = new Integer(duration.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(durationInt);
					addShiftEntry();
				} 
				return false;
			} 
		});
		// Same flow for "S", with "Late" or "Spät".
		lateBg.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					selectedShiftCode = "S";
					if (UiHelper.getLanguageIndex() == 1) {
						shiftInfo.setText("Late");
					} else {
						shiftInfo.setText("Spät");
					}
					earlyText.setTextColor(Color.parseColor("#000000"));
					lateText.setTextColor(Color.parseColor("#FFCC33"));
					nightTextExtra.setTextColor(Color.parseColor("#000000"));
					freeText.setTextColor(Color.parseColor("#000000"));
					lateBg.setBackgroundColor(Color.parseColor("#000000"));
					earlyBg.setBackgroundColor(Color.parseColor(colorEarly));
					nightBg.setBackgroundColor(Color.parseColor(colorNight));
					freeBg.setBackgroundColor(Color.parseColor(colorFree));
					shiftMode = 0;
					String skand = getVibrationDuration();
					int sk = new Integer(skand.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(sk);
					addShiftEntry();
				} 
				return false;
			} 
		});
		// Same flow for "N", with "Night" or "Nacht".
		nightBg.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					selectedShiftCode = "N";
					if (UiHelper.getLanguageIndex() == 1) {
						shiftInfo.setText("Night");
					} else {
						shiftInfo.setText("Nacht");
					}
					earlyText.setTextColor(Color.parseColor("#000000"));
					lateText.setTextColor(Color.parseColor("#000000"));
					nightTextExtra.setTextColor(Color.parseColor("#FFCC33"));
					freeText.setTextColor(Color.parseColor("#000000"));
					lateBg.setBackgroundColor(Color.parseColor(colorLate));
					earlyBg.setBackgroundColor(Color.parseColor(colorEarly));
					nightBg.setBackgroundColor(Color.parseColor("#000000"));
					freeBg.setBackgroundColor(Color.parseColor(colorFree));
					String skand = getVibrationDuration();
					shiftMode = 0;
					int sk = new Integer(skand.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(sk);
					addShiftEntry();
				} 
				return false;
			} 
		});
		// Same flow for "Frei", with "Free" or "Frei".
		freeBg.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					selectedShiftCode = "Frei";
					if (UiHelper.getLanguageIndex() == 1) {
						shiftInfo.setText("Free");
					} else {
						shiftInfo.setText("Frei");
					}

					earlyText.setTextColor(Color.parseColor("#000000"));
					lateText.setTextColor(Color.parseColor("#000000"));
					nightTextExtra.setTextColor(Color.parseColor("#000000"));
					freeText.setTextColor(Color.parseColor("#FFCC33"));
					lateBg.setBackgroundColor(Color.parseColor(colorLate));
					earlyBg.setBackgroundColor(Color.parseColor(colorEarly));
					nightBg.setBackgroundColor(Color.parseColor(colorNight));
					freeBg.setBackgroundColor(Color.parseColor("#000000"));
					shiftMode = 0;
					String skand = getVibrationDuration();
					int sk = new Integer(skand.toString());
					vibrator = (Vibrator) getSystemService("vibrator");
					vibrator.vibrate(sk);
					addShiftEntry();
				} 
				return false;
			} 
		});
		((Button)this.editDialog.findViewById(R.id.cancel)).setOnClickListener(new DismissEditListener());
		((Button)this.editDialog.findViewById(R.id.ok)).setOnClickListener(new OkClickListener());
	} 

	/**
	 * Removes every entry for the dialog's date, whatever its code, then sorts, stores, closes the
	 * dialog and redraws. Storing after sorting keeps the saved order by date.
	 */
	public final void deleteSelectedShift() {
		TextView anzeigeText = (TextView) editDialog.findViewById(R.id.TextView11);
		String date = anzeigeText.getText().toString();
		List<String> duplicates = new ArrayList<String>();
		for (int i = 0; i < shiftEntries.size(); i++) {
			String entry = (String) shiftEntries.get(i);
			String[] parts = entry.split("<TxB>");
			if (parts[0].equals(date)) {
				duplicates.add(parts[0] + "<TxB>" + parts[1]);
			}
		}
		try {
			// Each indexOf finds the first equal string, so a date listed twice loses both copies
			// over two passes. Exceptions during removal are swallowed.
			for (int d = 0; d < duplicates.size(); d++) {
				int index = shiftEntries.indexOf(duplicates.get(d));
				shiftEntries.remove(index);
			}
		} catch (Exception localException) {}
		sortEntriesByDate();
		saveEntries();
		editDialog.dismiss();
		if (calendar.get(Calendar.MONTH) != calendar.getActualMaximum(Calendar.MONTH)) {
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		}
		refreshFlag = 1;
		savePreference("teilen_an_aus", "1");
		loadEntries();
		refreshCalendar();
	}
	
	/**
	 * Replaces whatever the dialog's date holds with the single entry
	 * "date<TxB>selectedShiftCode". For example "07.03.yyyy<TxB>S" becomes "07.03.yyyy<TxB>F". The
	 * list is then sorted and stored, the dialog closed and the grid redrawn.
	 */
	public final void addShiftEntry() {
		TextView anzeigeText = (TextView) editDialog.findViewById(R.id.TextView11);
		String date = anzeigeText.getText().toString();
		// The date's entries are cleared before the add, so the date ends with exactly one entry.
		removeEntriesForDate(date, selectedShiftCode);
		String code = selectedShiftCode;
		try {
			shiftEntries.add(date + "<TxB>" + code);
		} catch (Exception localException) {}
		sortEntriesByDate();
		saveEntries();
		editDialog.dismiss();
		if (calendar.get(Calendar.MONTH) != calendar.getActualMaximum(Calendar.MONTH)) {
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		}
		refreshFlag = 1;
		savePreference("teilen_an_aus", "1");
		loadEntries();
		refreshCalendar();
	}

	/**
	 * SharedPreferences file holding the list as "count" plus the keys "String0" through
	 * "String{count-1}".
	 */
	String storeName = "interne_liste_speichern";
	
	/**
	 * Writes the count first and then each item under "String" plus its index. Keys beyond the new
	 * count from an earlier, longer list stay in the file, but loadEntries reads only up to
	 * "count". An exception before commit() drops the whole save silently.
	 */
	public final void saveEntries() {
		try {
			SharedPreferences prefs = getSharedPreferences(storeName, 0);
			SharedPreferences.Editor editor = prefs.edit();
			int total = shiftEntries.size();
			editor.putInt("count", total);
			for (int idx = 0; idx < total; idx++) {
				String item = (String) shiftEntries.get(idx);
				if (!item.equals("INSERTED ELEMENT"))
					editor.putString("String".concat(String.valueOf(idx)), item);

			} 
			editor.commit();
		} catch (Exception localException) {}
	}

	/**
	 * Returns the color string stored under key. When it is missing, eight known keys get a
	 * default that is stored and returned; for example "lade_farbe_frueh" gives "#F5DC49". Any
	 * other missing key returns "".
	 */
	protected final String loadColorPref(String key) {
		SharedPreferences prefs = null;
		String colorValue = "";
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences((Context)this);
			colorValue = prefs.getString(key, "");
			if (colorValue.equals("")) {
				if (key.equals("lade_farbe_spaet")) {
					colorValue = "#4FF549";
					savePreference(key, colorValue);
				}
				if (key.equals("lade_farbe_frueh")) {
					colorValue = "#F5DC49";
					savePreference(key, colorValue);
				}
				if (key.equals("lade_farbe_nacht")) {
					colorValue = "#3690EB";
					savePreference(key, colorValue);
				}
				if (key.equals("lade_farbe_frei")) {
					colorValue = "#1F0CED";
					savePreference(key, colorValue);
				}
				if (key.equals("lade_farbe_urlaub")) {
					colorValue = "#82E2DC";
					savePreference(key, colorValue);
				}
				if (key.equals("lade_farbe_R_tag")) {
					colorValue = "#D4CDC9";
					savePreference(key, colorValue);
				}
				if (key.equals("lade_farbe_schrift")) {
					colorValue = "#FFFFFF";
					savePreference(key, colorValue);
				}
				if (key.equals("lade_farbe_krank")) {
					colorValue = "#2DBEB4";
					savePreference(key, colorValue);
				} 
			} 
		} catch (Exception exception) {
			// The same defaults apply when reading the preference throws, for example when the
			// stored value under key is not a string.
			if (key.equals("lade_farbe_spaet")) {
				colorValue = "#4FF549";
				savePreference(key, colorValue);
			}
			if (key.equals("lade_farbe_frueh")) {
				colorValue = "#F5DC49";
				savePreference(key, colorValue);
			}
			if (key.equals("lade_farbe_nacht")) {
				colorValue = "#3690EB";
				savePreference(key, colorValue);
			}
			if (key.equals("lade_farbe_frei")) {
				colorValue = "#1F0CED";
				savePreference(key, colorValue);
			}
			if (key.equals("lade_farbe_urlaub")) {
				colorValue = "#82E2DC";
				savePreference(key, colorValue);
			}
			if (key.equals("lade_farbe_R_tag")) {
				colorValue = "#D4CDC9";
				savePreference(key, colorValue);
			}
			if (key.equals("lade_farbe_schrift")) {
				colorValue = "#FFFFFF";
				savePreference(key, colorValue);
			}
			if (key.equals("lade_farbe_krank")) {
				colorValue = "#2DBEB4";
				savePreference(key, colorValue);
			} 
		} 
		return colorValue;
	}

	/**
	 * Clears the list and refills it from "String0" up to "count". A missing key adds null,
	 * because null is the default passed to getString.
	 */
	public final void loadEntries() {
		shiftEntries.clear();
		SharedPreferences prefs_ = getSharedPreferences(storeName, 0);
		int total = prefs_.getInt("count", 0);
		for (int i = 0; i < total; i++) {
			try {
				shiftEntries.add(prefs_.getString("String".concat(String.valueOf(i)), null));
			} catch (Exception localException1) {
			} 
		} 
	}

	/**
	 * Writes the current rotation to two property files under the external files directory in
	 * "Nortavik". One file is named with the MD5 hex of "datenbank_auswahl"; the other is
	 * schichtsystem.txt. Keys are encryptValue(name) + "_tage" (entry count) and + "_system"
	 * (codes in list order). Entries F, F, S give 3 and "F<TxB>F<TxB>S<TxB>". Nothing happens when
	 * the list is empty.
	 */
	public final void saveScheduleFile() {
		int days = shiftEntries.size();
		if (!(days > 0)) return;

		String code = "";
		for(int i = 0; i < days; i++) {
			String schedule = (String) shiftEntries.get(i);
			String[] scheduleArray = schedule.split("<TxB>");
			// Keeps only the code part, so dates are not written; the codes' order in the list
			// decides the saved rotation.
			code = code + scheduleArray[1] + "<TxB>";
		}
		// The stored name forms both the file name and the property key prefix. A missing name is
		// written back as "".
		String user_name = PreferenceManager.getDefaultSharedPreferences(sichtsystem_erstellen.this).getString("datenbank_auswahl", "");
		if (user_name.equals("")) {
			savePreference("datenbank_auswahl", "");
			user_name = "";
		}
		String path_allgemein = appContext.getExternalFilesDir(null).getAbsolutePath() + "/Nortavik";
		File directory = new File(path_allgemein);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		String fileName = user_name;
		// The file name uses the 32-character MD5 hex of the name, so each name gets its own file
		// next to the shared schichtsystem.txt.
		File file = new File(path_allgemein +  "/schichtsystem_" +  md5Hex(fileName) + ".txt");
		if (!file.exists()) {
			try {
				file.createNewFile();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		Properties props = new Properties();
		// encryptValue returns "" for an empty name, so the keys are then just "_tage" and
		// "_system".
		props.setProperty(encryptValue(user_name) + "_tage", String.valueOf(days));
		props.setProperty(encryptValue(user_name) + "_system", String.valueOf(code));
		try {
			// FileOutputStream truncates the file, so it ends up holding only these two
			// properties.
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, "ISO-8859-15");
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "FEHLER 2", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// The second file gets the same two properties.
		path_allgemein = appContext.getExternalFilesDir(null).getAbsolutePath() + "/Nortavik";
		directory = new File(path_allgemein);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		file = new File( path_allgemein + "/schichtsystem.txt");
		if (!file.exists()) {
			try {
				file.createNewFile();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		props = new Properties();
		props.setProperty(encryptValue(user_name) +"_tage", String.valueOf(days));
		props.setProperty(encryptValue(user_name) +"_system", String.valueOf(code));
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, "ISO-8859-15");
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "FEHLER 2", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		// The internal-database label, in German or English, forces shiftMode to 0, and the stored
		// system then becomes "7".
		Spinner auswahl_schichtsystem = (Spinner) findViewById(R.id.spinner1);
		String spinnerText = auswahl_schichtsystem.getSelectedItem().toString();
		if (spinnerText.equals("Auswahl Interne-Datenbank") ||
				spinnerText.equals("Selection Internal-Database")) shiftMode = 0;

		if (shiftMode == 0) savePreference("schichtsystem", "7");

		// Opens the date-selection screen with today's date in "yyyy-MM-d" form and finishes this
		// one.
		String currentDateString = (new SimpleDateFormat("yyyy-MM-d")).format(Calendar.getInstance().getTime());
        Intent intent = new Intent(this, Kalendar_datum_auswaehlen.class);
        intent.putExtra("date", currentDateString);
        finish();
		startActivity(intent);
}

	/**
	 * Runs AesCipher.encrypt with MainActivity.cipherKey. Null or empty input, or any exception,
	 * returns "".
	 */
	static String encryptValue(String original) {
		String result = "";
		if (original == null || original.isEmpty()) return result;
		try {
			String userKey = MainActivity.cipherKey;
			result = AesCipher.encrypt(original, userKey);
		} catch (Exception exception) {
		} 
		return result;
	}

	/**
	 * Runs AesCipher.decrypt with MainActivity.cipherKey and returns "" on any exception. Unlike
	 * encryptValue it calls isEmpty() directly, so the argument must not be null.
	 */
	public static String decryptValue(String encrypted) {
		String result = "";
		if (encrypted.isEmpty()) return result;
		try {
			String userKey = MainActivity.cipherKey;
			result = AesCipher.decrypt(encrypted, userKey);
		} catch (Exception exception) {
		}
		return result;
	}

	static String md5Hex(String message)
	{
		try
		{
			// The digest is computed once for the buffer size and again for the loop. MD5 yields
			// 16 bytes, so the result has 32 characters.
			StringBuilder hexString = new StringBuilder(MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8")).length * 2);
			for (byte b : MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"))) {
				// Masking with 255 removes sign extension: byte -1 becomes 255 and prints as "ff",
				// never "ffffffff".
				hexString.append(String.format("%02x", b & 255));
			}
			return hexString.toString();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Clears the list and gives each code in rotation the next day, starting from the 1st of
	 * today's month, then stores, reloads and redraws. 28 codes fill days 1 to 28. A code past the
	 * month's end rolls into the next month: the 31st code in a 30-day month lands on the 1st of
	 * the following month.
	 */
	public final void applyShiftPattern(String[] rotation) {
		int monat = 0;
		if (this.calendar.get(Calendar.MONTH) != this.calendar.getActualMaximum(Calendar.MONTH)) {
			this.calendar.set(Calendar.MONTH, this.calendar.get(Calendar.MONTH));
		}
		shiftEntries.clear();
		onlineData = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		dateFormat.format(new Date());
		// This local Calendar hides the field, so the start is always today's month, not the month
		// currently displayed.
		Calendar calendar = Calendar.getInstance();
		// Day 0 of the current month is the last day of the previous one, so the first step lands on the 1st
		Calendar target = new GregorianCalendar(
						calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 0);
		while (monat < rotation.length) {
			target.add(Calendar.DAY_OF_MONTH, 1);
			Date targetDate = (Date) target.getTime();
			shiftEntries.add(dateFormat.format(targetDate) + "<TxB>" + rotation[monat]);
			// Rebuilds onlineData as the applied codes, each followed by "<TxB>".
			onlineData = onlineData + rotation[monat] + "<TxB>";
			monat++;
		} 
		// Saving before loadEntries matters, because loadEntries clears the list and refills it
		// from storage.
		saveEntries();
		refreshFlag = 1;
		savePreference("teilen_an_aus", "1");
		loadEntries();
		refreshCalendar();
	}

	/**
	 * Removes only one trailing comma: "F,S," gives "F,S", and "F,S,," gives "F,S,".
	 */
	private static String stripTrailingComma(String input) {
		if (input.endsWith(","))
			return input.substring(0, input.length() - 1);
		return input;
	}
	
	Dialog onlineDialog;
	/**
	 * Opens the list of server rotations. onlineData is split on "<Hbcgl>" into records, and each
	 * record is cleaned into comma form. Records that are empty, all F (up to 11 codes) or all S
	 * (up to 7) are dropped, and so are duplicates. The rest are sorted and shown through
	 * EntryAdapter with a text filter. Tapping a row applies it; long-pressing may delete it on
	 * the server.
	 */
	public final void showOnlineDialog() {
		this.onlineDialog = new Dialog((Context) this);
		this.onlineDialog.requestWindowFeature(1);
		this.onlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.onlineDialog.setContentView(R.layout.schicht_anzege_online);
		// Not cancelable, so only the cancel button or a picked row closes it.
		this.onlineDialog.setCancelable(false);
		this.onlineDialog.show();
		UiHelper.getLanguageIndex();
		String title = UiHelper.getShiftText(295);
		TextView shiftName = (TextView) this.onlineDialog.findViewById(R.id.Schichtname);
		shiftName.setText(title);
		onlineItems = new ArrayList();
		Button btnCancel = (Button) this.onlineDialog.findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new DismissOnlineDialogListener());
		// The four code buttons append "F,", "S,", "N," or "Frei," to the search field, which then
		// refilters the list.
		TextView btnFruehC = (TextView) this.onlineDialog.findViewById(R.id.TextView19);
		btnFruehC.setOnClickListener(new AppendEarlyListener());
		TextView btnSpaetC = (TextView) this.onlineDialog.findViewById(R.id.TextView17);
		btnSpaetC.setOnClickListener(new AppendLateListener());
		TextView btnNachtC = (TextView) this.onlineDialog.findViewById(R.id.TextView18);
		btnNachtC.setOnClickListener(new AppendNightListener());
		TextView btnFreiC = (TextView) this.onlineDialog.findViewById(R.id.Text5View12);
		btnFreiC.setOnClickListener(new AppendFreiListener());
		if (!(onlineData == null || onlineData.isEmpty())) {
			final ListView dialogList = (ListView) this.onlineDialog.findViewById(R.id.list);
			String[] lines = onlineData.split("<Hbcgl>");
			for (int idx = 0, i = lines.length; idx < i; idx++) {
				// Trace: "F<TxB>S<TxB>" becomes "F,S," here, and stripTrailingComma below makes it
				// "F,S".
				lines[idx] = lines[idx].replace("<TxB>", ",");
				lines[idx] = lines[idx].replace("<", "");
				lines[idx] = lines[idx].replace("TxB", "");
				lines[idx] = lines[idx].replace("FTxB", "F");
				lines[idx] = lines[idx].replace("NTxB", "H");
				lines[idx] = lines[idx].replace("STxB", "S");
				lines[idx] = lines[idx].replace("FreiTxB", "Frei");
				if (lines[idx] == null || lines[idx].isEmpty() || lines[idx].equals("F")) continue;

				if (lines[idx].equals("F,F")) continue;

				if (lines[idx].equals("F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F,F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F,F,F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F,F,F,F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F,F,F,F,F,F,F")) continue;

				if (lines[idx].equals("F,F,F,F,F,F,F,F,F,F,F")) continue;

				if (lines[idx].equals("S")) continue;

				if (lines[idx].equals("S,S")) continue;

				if (lines[idx].equals("S,S,S")) continue;

				if (lines[idx].equals("S,S,S,S")) continue;

				if (lines[idx].equals("S,S,S,S,S")) continue;

				if (lines[idx].equals("S,S,S,S,S,S")) continue;

				if (lines[idx].equals("S,S,S,S,S,S,S")) continue;

				// The duplicate check compares the comma-stripped form, so "F,S," and "F,S" count
				// as one entry.
				if (this.onlineItems.contains(stripTrailingComma(lines[idx]))) continue;

				this.onlineItems.add(stripTrailingComma(lines[idx]));
			} 
			// Natural String order, so uppercase sorts before lowercase.
			Collections.sort(this.onlineItems);
			int itemCount = this.onlineItems.size();
			TextView itemCountLabel = (TextView) this.onlineDialog.findViewById(R.id.textView2);
			itemCountLabel.setText("Total: ".concat(String.valueOf(itemCount)));
			dialogList.setAdapter(new EntryAdapter(this, this.onlineItems));
			// Jumps to the row picked last time, as saved on a tap in this list.
			int checkListPosition = UiHelper.getIntOrZeroAlt("listenposition");
			if (checkListPosition > 0) dialogList.setSelection(checkListPosition);

			final EditText searchInput = (EditText) this.onlineDialog.findViewById(R.id.editText1);
			// Keeps the items that start with the typed text, ignoring case, and builds a new
			// adapter on each change: "f,s" keeps "F,S,N". An empty field keeps every item.
			searchInput.addTextChangedListener(new TextWatcher() {
					@Override
					public final void onTextChanged(CharSequence which, int start, int before, int count) {
					ArrayList arrayList = new ArrayList();
					int iLen = searchInput.getText().length();
					arrayList.clear();
					for (int i = 0; i < onlineItems.size(); i++) {
						if (iLen <= ((String)onlineItems.get(i)).length() &&
							searchInput.getText().toString().equalsIgnoreCase((String) ((String) onlineItems.get(i)).subSequence(0, iLen)))
							arrayList.add(onlineItems.get(i));
					}
					dialogList.setAdapter(new EntryAdapter(sichtsystem_erstellen.this, arrayList));
				} 
				
				@Override
				public final void beforeTextChanged(CharSequence which, int start, int count, int after) {} 
				
				@Override
				public final void afterTextChanged(Editable which) {} 
			});
			dialogList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Rewrites the long-pressed row "F,S" to "F<TxB>S<TxB>", the form stored for
					// DeleteOnlineTask.
					TextView textView = (TextView) view.findViewById(R.id.textView2);
					pendingItem = textView.getText().toString();
					pendingItem = pendingItem.replace(",", "<TxB>");
					pendingItem = pendingItem + "<TxB>";
					// The delete confirmation appears only when the stored "geraed_id" equals the
					// decrypted fixed string. Returning true in every case stops a normal click
					// from following.
					String user_name = UiHelper.getStringSafe("geraed_id");
					if (user_name.equals(decryptValue("gFIgSS/ZlK01B+cYF/QVBw==")))
						(new AlertDialog.Builder((Context)sichtsystem_erstellen.this)).setTitle("Achtung")
						.setMessage("Item Löschen")
						.setPositiveButton("Löschen", new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
									networkChecker = new ConnectionChecker(getApplicationContext());
									hasInternet = networkChecker.isConnected();
									if (hasInternet) {
										// The item is stored before the task starts, because
										// postDeleteRequest reads it from "delete__online".
										UiHelper.saveString("delete__online", pendingItem);
										progressDialog = new ProgressDialog(sichtsystem_erstellen.this);
										progressDialog.setMessage("Löschen, Bitte warten...");
										progressDialog.setIndeterminate(false);
										progressDialog.setCancelable(true);
										progressDialog.show();
										(new Thread(new Runnable() {
									@Override
									public final void run() {
									(new DeleteOnlineTask()).execute(new String[0]);
									runOnUiThread(new Runnable() {
										@Override
										public final void run() {
										} 
									});
								} 
							})).start();
									} 
								} 
							}).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
									showToast("cancel");
								} 
							}).show();
					return true;
				} 
			});
			dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						TextView bold = (TextView) view.findViewById(R.id.textView2);
						String anzeigeliste = bold.getText().toString();
						// Saves the tapped position for the next opening, then applies the row as
						// a rotation from the 1st of today's month.
						UiHelper.saveInt("listenposition", position);
						applyShiftPattern(anzeigeliste.split("\\,"));
						shiftMode = 0;
						onlineDialog.dismiss();
					} 
				});
		} 
	} 
	/**
	 * Orders strings with compareToIgnoreCase, so "abend" and "Abend" compare as equal.
	 */
	final class CaseInsensitiveComparator implements Comparator {
		@Override
		public final int compare(Object string1, Object string2) {
			return ((String) string1).compareToIgnoreCase((String) string2);
		} 
	} 

	public static String normalizeShift(String shift) {
		if (shift.equals("F")) shift = "F";
		if (shift.equals("S")) shift = "S";
		if (shift.equals("N")) shift = "N";
		if (shift.equals("Frei")) shift = "Frei";
		return shift;
	}

	/**
	 * Only the four standard codes change the background. Any other value, such as a custom name,
	 * leaves the view's background as it is.
	 */
	public final void setShiftBackground(View view, String shift) {
		String earlyColor = loadColorPref("lade_farbe_frueh");
		String lateColor  = loadColorPref("lade_farbe_spaet");
		String nightColor = loadColorPref("lade_farbe_nacht");
		String freeColor  = loadColorPref("lade_farbe_frei");
		if (shift.equals("F"))    view.setBackgroundColor(Color.parseColor(earlyColor));
		if (shift.equals("S"))    view.setBackgroundColor(Color.parseColor(lateColor));
		if (shift.equals("N"))    view.setBackgroundColor(Color.parseColor(nightColor));
		if (shift.equals("Frei")) view.setBackgroundColor(Color.parseColor(freeColor));
	}

	/**
	 * Shows one rotation per row: the comma text, "NR.: " with the position, and up to 31 day
	 * boxes, one per code. Example: "F,S,Frei" shows boxes 1 to 3 and hides boxes 4 to 31; codes
	 * after the 31st are not shown.
	 */
	final class EntryAdapter extends BaseAdapter {
		private List items;
		private Context context;
		public EntryAdapter(Context context, List items) {
			this.context = context;
			this.items   = items;
		} 

		@Override
		public final int getCount() {
			return this.items.size();
		} 
		@Override
		public final Object getItem(int position) {
			return this.items.get(position);
		} 
		@Override
		public final long getItemId(int position) {
			// Every row reports id 0, so item ids cannot tell rows apart.
			return 0L;
		} 

		@Override
		public final View getView(int position, View view, ViewGroup parent) {
			// A passed-in row view is reused, so each call must set every box's visibility and
			// text again, as the code below does.
			if (view == null) view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.row, (ViewGroup) null);
			TextView textView2 = (TextView) view.findViewById(R.id.textView2);
			textView2.setText((CharSequence) this.items.get(position));
			TextView textId = (TextView) view.findViewById(R.id.TextView15);
			textId.setText("NR.: ".concat(String.valueOf(position)));
			String currentItem = (String) this.items.get(position);
			// String.split drops trailing empty strings, so "F,S," counts 2 codes.
			String[] entries = currentItem.split(",");
			int count = entries.length;
			RelativeLayout rDay1  = (RelativeLayout) view.findViewById(R.id.RelativeLayout04);
			RelativeLayout rDay2  = (RelativeLayout) view.findViewById(R.id.p1);
			RelativeLayout rDay3  = (RelativeLayout) view.findViewById(R.id.RelativeLayout05);
			RelativeLayout rDay4  = (RelativeLayout) view.findViewById(R.id.RelativeLayout07);
			RelativeLayout rDay5  = (RelativeLayout) view.findViewById(R.id.RelativeLayout06);
			RelativeLayout rDay6  = (RelativeLayout) view.findViewById(R.id.Layout_nacht);
			RelativeLayout rDay7  = (RelativeLayout) view.findViewById(R.id.benutzer);
			TextView bDay1 = (TextView) view.findViewById(R.id.TextView04);
			TextView bDay2 = (TextView) view.findViewById(R.id.TextView03);
			TextView bDay3 = (TextView) view.findViewById(R.id.TextView05);
			TextView bDay4 = (TextView) view.findViewById(R.id.TextView10);
			TextView bDay5 = (TextView) view.findViewById(R.id.TextView09);
			TextView bDay6 = (TextView) view.findViewById(R.id.TextView07);
			TextView bDay7 = (TextView) view.findViewById(R.id.TextView08);
			RelativeLayout rDay8  = (RelativeLayout) view.findViewById(R.id.RelativeLayout13);
			RelativeLayout rDay9  = (RelativeLayout) view.findViewById(R.id.RelativeLayout14);
			RelativeLayout rDay10 = (RelativeLayout) view.findViewById(R.id.datum_rechts);
			RelativeLayout rDay11 = (RelativeLayout) view.findViewById(R.id.RelativeLayout09);
			RelativeLayout rDay12 = (RelativeLayout) view.findViewById(R.id.RelativeLayout08);
			RelativeLayout rDay13 = (RelativeLayout) view.findViewById(R.id.RelativeLayout11);
			RelativeLayout rDay14 = (RelativeLayout) view.findViewById(R.id.RelativeLayout12);
			TextView bDay8  = (TextView) view.findViewById(R.id.Notiz_text);
			TextView bDay9  = (TextView) view.findViewById(R.id.TextView14);
			TextView bDay10 = (TextView) view.findViewById(R.id.TextView06);
			TextView bDay11 = (TextView) view.findViewById(R.id.TextView12);
			TextView bDay12 = (TextView) view.findViewById(R.id.TextView11);
			TextView bDay13 = (TextView) view.findViewById(R.id.TextView02);
			TextView bDay14 = (TextView) view.findViewById(R.id.Schichtname);
			RelativeLayout rDay15 = (RelativeLayout) view.findViewById(R.id.RelativeLayout18);
			RelativeLayout rDay16 = (RelativeLayout) view.findViewById(R.id.RelativeLayout19);
			RelativeLayout rDay17 = (RelativeLayout) view.findViewById(R.id.RelativeLayout17);
			RelativeLayout rDay18 = (RelativeLayout) view.findViewById(R.id.RelativeLayout20);
			RelativeLayout rDay19 = (RelativeLayout) view.findViewById(R.id.RelativeLayout15);
			RelativeLayout rDay20 = (RelativeLayout) view.findViewById(R.id.RelativeLayout22);
			RelativeLayout rDay21 = (RelativeLayout) view.findViewById(R.id.RelativeLayout16);
			TextView bDay15 = (TextView) view.findViewById(R.id.TextView19);
			TextView bDay16 = (TextView) view.findViewById(R.id.TextView18);
			TextView bDay17 = (TextView) view.findViewById(R.id.TextView16);
			TextView bDay18 = (TextView) view.findViewById(R.id.TextView22);
			TextView bDay19 = (TextView) view.findViewById(R.id.TextView17);
			TextView bDay20 = (TextView) view.findViewById(R.id.TextView20);
			TextView bDay21 = (TextView) view.findViewById(R.id.TextView21);
			RelativeLayout rDay22 = (RelativeLayout) view.findViewById(R.id.RelativeLayout25);
			RelativeLayout rDay23 = (RelativeLayout) view.findViewById(R.id.RelativeLayout26);
			RelativeLayout rDay24 = (RelativeLayout) view.findViewById(R.id.RelativeLayout24);
			RelativeLayout rDay25 = (RelativeLayout) view.findViewById(R.id.RelativeLayout28);
			RelativeLayout rDay26 = (RelativeLayout) view.findViewById(R.id.RelativeLayout27);
			RelativeLayout rDay27 = (RelativeLayout) view.findViewById(R.id.RelativeLayout30);
			RelativeLayout rDay28 = (RelativeLayout) view.findViewById(R.id.RelativeLayout23);
			TextView bDay22 = (TextView) view.findViewById(R.id.TextView23);
			TextView bDay23 = (TextView) view.findViewById(R.id.TextView24);
			TextView bDay24 = (TextView) view.findViewById(R.id.TextView26);
			TextView bDay25 = (TextView) view.findViewById(R.id.TextView27);
			TextView bDay26 = (TextView) view.findViewById(R.id.TextView25);
			TextView bDay27 = (TextView) view.findViewById(R.id.TextView29);
			TextView bDay28 = (TextView) view.findViewById(R.id.TextView28);
			RelativeLayout rDay29 = (RelativeLayout) view.findViewById(R.id.RelativeLayout36);
			RelativeLayout rDay30 = (RelativeLayout) view.findViewById(R.id.RelativeLayout37);
			RelativeLayout rDay31 = (RelativeLayout) view.findViewById(R.id.RelativeLayout35);
			TextView bDay29 = (TextView) view.findViewById(R.id.TextView36);
			TextView bDay30 = (TextView) view.findViewById(R.id.TextView35);
			TextView bDay31 = (TextView) view.findViewById(R.id.TextView33);
			// The rDayN and bDayN pairs, not the order of the view ids, decide which box shows
			// which day.
			if (count > 0) {
				rDay1.setVisibility(View.VISIBLE);
				bDay1.setText(normalizeShift(entries[0]));
				setShiftBackground(rDay1, normalizeShift(entries[0]));
			} else rDay1.setVisibility(View.GONE);

			if (count >= 2) {
				rDay2.setVisibility(View.VISIBLE);
				bDay2.setText(normalizeShift(entries[1]));
				setShiftBackground(rDay2, normalizeShift(entries[1]));
			} else rDay2.setVisibility(View.GONE);

			if (count >= 3) {
				rDay3.setVisibility(View.VISIBLE);
				bDay3.setText(normalizeShift(entries[2]));
				setShiftBackground(rDay3, normalizeShift(entries[2]));
			} else rDay3.setVisibility(View.GONE);

			if (count >= 4) {
				rDay4.setVisibility(View.VISIBLE);
				bDay4.setText(normalizeShift(entries[3]));
				setShiftBackground(rDay4, normalizeShift(entries[3]));
			} else rDay4.setVisibility(View.GONE);

			if (count >= 5) {
				rDay5.setVisibility(View.VISIBLE);
				bDay5.setText(normalizeShift(entries[4]));
				setShiftBackground(rDay5, normalizeShift(entries[4]));
			} else rDay5.setVisibility(View.GONE);

			if (count >= 6) {
				rDay6.setVisibility(View.VISIBLE);
				bDay6.setText(normalizeShift(entries[5]));
				setShiftBackground(rDay6, normalizeShift(entries[5]));
			} else rDay6.setVisibility(View.GONE);

			if (count >= 7) {
				rDay7.setVisibility(View.VISIBLE);
				bDay7.setText(normalizeShift(entries[6]));
				setShiftBackground(rDay7, normalizeShift(entries[6]));
			} else rDay7.setVisibility(View.GONE);

			if (count >= 8) {
				rDay8.setVisibility(View.VISIBLE);
				bDay8.setText(normalizeShift(entries[7]));
				setShiftBackground(rDay8, normalizeShift(entries[7]));
			} else rDay8.setVisibility(View.GONE);

			if (count >= 9) {
				rDay9.setVisibility(View.VISIBLE);
				bDay9.setText(normalizeShift(entries[8]));
				setShiftBackground(rDay9, normalizeShift(entries[8]));
			} else rDay9.setVisibility(View.GONE);

			if (count >= 10) {
				rDay10.setVisibility(View.VISIBLE);
				bDay10.setText(normalizeShift(entries[9]));
				setShiftBackground(rDay10, normalizeShift(entries[9]));
			} else rDay10.setVisibility(View.GONE);

			if (count >= 11) {
				rDay11.setVisibility(View.VISIBLE);
				bDay11.setText(normalizeShift(entries[10]));
				setShiftBackground(rDay11, normalizeShift(entries[10]));
			} else rDay11.setVisibility(View.GONE);

			if (count >= 12) {
				rDay12.setVisibility(View.VISIBLE);
				bDay12.setText(normalizeShift(entries[11]));
				setShiftBackground(rDay12, normalizeShift(entries[11]));
			} else rDay12.setVisibility(View.GONE);

			if (count >= 13) {
				rDay13.setVisibility(View.VISIBLE);
				bDay13.setText(normalizeShift(entries[12]));
				setShiftBackground(rDay13, normalizeShift(entries[12]));
			} else rDay13.setVisibility(View.GONE);

			if (count >= 14) {
				rDay14.setVisibility(View.VISIBLE);
				bDay14.setText(normalizeShift(entries[13]));
				setShiftBackground(rDay14, normalizeShift(entries[13]));
			} else rDay14.setVisibility(View.GONE);

			if (count >= 15) {
				rDay15.setVisibility(View.VISIBLE);
				bDay15.setText(normalizeShift(entries[14]));
				setShiftBackground(rDay15, normalizeShift(entries[14]));
			} else rDay15.setVisibility(View.GONE);

			if (count >= 16) {
				rDay16.setVisibility(View.VISIBLE);
				bDay16.setText(normalizeShift(entries[15]));
				setShiftBackground(rDay16, normalizeShift(entries[15]));
			} else rDay16.setVisibility(View.GONE);

			if (count >= 17) {
				rDay17.setVisibility(View.VISIBLE);
				bDay17.setText(normalizeShift(entries[16]));
				setShiftBackground(rDay17, normalizeShift(entries[16]));
			} else rDay17.setVisibility(View.GONE);

			if (count >= 18) {
				rDay18.setVisibility(View.VISIBLE);
				bDay18.setText(normalizeShift(entries[17]));
				setShiftBackground(rDay18, normalizeShift(entries[17]));
			} else rDay18.setVisibility(View.GONE);

			if (count >= 19) {
				rDay19.setVisibility(View.VISIBLE);
				bDay19.setText(normalizeShift(entries[18]));
				setShiftBackground(rDay19, normalizeShift(entries[18]));
			} else rDay19.setVisibility(View.GONE);

			if (count >= 20) {
				rDay20.setVisibility(View.VISIBLE);
				bDay20.setText(normalizeShift(entries[19]));
				setShiftBackground(rDay20, normalizeShift(entries[19]));
			} else rDay20.setVisibility(View.GONE);

			if (count >= 21) {
				rDay21.setVisibility(View.VISIBLE);
				bDay21.setText(normalizeShift(entries[20]));
				setShiftBackground(rDay21, normalizeShift(entries[20]));
			} else rDay21.setVisibility(View.GONE);

			if (count >= 22) {
				rDay22.setVisibility(View.VISIBLE);
				bDay22.setText(normalizeShift(entries[21]));
				setShiftBackground(rDay22, normalizeShift(entries[21]));
			} else rDay22.setVisibility(View.GONE);

			if (count >= 23) {
				rDay23.setVisibility(View.VISIBLE);
				bDay23.setText(normalizeShift(entries[22]));
				setShiftBackground(rDay23, normalizeShift(entries[22]));
			} else rDay23.setVisibility(View.GONE);

			if (count >= 24) {
				rDay24.setVisibility(View.VISIBLE);
				bDay24.setText(normalizeShift(entries[23]));
				setShiftBackground(rDay24, normalizeShift(entries[23]));
			} else rDay24.setVisibility(View.GONE);

			if (count >= 25) {
				rDay25.setVisibility(View.VISIBLE);
				bDay25.setText(normalizeShift(entries[24]));
				setShiftBackground(rDay25, normalizeShift(entries[24]));
			} else rDay25.setVisibility(View.GONE);

			if (count >= 26) {
				rDay26.setVisibility(View.VISIBLE);
				bDay26.setText(normalizeShift(entries[25]));
				setShiftBackground(rDay26, normalizeShift(entries[25]));
			} else rDay26.setVisibility(View.GONE);

			if (count >= 27) {
				rDay27.setVisibility(View.VISIBLE);
				bDay27.setText(normalizeShift(entries[26]));
				setShiftBackground(rDay27, normalizeShift(entries[26]));
			} else rDay27.setVisibility(View.GONE);

			if (count >= 28) {
				rDay28.setVisibility(View.VISIBLE);
				bDay28.setText(normalizeShift(entries[27]));
				setShiftBackground(rDay28, normalizeShift(entries[27]));
			} else rDay28.setVisibility(View.GONE);

			if (count >= 29) {
				rDay29.setVisibility(View.VISIBLE);
				bDay29.setText(normalizeShift(entries[28]));
				setShiftBackground(rDay29, normalizeShift(entries[28]));
			} else rDay29.setVisibility(View.GONE);

			if (count >= 30) {
				rDay30.setVisibility(View.VISIBLE);
				bDay30.setText(normalizeShift(entries[29]));
				setShiftBackground(rDay30, normalizeShift(entries[29]));
			} else rDay30.setVisibility(View.GONE);

			if (count >= 31) {
				rDay31.setVisibility(View.VISIBLE);
				bDay31.setText(normalizeShift(entries[30]));
				setShiftBackground(rDay31, normalizeShift(entries[30]));
			} else rDay31.setVisibility(View.GONE);
			return view;
		} 
	} 

	/**
	 * Closes the online dialog without changing any data.
	 */
	final class DismissOnlineDialogListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			onlineDialog.dismiss();
		} 
	} 

	/**
	 * Appends "S," to the search text, which fires the TextWatcher and refilters the list.
	 */
	final class AppendLateListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			EditText checkEditText = (EditText) onlineDialog.findViewById(R.id.editText1);
			String currentText = checkEditText.getText().toString();
			checkEditText.setText(currentText + "S" + ",");
		} 
	} 

	/**
	 * Writes "dialogDate<TxB>selectedShiftCode". For a day marked "nix" it inserts the entry at
	 * selectedEntryIndex, which is 0 in that case. Otherwise it overwrites the entry at that
	 * index, where showEditDialog found the day's shift, and a failing set is swallowed. Then it
	 * stores, closes and redraws. Example: "S" at index 5 with code "F" turns index 5 into
	 * "date<TxB>F".
	 */
	final class OkClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			String code = dialogDate + "<TxB>" + selectedShiftCode;
			if (shiftType.equals("nix")) {
				shiftEntries.add(selectedEntryIndex, code);
			} else {
				try {
					shiftEntries.set(selectedEntryIndex, code);
				} catch (Exception localException) {
				} 
			} 
			saveEntries();
			editDialog.dismiss();
			if (calendar.get(Calendar.MONTH) != calendar.getActualMaximum(Calendar.MONTH)) {
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
			}
			refreshFlag = 1;
			savePreference("teilen_an_aus", "1");
			loadEntries();
			refreshCalendar();
		} 
	} 

	/**
	 * Appends "N," to the search text.
	 */
	final class AppendNightListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			EditText checkEditText = (EditText) onlineDialog.findViewById(R.id.editText1);
			String currentText = checkEditText.getText().toString();
			checkEditText.setText(currentText + "N" + ",");
		} 
	} 

	/**
	 * Appends "F," to the search text.
	 */
	final class AppendEarlyListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			EditText checkEditText = (EditText) onlineDialog.findViewById(R.id.editText1);
			String currentText = checkEditText.getText().toString();
			checkEditText.setText(currentText + "F" + ",");
		} 
	} 

	/**
	 * Appends "Frei," to the search text.
	 */
	final class AppendFreiListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			EditText checkEditText = (EditText) onlineDialog.findViewById(R.id.editText1);
			String currentText = checkEditText.getText().toString();
			checkEditText.setText(currentText + "Frei" + ",");
		} 
	} 

	/**
	 * Closes the day dialog without saving anything.
	 */
	final class DismissEditListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			editDialog.dismiss();
		} 
	} 

	/**
	 * Removes every entry whose date part equals targetDate. Matches are collected first and
	 * removed one by one with indexOf.
	 */
	private static void removeEntriesForDate(String targetDate, String targetCode) {
		List<String> duplicates = new ArrayList<String>();
		for (int i = 0; i < shiftEntries.size(); i++) {
			String entry = (String) shiftEntries.get(i);
			String[] parts = entry.split("<TxB>");
			if (parts[0].equals(targetDate)) {
				duplicates.add(parts[0] + "<TxB>" + parts[1]);
			}
		}
		for (int d = 0; d < duplicates.size(); d++) {
			int index = shiftEntries.indexOf(duplicates.get(d));
			shiftEntries.remove(index);
		}
	}
	/**
	 * doInBackground posts the deletion. onPostExecute runs on the UI thread: it stores the
	 * response, closes both dialogs, and when online fetches the list again so a fresh online
	 * dialog opens; otherwise it shows an alert.
	 */
	final class DeleteOnlineTask extends AsyncTask {
		private DeleteOnlineTask() {} 
		
		@Override
		protected final Object doInBackground(Object... threads) {
			return postDeleteRequest();
		} 
		
		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((String) result);
			// The server response replaces onlineData here, and the refetch below overwrites it
			// again when it completes.
			onlineData = serverResponse;
			progressDialog.dismiss();
			onlineDialog.dismiss();
			networkChecker = new ConnectionChecker(getApplicationContext());
			hasInternet = networkChecker.isConnected();
			if (hasInternet) {
				progressDialog = new ProgressDialog(sichtsystem_erstellen.this);
				progressDialog.setMessage("Bitte warten...");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
				(new Thread(new Runnable() {
					@Override
					public final void run() {
						fetchOnlineData();
						runOnUiThread(new Runnable() {
							@Override
							public final void run() {
							} 
						});
					} 
				})).start();
			} else {
				String button = "Achtung";
				String dummy = "Kein Internet";
				(new AlertDialog.Builder((Context) sichtsystem_erstellen.this)).setTitle(button).setMessage(dummy)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {}
					}).show();
				
			} 
		} 

		/**
		 * Sends a form-encoded POST to the R.string.Link_12 URL with field "tabelleanlegen" set to
		 * the stored item. The response body lines are joined with no separator. An IOException
		 * leaves serverResponse null.
		 */
		private String postDeleteRequest() {
			String string = UiHelper.getStringSafe("delete__online");
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost postRequest = new HttpPost(getString(R.string.Link_12));
			serverResponse = null;
			try {
				List<BasicNameValuePair> nameValuePairs =
				new ArrayList<BasicNameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("tabelleanlegen", string));
				postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(postRequest);
				StringBuilder stringBuilder = readStream(response.getEntity().getContent());
				serverResponse = stringBuilder.toString();
			} catch (IOException iOException) {}
			return serverResponse;
		} 
		
		/**
		 * readLine drops line breaks. The reader uses the platform default charset. An IOException
		 * ends reading but keeps what was read so far.
		 */
		private StringBuilder readStream(InputStream inputStream) {
			StringBuilder stringBuilder = new StringBuilder();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			try {
				String nextLine;
				while ((nextLine = bufferedReader.readLine()) != null) stringBuilder.append(nextLine);

			} catch (IOException iOException) {
				iOException.printStackTrace();
			} 
			return stringBuilder;
		} 
	} 
	/**
	 * Starts FetchOnlineTask; its result arrives in onPostExecute on the UI thread.
	 */
	final void fetchOnlineData() {
		(new FetchOnlineTask()).execute(new String[] { serverUrl });
	} 
	/**
	 * Posts one form field to the R.string.Link_11 URL through HttpPoster.post on the background
	 * thread. onPostExecute stores the response text in onlineData, closes the progress dialog and
	 * opens showOnlineDialog, which parses that text.
	 */
	private final class FetchOnlineTask extends AsyncTask {
		HttpPoster client = new HttpPoster();
		@Override
		protected final Object doInBackground(Object... uri) {
			HashMap<String, String> data = new HashMap<>();
			data.put("tabnlegen", "haha");
			String result = HttpPoster.post(getString(R.string.Link_11), data);
			return result;
		} 
		@Override
		protected final void onPostExecute(Object result) {
			String response = (String) result;
			super.onPostExecute(response);
			onlineData = response;
			progressDialog.dismiss();
			showOnlineDialog();
		} 

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		} 
	} 
	/**
	 * Sorts by the date in front of each entry, read with "dd.MM.yyyy". DateFormat.parse(String)
	 * reads only from the start, so the "<TxB>code" tail is ignored. Collections.sort is stable,
	 * so entries for the same date keep their order. An unreadable date throws
	 * IllegalArgumentException out of the sort.
	 */
	public final void sortEntriesByDate() {
		Collections.sort(shiftEntries, new Comparator() {
			java.text.DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

			@Override
			public final int compare(Object o1, Object o2) {
				return compareDates((String) o1, (String) o2);
			} 

			private int compareDates(String o1, String o2) {
				try {
					// The SimpleDateFormat belongs to this one comparator and is used only during
					// this sort.
					return dateFormat.parse(o1).compareTo(dateFormat.parse(o2));
				} catch (Exception e) {
					throw new IllegalArgumentException(e);
				} 
			} 
		});
	} 
	/**
	 * Returns the stored string from the default preferences. A missing or empty value is stored
	 * as "0" and returned. If reading throws, it returns "0" without storing anything.
	 */
	private static String getStoredValue(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String value = "";
		try {
			value = preferences.getString(key, "");
			if ((value == null) || (value.isEmpty()) || (value.equals(""))) {
				SharedPreferences.Editor editor = PreferenceManager.
					getDefaultSharedPreferences(context).edit();
				editor.putString(key, "0");
				editor.commit();
				value = "0";
			} 
		} catch (Exception exception) {
			value = "0";
		} 
		return value;
	} 
}

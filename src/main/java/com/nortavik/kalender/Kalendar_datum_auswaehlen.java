package com.nortavik.kalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Properties;

/**
 * The date picker opened after a rotation is saved (sichtsystem_erstellen, extra "date" =
 * "yyyy-M-d" of the month to show). The user taps the day the rotation starts; its shift codes, as
 * saved in Nortavik/schichtsystem_<md5(database)>.txt, are written one a day from there, over and
 * over for the setting wieviel_tage_berechnen's number of days, into the
 * selected database's shifts (F/S/N/Frei) and own shifts (other names), replacing what those days
 * held. Then the month view opens on that day.
 */
public class Kalendar_datum_auswaehlen extends Activity {

	// 1 = a week-number column before each row (8 columns); read by CalendarAdapter11.
	static int showWeekNumbers = 0;
	Calendar month;
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_datum);
		new UiHelper(this);
		month = Calendar.getInstance();
		try {
			month.setTime(new SimpleDateFormat("yyyy-M-d").parse(getIntent().getStringExtra("date")));
		} catch (Exception ex) {
			// today
		}
		showWeekNumbers = MainActivity.showWeekNumbers;
		String[] labels = showWeekNumbers == 1 ? sichtsystem_erstellen.weekHeadersDe : sichtsystem_erstellen.weekdaysDe;
		if (!UiHelper.getStringSafe("kw_de_en").equals("0")) {
			labels = showWeekNumbers == 1 ? sichtsystem_erstellen.weekHeadersEn : sichtsystem_erstellen.weekdaysEn;
		}
		GridView header = (GridView) findViewById(R.id.monat_01);
		header.setNumColumns(labels.length);
		header.setAdapter(new WeekdayAdapter(this, labels));
		grid = (GridView) findViewById(R.id.gridview);
		grid.setNumColumns(labels.length);
		grid.setOnTouchListener(new SwipeListener(this) {
			@Override
			public void onSwipeLeft() {
				month.add(Calendar.MONTH, 1);
				refreshCalendar();
			}

			@Override
			public void onSwipeRight() {
				month.add(Calendar.MONTH, -1);
				refreshCalendar();
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String day = ((TextView) view.findViewById(R.id.date)).getText().toString();
				if (day.isEmpty() || (showWeekNumbers == 1 && position % 8 == 0)) {
					return;
				}
				Calendar start = (Calendar) month.clone();
				start.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				startRotation(Kalendar_datum_auswaehlen.this, start);
				Intent intent = new Intent(Kalendar_datum_auswaehlen.this, MainActivity.class);
				intent.putExtra("date", new SimpleDateFormat("yyyy-M-d").format(start.getTime()));
				finish();
				startActivity(intent);
			}
		});
		refreshCalendar();
	}

	void refreshCalendar() {
		CalendarAdapter11.dataPending = 1;
		grid.setAdapter(new CalendarAdapter11(this, (Calendar) month.clone()));
		((TextView) findViewById(R.id.anzeige_monat)).setText(DateFormat.format("MMMM yyyy", month));
	}

	/** Writes the saved rotation of the selected database into its shifts, from start on. */
	static void startRotation(Context context, Calendar start) {
		String database = MainActivity.getSelectedDatabase();
		String system = "";
		try {
			File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/Nortavik/schichtsystem_"
					+ sichtsystem_erstellen.md5Hex(database) + ".txt");
			Properties props = new Properties();
			FileInputStream in = new FileInputStream(file);
			props.load(in);
			in.close();
			system = props.getProperty(sichtsystem_erstellen.encryptValue(database) + "_system", "");
		} catch (Exception ex) {
			// no rotation saved
		}
		ArrayList<String> shifts = new ArrayList<String>();
		ArrayList<String> ownShifts = new ArrayList<String>();
		MainActivity.loadList(context, "tage_speichern_1_" + database, shifts);
		MainActivity.loadList(context, "tage_speichern_3_" + database, ownShifts);
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		Calendar day = (Calendar) start.clone();
		ArrayList<String> codes = new ArrayList<String>();
		for (String code : system.split("<TxB>")) {
			if (!code.isEmpty()) {
				codes.add(code);
			}
		}
		int days = codes.isEmpty() ? 0 : Integer.parseInt(UiHelper.getStringSafe("wieviel_tage_berechnen"));
		for (int i = 0; i < days; i++) {
			String code = codes.get(i % codes.size());
			String date = format.format(day.getTime());
			removeDate(shifts, date);
			removeDate(ownShifts, date);
			if (code.equals("F") || code.equals("S") || code.equals("N") || code.equals("Frei")) {
				shifts.add(date + "<TxB>" + code);
			} else {
				ownShifts.add(date + "<TxB>" + code);
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		MainActivity.saveList(context, "tage_speichern_1_" + database, shifts);
		MainActivity.saveList(context, "tage_speichern_3_" + database, ownShifts);
	}

	private static void removeDate(ArrayList<String> list, String date) {
		for (Iterator<String> it = list.iterator(); it.hasNext();) {
			if (it.next().startsWith(date + "<TxB>")) {
				it.remove();
			}
		}
	}
}

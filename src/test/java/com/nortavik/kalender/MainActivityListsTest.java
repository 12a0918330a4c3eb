package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's lists (notes, holidays, own holidays, vacation days) and the number-style chooser. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityListsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final String notes = NoteLoader.md5("notiz_Anna");

	@Before
	public void selectDatabase() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("datenbank_auswahl", "Anna").commit();
		store("datenbank", "Anna");
	}

	@Test
	public void noteIsEditedAndDeletedFromTheNotesList() {
		store(notes, "16.12.2026 Zahnarzt um 9", "20.12.2026 Feier");
		MainActivity activity = open(R.id.Notiz_text);
		assertEquals(Arrays.asList("16.12.2026 Zahnarzt um 9", "20.12.2026 Feier"), rows(activity.itemAdapter));

		// The item splits into its date (title) and the note from index 11 (the text field).
		activity.itemAdapter.performItemClick(null, 0, 0);
		assertEquals("Notiz 16.12.2026", text(activity.dialog, R.id.textView1));
		assertEquals("Zahnarzt um 9", text(activity.dialog, R.id.editText1));
		((TextView) activity.dialog.findViewById(R.id.editText1)).setText("Zahnarzt um 10");
		activity.dialog.findViewById(R.id.TextView03).performClick();
		assertEquals(Arrays.asList("16.12.2026 Zahnarzt um 10", "20.12.2026 Feier"), stored(notes));
		assertTrue(CalendarAdapter12.noteEntries.contains("Anna<CfC>20.12.2026<CfC>Feier"));

		activity.itemAdapter.performItemClick(null, 1, 1);
		activity.dialog.findViewById(R.id.TextView04).performClick();
		assertEquals(Arrays.asList("16.12.2026 Zahnarzt um 10"), stored(notes));
		assertEquals(Arrays.asList("16.12.2026 Zahnarzt um 10"), rows(activity.itemAdapter));
		assertFalse(CalendarAdapter12.noteEntries.contains("Anna<CfC>20.12.2026<CfC>Feier"));
	}

	@Test
	public void noteDialogClosesOrGoesToTheNotesDay() {
		store(notes, "05.03.2027 Termin");
		MainActivity activity = open(R.id.Notiz_text);
		activity.itemAdapter.performItemClick(null, 0, 0);
		Dialog item = activity.dialog;
		item.findViewById(R.id.Schichtname).performClick();
		assertFalse(item.isShowing());

		activity.itemAdapter.performItemClick(null, 0, 0);
		activity.dialog.findViewById(R.id.TextView02).performClick();
		assertEquals(2027, MainActivity.currentDate.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, MainActivity.currentDate.get(Calendar.MONTH));
		assertFalse(activity.listDialog.isShowing());
		assertEquals(Arrays.asList("05.03.2027 Termin"), stored(notes));
	}

	@Test
	public void ownHolidayShowsInTheMonthAndIsDeletedFromItsList() {
		store(MainActivity.holidayPrefsName, "24.12.2026 Heiligabend", "31.12.2026 Silvester");
		MainActivity activity = open(R.id.Button02);
		assertTrue(CalendarAdapter12.eventEntries.contains("feiertag<CfC>24.12.2026<CfC>Heiligabend"));
		assertEquals(Arrays.asList("24.12.2026 Heiligabend", "31.12.2026 Silvester"), rows(activity.itemAdapter));

		activity.itemAdapter.performItemClick(null, 0, 0);
		assertEquals("Feiertag 24.12.2026", text(activity.dialog, R.id.textView1));
		assertEquals("Heiligabend", text(activity.dialog, R.id.editText1));
		activity.dialog.findViewById(R.id.TextView04).performClick();
		assertEquals(Arrays.asList("31.12.2026 Silvester"), stored(MainActivity.holidayPrefsName));
		assertEquals(Arrays.asList("31.12.2026 Silvester"), rows(activity.itemAdapter));
		assertFalse(CalendarAdapter12.eventEntries.contains("feiertag<CfC>24.12.2026<CfC>Heiligabend"));
	}

	@Test
	public void holidayListShowsTheYearsHolidaysAndATapOpensNothing() {
		MainActivity activity = open(R.id.Button01);
		List<String> rows = rows(activity.itemAdapter);
		assertEquals(10, rows.size());
		assertEquals("01.01.2026 Neujahr", rows.get(0));
		assertTrue(rows.contains("25.12.2026 1. Weihnachtstag"));
		activity.itemAdapter.performItemClick(null, 0, 0);
		assertNull(activity.dialog);
	}

	@Test
	public void vacationDayIsDeletedFromTheMonthList() {
		store("urlaub_speichern_1_Anna", "Kalender_daten_urlaub_16.12.2026", "Kalender_daten_krank_17.12.2026");
		MainActivity activity = open(R.id.Button05);
		assertEquals(Arrays.asList("Mi. 16.12.2026"), rows(activity.itemAdapter));

		activity.itemAdapter.performItemClick(null, 0, 0);
		assertEquals("Urlaub 16.12.2026", text(activity.dialog, R.id.textView1));
		assertEquals(View.GONE, activity.dialog.findViewById(R.id.editText1).getVisibility());
		activity.dialog.findViewById(R.id.TextView04).performClick();
		assertEquals(Arrays.asList("Kalender_daten_krank_17.12.2026"), stored("urlaub_speichern_1_Anna"));
		assertEquals(Arrays.asList("Kalender_daten_krank_17.12.2026"), MainActivity.calendarDataKeys);
		assertEquals(0, activity.itemAdapter.getAdapter().getCount());
	}

	@Test
	public void vacationDayIsDeletedFromTheYearList() {
		store("urlaub_speichern_1_Anna", "Kalender_daten_urlaub_16.12.2026", "Kalender_daten_urlaub_05.01.2026");
		MainActivity activity = open(R.id.button3);
		assertEquals(Arrays.asList("Mo. 05.01.2026", "Mi. 16.12.2026"), rows(activity.itemAdapter));
		activity.itemAdapter.performItemClick(null, 0, 0);
		activity.dialog.findViewById(R.id.TextView04).performClick();
		assertEquals(Arrays.asList("Kalender_daten_urlaub_16.12.2026"), stored("urlaub_speichern_1_Anna"));
	}

	@Test
	public void vacationRowsAreTheVacationDaysOfTheMonthOrYearInDateOrder() {
		new UiHelper(app);
		ArrayList<String> keys = new ArrayList<String>(Arrays.asList("Kalender_daten_urlaub_20.12.2026",
				"Kalender_daten_krank_17.12.2026", "Kalender_daten_urlaub_05.01.2026", "Kalender_daten_urlaub_16.12.2026",
				"Kalender_daten_urlaub_01.12.2025", "Kalender_daten_urlaub_"));
		Calendar december = Calendar.getInstance();
		december.set(2026, Calendar.DECEMBER, 1);
		assertEquals(Arrays.asList("Mi. 16.12.2026", "So. 20.12.2026"), MainActivity.vacationRows(keys, december, false));
		assertEquals(Arrays.asList("Mo. 05.01.2026", "Mi. 16.12.2026", "So. 20.12.2026"),
				MainActivity.vacationRows(keys, december, true));
		// Every row has the 14 characters the item listeners open; in English too.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("spache_intern", "1").commit();
		assertEquals(Arrays.asList("Wed 16.12.2026", "Sun 20.12.2026"), MainActivity.vacationRows(keys, december, false));
	}

	@Test
	public void numberStyleChoiceChangesTheDayPictures() {
		MainActivity activity = open(R.id.button2);
		ListView styles = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(MainActivity.iconNames.size(), styles.getAdapter().getCount());
		ImageView picture = (ImageView) styles.getAdapter().getView(2, null, styles).findViewById(R.id.img);
		assertEquals(R.drawable.e_1, shadowOf(picture.getDrawable()).getCreatedFromResId());

		styles.performItemClick(null, 2, 2);
		assertEquals("e", PreferenceManager.getDefaultSharedPreferences(app).getString("zaheln_aussehen", ""));
		int first = Arrays.asList(CalendarAdapter12.dayLabels).indexOf("1");
		View cell = MainActivity.calendarGrid.getAdapter().getView(first, null, MainActivity.calendarGrid);
		ImageView number = (ImageView) cell.findViewById(R.id.bild_zahl);
		assertEquals(R.drawable.e_1, shadowOf(number.getBackground()).getCreatedFromResId());
	}

	/** Starts the month view on December 2026 and taps the control. */
	private MainActivity open(int control) {
		Intent intent = new Intent(app, MainActivity.class).putExtra("date", "2026-12-1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		activity.findViewById(control).performClick();
		return activity;
	}

	private void store(String prefsName, String... items) {
		SharedPreferences.Editor editor = app.getSharedPreferences(prefsName, 0).edit().putInt("count", items.length);
		for (int i = 0; i < items.length; i++) {
			editor.putString("String" + i, items[i]);
		}
		editor.commit();
	}

	private List<String> stored(String prefsName) {
		ArrayList<String> items = new ArrayList<String>();
		MainActivity.loadList(app, prefsName, items);
		return items;
	}

	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}

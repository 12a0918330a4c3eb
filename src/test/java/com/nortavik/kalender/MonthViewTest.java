package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonthViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	static void store(Context context, String prefsName, String... entries) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
		editor.putInt("count", entries.length);
		for (int i = 0; i < entries.length; i++) {
			editor.putString("String" + i, entries[i]);
		}
		editor.commit();
	}

	private void setting(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	private MainActivity start(String date) {
		setting("datenbank_auswahl", "Anna");
		Intent intent = new Intent(context, MainActivity.class).putExtra("date", date);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The grid's cell showing day, drawn as the grid draws it (cells in order, from position 0). */
	private static View cell(MainActivity activity, String day) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		ListAdapter adapter = grid.getAdapter();
		View found = null;
		for (int position = 0; position < adapter.getCount(); position++) {
			View view = adapter.getView(position, null, grid);
			if (((TextView) view.findViewById(R.id.date)).getText().toString().equals(day) && found == null) {
				found = view;
			}
		}
		return found;
	}

	private static int color(View cell, int stripe) {
		return ((ColorDrawable) cell.findViewById(stripe).getBackground()).getColor();
	}

	/** The shown labels of the weekday header, space-separated. */
	private static String headerLabels(MainActivity activity) {
		ViewGroup header = (ViewGroup) activity.findViewById(R.id.weekDaysLabelsLayout);
		String labels = "";
		for (int i = 0; i < header.getChildCount(); i++) {
			if (header.getChildAt(i).getVisibility() == View.VISIBLE) {
				labels += " " + ((TextView) header.getChildAt(i)).getText();
			}
		}
		return labels.trim();
	}

	private static String label(View cell) {
		return ((TextView) cell.findViewById(R.id.Schichtname)).getText().toString();
	}

	@Test
	public void monthViewShowsTheDatabasesShiftsAndAbsences() {
		store(context, "tage_speichern_1_Anna", "05.03.2026<TxB>F");
		store(context, "urlaub_speichern_1_Anna", "Kalender_daten_urlaub_10.03.2026");
		MainActivity activity = start("2026-3-1");

		assertTrue(((TextView) activity.findViewById(R.id.TextView05)).getText().toString().endsWith("Anna"));
		assertEquals("March 2026", ((TextView) activity.findViewById(R.id.TextView07)).getText().toString());
		assertEquals("Mo Di Mi Do Fr Sa So", headerLabels(activity));
		View early = cell(activity, "5");
		assertEquals("F", label(early));
		assertEquals(0xFFF5DC49, color(early, R.id.farbe_01));
		assertEquals(0xFF82E2DC, color(cell(activity, "10"), R.id.farbe_01));
	}

	@Test
	public void swipeAndTodayButtonMoveTheMonth() {
		MainActivity activity = start("2026-3-1");
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 450, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 300, 0));
		assertEquals(Calendar.APRIL, MainActivity.currentDate.get(Calendar.MONTH));

		activity.findViewById(R.id.buttonToday).performClick();
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), MainActivity.currentDate.get(Calendar.MONTH));
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), MainActivity.currentDate.get(Calendar.YEAR));
	}

	@Test
	public void weekNumbersGiveAnEighthColumnOfWeekCells() {
		setting("kalenderwoche", "1");
		MainActivity activity = start("2026-6-1");
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		assertEquals(8, grid.getNumColumns());
		assertEquals("KW Mo Di Mi Do Fr Sa So", headerLabels(activity));
		// The grid lays out the week cells too, down to the 30th.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(35, grid.getChildCount());
		ListAdapter adapter = grid.getAdapter();
		adapter.getView(0, null, grid);
		// June 2026 starts on a Monday: each row is its week's number, then seven days.
		assertEquals(35, adapter.getCount());
		assertEquals("23", CalendarAdapter12.dayLabels[0]);
		assertEquals("1", CalendarAdapter12.dayLabels[1]);
		assertEquals("8", CalendarAdapter12.dayLabels[9]);
		View week = adapter.getView(8, null, grid);
		assertEquals(View.INVISIBLE, week.findViewById(R.id.Schichtname).getVisibility());
	}

	@Test
	public void leadingBlankCellsFillTheWeekBeforeTheFirst() {
		MainActivity activity = start("2026-3-1");
		Calendar march = Calendar.getInstance();
		march.set(2026, Calendar.MARCH, 15);
		new CalendarAdapter12(activity, activity, march);
		// 1 March 2026 is a Sunday: six blanks, Monday first.
		assertEquals(37, CalendarAdapter12.dayLabels.length);
		assertEquals("", CalendarAdapter12.dayLabels[5]);
		assertEquals("1", CalendarAdapter12.dayLabels[6]);
		Calendar june = Calendar.getInstance();
		june.set(2026, Calendar.JUNE, 20);
		new CalendarAdapter12(activity, activity, june);
		assertEquals("1", CalendarAdapter12.dayLabels[0]);
	}

	@Test
	public void aDaysEntriesPickItsLabelAndColour() {
		store(context, "tage_speichern_1_Anna", "05.03.2026<TxB>S", "06.03.2026<TxB>F", "07.03.2026<TxB>N");
		store(context, "tage_speichern_2_Anna", "06.03.2026<TxB>N");
		store(context, "tage_speichern_3_Anna", "07.03.2026<TxB>Kurs");
		context.getSharedPreferences("Settings_Eigene_Schichten", 0).edit().putString("My_My_map_eigene_schichmap",
				android.util.Base64.encodeToString("{\"Kurs\":\"#123456\"}".getBytes(), 0)).commit();
		setting("schichtname_lang", "1");
		MainActivity activity = start("2026-3-1");

		View late = cell(activity, "5");
		assertEquals("Spät", label(late));
		assertEquals(0xFF4FF549, color(late, R.id.farbe_04));
		// A second shift takes half of the day's stripes.
		View split = cell(activity, "6");
		assertEquals(0xFFF5DC49, color(split, R.id.farbe_01));
		assertEquals(0xFF3690EB, color(split, R.id.farbe_04));
		// An own shift overrides the base shift.
		View own = cell(activity, "7");
		assertEquals("Kurs", label(own));
		assertEquals(0xFF123456, color(own, R.id.farbe_01));
	}
}

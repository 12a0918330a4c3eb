package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-date picker Kalendar_datum_auswaehlen: a saved rotation written from the picked day, repeated. */
@RunWith(RobolectricTestRunner.class)
public class StartDatePickerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Saves the rotation built on screen and opens the date picker. */
	private Kalendar_datum_auswaehlen save(sichtsystem_erstellen screen) {
		screen.findViewById(R.id.Button02).performClick();
		ShiftRotationTest.confirm();
		Intent next = shadowOf(screen).getNextStartedActivity();
		return Robolectric.buildActivity(Kalendar_datum_auswaehlen.class, next).setup().get();
	}

	/** Taps day in the picker's grid; returns the intent it starts, if any. */
	private Intent pick(Kalendar_datum_auswaehlen picker, int position) {
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		return shadowOf(picker).getNextStartedActivity();
	}

	private int position(Kalendar_datum_auswaehlen picker, int day) {
		return position((GridView) picker.findViewById(R.id.gridview), day);
	}

	private static int position(GridView grid, int day) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (((TextView) cell.findViewById(R.id.date)).getText().toString().equals(String.valueOf(day))) {
				return i;
			}
		}
		return -1;
	}

	private ArrayList<String> list(String name) {
		ArrayList<String> list = new ArrayList<String>();
		MainActivity.loadList(context, name, list);
		return list;
	}

	@Test
	public void rotationStartsOnThePickedDayInTheMonthView() {
		sichtsystem_erstellen screen = ShiftRotationTest.open();
		ShiftRotationTest.choose(screen, 455);
		Kalendar_datum_auswaehlen picker = save(screen);
		Intent back = pick(picker, position(picker, 10));

		ArrayList<String> shifts = list("tage_speichern_1_");
		assertEquals(365, shifts.size());
		assertEquals(ShiftRotationTest.date(10) + "<TxB>F", shifts.get(0));
		assertEquals(ShiftRotationTest.date(16) + "<TxB>Frei", shifts.get(6));
		assertEquals(ShiftRotationTest.date(23) + "<TxB>Frei", shifts.get(13));
		assertEquals(ShiftRotationTest.date(24) + "<TxB>F", shifts.get(14));
		assertEquals(ShiftRotationTest.date(38) + "<TxB>F", shifts.get(28));

		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, back).setup();
		assertEquals(10, MainActivity.currentDate.get(Calendar.DAY_OF_MONTH));
		GridView grid = MainActivity.calendarGrid;
		for (int day : new int[] {10, 24}) {
			assertEquals("F", ShiftRotationTest.shift(grid.getAdapter().getView(position(grid, day), null, grid)));
		}
		assertEquals("", ShiftRotationTest.shift(grid.getAdapter().getView(position(grid, 9), null, grid)));
	}

	@Test
	public void ownShiftsGoToTheOwnShiftsAndReplaceTheDaysShift() {
		context.getSharedPreferences("tage_speichern_1_", 0).edit().putInt("count", 2)
				.putString("String0", ShiftRotationTest.date(2) + "<TxB>N")
				.putString("String1", ShiftRotationTest.date(20) + "<TxB>N").commit();
		ShiftRotationTest.screenWithOwnShift();
		sichtsystem_erstellen screen = ShiftRotationTest.open();
		ShiftRotationTest.press(ShiftRotationTest.tapDay(screen, 1).findViewById(R.id.RelativeLayout05));
		ViewGroup table = (ViewGroup) ((ViewGroup) ShiftRotationTest.tapDay(screen, 2).findViewById(R.id.table_main)).getChildAt(0);
		((ViewGroup) table.getChildAt(0)).getChildAt(0).performClick();
		Kalendar_datum_auswaehlen picker = save(screen);
		pick(picker, position(picker, 20));

		ArrayList<String> shifts = list("tage_speichern_1_");
		assertTrue(shifts.contains(ShiftRotationTest.date(2) + "<TxB>N"));
		assertTrue(shifts.contains(ShiftRotationTest.date(20) + "<TxB>S"));
		assertFalse(shifts.contains(ShiftRotationTest.date(20) + "<TxB>N"));
		assertEquals(1 + 183, shifts.size());
		assertEquals(ShiftRotationTest.date(21) + "<TxB>Spätdienst", list("tage_speichern_3_").get(0));
	}

	@Test
	public void weekNumberCellsAreNoStartDays() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("kalenderwoche", "1")
				.putString("wieviel_tage_berechnen", "30").commit();
		sichtsystem_erstellen screen = ShiftRotationTest.open();
		ShiftRotationTest.choose(screen, 454);
		Kalendar_datum_auswaehlen picker = save(screen);
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		assertEquals(8, grid.getNumColumns());
		// Every cell is laid out, the month's last days too.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
		assertNull(pick(picker, 8));
		assertTrue(list("tage_speichern_1_").isEmpty());
		assertEquals(MainActivity.class.getName(), pick(picker, position(picker, 1)).getComponent().getClassName());
		ArrayList<String> shifts = list("tage_speichern_1_");
		assertEquals(ShiftRotationTest.date(1) + "<TxB>F", shifts.get(0));
		assertEquals(30, shifts.size());
		assertEquals(ShiftRotationTest.date(30) + "<TxB>F", shifts.get(29));
	}
}

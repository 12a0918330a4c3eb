package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Building a rotation in sichtsystem_erstellen: patterns, the day dialog, swipes, clear, save. */
@RunWith(RobolectricTestRunner.class)
public class ShiftRotationTest {

	static String date(int day) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, day);
		return new SimpleDateFormat("dd.MM.yyyy").format(c.getTime());
	}

	/** Opens the rotation screen from the month view. */
	static sichtsystem_erstellen open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_range).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(sichtsystem_erstellen.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(sichtsystem_erstellen.class, next).setup().get();
	}

	/** Picks the spinner's pattern labelled getShiftText(textId). */
	static void choose(sichtsystem_erstellen screen, int textId) {
		Spinner spinner = (Spinner) screen.findViewById(R.id.spinner1);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(UiHelper.getShiftText(textId))) {
				spinner.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The grid cell of day, its position as its tag. */
	static View cell(sichtsystem_erstellen screen, int day) {
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (((TextView) cell.findViewById(R.id.date)).getText().toString().equals(String.valueOf(day))) {
				cell.setTag(i);
				return cell;
			}
		}
		return null;
	}

	static String shift(View cell) {
		return ((TextView) cell.findViewById(R.id.Schichtname)).getText().toString();
	}

	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** Taps day in the grid: opens the day dialog. */
	static Dialog tapDay(sichtsystem_erstellen screen, int day) {
		View cell = cell(screen, day);
		((GridView) screen.findViewById(R.id.gridview)).performItemClick(cell, (Integer) cell.getTag(), 0);
		return ShadowDialog.getLatestDialog();
	}

	static void press(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedRotationFillsTheGrid() {
		sichtsystem_erstellen screen = open();
		choose(screen, 453);
		assertEquals(28, sichtsystem_erstellen.shiftEntries.size());
		assertEquals("F", shift(cell(screen, 1)));
		assertEquals(0xFFF5DC49, color(cell(screen, 1)));
		assertEquals("Frei", shift(cell(screen, 4)));
		assertEquals(0xFF1F0CED, color(cell(screen, 4)));
		assertEquals("N", shift(cell(screen, 7)));
	}

	@Test
	public void patternRunsFromTheFirstOfTheMonthForItsLength() {
		sichtsystem_erstellen screen = open();
		choose(screen, 454);
		String[] codes = "F,F,F,F,F,Frei,Frei,S,S,S,S,S,Frei,Frei".split(",");
		assertEquals(codes.length, sichtsystem_erstellen.shiftEntries.size());
		for (int i = 0; i < codes.length; i++) {
			assertEquals(date(i + 1) + "<TxB>" + codes[i], sichtsystem_erstellen.shiftEntries.get(i));
		}
		assertEquals("", shift(cell(screen, 15)));
		assertEquals("4", UiHelper.getStringSafe("schichtsystem"));
		assertEquals(14, screen.getSharedPreferences("interne_liste_speichern", 0).getInt("count", 0));
	}

	@Test
	public void dayDialogSetsShiftsAndOwnShifts() {
		screenWithOwnShift();
		sichtsystem_erstellen screen = open();
		press(tapDay(screen, 10).findViewById(R.id.RelativeLayout05));
		assertEquals(Arrays.asList(date(10) + "<TxB>S"), sichtsystem_erstellen.shiftEntries);
		assertEquals("S", shift(cell(screen, 10)));

		Dialog dialog = tapDay(screen, 11);
		TableRow row = (TableRow) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.table_main)).getChildAt(0)).getChildAt(0);
		assertEquals("Spätdienst", ((TextView) row.getChildAt(0)).getText().toString());
		row.getChildAt(0).performClick();
		assertTrue(sichtsystem_erstellen.shiftEntries.contains(date(11) + "<TxB>Spätdienst"));
		assertEquals("Spätdienst", shift(cell(screen, 11)));
		assertEquals(0xFFE53935, color(cell(screen, 11)));

		press(tapDay(screen, 10).findViewById(R.id.Layout_nacht));
		assertEquals(Arrays.asList(date(11) + "<TxB>Spätdienst"), sichtsystem_erstellen.shiftEntries);

		tapDay(screen, 12).findViewById(R.id.Button02).performClick();
		assertEquals(Eigene_schicht_bearbeiten.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	static void screenWithOwnShift() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings_Eigene_Schichten", 0).edit()
				.putString("My_My_map_eigene_schichmap",
						android.util.Base64.encodeToString("{\"Spätdienst\":\"#e53935\"}".getBytes(), 0)).commit();
	}

	@Test
	public void swipesChangeTheMonthAndClearEmptiesTheRotation() {
		sichtsystem_erstellen screen = open();
		choose(screen, 451);
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		long t = SystemClock.uptimeMillis();
		float[] xs = {400, 300, 150, 50};
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			shadowOf(grid).getOnTouchListener().onTouch(grid, MotionEvent.obtain(t, t + i * 30, action, xs[i], 100, 0));
		}
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(DateFormat.format("MMMM yyyy", next).toString(),
				((TextView) screen.findViewById(R.id.anzeige_monat)).getText().toString());

		screen.findViewById(R.id.Button01).performClick();
		confirm();
		assertTrue(sichtsystem_erstellen.shiftEntries.isEmpty());
		assertEquals(0, screen.getSharedPreferences("interne_liste_speichern", 0).getInt("count", -1));
	}

	@Test
	public void backReturnsToTheMonthViewWithItsDate() {
		sichtsystem_erstellen screen = open();
		screen.onBackPressed();
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(DateFormat.format("yyyy-M-d", Calendar.getInstance()).toString(), back.getStringExtra("date"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void saveWritesTheRotationAndOpensTheDatePicker() throws Exception {
		sichtsystem_erstellen screen = open();
		choose(screen, 455);
		screen.findViewById(R.id.Button02).performClick();
		confirm();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Kalendar_datum_auswaehlen.class.getName(), next.getComponent().getClassName());
		assertEquals(new SimpleDateFormat("yyyy-MM-d").format(Calendar.getInstance().getTime()), next.getStringExtra("date"));
		assertTrue(screen.isFinishing());
		File saved = new File(screen.getExternalFilesDir(null), "Nortavik/schichtsystem_" + sichtsystem_erstellen.md5Hex("") + ".txt");
		java.util.Properties props = new java.util.Properties();
		props.load(new java.io.FileInputStream(saved));
		assertEquals("14", props.getProperty("_tage"));
		assertEquals("F<TxB>F<TxB>F<TxB>F<TxB>F<TxB>F<TxB>Frei<TxB>S<TxB>S<TxB>S<TxB>S<TxB>S<TxB>S<TxB>Frei<TxB>",
				props.getProperty("_system"));
	}
}

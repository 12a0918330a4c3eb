package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Own shifts (Eigene_schicht_bearbeiten): add, recolour, rename and delete, and the month view. */
@RunWith(RobolectricTestRunner.class)
public class OwnShiftsTest {

	private final String day = new SimpleDateFormat("15.MM.yyyy").format(Calendar.getInstance().getTime());
	private ActivityController<MainActivity> main;
	private Eigene_schicht_bearbeiten own;

	@Before
	public void setUp() {
		Eigene_schicht_bearbeiten.pickedColor = "";
	}

	/** Starts the month view with the own shift "Spätdienst" on the 15th, then opens the list. */
	private void openWithShiftOnDay(boolean shift) {
		Context context = RuntimeEnvironment.getApplication();
		if (shift) {
			context.getSharedPreferences("Settings_Eigene_Schichten", 0).edit().putString("My_My_map_eigene_schichmap",
					android.util.Base64.encodeToString("{\"Spätdienst\":\"#e53935\"}".getBytes(), 0)).commit();
			context.getSharedPreferences("tage_speichern_3_", 0).edit().putInt("count", 1)
					.putString("String0", day + "<TxB>Spätdienst").commit();
		}
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.button_custom_view).performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Eigene_schicht_bearbeiten.class.getName(), next.getComponent().getClassName());
		own = Robolectric.buildActivity(Eigene_schicht_bearbeiten.class, next).setup().get();
	}

	private View row() {
		ListView list = (ListView) own.findViewById(R.id.EnterPays_atomPaysList);
		return list.getAdapter().getView(0, null, list);
	}

	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** Picks argb in the open colour picker. */
	private static void pick(int argb) {
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(argb).performClick();
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The month view cell showing name, or null (the month view draws own shifts once it holds shifts). */
	private View monthCell(String name) {
		RuntimeEnvironment.getApplication().getSharedPreferences("tage_speichern_1_", 0).edit().putInt("count", 1)
				.putString("String0", day.replace("15.", "01.") + "<TxB>F").commit();
		main.pause().stop().restart().start().resume();
		GridView grid = MainActivity.calendarGrid;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (((TextView) cell.findViewById(R.id.Schichtname)).getText().toString().equals(name)) {
				return cell;
			}
		}
		return null;
	}

	@Test
	public void addedShiftIsListedAndShownOnItsDay() {
		openWithShiftOnDay(false);
		own.findViewById(R.id.EnterPays_addAtomPayment).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.editText1)).setText("Spätdienst");
		add.findViewById(R.id.atomPay_value).performClick();
		pick(0xFFFF0000);
		assertEquals(0xFFFF0000, color(add.findViewById(R.id.atomPay_value)));
		add.findViewById(R.id.imageView1).performClick();

		View row = row();
		assertEquals("Spätdienst", ((TextView) row.findViewById(R.id.atomPay_name)).getText().toString());
		assertEquals(0xFFFF0000, color(row.findViewById(R.id.atomPay_value)));
		// set on a day, as the month view's day dialog stores it
		RuntimeEnvironment.getApplication().getSharedPreferences("tage_speichern_3_", 0).edit().putInt("count", 1)
				.putString("String0", day + "<TxB>Spätdienst").commit();
		assertEquals(0xFFFF0000, color(monthCell("Spätdienst").findViewById(R.id.farbe_01)));
	}

	@Test
	public void renameAndRecolourCarryOverToTheDays() {
		openWithShiftOnDay(true);
		row().findViewById(R.id.atomPay_name).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.editText1)).setText("Frühdienst");
		rename.findViewById(R.id.imageView1).performClick();
		confirm();
		assertEquals(1, MainActivity.customShiftEntries.size());
		assertEquals(day + "<TxB>Frühdienst", MainActivity.customShiftEntries.get(0));
		assertEquals(day + "<TxB>Frühdienst", own.getSharedPreferences("tage_speichern_3_", 0).getString("String0", ""));

		row().findViewById(R.id.atomPay_value).performClick();
		pick(0xFF0000FF);
		assertEquals(0xFF0000FF, color(row().findViewById(R.id.atomPay_value)));
		assertEquals(0xFF0000FF, color(monthCell("Frühdienst").findViewById(R.id.farbe_01)));
	}

	@Test
	public void deleteClearsTheDays() {
		openWithShiftOnDay(true);
		row().findViewById(R.id.atomPay_removePay).performClick();
		confirm();
		assertEquals(0, ((ListView) own.findViewById(R.id.EnterPays_atomPaysList)).getAdapter().getCount());
		assertTrue(MainActivity.customShiftEntries.isEmpty());
		assertEquals(0, own.getSharedPreferences("tage_speichern_3_", 0).getInt("count", -1));
		assertEquals(null, monthCell("Spätdienst"));
	}

	@Test
	public void emptyNameIsRefused() {
		openWithShiftOnDay(false);
		own.findViewById(R.id.EnterPays_addAtomPayment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageView1).performClick();
		assertEquals("Darf nicht Leer sein!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, ((ListView) own.findViewById(R.id.EnterPays_atomPaysList)).getAdapter().getCount());
		assertFalse(own.getSharedPreferences("Settings_Eigene_Schichten", 0).contains("My_My_map_eigene_schichmap"));
	}
}

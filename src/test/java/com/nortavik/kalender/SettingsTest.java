package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen einstellung: colours, shift names, own holidays and locked days, the log. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Context context;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putString("datenbank_auswahl", "Anna").commit();
	}

	/** Opens the settings from the month view the way the user does. */
	einstellung openSettings(ActivityController<MainActivity> month) {
		month.get().findViewById(R.id.button_leiste_einstellung).performClick();
		Intent started = shadowOf(month.get()).getNextStartedActivity();
		return Robolectric.buildActivity(einstellung.class, started).setup().get();
	}

	/** Presses a button of the latest alert dialog; its listener runs on the main looper. */
	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void earlyShiftColourPickedInSettingsShowsInMonthView() {
		String first = new SimpleDateFormat("01.MM.yyyy").format(Calendar.getInstance().getTime());
		context.getSharedPreferences("tage_speichern_1_Anna", 0).edit()
				.putInt("count", 1).putString("String0", first + "<TxB>F").commit();
		ActivityController<MainActivity> month = Robolectric.buildActivity(MainActivity.class).setup();
		einstellung settings = openSettings(month);

		settings.findViewById(R.id.TextView01).performClick();
		settings.backupDialog.findViewById(R.id.TextView41).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		View red = picker.getWindow().getDecorView().findViewWithTag(0xFFFF0000);
		red.performClick();

		assertEquals("#ff0000", prefs.getString("lade_farbe_frueh", ""));
		TextView cell = (TextView) settings.backupDialog.findViewById(R.id.TextView41);
		assertEquals(0xFFFF0000, background(cell));
		assertEquals(Color.WHITE, cell.getCurrentTextColor());

		month.pause().stop().restart().start().resume();
		GridView grid = (GridView) month.get().findViewById(R.id.gridview);
		int position = Arrays.asList(CalendarAdapter12.dayLabels).indexOf("1");
		View day = grid.getAdapter().getView(position, null, grid);
		assertEquals(0xFFFF0000, background(day.findViewById(R.id.farbe_01)));
	}

	@Test
	public void resetColoursPutsBackTheDefaultsAndKeepsTheScreenColours() {
		prefs.edit().putString("lade_farbe_frueh", "#000001").putString("lade_farbe_uen", "#000002")
				.putString("lade_farbe_app_schrift", "#123456").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		einstellung settings = Robolectric.buildActivity(einstellung.class).setup().get();
		settings.findViewById(R.id.TextView01).performClick();

		settings.backupDialog.findViewById(R.id.TextView55).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("#000001", prefs.getString("lade_farbe_frueh", ""));

		settings.backupDialog.findViewById(R.id.TextView55).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		String[][] defaults = {{"lade_farbe_frueh", "#F5DC49"}, {"lade_farbe_spaet", "#4FF549"},
				{"lade_farbe_nacht", "#3690EB"}, {"lade_farbe_frei", "#1F0CED"}, {"lade_farbe_urlaub", "#82E2DC"},
				{"lade_farbe_R_tag", "#D4CDC9"}, {"lade_farbe_uef", "#45C3F5"}, {"lade_farbe_ues", "#45F5B4"},
				{"lade_farbe_uen", "#8545F5"}};
		for (String[] entry : defaults) {
			assertEquals(entry[1], prefs.getString(entry[0], ""));
		}
		assertEquals("#123456", prefs.getString("lade_farbe_app_schrift", ""));
		assertEquals(Color.parseColor("#F5DC49"), background(settings.backupDialog.findViewById(R.id.TextView41)));
	}

	@Test
	public void resetNamesPutsBackTheDefaultNames() {
		prefs.edit().putString("A_Schicht", "Morgen").putString("A_Schicht_kurz", "M").putString("UEN_Schicht", "X").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		einstellung settings = Robolectric.buildActivity(einstellung.class).setup().get();
		settings.findViewById(R.id.TextView01).performClick();
		assertEquals("Morgen", ((TextView) settings.backupDialog.findViewById(R.id.TextView41)).getText().toString());

		settings.backupDialog.findViewById(R.id.TextView56).performClick();
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals("Früh", prefs.getString("A_Schicht", ""));
		assertEquals("F", prefs.getString("A_Schicht_kurz", ""));
		assertEquals("ÜN", prefs.getString("UEN_Schicht", ""));
		assertEquals("Früh", ((TextView) settings.backupDialog.findViewById(R.id.TextView41)).getText().toString());
		assertEquals("F", ((TextView) settings.backupDialog.findViewById(R.id.TextView35)).getText().toString());
	}

	/** Taps item position of the list behind menu entry, and returns the item dialog. */
	Dialog openItem(einstellung settings, int menuEntry, int position) {
		settings.findViewById(menuEntry).performClick();
		ListView list = settings.listView;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return settings.inputDialog;
	}

	@Test
	public void holidayAndLockedDayAreEditedSavedAndDeletedFromTheirLists() {
		context.getSharedPreferences("f_gesperrt_liste", 0).edit().putInt("count", 2)
				.putString("String0", "24.12.2026 Heiligabend").putString("String1", "31.12.2026 Silvester").commit();
		context.getSharedPreferences("gesperrt_kalender", 0).edit().putInt("count", 1)
				.putString("String0", "05.01.2027").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		einstellung settings = Robolectric.buildActivity(einstellung.class).setup().get();
		SharedPreferences holidays = context.getSharedPreferences("f_gesperrt_liste", 0);

		Dialog item = openItem(settings, R.id.TextView06, 1);
		EditText text = (EditText) item.findViewById(R.id.editText1);
		assertEquals("31.12.2026 Silvester", text.getText().toString());
		text.setText("31.12.2026 Jahresende");
		item.findViewById(R.id.TextView04).performClick();
		assertEquals("31.12.2026 Jahresende", holidays.getString("String1", ""));
		assertFalse(item.isShowing());

		item = openItem(settings, R.id.TextView06, 0);
		item.findViewById(R.id.TextView02).performClick();
		assertEquals(1, holidays.getInt("count", 0));
		assertEquals("31.12.2026 Jahresende", holidays.getString("String0", ""));

		item = openItem(settings, R.id.TextView06, 0);
		item.findViewById(R.id.Schichtname).performClick();
		assertFalse(item.isShowing());
		assertEquals("31.12.2026 Jahresende", holidays.getString("String0", ""));

		item = openItem(settings, R.id.TextView07, 0);
		text = (EditText) item.findViewById(R.id.editText1);
		assertEquals("05.01.2027", text.getText().toString());
		text.setText("06.01.2027");
		item.findViewById(R.id.TextView04).performClick();
		assertEquals("06.01.2027", context.getSharedPreferences("gesperrt_kalender", 0).getString("String0", ""));
	}

	@Test
	public void fiveQuickTapsOnTheTitleOpenTheLogAndTheCounterResets() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		einstellung settings = Robolectric.buildActivity(einstellung.class).setup().get();
		View title = settings.findViewById(R.id.textView1);

		// no log yet: the failure notice
		for (int i = 0; i < 5; i++) {
			title.performClick();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Kein Protokoll vorhanden.", shadowOf(dialog).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Fail", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(0, settings.count);
		assertFalse(settings.busy);

		new File(context.getExternalFilesDir(null), "Nortavik").mkdirs();
		ScheduleFiles.writeLogProperty(context, "Main.txt", "start", "ok", "log");
		for (int i = 0; i < 5; i++) {
			title.performClick();
		}
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog.getListView());
		shadowOf(dialog).clickOnItem(0);
		assertEquals("Main.txt: start = ok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contrastTextColorIsBlackOnLightAndWhiteOnDarkColours() {
		assertEquals(Color.BLACK, einstellung.contrastTextColor("#F5DC49"));
		assertEquals(Color.BLACK, einstellung.contrastTextColor("#808080"));
		assertEquals(Color.WHITE, einstellung.contrastTextColor("#7F7F7F"));
		assertEquals(Color.WHITE, einstellung.contrastTextColor("#1F0CED"));
	}
}

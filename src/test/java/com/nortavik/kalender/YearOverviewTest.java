package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The year overview, opened from the month view: twelve month grids saved as pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "de")
public class YearOverviewTest {

	static final int EARLY = Color.parseColor("#F5DC49");
	static final int NIGHT = Color.parseColor("#3690EB");
	static final int VACATION = Color.parseColor("#82E2DC");
	/** The twelve month blocks of the year overview, January first. */
	static final int[] MONTH_BLOCKS = {R.id.monat_jan, R.id.monat_feb, R.id.monat_maer, R.id.monat_apr, R.id.monat_mai,
			R.id.monat_jun, R.id.monat_jul, R.id.monat_aug, R.id.monat_sep, R.id.monat_okt, R.id.monat_nov, R.id.monat_dez};

	Context context;

	@Before
	public void storeData() {
		context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("datenbank_auswahl", "Anna").commit();
		UiHelper.initDefaults(context);
		// March: an early shift on the 3rd, a split day early/night on the 4th; July: a vacation.
		store("tage_speichern_1_Anna", "03.03.2025<TxB>F", "04.03.2025<TxB>F", "09.07.2025<TxB>F");
		store("tage_speichern_2_Anna", "04.03.2025<TxB>N");
		store("urlaub_speichern_1_Anna", "Kalender_daten_urlaub_09.07.2025");
	}

	private void store(String prefsName, String... entries) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit().putInt("count", entries.length);
		for (int i = 0; i < entries.length; i++) {
			editor.putString("String" + i, entries[i]);
		}
		editor.commit();
	}

	private MainActivity openOverview() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("date", "2025-5-14")).setup().get();
		activity.findViewById(R.id.buttonFetchImages).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static GridView grid(MainActivity activity, int block) {
		return (GridView) ((ViewGroup) activity.yearDialog.findViewById(block)).getChildAt(1);
	}

	private static Bitmap picture(MainActivity activity, int number) throws Exception {
		byte[] png = Files.readAllBytes(new File(activity.getExternalFilesDir(null), "Nortavik/Temp_" + number + ".png").toPath());
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	private static int color(View cell, int part) {
		return ((ColorDrawable) cell.findViewById(part).getBackground()).getColor();
	}

	private static boolean holds(Bitmap picture, int color) {
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				int p = picture.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
						+ Math.abs(Color.blue(p) - Color.blue(color)) < 12) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void savesTheTwelveMonthsAndReturnsToTheMonthView() throws Exception {
		MainActivity activity = openOverview();

		String[] titles = {"Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August",
				"September", "Oktober", "November", "Dezember"};
		for (int m = 0; m < 12; m++) {
			View block = activity.yearDialog.findViewById(MONTH_BLOCKS[m]);
			assertEquals(titles[m] + " 2025", ((TextView) ((ViewGroup) block).getChildAt(0)).getText().toString());
			Bitmap picture = picture(activity, m + 1);
			assertEquals(500, picture.getWidth());
			assertEquals(500, picture.getHeight());
			assertTrue(titles[m], holds(picture, Color.WHITE));
			assertEquals(titles[m], m == 2, holds(picture, EARLY) && holds(picture, NIGHT));
			assertEquals(titles[m], m == 6, holds(picture, VACATION));
		}
		assertFalse(activity.progressDialog.isShowing());
		assertEquals("1", MainActivity.readSetting(activity, "teilen_an_aus"));
		assertEquals("Mai 2025", ((TextView) activity.findViewById(R.id.TextView07)).getText().toString());
		activity.yearDialog.findViewById(R.id.oks).performClick();
		assertFalse(activity.yearDialog.isShowing());
	}

	@Test
	public void aMonthHasSevenColumnsOrAWeekNumberBeforeEachRow() throws Exception {
		// January 2025 starts on a Wednesday: two blank cells, then the 31 days.
		MainActivity activity = openOverview();
		GridView january = grid(activity, R.id.monat_jan);
		assertEquals(7, january.getNumColumns());
		assertEquals(33, january.getAdapter().getCount());
		assertEquals("1", CalendarAdapter.dayNumbers[2]);

		// With week numbers each row starts with its week; the last day (an early shift) is still
		// in the picture.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("kalenderwoche", "1").commit();
		store("tage_speichern_1_Anna", "31.01.2025<TxB>F");
		activity = openOverview();
		january = grid(activity, R.id.monat_jan);
		assertEquals(8, january.getNumColumns());
		assertEquals(38, january.getAdapter().getCount());
		assertEquals(Arrays.asList("1", "", "", "1", "2"), Arrays.asList(CalendarAdapter.dayNumbers).subList(0, 5));
		assertEquals(Arrays.asList("5", "27"), Arrays.asList(CalendarAdapter.dayNumbers).subList(32, 34));
		assertTrue(holds(picture(activity, 1), EARLY));
	}

	@Test
	public void shiftsAndAbsencesColourTheirCells() {
		MainActivity activity = openOverview();
		View early = grid(activity, R.id.monat_maer).getChildAt(7);
		assertEquals(EARLY, color(early, R.id.farbe_01));
		assertEquals(EARLY, color(early, R.id.farbe_02));
		// A second shift takes the right half.
		View split = grid(activity, R.id.monat_maer).getChildAt(8);
		assertEquals(EARLY, color(split, R.id.farbe_01));
		assertEquals(NIGHT, color(split, R.id.farbe_02));
		assertEquals(Color.parseColor("#0F171F"), color(grid(activity, R.id.monat_maer).getChildAt(9), R.id.farbe_01));
		// An absence is drawn over the shift of its day.
		View vacation = grid(activity, R.id.monat_jul).getChildAt(9);
		assertEquals(VACATION, color(vacation, R.id.farbe_01));
		assertEquals("U", ((TextView) vacation.findViewById(R.id.Schichtname)).getText().toString());
	}

	@Test
	public void longShiftNamesShorterThanTheCutShowWhole() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("schichtname_lang", "1").putString("A_Schicht", "Fr").commit();
		String[] earlyShifts = new String[12];
		for (int m = 0; m < 12; m++) {
			earlyShifts[m] = String.format("03.%02d.2025<TxB>F", m + 1);
		}
		store("tage_speichern_1_Anna", earlyShifts);
		MainActivity activity = openOverview();
		for (int block : MONTH_BLOCKS) {
			GridView month = grid(activity, block);
			boolean named = false;
			for (int i = 0; i < month.getChildCount(); i++) {
				named |= "Fr".equals(((TextView) month.getChildAt(i).findViewById(R.id.Schichtname)).getText().toString());
			}
			assertTrue(named);
		}
	}
}

package com.nortavik.kalender;

import static com.nortavik.kalender.HomeWidgetsTest.color;
import static com.nortavik.kalender.HomeWidgetsTest.storeList;
import static com.nortavik.kalender.HomeWidgetsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class CompactWidgetsTest {

	Application app;
	ShadowAppWidgetManager host;
	SharedPreferences prefs;

	@Before
	public void storeShifts() {
		app = RuntimeEnvironment.getApplication();
		host = shadowOf(AppWidgetManager.getInstance(app));
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		storeList(app, "datenbank", "Anna", "Ben");
		storeList(app, "tage_speichern_1_Anna", "01.02.2026<TxB>N", "02.02.2026<TxB>F", "03.02.2026<TxB>F", "02.03.2026<TxB>S");
		storeList(app, "urlaub_speichern_1_Anna", "Kalender_daten_urlaub_03.02.2026");
		prefs.edit().putString("datenbank_auswahl", "Anna").putString("anzeige_monat_jahr", "01.02.2026").commit();
		HomeWidgetsTest.explicitBroadcastsOnly(app);
	}

	/** Places the widget; the host sends it the update. */
	View place(Class<? extends AppWidgetProvider> provider, int layout) {
		int id = host.createWidget(provider, layout);
		shadowOf(Looper.getMainLooper()).idle();
		return host.getViewFor(id);
	}

	RemoteViewsService.RemoteViewsFactory factory(Class<? extends RemoteViewsService> service) {
		RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(service)
				.onGetViewFactory(new Intent(app, service));
		factory.onCreate();
		return factory;
	}

	/** A second widget of the same kind is removed: its factory's end leaves the shown one its cells. */
	void removeSecondWidget(Class<? extends RemoteViewsService> service, int cells) {
		RemoteViewsService.RemoteViewsFactory shown = factory(service);
		factory(service).onDestroy();
		assertEquals(cells, shown.getCount());
	}

	View cell(Class<? extends RemoteViewsService> service, int position) {
		RemoteViewsService.RemoteViewsFactory factory = factory(service);
		factory.onDataSetChanged();
		return factory.getViewAt(position).apply(app, new FrameLayout(app));
	}

	void tap(View widget, int id) {
		widget.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends Activity> T startNext(Class<T> activity) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(activity.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(activity, next).setup().get();
	}

	@Test
	public void grossKeepsItsArrowsWhenTheHostRebuildsIt() {
		int id = host.createWidget(Widget_4_Provider_gross.class, R.layout.widget_root_4);
		shadowOf(Looper.getMainLooper()).idle();
		tap(host.getViewFor(id), R.id.Button05);
		host.reconstructWidgetViewAsIfPhoneWasRotated(id);
		assertEquals("Mär 2026", text(host.getViewFor(id), R.id.Schichtname));
		tap(host.getViewFor(id), R.id.Button05);
		assertEquals("Apr 2026", text(host.getViewFor(id), R.id.Schichtname));
	}

	@Test
	public void grossShowsTheMonthPagesWithTheArrowsAndThePicker() {
		View widget = place(Widget_4_Provider_gross.class, R.layout.widget_root_4);
		assertEquals("Feb 2026", text(widget, R.id.Schichtname));
		assertEquals("Anna", text(widget, R.id.textView1));
		// 1 February 2026 is a Sunday: six blank cells, then day 1 with its night shift
		assertEquals(View.INVISIBLE, cell(Widget_4_Service_gross.class, 5).findViewById(R.id.bild_zahl).getVisibility());
		assertEquals(0xFF3690EB, color(cell(Widget_4_Service_gross.class, 6).findViewById(R.id.imageView2)));

		tap(widget, R.id.Button05);
		assertEquals("Mär 2026", text(widget, R.id.Schichtname));
		tap(widget, R.id.Button01);
		assertEquals("Feb 2026", text(widget, R.id.Schichtname));

		tap(widget, R.id.monat);
		widget_teilen picker = startNext(widget_teilen.class);
		assertEquals("2026", text(picker.getWindow().getDecorView(), R.id.TextView03));
		picker.findViewById(R.id.Teayxw05).performClick();
		assertEquals("01.03.2026", prefs.getString("anzeige_monat_jahr", ""));
		assertEquals("Mär 2026", text(widget, R.id.Schichtname));
		// 1 March 2026 is a Sunday too; 2 March, a Monday, starts the second row
		assertEquals(0xFF4FF549, color(cell(Widget_4_Service_gross.class, 7).findViewById(R.id.imageView2)));
		removeSecondWidget(Widget_4_Service_gross.class, 6 + 31);
	}

	@Test
	public void kleinShowsTheMonthPagesWithTheArrowsAndThePicker() {
		View widget = place(Widget_4_Provider_klein.class, R.layout.widget_root_4_1);
		assertEquals("Feb 2026", text(widget, R.id.Schichtname));
		assertEquals(View.INVISIBLE, cell(Widget_4_Service_klein.class, 5).findViewById(R.id.bild_zahl).getVisibility());
		assertEquals(0xFF3690EB, color(cell(Widget_4_Service_klein.class, 6).findViewById(R.id.imageView2)));

		tap(widget, R.id.Button05);
		assertEquals("Mär 2026", text(widget, R.id.Schichtname));
		assertEquals(0xFF4FF549, color(cell(Widget_4_Service_klein.class, 7).findViewById(R.id.imageView2)));
		removeSecondWidget(Widget_4_Service_klein.class, 6 + 31);
		tap(widget, R.id.datum_links);
		assertEquals("Feb 2026", text(widget, R.id.Schichtname));

		tap(widget, R.id.Schichtname);
		widget_teilen_1 picker = startNext(widget_teilen_1.class);
		picker.findViewById(R.id.vfddssa).performClick();
		assertEquals("01.02.2025", prefs.getString("anzeige_monat_jahr", ""));
		assertEquals("Feb 2025", text(widget, R.id.Schichtname));
		picker.findViewById(R.id.TextView07).performClick();
		assertEquals(new java.text.SimpleDateFormat("01.MM.yyyy").format(new java.util.Date()), prefs.getString("anzeige_monat_jahr", ""));
	}

	@Test
	public void aDaysTapOpensTheShiftDialogAndTheNewShiftShows() {
		View widget = place(Widget_4_Provider_gross.class, R.layout.widget_root_4);
		app.sendBroadcast(new Intent(app, Widget_4_Provider_gross.class).setAction(Widget_4_Provider_gross.TOAST_ACTION)
				.putExtra("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String", "Nacht")
				.putExtra("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", "01.02.2026"));
		shadowOf(Looper.getMainLooper()).idle();
		widget_4_schicht_aendern dialog = startNext(widget_4_schicht_aendern.class);
		assertEquals("01.02.2026", text(dialog.getWindow().getDecorView(), R.id.TextView02));
		dialog.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFFF5DC49, color(cell(Widget_4_Service_gross.class, 6).findViewById(R.id.imageView2)));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(true, MainActivity.shiftEntries.contains("01.02.2026<TxB>F"));
		assertEquals(false, MainActivity.shiftEntries.contains("01.02.2026<TxB>N"));

		prefs.edit().putString(app.getString(R.string.Widget_kompakt_schicht_bearbeiten_gross), "1").commit();
		app.sendBroadcast(new Intent(app, Widget_4_Provider_gross.class).setAction(Widget_4_Provider_gross.TOAST_ACTION)
				.putExtra("com.exzdtgg.kalender.widgets.EXTRA_ITEM_String_1", "05.02.2026"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSettingsChangeWhatTheWidgetShows() {
		View widget = place(Widget_4_Provider_gross.class, R.layout.widget_root_4);
		tap(widget, R.id.bild_zahl);
		Widget_4_settings_gross settings = startNext(Widget_4_settings_gross.class);
		((EditText) settings.findViewById(R.id.EditText01)).setText("#112233");
		((CheckBox) settings.findViewById(R.id.CheckBox01)).setChecked(true);
		((android.widget.Spinner) settings.findViewById(R.id.Spinner01)).setSelection(1);
		settings.findViewById(R.id.Button05).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFF112233, color(widget.findViewById(R.id.linearLayout1)));
		assertEquals("Ben", text(widget, R.id.textView1));
		assertEquals(0xFF112233, color(cell(Widget_4_Service_gross.class, 10).findViewById(R.id.imageView2)));

		View klein = place(Widget_4_Provider_klein.class, R.layout.widget_root_4_1);
		tap(klein, R.id.bild_zahl);
		settings = startNext(Widget_4_settings_klein.class);
		((EditText) settings.findViewById(R.id.EditText01)).setText("#445566");
		settings.findViewById(R.id.Button05).performClick();
		assertEquals("#445566", prefs.getString(app.getString(R.string.Widget_kompakt_hindergrundfarbe_klein), ""));
		assertEquals("#112233", prefs.getString(app.getString(R.string.Widget_kompakt_hindergrundfarbe_gross), ""));
	}

	@Test
	public void aCellsColourIsTheAbsenceOverTheOwnShiftOverTheShift() {
		storeList(app, "tage_speichern_3_Anna", "02.02.2026<TxB>Kurs");
		app.getSharedPreferences("Settings_Eigene_Schichten", 0).edit().putString("My_My_map_eigene_schichmap",
				android.util.Base64.encodeToString("{\"Kurs\":\"#123456\"}".getBytes(), android.util.Base64.DEFAULT)).commit();
		place(Widget_4_Provider_gross.class, R.layout.widget_root_4);
		assertEquals(0xFF3690EB, color(cell(Widget_4_Service_gross.class, 6).findViewById(R.id.imageView2)));
		assertEquals(0xFF123456, color(cell(Widget_4_Service_gross.class, 7).findViewById(R.id.imageView2)));
		assertEquals(0xFF82E2DC, color(cell(Widget_4_Service_gross.class, 8).findViewById(R.id.imageView2)));
	}
}

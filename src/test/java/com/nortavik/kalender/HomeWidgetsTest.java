package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;
import standin.StandInServer;
import standin.UsageReportHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class HomeWidgetsTest {

	Application app;
	AppWidgetManager manager;
	ShadowAppWidgetManager host;

	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("dd.MM.yyyy").format(c.getTime());
	}

	static void storeList(Context context, String name, String... entries) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit().putInt("count", entries.length);
		for (int i = 0; i < entries.length; i++) {
			editor.putString("String" + i, entries[i]);
		}
		editor.commit();
	}

	@Before
	public void storeTwoDatabases() {
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
		host = shadowOf(manager);
		storeList(app, "datenbank", "Anna", "Ben");
		storeList(app, "tage_speichern_1_Anna", day(0) + "<TxB>F", day(1) + "<TxB>S");
		storeList(app, "tage_speichern_1_Ben", day(0) + "<TxB>N", day(7) + "<TxB>F");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("datenbank_auswahl", "Anna").commit();
		explicitBroadcastsOnly(app);
	}

	/**
	 * Robolectric hands a broadcast naming a component also to every receiver whose filter matches;
	 * Android (8+) gives it to the named receiver only and no implicit update to any provider.
	 */
	static void explicitBroadcastsOnly(Application app) {
		for (ShadowApplication.Wrapper receiver : new ArrayList<ShadowApplication.Wrapper>(shadowOf(app).getRegisteredReceivers())) {
			if (receiver.broadcastReceiver instanceof AppWidgetProvider) {
				app.unregisterReceiver(receiver.broadcastReceiver);
				app.registerReceiver(receiver.broadcastReceiver, new IntentFilter("explicit.only"));
			}
		}
	}

	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	View row(Class<? extends RemoteViewsService> service, int widgetId, int position) {
		Intent intent = new Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(service).onGetViewFactory(intent);
		factory.onCreate();
		factory.onDataSetChanged();
		return factory.getViewAt(position).apply(app, new FrameLayout(app));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void sevenDaysGrossShowsEachDatabasePagesAndOpensTheTappedOne() {
		MyWidgetProvider.dayOffset = 0;
		int id = host.createWidget(MyWidgetProvider.class, R.layout.widget_root);
		View row = row(MyWidgetService.class, id, 1);
		assertEquals("Ben", text(row, R.id.textView_itemnr));
		assertEquals(day(0).substring(0, 5) + " - " + day(6), text(row, R.id.TextView11));
		assertEquals("Nacht", text(row, R.id.textView1));
		assertEquals(0xFF3690EB, color(row.findViewById(R.id.bild_zahl)));

		host.getViewFor(id).findViewById(R.id.Button05).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, MyWidgetProvider.dayOffset);
		row = row(MyWidgetService.class, id, 1);
		assertEquals("Früh", text(row, R.id.textView1));
		host.getViewFor(id).findViewById(R.id.Button01).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MyWidgetProvider.dayOffset);

		app.sendBroadcast(new Intent(app, MyWidgetProvider.class).setAction("com.exzdtgg.kalender.widgets.ACTION_TOAST")
				.putExtra("com.exzdtgg.kalender.widgets.EXTRA_STRING", "Ben"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Ben", PreferenceManager.getDefaultSharedPreferences(app).getString("datenbank_auswahl", ""));
	}

	@Test
	public void sevenDaysKleinShowsTodaysWeekAndOpensTheTappedDatabase() {
		MyWidgetProvider.dayOffset = 7;
		int id = host.createWidget(MyWidgetProvider_3.class, R.layout.widget_root_3);
		assertEquals("Akt: ", text(host.getViewFor(id), R.id.tejhw1).substring(0, 5));
		View row = row(MyWidgetService_3.class, id, 0);
		assertEquals("Anna", text(row, R.id.textView_itemnr));
		assertEquals("Früh", text(row, R.id.textView1));
		assertEquals(0xFFF5DC49, color(row.findViewById(R.id.bild_zahl)));
		assertEquals("Spät", text(row, R.id.TextView03));
		assertEquals(0xFF4FF549, color(row.findViewById(R.id.Bild_Stern)));

		app.sendBroadcast(new Intent(app, MyWidgetProvider_3.class).setAction("com.exzdtgg.kalender.widgets.ACTION_TOAST")
				.putExtra("com.exzdtgg.kalender.widgets.EXTRA_STRING", "Ben"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Ben", PreferenceManager.getDefaultSharedPreferences(app).getString("datenbank_auswahl", ""));
	}

	/** Runs the services the widget started, as the system would. */
	void runStartedServices() {
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(MyUpdateService.class.getName())) {
				Robolectric.buildService(MyUpdateService.class, started).create().startCommand(0, 1);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void monthWidgetShowsTheSelectedDatabasePagesAndOpensTheShownMonth() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("F_t_monat", "1").putString("F_t_jahr", "2026").commit();
		storeList(app, "tage_speichern_1_Anna", "01.02.2026<TxB>N", "02.03.2026<TxB>F");
		int id = host.createWidget(MyWidgetProvider_2.class, R.layout.widget_layout);
		runStartedServices();
		View widget = host.getViewFor(id);
		assertEquals("Anna", text(widget, R.id.textView2));
		assertEquals("Februar 2026", text(widget, R.id.TextView37));
		// 1 February 2026 is a Sunday: the seventh cell
		assertEquals(0xFF3690EB, color(widget.findViewById(R.id.RelativeLayout06)));

		widget.findViewById(R.id.rechts).performClick();
		runStartedServices();
		assertEquals("März 2026", text(widget, R.id.TextView37));
		// 2 March 2026 is a Monday: the first cell of the second row
		assertEquals(0xFFF5DC49, color(widget.findViewById(R.id.RelativeLayout14)));
		// rebuilt by the host from its stored views, the widget keeps its cells and buttons
		host.reconstructWidgetViewAsIfPhoneWasRotated(id);
		widget = host.getViewFor(id);
		assertEquals(0xFFF5DC49, color(widget.findViewById(R.id.RelativeLayout14)));
		widget.findViewById(R.id.Button01).performClick();
		runStartedServices();
		assertEquals("Februar 2026", text(widget, R.id.TextView37));

		widget.findViewById(R.id.p_gesamt).performClick();
		runStartedServices();
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("2026-2-1", main.getStringExtra("date"));
	}

	@Test
	public void anAbsenceColoursOverAShiftAndTheFirstOfAMondayMonthTakesTheFirstCell() {
		storeList(app, "urlaub_speichern_1_Anna", "Kalender_daten_urlaub_" + day(0), "Kalender_daten_urlaub_02.06.2026");
		storeList(app, "tage_speichern_1_Anna", day(0) + "<TxB>F", "01.06.2026<TxB>S", "02.06.2026<TxB>F");
		MyWidgetProvider.dayOffset = 0;
		int id = host.createWidget(MyWidgetProvider.class, R.layout.widget_root);
		assertEquals(0xFF82E2DC, color(row(MyWidgetService.class, id, 0).findViewById(R.id.bild_zahl)));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("F_t_monat", "5").putString("F_t_jahr", "2026").commit();
		id = host.createWidget(MyWidgetProvider_2.class, R.layout.widget_layout);
		// started without widget ids, the service draws all of the provider's widgets
		Robolectric.buildService(MyUpdateService.class, new Intent(app, MyUpdateService.class)).create().startCommand(0, 1);
		View widget = host.getViewFor(id);
		assertEquals("Juni 2026", text(widget, R.id.TextView37));
		assertEquals(0xFF4FF549, color(widget.findViewById(R.id.p1)));
		assertEquals(0xFF82E2DC, color(widget.findViewById(R.id.datum_rechts)));
	}

	@Test
	public void alarmRedrawsTheWidgetsAndOnceADayMarksTheListsForReload() throws Exception {
		int list = host.createWidget(MyWidgetProvider.class, R.layout.widget_root);
		host.createWidget(MyWidgetProvider_2.class, R.layout.widget_layout);
		runStartedServices();
		((TextView) host.getViewFor(list).findViewById(R.id.tejhw1)).setText("");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("widgetaktuell_datum", "-").commit();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(15000, alarm.getIntervalMs());
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Akt: " + day(0), text(host.getViewFor(list), R.id.tejhw1).substring(0, 15));
		assertEquals(MyUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals(day(0), prefs.getString("widgetaktuell_datum", ""));
		assertEquals(1, prefs.getInt("widgetaktuell_1", 0));
		assertEquals(1, prefs.getInt("widgetaktuell_3", 0));
	}

	@Test
	public void bootSetsTheHourlyAlarmAndTheUsageReportReachesTheServer() throws Exception {
		HttpServer server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		UsageReportHandler.REPORTS.clear();
		try {
			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			shadowOf(Looper.getMainLooper()).idle();
			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
					.getNextScheduledAlarm();
			assertEquals(3600000, alarm.getIntervalMs());
			assertEquals(MyBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
			for (int i = 0; i < 100 && UsageReportHandler.REPORTS.isEmpty(); i++) {
				Thread.sleep(100);
			}
			Map<String, String> report = UsageReportHandler.REPORTS.get(0);
			assertEquals(117, report.get("a_besuch").length());
			assertEquals(6, report.size());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("http.nonProxyHosts");
			server.stop(0);
		}
	}
}

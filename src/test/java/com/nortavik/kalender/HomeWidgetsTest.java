package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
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
}

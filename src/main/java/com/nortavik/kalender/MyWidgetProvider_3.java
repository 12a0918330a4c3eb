package com.nortavik.kalender;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The small 7-day widget: one row a database from MyWidgetService_3 (today's week); a row's tap
 * selects that database and opens MainActivity.
 */
public class MyWidgetProvider_3 extends AppWidgetProvider {

	static final String ACTION_TOAST = "com.exzdtgg.kalender.widgets.ACTION_TOAST";
	static final String EXTRA_STRING = "com.exzdtgg.kalender.widgets.EXTRA_STRING";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		String now = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
		if (context.getResources().getInteger(R.integer.MyWidgetProvider_3) == 1) {
			ScheduleFiles.writeLogProperty(context, context.getString(R.string.MyWidgetProvider_3_dateiname),
					"onUpdate:", "Start " + now, "");
		}
		for (int widgetId : appWidgetIds) {
			Intent intent = new Intent(context, MyWidgetService_3.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_root_3);
			rv.setTextViewText(R.id.tejhw1, "Akt: " + now);

			// Vorlage für Klicks auf die Listeneinträge
			Intent toastIntent = new Intent(context, MyWidgetProvider_3.class);
			toastIntent.setAction(ACTION_TOAST);
			toastIntent.setData(Uri.parse(toastIntent.toUri(Intent.URI_INTENT_SCHEME)));
			rv.setPendingIntentTemplate(R.id.listView_widget, PendingIntent.getBroadcast(context, 0, toastIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
			rv.setRemoteAdapter(R.id.listView_widget, intent);
			appWidgetManager.updateAppWidget(widgetId, rv);
			appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.listView_widget);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_TOAST.equals(intent.getAction())) {
			String name = intent.getStringExtra(EXTRA_STRING);
			ArrayList<String> names = new ArrayList<String>();
			MainActivity.loadList(context, "datenbank", names);
			// Gewählten Datenbank-Namen speichern und App öffnen
			if (names.contains(name)) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putString("datenbank_auswahl", name);
				editor.commit();
				Intent mainPageIntent = new Intent(context, MainActivity.class);
				mainPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainPageIntent);
			}
		}
		super.onReceive(context, intent);
	}
}

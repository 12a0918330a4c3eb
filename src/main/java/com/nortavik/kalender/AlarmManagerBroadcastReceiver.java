/*
 * Runs on each alarm broadcast to keep the app's home-screen widgets current. Two providers are
 * redrawn directly on every call. When the stored day differs from today, every widget list is
 * told to reload and each of the five providers gets an update broadcast. On Android versions
 * below 9 it also restarts UpdateService if that service is not running. All of this state lives
 * in the default SharedPreferences, and the stored date is written last so the daily refresh fires
 * only once per day.
 */
package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive, and used later in the same call to start the service.
     */
    private static Context appContext;
    static int retryCount = 0;
    static int errorCount = 0;
    static String presetValue = "MTCPyUWGalRV3hoT";
    String pendingText = null;
    int counter = 0;
    int interval = 1;
    double ratio = 0;
    String serial = "";
    String headline = "";
    String subtitle = "";
    String title = "";
    String location = "";
    String description = "";
    String date = "";
    String time = "";


    @Override
    public void onReceive(Context context, Intent intent) {
        // The partial wake lock covers only the serial read; it is released before any widget work
        // begins.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        wakeLock.acquire();
        appContext = context;

        // Reading a missing key through getPreferenceString also stores "0" under it.
        serial = getPreferenceString(appContext, "server_serial");

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();

        wakeLock.release();

        // These providers' onUpdate is called on fresh instances in this process rather than
        // through a broadcast, so the redraw happens before onReceive returns.
        int[] headIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider_2.class));
        MyWidgetProvider_2 myWidget = new MyWidgetProvider_2();
        myWidget.onUpdate(context, AppWidgetManager.getInstance(context), headIds);
        int[] listIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
        MyWidgetProvider widgetList = new MyWidgetProvider();
        widgetList.onUpdate(context, AppWidgetManager.getInstance(context), listIds);

        SimpleDateFormat simpleDateFormatAlarm = new SimpleDateFormat("dd.MM.yyyy");
        String datum_von_heute = simpleDateFormatAlarm.format(Calendar.getInstance().getTime());
        // On first run the key is missing, so this reads "0". That never matches a dd.MM.yyyy
        // string, so the daily refresh runs on the first alarm.
        String datum = getPreferenceString(context,"widgetaktuell_datum");
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        calendar = Calendar.getInstance();
        // Refresh the widget lists once when the day has changed
        if (!datum.equals(datum_von_heute)){
            int this_button = getPreferenceInt(context,"w_von_button");
            // All five widgetaktuell flags are reset to 1 before the lists are told to reload.
            setPreferenceInt(context,"widgetaktuell",1);
            setPreferenceInt(context,"widgetaktuell_1",1);
            setPreferenceInt(context,"widgetaktuell_2",1);
            setPreferenceInt(context,"widgetaktuell_3",1);
            setPreferenceInt(context,"widgetaktuell_4",1);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // This makes the collection widgets of MyWidgetProvider and, two lines down,
            // MyWidgetProvider_3 re-query the data behind listView_widget.
            widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class)), R.id.listView_widget);
            widgetManager = AppWidgetManager.getInstance(context);
            widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider_3.class)), R.id.listView_widget);
            Intent intentUpdate;
            // Sent to each provider with its ids: an implicit update reaches no provider.
            for (Class<?> provider : new Class<?>[] {MyWidgetProvider.class, MyWidgetProvider_2.class, MyWidgetProvider_3.class,
                    Widget_4_Provider_gross.class, Widget_4_Provider_klein.class}) {
            intentUpdate = new Intent(context, provider);
            intentUpdate.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetManager.getAppWidgetIds(new ComponentName(context, provider)));
            context.sendBroadcast(intentUpdate);
            }
            // This is written only after all broadcasts are sent. Later alarms on the same day
            // compare equal and skip the block until the date changes.
            setPreferenceString(context,"widgetaktuell_datum", new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime()));
        }

        // Below API 28 the service is started with startService. Any exception, for example a
        // refused background start, is swallowed so the receiver does not crash.
        if (android.os.Build.VERSION.SDK_INT < 28) {
            try {
                if (!isServiceRunning(context, UpdateService.class)) {
                    AlarmManagerBroadcastReceiver.appContext.startService(new Intent(context, UpdateService.class));
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Matches by fully qualified class name against the system's running-service list, with no
     * limit on its length.
     */
    private static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing or empty value is normalised to "0" and written back. Any exception, such as the
     * key holding a non-string type, also yields "0", but nothing is written in that case.
     */
    private static String getPreferenceString(Context context, String preferenceName) {
        String preference;
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            preference = pref.getString(preferenceName, "");
            if (preference == null || preference.isEmpty() || preference.equals("")) {
                preference = "0";
                setPreferenceString(context, preferenceName, preference);
            }
        } catch (Exception ignored) {
            preference = "0";
        }
        return preference;
    }

    private static void setPreferenceString(Context context, String preferenceName, String preferenceString) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(preferenceName, preferenceString);
        // commit writes synchronously, so the value is persisted before the method returns.
        editor.commit();
    }
    private static void setPreferenceInt(Context context, String preferenceName, int preferenceInt) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(preferenceName, preferenceInt);
        editor.commit();
    }
    /**
     * Returns 0 when the key is absent. If the stored value is not an int, the resulting exception
     * is caught and 0 is returned.
     */
    private static int getPreferenceInt(Context context, String preferenceName) {
        Integer preference = 0;
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            preference = pref.getInt(preferenceName, 0);
            if (preference == null ) {
                setPreferenceInt(context, preferenceName, 0);
                preference = 0;
            }
        } catch (Exception ignored) {
            preference = 0;
        }
        return preference;
    }
}

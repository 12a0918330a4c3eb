package com.nortavik.kalender;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service AlarmManagerBroadcastReceiver keeps started below API 28; it binds nothing. */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

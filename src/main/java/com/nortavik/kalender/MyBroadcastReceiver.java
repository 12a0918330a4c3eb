package com.nortavik.kalender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Target of MyStartServiceReceiver3's hourly alarm. */
public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}

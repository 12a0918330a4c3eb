/*
 * Receives a broadcast but does nothing with it; onReceive is empty.
 */
package com.nortavik.kalender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}

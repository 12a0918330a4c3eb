package com.nortavik.kalender;

import android.content.Context;

import java.util.ArrayList;

import standin.LicenceServer;

/**
 * The licence check: whether the stored serial ("server_serial") unlocks the full version
 * (1 = full mode). Its server can't be had; the licence server's stand-in refuses every serial,
 * so the app goes on in its restricted mode.
 */
public class ServerSerialChecker {

	/** 1 when the serial is licensed, otherwise 0. Runs on the UI thread: no network I/O. */
	public static int checkSerial(Context context, String serial) {
		return LicenceServer.check(serial);
	}

	/** Tells the licence server the databases now stored under the serial, off the UI thread. */
	public void syncData(Context context) {
		final String serial = MainActivity.readSetting(context, "server_serial");
		final ArrayList<String> databases = new ArrayList<String>();
		MainActivity.loadList(context, "datenbank", databases);
		new Thread(new Runnable() {
			public void run() {
				LicenceServer.sync(serial, databases);
			}
		}).start();
	}
}

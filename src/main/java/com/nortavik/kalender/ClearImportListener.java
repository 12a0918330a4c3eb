/*
 * Discards pending import text by emptying MainActivity.importData, then rechecks connectivity
 * with a fresh ConnectionChecker, stores the result in MainActivity.isOnline and starts a
 * ServerSerialChecker sync only when connected.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

final class ClearImportListener
implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearImportListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int n) {
        MainActivity.importData = "";
        MainActivity.connectionChecker = new ConnectionChecker(this.activity.getApplicationContext());
        n = MainActivity.connectionChecker.isConnected() ? 1 : 0;
        MainActivity.isOnline = n != 0;
        if (MainActivity.isOnline) {
            new ServerSerialChecker().syncData(MainActivity.appContext);
        }
    }
}

/*
 * Click handler that closes the activity's yearDialog and changes nothing else.
 */
package com.nortavik.kalender;

import android.view.View;

final class DismissDialogListener
implements View.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        this.activity.yearDialog.dismiss();
    }
}

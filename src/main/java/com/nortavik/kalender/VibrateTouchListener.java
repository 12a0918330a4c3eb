/*
 * Touch handler for press feedback: on press it switches the background to R.drawable.mybg2 and
 * vibrates; on release or cancel it reapplies the saved text color.
 */
package com.nortavik.kalender;

import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

final class VibrateTouchListener
implements View.OnTouchListener {
    final MainActivity activity;

    VibrateTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int n = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; the false return leaves
        // the touch unconsumed for other listeners.
        if (n == 0) {
            view.setBackgroundResource(R.drawable.mybg2);
            String duration = MainActivity.getVibrateDuration();
            // The duration must be a decimal integer string, so "50" vibrates for 50 ms; other
            // text throws NumberFormatException.
            int millis = new Integer(duration.toString());
            MainActivity.vibrator = (Vibrator)this.activity.getSystemService("vibrator");
            MainActivity.vibrator.vibrate(millis);
        }
        if (n == 1 || n == 3) {
            MainActivity.applyTextColor(view, MainActivity.loadSetting("lade_farbe_app_schrift"));
        }
        return false;
    }
}

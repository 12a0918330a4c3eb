/*
 * Turns touch events on a view into four direction callbacks. onTouch passes every event to a
 * GestureDetector, whose inner listener classifies each fling by its dominant axis. It then calls
 * onSwipeLeft, onSwipeRight, onSwipeUp or onSwipeDown, which do nothing unless a subclass
 * overrides them.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener{

    protected final GestureDetector detector;

    public SwipeListener(final Context context){
         detector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Returns whether the detector used the event. Because onDown returns true, the down event
        // is claimed and the rest of the gesture keeps arriving.
        return detector.onTouchEvent(event);
    }

    /**
     * Empty methods for users of the listener to override as
     * they please
     */
    public void onSwipeDown(){}
    public void onSwipeUp(){}
    public void onSwipeLeft(){}
    public void onSwipeRight(){}


    private final class GestureListener extends GestureDetector.SimpleOnGestureListener{

        /**
         * Minimum travel in pixels along the dominant axis, and minimum speed in pixels per
         * second, for a fling to count as a swipe.
         */
        private static final int SWIPE_THRESHOLD = 200;
        private static final int SWIPE_VELOCITY_THRESHOLD = 200;

        @Override
        public boolean onDown(MotionEvent e) {
            // Without claiming the down event, the later move and up events would not arrive and
            // onFling would never run.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
         float velocityY)
        {
             boolean result = false;
             try{
                 final float diffY = e2.getY() - e1.getY();
                 final float diffX = e2.getX() - e1.getX();
                 // The axis with the larger travel decides. dx = -300 and dy = 50 at a speed of
                 // 500 is a left swipe, while dx = 150 is below the 200 threshold and fires
                 // nothing.
                 if (Math.abs(diffX) > Math.abs(diffY)){
                     if (Math.abs(diffX) > SWIPE_THRESHOLD &&
                         Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
                    {
                         if (diffX > 0){
                             onSwipeRight();
                         } else {
                             onSwipeLeft();
                         }
                     }
                 } else {
                     if (Math.abs(diffY) > SWIPE_THRESHOLD &&
                         Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)
                     {
                         // Screen y grows downward, so a positive diffY is a downward swipe.
                         if (diffY > 0){
                             onSwipeDown();
                         } else {
                             onSwipeUp();
                         }
                     }
                 }
             } catch (final Exception exception) {
                 exception.printStackTrace();
             }
             // Always false, so the fling is reported as not used even when a callback ran.
             return result;
        }
    }
}

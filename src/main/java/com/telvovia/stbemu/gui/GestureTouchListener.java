/*
 * Turns touch gestures on a view into D-pad key presses for the top web view. onTouch passes every
 * MotionEvent to a GestureDetector. The detector's inner handler clears running scroll totals on
 * each down, turns every 100 px of scroll into a left, right, up or down key, and sends D-pad
 * center on a double tap. The totals are fields of the outer listener, so distance left over from
 * one scroll callback carries into the next within the same gesture.
 */
package com.telvovia.stbemu.gui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telvovia.stbemu.util.logging.Logger;

public class GestureTouchListener implements View.OnTouchListener {
    private static final Logger LOG = Logger.getLogger(GestureTouchListener.class);

    public static final String TAG = GestureTouchListener.class.getName();

    private boolean touchActive;

    /**
     * The detector calls back into GestureHandler, which reads and writes totalX, totalY and
     * swipeEnabled of this listener.
     */
    private final GestureDetector gestureDetector = new GestureDetector(new GestureHandler());
    /**
     * Scroll distance gathered along each axis but not yet turned into key presses; its sign picks
     * the direction.
     */
    private double totalX = 0;
    private double totalY = 0;

    /**
     * Swipe-to-key conversion in onScroll runs only while this is 0, its default value.
     */
    private int swipeEnabled;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's result becomes the listener's return value; because onDown returns true,
        // the down event is consumed and the view keeps sending the rest of the gesture here.
        return gestureDetector.onTouchEvent(event);
    }

    public void onSingleTap() {
    }

    /**
     * Each send method looks up the top web view at call time, so keys go to whichever view is on
     * top when the gesture fires.
     */
    public void sendDpadLeft() {
        WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(KeyEvent.KEYCODE_DPAD_LEFT);
    }


    public void sendDpadRight() {
        WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    public void sendDpadUp() {
        WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(KeyEvent.KEYCODE_DPAD_UP);
    }

    public void sendDpadDown() {
        WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    public void sendDpadCenter() {
        WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Clearing the totals here stops distance left over from one gesture from adding a key
            // to the next.
            totalX = 0;
            totalY = 0;
            touchActive = true;
            LOG.debug("onDown: " + totalX + "x" + totalY);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            touchActive = false;
            LOG.debug("onSingleTapUp: " + totalX + "x" + totalY);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once the detector knows no second tap follows, so a double tap yields a
            // center key and not a single tap as well.
            onSingleTap();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            sendDpadCenter();
            return true;
        }

        /**
         * distanceX and distanceY are the scroll deltas since the last event, positive when the finger
         * moves left or up. Each full 100 px in one direction sends one key, and the remainder is
         * kept. For example, totalX 250 sends two left keys and leaves 50.
         */
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            totalX += distanceX;
            totalY += distanceY;

            if (swipeEnabled == 0) {
                int swipeDistanceXThresHold = 100;
                // The int cast truncates toward zero, so only whole steps count: totalX -250 gives
                // -2.5, then -2, so n is 2.
                int n = Math.abs((int)(totalX / swipeDistanceXThresHold));

                for (int i = 0; i < n; i++) {
                    if (totalX > 0) {
                        sendDpadLeft();
                    } else {
                        sendDpadRight();
                    }
                }

                double diffX = n * swipeDistanceXThresHold;

                if(n > 0)
                    Log.d(TAG, String.format("[SWIPE %s] steps: %d, path: %f, diff: %d", "X", n, totalX, (int)diffX));

                // Removing n steps toward zero keeps the sign of the remainder, so -250 leaves -50
                // and the next callback continues from there.
                totalX = totalX > 0 ? totalX - diffX : totalX + diffX;

                int swipeDistanceYThresHold = 100;
                n = Math.abs((int)(totalY / swipeDistanceYThresHold));

                for (int i = 0; i < n; i++) {
                    if (totalY > 0) {
                        sendDpadUp();
                    } else {
                        sendDpadDown();
                    }
                }

                diffX = n * swipeDistanceYThresHold;

                if(n > 0)
                    Log.d(TAG, String.format("[SWIPE %s] steps: %d, path: %f, diff: %d", "Y", n, totalY, (int)diffX));

                totalY = totalY > 0 ? totalY - diffX : totalY + diffX;
            }
            // Returning false reports the scroll events as not handled by this callback.
            return false;
        }
    }
}

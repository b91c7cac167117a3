/*
 * One Robolectric test that starts the main screen and checks that the on-screen buttons and the
 * touch pad send keys to the top web view. Each expected script comes from the firmware object's
 * translateAction for the action, compared with the last JavaScript the web view evaluated. IntBox
 * events posted on the default EventBus drive the play/pause icon, and a button switches from the
 * buttons to the touch pad.
 */
package com.telvovia.stbemu.gui.fragments;

import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.gui.ControlsVisibilityManager;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.model.IntBox;
import com.telvovia.stbemu.web.StbWebView;
import com.vasilchmax.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenButtonsFragmentTest {

    @Test
    public void buttonsAndTouchPadSendKeysToPortal() {
        MainActivity activity = MainScreen.start();
        StbWebView top = WebViewManager.getInstance().getTopWebView();
        FragmentManager fragments = activity.getSupportFragmentManager();
        View buttons = fragments.findFragmentById(R.id.screen_buttons_fragment).getView();

        buttons.findViewById(R.id.btn_ok).performClick();
        // Comparing with translateAction keeps the test independent of the exact script text.
        assertEquals(top.getFirmwareObject().translateAction("BTN_OK"), shadowOf(top).getLastEvaluatedJavascript());
        buttons.findViewById(R.id.btn_red).performClick();
        assertEquals(top.getFirmwareObject().translateAction("BTN_RED"), shadowOf(top).getLastEvaluatedJavascript());

        // The play/pause button shows the player's state.
        ScreenButtonsFragment screen = (ScreenButtonsFragment) fragments.findFragmentById(R.id.screen_buttons_fragment);
        // IntBox 4 must show the play drawable and 2 the play/pause drawable; assertSame checks
        // the very drawable objects the fragment holds.
        EventBus.getDefault().post(new IntBox(4));
        assertSame(screen.drawablePlayButton, screen.buttonPlayPause.getBackground());
        EventBus.getDefault().post(new IntBox(2));
        assertSame(screen.drawablePlayPauseButton, screen.buttonPlayPause.getBackground());

        buttons.findViewById(R.id.switch_to_touch).performClick();
        TouchControlFragment touch = (TouchControlFragment) fragments.findFragmentById(R.id.touch_control_fragment);
        // After switching, the visibility manager's current screen is the touch fragment.
        assertSame(touch, ControlsVisibilityManager.getInstance().getScreen());

        // A swipe of 150 px to the left is one LEFT key.
        View pad = touch.getView();
        long t = SystemClock.uptimeMillis();
        // Down at x 400, a move to 250 after 50 ms, up at 250 after 100 ms; y stays 300, so the
        // gesture has no vertical part.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 300, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, 300, 0));
        assertEquals(top.getFirmwareObject().translateAction("BTN_LEFT"), shadowOf(top).getLastEvaluatedJavascript());
    }
}

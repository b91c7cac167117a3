/*
 * Robolectric tests of the main screen, each of which starts it through MainScreen.start(). They
 * check what startup loads, that an "init" intent replaces the portal's WebView, and that a
 * DatabaseErrorEvent posted on the default EventBus shows a toast, both on a fresh screen and
 * after a full pause-to-resume cycle. ShadowLooper.idleMainLooper() runs the posted main-thread
 * work before any toast is checked.
 */
package com.telvovia.stbemu;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.telvovia.stbemu.events.DatabaseErrorEvent;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.util.PlaybackController;
import com.vasilchmax.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsPortalWithApiButDeviceCheckStopsPlayback() {
        // The emulated device fails the device check, so startup ends with a dialog that cannot be
        // dismissed, and no playback URL is ever set.
        MainActivity activity = MainScreen.start();

        assertNotNull(activity.playerManager);
        assertNotNull(activity.daoSession);
        WebView webView = WebViewManager.getInstance().getTopWebView();
        assertEquals(MainScreen.PORTAL, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("gSTB"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("stbStorage"));
        assertEquals("STB Emulator (mygica : 1.0)", activity.mToolbar.getTitle().toString());
        // The drawer is expected to hold seven entries.
        assertEquals(7, activity.mDrawerList.getAdapter().getCount());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.mygica_device_is_required),
                shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(PlaybackController.getInstance().getUrl());
    }

    @Test
    public void initIntentReloadsPortal() {
        MainScreen.start();
        // A second activity is built so that newIntent goes through its lifecycle controller; the
        // top WebView is then read from the shared WebViewManager.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView before = WebViewManager.getInstance().getTopWebView();

        controller.newIntent(new Intent().putExtra("action", "init"));

        WebView after = WebViewManager.getInstance().getTopWebView();
        // The "init" action must create a new WebView, not reload the old one in place.
        assertNotSame(before, after);
        assertEquals(MainScreen.PORTAL, shadowOf(after).getLastLoadedUrl());
    }

    @Test
    public void databaseErrorShowsNotice() {
        MainActivity activity = MainScreen.start();

        EventBus.getDefault().post(new DatabaseErrorEvent());
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.database_broken_message)));
    }

    @Test
    public void databaseErrorShowsNoticeAfterTheScreenCameBack() {
        MainActivity activity = MainScreen.start();
        // Running the screen through pause, stop, restart, start and resume checks that the event
        // subscription still delivers after the screen comes back.
        MainScreen.controller.pause().stop().restart().start().resume();

        EventBus.getDefault().post(new DatabaseErrorEvent());
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.database_broken_message)));
    }
}

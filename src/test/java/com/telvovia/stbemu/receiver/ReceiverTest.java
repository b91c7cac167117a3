/*
 * Robolectric tests for the app's broadcast handling. A boot-completed broadcast must start the
 * task scheduler service and then the recommendations service, and must open MainActivity only
 * when the profile's autostart-on-boot setting is on. Media mount and unmount broadcasts must
 * reach the portal page as stbEvent.onMount calls, read back from the top web view.
 */
package com.telvovia.stbemu.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.androidtv.UpdateRecommendationsService;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.services.TaskSchedulerService;
import com.telvovia.stbemu.util.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    @Test
    public void bootStartsSchedulerRecommendationsAndOnAutostartMainScreen() {
        MainScreen.reset();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        DBSettings settings = SettingsManager.getInstance().getSettings();

        // False runs first. Each pass pops the started activity and both started services from the
        // shadow's queues, so the null check in the first pass cannot see an activity left over
        // from the true pass.
        for (boolean autostart : new boolean[]{false, true}) {
            settings.setAutostartOnBoot(autostart);
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // Robolectric delivers the broadcast through the main looper, so nothing has started
            // until the looper is idled.
            ShadowLooper.idleMainLooper();

            Intent main = shadow.getNextStartedActivity();
            if (autostart) {
                assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            } else {
                assertNull(main);
            }
            // Each getNextStartedService call removes one entry. These two lines therefore also
            // check the start order: scheduler first, then recommendations.
            assertEquals(TaskSchedulerService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
            assertEquals(UpdateRecommendationsService.class.getName(),
                    shadow.getNextStartedService().getComponent().getClassName());
        }
    }

    @Test
    public void mediaMountReachesPortalApi() {
        MainScreen.start();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usb1")));
        ShadowLooper.idleMainLooper();
        // With the same storage URI, mounted gives the argument 1 and unmounted gives 0.
        assertEquals("stbEvent.onMount(1)", lastScript());

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///storage/usb1")));
        ShadowLooper.idleMainLooper();
        assertEquals("stbEvent.onMount(0)", lastScript());
    }

    /**
     * Reads the script most recently passed to evaluateJavascript on whichever web view is on top,
     * as the Robolectric shadow records it.
     */
    private static String lastScript() {
        return shadowOf(WebViewManager.getInstance().getTopWebView()).getLastEvaluatedJavascript();
    }
}

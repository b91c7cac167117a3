package com.telvovia.stbemu.gui;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.gui.activities.KeymapActivity;
import com.telvovia.stbemu.gui.activities.SaveRestoreSettingsActivity;
import com.telvovia.stbemu.gui.masters.SelectIptvProviderActivity;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerListAdapterTest {

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one response is queued; its 500 status is enough, since the test checks only the
        // path of the request.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start(InetAddress.getByName("127.0.0.1"), 8765);
        try {
            MainActivity activity = MainScreen.start();
            // MainScreen.start() turns automatic update checks off, so they are turned back on
            // here, after startup, for the seventh row to send its request.
            SettingsManager.getInstance().getUpdateSettings().setAutoCheckUpdates(true);
            ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
            ListAdapter adapter = drawer.getAdapter();
            Class<?>[] screens = {AppSettings.class, AppSettings.class, MainActivity.class, KeymapActivity.class,
                    SelectIptvProviderActivity.class, SaveRestoreSettingsActivity.class};
            for (int i = 0; i < screens.length; i++) {
                adapter.getView(i, null, drawer).performClick();
                Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                if (i == 0) {
                    // ":android:show_fragment" is the extra through which a PreferenceActivity is
                    // told which fragment to show.
                    assertEquals(ProfileSettingsFragment.class.getName(), started.getStringExtra(":android:show_fragment"));
                } else if (i == 1) {
                    assertEquals(CommonSettingsFragment.class.getName(), started.getStringExtra(":android:show_fragment"));
                } else if (i == 2) {
                    assertEquals("init", started.getStringExtra("action"));
                }
            }

            adapter.getView(6, null, drawer).performClick();
            // takeRequest waits at most ten seconds and returns null when nothing arrives, which
            // makes the next line fail.
            RecordedRequest check = server.takeRequest(10, TimeUnit.SECONDS);
            assertTrue(check.getPath().startsWith("/api/v1/updates/check"));
        } finally {
            // The server is shut down in the finally block, so the port is freed even when an
            // assertion fails.
            server.shutdown();
        }
    }
}

/*
 * One Robolectric test of the provider chooser. A mock server listening on the port of
 * api_base_url returns two providers; the test checks that the list shows them and that tapping
 * one stores its URL as the profile's portal URL and closes the screen.
 */
package com.telvovia.stbemu.gui.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SelectIptvProviderActivityTest {

    @Test
    public void listsTheServersProvidersAndChoosingOneSetsThePortal() throws Exception {
        MainScreen.reset();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"id\":1,\"name\":\"Alpha TV\",\"description\":\"a\",\"url\":\"http://alpha.test/c/\"},"
                + "{\"id\":2,\"name\":\"Beta TV\",\"description\":\"b\",\"url\":\"http://beta.test/c/\"}]}"));
        // Listens on the port parsed from api_base_url so the screen's request reaches it; the
        // reply is queued before start so the first request gets it.
        server.start(InetAddress.getByName("127.0.0.1"),
                HttpUrl.parse(App.getInstance().getString(R.string.api_base_url)).port());
        try {
            SelectIptvProviderActivity activity =
                    Robolectric.buildActivity(SelectIptvProviderActivity.class).setup().get();
            // The first request the screen makes must be for the provider list.
            assertEquals("/api/v1/providers/list", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            ListView list = (ListView) activity.findViewById(R.id.providers_list);
            // Loading is asynchronous, so this polls up to 100 times at 20 ms, about 2 seconds,
            // and stops as soon as both rows are in.
            for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(2, list.getAdapter().getCount());
            // The adapter items are provider names, in reply order, so row 1 is "Beta TV".
            assertEquals("Beta TV", list.getAdapter().getItem(1));

            shadowOf(list).performItemClick(1);
            // Clicking row 1 stores Beta's URL as the current profile's portal URL.
            assertEquals("http://beta.test/c/", SettingsManager.getInstance().getProfile().getPortalUrl());
            assertTrue(activity.isFinishing());
        } finally {
            server.shutdown();
        }
    }
}

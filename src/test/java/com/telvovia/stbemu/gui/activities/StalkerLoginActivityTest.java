/*
 * Robolectric tests for the portal login screen, run against a local mock HTTP server. login()
 * queues one reply, opens the screen with the portal URL and headers as extras, types a name and
 * password and presses OK. It then checks the request the server got: an auth query with the
 * form-encoded credentials and the passed Authorization header. The request is answered off the
 * main thread, so settle() alternates short sleeps with draining the main looper until the reply
 * has been handled.
 */
package com.telvovia.stbemu.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.vasilchmax.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StalkerLoginActivityTest {
    /**
     * A new server per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer portal = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        MainScreen.reset();
        // Port 0 lets the system pick a free port on the loopback address.
        portal.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        portal.shutdown();
    }

    private StalkerLoginActivity login(String reply) throws Exception {
        portal.enqueue(new MockResponse().setBody(reply));
        // The headers extra is an okhttp Headers object serialised to JSON with Gson.
        Intent intent = new Intent(App.getInstance(), StalkerLoginActivity.class)
                .putExtra("url", portal.url("/stalker_portal/server/load.php").toString())
                .putExtra("headers", new Gson().toJson(Headers.of("Authorization", "Bearer T1")));
        StalkerLoginActivity activity = Robolectric.buildActivity(StalkerLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("john");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("s3 cret");
        activity.findViewById(R.id.btn_ok).performClick();

        // Waits up to 5 seconds; on timeout this returns null and the getPath call below fails.
        RecordedRequest request = portal.takeRequest(5, TimeUnit.SECONDS);
        // The space in the password is encoded as '+', and the query ends with a trailing '&'.
        assertEquals("/stalker_portal/server/load.php?type=stb&action=do_auth&login=john&password=s3+cret&JsHttpRequest=1-xml&",
                request.getPath());
        assertEquals("Bearer T1", request.getHeader("Authorization"));
        return activity;
    }

    private static void settle() throws InterruptedException {
        // 50 rounds of 20 ms, about one second, draining the main looper after each sleep.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void goodLoginGoesBackToTheMainScreen() throws Exception {
        StalkerLoginActivity activity = login("{\"js\":true,\"text\":\"\"}");
        settle();
        assertTrue(activity.isFinishing());
        // A reply with js true finishes the screen and starts MainActivity, recorded on the
        // application's shadow.
        Intent main = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void badLoginShowsTheErrorOnce() throws Exception {
        StalkerLoginActivity activity = login("{\"js\":false,\"text\":\"\"}");
        settle();
        assertFalse(activity.isFinishing());
        assertEquals("Login error", ((TextView) activity.findViewById(R.id.error_text)).getText().toString());
        // An idle looper means no more work is queued after the error, so the error is shown once
        // and not repeated.
        assertTrue(shadowOf(activity.getMainLooper()).isIdle());

        // A reply that is not JSON at all gives the same error text.
        activity = login("<html>Not Found</html>");
        settle();
        assertEquals("Login error", ((TextView) activity.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void secureServerWithoutPortIsAskedOnPort443() throws Exception {
        // The local server acts as the proxy, which is told the host and port to connect to.
        portal.enqueue(new MockResponse().setResponseCode(403));
        // The default selector is kept and restored in finally so later tests connect directly
        // again.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI goes through an HTTP proxy at the mock server, so for an https URL the
                // client first sends a CONNECT naming the target host and port.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", portal.getPort())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Intent intent = new Intent(App.getInstance(), StalkerLoginActivity.class)
                    .putExtra("url", "https://127.0.0.1/stalker_portal/server/load.php")
                    .putExtra("headers", new Gson().toJson(Headers.of()));
            Robolectric.buildActivity(StalkerLoginActivity.class, intent).setup().get()
                    .findViewById(R.id.btn_ok).performClick();
            // The URL has no port, so the CONNECT line must carry 443, the default for https.
            assertEquals("CONNECT 127.0.0.1:443 HTTP/1.1", portal.takeRequest(5, TimeUnit.SECONDS).getRequestLine());
        } finally {
            ProxySelector.setDefault(system);
        }
    }
}

/*
 * Tests the AjaxRequest objects made by the MyXMLHttpRequestHelper script interface of a portal
 * web view, against a MockWebServer. The fix_ajax entry of the current profile decides whether the
 * helper is attached, and each click flips it. setUp ticks it once before building a view on a
 * server page. Requests run synchronously or asynchronously. The outcome is pushed to the page as
 * a script setting readyState for the request id, which lastScript reads back.
 */
package com.telvovia.stbemu.web;

import static com.telvovia.stbemu.web.PortalTestSupport.js;
import static com.telvovia.stbemu.web.PortalTestSupport.lastScript;
import static com.telvovia.stbemu.web.PortalTestSupport.PORTAL;
import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static com.telvovia.stbemu.web.PortalTestSupport.profile;
import static com.telvovia.stbemu.web.PortalTestSupport.server;
import static com.telvovia.stbemu.web.PortalTestSupport.settle;
import static com.telvovia.stbemu.web.PortalTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.gui.activities.StalkerLoginActivity;
import com.telvovia.stbemu.prefs.AppSettingsTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Headers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AjaxRequestTest {
    private MockWebServer server;
    private StbWebView view;
    private AjaxInterface helper;
    private MainActivity activity;

    /** Ticks or unticks the AJAX helper entry of the current profile's screen, as a click on it does. */
    private static void clickAjaxHelperEntry() {
        PreferenceFragment editor = AppSettingsTest.openProfile(profile());
        ListView list = editor.getView().findViewById(android.R.id.list);
        // The fix_ajax row is found by identity with its Preference and clicked through the list,
        // so the normal click handling toggles it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == editor.findPreference("fix_ajax")) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = server();
        activity = start(PORTAL);
        clickAjaxHelperEntry();
        view = WebViewManager.createWebViewWithUrl(server.url("/stalker_portal/c/index.html").url());
        // Present because setUp has just ticked the entry.
        helper = js(view, "MyXMLHttpRequestHelper");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void profileEntryGivesAndTakesTheHelperAtTheNextReload() throws Exception {
        // The helper appears or disappears only when the portal is initialized again, not at the
        // click itself.
        activity.initialize();
        assertNotNull(js(portal(), "MyXMLHttpRequestHelper"));
        clickAjaxHelperEntry();
        activity.initialize();
        assertNull(js(portal(), "MyXMLHttpRequestHelper"));
    }

    @Test
    public void getRequestAnswersWithStatusHeadersAndBody() throws Exception {
        server.enqueue(new MockResponse().setHeader("X-Portal", "Ministra").setBody("{\"js\":1}"));
        // The id given here is the key in XMLHttpRequest._requests used by the readyState script.
        AjaxRequest request = helper.createRequest("7");
        // Passing false makes the request synchronous, so the results below are read right after
        // send without settle.
        request.open("GET", server.url("/stalker_portal/server/load.php?type=stb&action=handshake&debug").toString(), false);
        request.send();

        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        // The query is rebuilt: the bare debug becomes "debug=" and a trailing "&" is added.
        assertEquals("/stalker_portal/server/load.php?type=stb&action=handshake&debug=&", sent.getPath());
        // Requests carry the web view's user agent.
        assertEquals(view.getSettings().getUserAgentString(), sent.getHeader("User-Agent"));
        assertEquals(200, request.getStatus());
        assertEquals("OK", request.getStatusText());
        assertEquals("{\"js\":1}", request.getResponseText());
        assertEquals("Ministra", request.getResponseHeader("x-portal"));
        // The header block uses "Name:Value" with no space, and each line ends in CRLF.
        assertTrue(request.getAllResponseHeaders().contains("X-Portal:Ministra\r\n"));
        assertEquals(200, new JSONObject(request.__getAllRequestData()).getInt("statusCode"));
        // A completed request sets readyState 4. The statement is wrapped so a page error goes to
        // retraceError.
        assertEquals("try{XMLHttpRequest._requests['7'].readyState = 4;}catch(e){ retraceError(e); };", lastScript(view));
    }

    @Test
    public void asyncPostSendsTheBodyAndPushesTheStatesToThePage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setBody("saved"));
        AjaxRequest request = helper.createRequest("8");
        // The overridden MIME type becomes the Content-Type of the posted body.
        request.overrideMimeType("application/json");
        request.open("POST", server.url("/api/save").toString(), true);
        request.setRequestHeader("X-Token", "abc");
        request.send("{\"a\":1}");

        RecordedRequest sent = server.takeRequest();
        // The async result arrives off this thread, and settle lets it reach the request and the
        // page.
        settle();
        assertEquals("POST", sent.getMethod());
        assertEquals("{\"a\":1}", sent.getBody().readUtf8());
        assertEquals("abc", sent.getHeader("X-Token"));
        assertTrue(sent.getHeader("Content-Type").startsWith("application/json"));
        assertEquals(201, request.getStatus());
        assertEquals("saved", request.getResponseText());
        assertEquals("try{XMLHttpRequest._requests['8'].readyState = 4;}catch(e){ retraceError(e); };", lastScript(view));
    }

    @Test
    public void refusedConnectionPushesTheFailureState() throws Exception {
        String url = server.url("/api/down").toString();
        // Stopping the server first makes the connection get refused. That gives status 0 and
        // readyState -1.
        server.shutdown();
        AjaxRequest request = helper.createRequest("9");
        request.open("GET", url, true);
        request.send();
        settle();

        assertEquals(0, request.getStatus());
        assertEquals("try{XMLHttpRequest._requests['9'].readyState = -1;}catch(e){ retraceError(e); };", lastScript(view));
    }

    @Test
    public void portalAskingForLoginOpensTheLoginScreen() throws Exception {
        // With the alternate auth dialog on, a get_profile answer with null id and status 2 starts
        // StalkerLoginActivity.
        profile().setUseAltStalkerAuthDialog(true);
        server.enqueue(new MockResponse().setBody("{\"js\":{\"id\":null,\"status\":2}}"));
        AjaxRequest request = helper.createRequest("10");
        request.open("GET", server.url("/stalker_portal/server/load.php?type=stb&action=get_profile").toString(), false);
        request.setRequestHeader("Authorization", "Bearer T2");
        request.send();

        Intent login = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(StalkerLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets the rebuilt URL, with its trailing "&", and the request headers as
        // Gson JSON of okhttp Headers.
        assertEquals(server.url("/stalker_portal/server/load.php?type=stb&action=get_profile&").toString(),
                login.getStringExtra("url"));
        assertEquals("Bearer T2", new Gson().fromJson(login.getStringExtra("headers"), Headers.class).get("Authorization"));
    }
}

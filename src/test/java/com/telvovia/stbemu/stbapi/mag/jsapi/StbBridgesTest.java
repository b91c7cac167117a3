/*
 * Tests the smaller JavaScript objects registered on the portal view: key-value storage, player
 * states forwarded from EventBus as stbEvent calls, the window manager and its per-window objects,
 * time-shift settings, firmware updates, the extended screen and channel API, and the fallback for
 * unknown calls. The window tests also check that calls made from a non-main thread reach the
 * views only once the posted work runs. setUp opens MainActivity on the portal and keeps its web
 * view.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import static com.telvovia.stbemu.web.PortalTestSupport.PORTAL;
import static com.telvovia.stbemu.web.PortalTestSupport.js;
import static com.telvovia.stbemu.web.PortalTestSupport.lastScript;
import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static com.telvovia.stbemu.web.PortalTestSupport.profile;
import static com.telvovia.stbemu.web.PortalTestSupport.server;
import static com.telvovia.stbemu.web.PortalTestSupport.settle;
import static com.telvovia.stbemu.web.PortalTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.model.IntBox;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.ScreenApi;
import com.telvovia.stbemu.web.StbWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class StbBridgesTest {
    /**
     * Loaded only into Robolectric web views, whose shadows record the URL that the tests read
     * back.
     */
    private static final String POPUP = "http://127.0.0.1:9/popup.html";
    private StbWebView view;

    @Before
    public void setUp() throws Exception {
        start(PORTAL);
        view = portal();
    }

    @Test
    public void storageReadsBackWhatWasSetUnderTheSameKey() {
        StorageBridge storage = js(view, "stbStorage");
        storage.setItem("volume", "10");
        // The second set replaces the first under the same key.
        storage.setItem("volume", "20");
        assertEquals("20", storage.getItem("volume"));
        storage.removeItem("volume");
        // A removed key and a key never set both give null, not "".
        assertNull(storage.getItem("volume"));
        assertNull(storage.getItem("never-set"));
    }

    @Test
    public void playerStatesReachThePageAsStbEvents() {
        // The posted value and the page event need not match: 6 reaches the page as 5, while 1
        // stays 1.
        EventBus.getDefault().post(new IntBox(6));
        assertEquals("stbEvent.onEvent(5)", lastScript(view));
        EventBus.getDefault().post(new IntBox(1));
        assertEquals("stbEvent.onEvent(1)", lastScript(view));
    }

    @Test
    public void windowManagerOpensLoadsShowsAndClosesWindows() throws Exception {
        WebWindowBridge manager = js(view, "stbWindowMgr");
        int id = manager.windowInit("");
        // The portal view is window 1, so the first new window gets 2 and becomes the active one.
        assertEquals(2, id);
        assertEquals(2, manager.windowActive());
        StbWebView window = WebViewManager.getInstance().getWebView(id);

        assertTrue(manager.windowLoad(id, POPUP));
        assertEquals(POPUP, shadowOf(window).getLastLoadedUrl());
        // Each window's own stbWebWindow object reports that window's ID.
        assertEquals(id, ((WindowBridge) js(window, "stbWebWindow")).windowId());
        manager.windowHide(id);
        assertEquals(View.GONE, window.getVisibility());
        manager.windowShow(id);
        assertEquals(View.VISIBLE, window.getVisibility());
        // Showing an unknown ID still returns true, and hiding window 1 leaves the portal visible.
        assertTrue(manager.windowShow(99));
        manager.windowHide(1);
        assertEquals(View.VISIBLE, view.getVisibility());

        // After closing, only the portal's ID 1 is listed.
        assertEquals("{\"errorCode\":0,\"errMsg\":\"\",\"result\":[1,2]}", manager.windowList());
        assertTrue(manager.windowClose(id));
        assertEquals("{\"errorCode\":0,\"errMsg\":\"\",\"result\":[1]}", manager.windowList());
    }

    @Test
    public void windowCallsFromThePageThreadChangeViewsOnTheMainThread() throws Exception {
        WebWindowBridge manager = js(view, "stbWindowMgr");
        int id = manager.windowInit("");
        StbWebView window = WebViewManager.getInstance().getWebView(id);
        // hideWindow and windowShow both change views only through work posted to the main thread,
        // which onBridgeThread runs before returning.
        onBridgeThread(() -> manager.hideWindow(id));
        assertEquals(View.GONE, window.getVisibility());
        onBridgeThread(() -> manager.windowShow(id));
        assertEquals(View.VISIBLE, window.getVisibility());
    }

    /** Makes the call from a thread of its own, as the page does, then runs what it posted. */
    private static void onBridgeThread(Runnable call) throws Exception {
        // An array, because the lambda cannot assign a local variable; anything thrown on the
        // other thread is rethrown here so the test fails instead of the error being lost.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        thread.start();
        // Joined before settle() so that everything the call posted is already queued when the
        // main looper runs.
        thread.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        settle();
    }

    @Test
    public void openWebWindowOpensThePageInANewWindow() throws Exception {
        WebWindowBridge manager = js(view, "stbWindowMgr");
        manager.openWebWindow(POPUP, "popup");
        // openWebWindow records the pending URL and loads a javascript: window.open call. The
        // shadow runs no script, so the test calls onCreateWindow itself next.
        assertEquals(POPUP, view.pendingWindowUrl);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript: window.open('" + POPUP + "'"));

        // Arguments: not a dialog, user gesture true, no result message.
        shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true, null);
        assertEquals(POPUP, shadowOf(WebViewManager.getInstance().getTopWebView()).getLastLoadedUrl());

        // A /home/web/ path is resolved to the portal's c/ folder and opened through an activity
        // intent carrying that URI.
        manager.openWebWindow("/home/web/help.html");
        assertEquals(Uri.parse("http://127.0.0.1:8765/stalker_portal/c/help.html"),
                shadowOf(App.getInstance()).getNextStartedActivity().getData());
    }

    @Test
    public void extendedApiGivesScreenAndChannelObjects() throws Exception {
        profile().setUseExtendedMagApi(true);
        // Reopens the portal after the flag is set so that ScreenApi and ChannelApi get
        // registered.
        view.openWindow(new URL(PORTAL));
        ScreenApi screen = js(view, "ScreenApi");
        assertEquals(1280, screen.getWidth());
        assertEquals(720, screen.getHeight());
        int width = view.getLayoutParams().width;
        // A width of 0 is ignored. A width of 640 is multiplied by the view's getFScale().
        screen.resizeTo(0, 360);
        assertEquals(width, view.getLayoutParams().width);
        screen.resizeTo(640, 360);
        assertEquals((int) (640 * view.getFScale()), view.getLayoutParams().width);
        assertEquals("[]", ((ChannelApi) js(view, "ChannelApi")).GetChannelList());
    }

    @Test
    public void timeShiftSettingsAreKeptPerProfile() {
        TimeShiftBridge timeShift = js(view, "timeShift");
        timeShift.SetTimeShiftFolder("/media/USB-1/ts");
        timeShift.SetTimeShiftDurationMax(3600);
        android.content.SharedPreferences prefs =
                App.getInstance().getSharedPreferences("timeshift_config_" + profile().getId(), 0);
        assertEquals("/media/USB-1/ts", prefs.getString("TimeShiftFolder", null));
        assertEquals(3600, prefs.getInt("TimeShiftDurationMax", 0));
    }

    @Test
    public void firmwareUpdateChecksTheImageHeaderUpdatesAndReboots() throws Exception {
        MockWebServer server = server();
        // A header of "Name: value" lines, then "Start data..." and the image bytes.
        server.enqueue(new MockResponse().setBody("Date: 2019-03-01\nImage Version: 218\n"
                + "Image Description: Release\nStart data...\nIMAGE"));
        FirmwareUpdateBridge update = js(view, "stbUpdate");
        update.startCheck(server.url("/250/imageupdate").toString());
        // Runs posted work up to 10 times while the status stays at 23.
        for (int i = 0; i < 10 && update.getStatus() == 23; i++) {
            settle();
        }
        server.shutdown();
        assertEquals(21, update.getStatus());
        assertEquals("File check finished", update.getStatusStr());
        // The value after the colon keeps its leading space, so "Image Version: 218" gives " 218".
        assertEquals(" 218", update.getImageVersionStr());

        // Starting the update stores the version in both the bridge and the saved profile.
        update.startUpdate(0, "imageupdate");
        assertEquals(" 218", ((MagStbBridge) js(view, "gSTB")).GetDeviceImageVersion());
        assertEquals(" 218", App.getDatabaseService().getProfileById(profile().getId()).getImageVersion());
        // Each getPercents call advances 20: 20, 40, 60, then 80 on the fourth call, after which
        // the status is 16 and MainActivity is started again.
        assertEquals(20, update.getPercents());
        update.getPercents();
        update.getPercents();
        assertEquals(80, update.getPercents());
        assertEquals(16, update.getStatus());
        assertEquals(MainActivity.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());

        // The server was shut down above, so this second check ends at status 27 instead of 21.
        update.startCheck(server.url("/250/imageupdate").toString());
        for (int i = 0; i < 10 && update.getStatus() == 23; i++) {
            settle();
        }
        assertEquals(27, update.getStatus());
    }

    @Test
    public void everyObjectAnswersUnknownCallsWithTheirArgument() {
        // Every registered object is a BaseApi and answers a method it lacks with the argument
        // text it was given.
        for (String name : view.jsInterfaces.keySet()) {
            assertEquals(name, "[1]", ((BaseApi) js(view, name)).__noSuchMethod__("GetSomething", "[1]"));
        }
    }
}

/*
 * Gives the tests in this package a started main screen, its portal web view with the JavaScript
 * objects Robolectric recorded on it, a loopback mock server and a way to run posted work. A URL
 * other than the default is saved into the current profile before the window reopens there, and
 * later calls reach that same view and profile through singletons.
 */
package com.telvovia.stbemu.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.util.SettingsManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Hands out the portal window of the started main screen and its JS objects.
 */
public final class PortalTestSupport {
    public static final String PORTAL = MainScreen.PORTAL;

    private PortalTestSupport() {
    }

    public static DBProfile profile() {
        return SettingsManager.getInstance().getProfile();
    }

    /**
     * Starts the main screen, then opens the portal window at portalUrl.
     */
    public static MainActivity start(String portalUrl) throws Exception {
        MainActivity activity = MainScreen.start();
        if (!portalUrl.equals(PORTAL)) {
            profile().setPortalUrl(portalUrl);
            profile().save();
            portal().openWindow(new URL(portalUrl));
        }
        return activity;
    }

    public static StbWebView portal() throws Exception {
        return WebViewManager.getInstance().getMainWebView();
    }

    @SuppressWarnings("unchecked")
    public static <T> T js(StbWebView view, String name) {
        // Unchecked: the caller picks T, and a wrong type fails with ClassCastException where the
        // result is assigned; a name that was never added gives null.
        return (T) shadowOf(view).getJavascriptInterface(name);
    }

    public static String lastScript(StbWebView view) {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    public static MockWebServer server() throws IOException {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    /**
     * Lets background work post its results and runs them on the main thread.
     */
    public static void settle() throws InterruptedException {
        // 25 rounds of 20 ms give background threads about half a second, and the main looper is
        // idled after each round so results posted late still run.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package com.telvovia.stbemu.helpers;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telvovia.stbemu.App;

/**
 * Multicast lock for streams received straight from udp/rtp, and query encoding for the page's
 * requests.
 */
public final class PlaybackHelper {
    private static WifiManager.MulticastLock multicastLock;

    private PlaybackHelper() {
    }

    public static void prepareMulticast() {
        // Created once and reused for the app's lifetime.
        if (multicastLock == null) {
            WifiManager wifi = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            multicastLock = wifi.createMulticastLock("stb_multicast");
            // Not reference counted: any number of acquire calls are undone by one release.
            multicastLock.setReferenceCounted(false);
        }
        multicastLock.acquire();
    }

    public static void release() {
        // Does nothing when no lock was made or it is not held.
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

    public static void notifyStopped() {
        release();
    }

    /**
     * Percent-encodes a decoded query; '&' and '=' stay as separators.
     */
    public static String encodeQuery(String query) {
        return UrlBuilder.escape(query, "");
    }
}

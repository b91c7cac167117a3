/*
 * Bridges application events to the portal's JavaScript stbEvent object. The constructor registers
 * on the default EventBus and deactivate unregisters, so each bridge must be deactivated before it
 * is dropped, or the bus keeps delivering to it. IntBox events reach onEvent(IntBox), which calls
 * sendEvent with one or more internal codes; sendEvent translates each code and runs
 * stbEvent.onEvent with the result. The methods annotated for JavaScript only log.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.telvovia.stbemu.model.IntBox;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

public class StbEventBridge extends BaseApi {
    private static final Logger LOG = Logger.getLogger(StbEventBridge.class);

    public StbEventBridge(BaseFirmware firmware, StbWebView stbWebView) {
        super(firmware, stbWebView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        EventBus.getDefault().unregister(this);
    }

    void log(String message) {
        LOG.info(message);
    }

    @JavascriptInterface
    public void onEvent(int stbEventId) {
        log("onEvent: " + stbEventId);
    }

    @JavascriptInterface
    public void onEvent(int stbEventId, String beautyfulName) {
        log("onEvent: " + stbEventId + ", " + beautyfulName);
    }

    @JavascriptInterface
    public void onBroadcastMessage(int stbEventId, String windowId, String messype) {
        log("onBroadcastMessage: " + stbEventId + ", " + windowId + ", " + messype);
    }

    @JavascriptInterface
    public void onInternetStateChange() {
        log("onInternetStateChange()");
    }

    @JavascriptInterface
    public void onLanguageChange() {
        log("onLanguageChange()");
    }

    @JavascriptInterface
    public void onMediaAvailable() {
        log("onMediaAvailable()");
    }

    @JavascriptInterface
    public void onMessage(int stbEventId, String messageId, String serial) {
        log("onMessage: " + stbEventId + ", " + messageId + ", " + serial);
    }

    @JavascriptInterface
    public void onMount(int id) {
        log("onMount(" + id + ")");
    }

    @JavascriptInterface
    public void onNetworkStateChange(int state) {
        log("onNetworkStateChange(" + state + ")");
    }

    @JavascriptInterface
    public void onScreenSaverActivation(int id) {
        log("onScreenSaverActivation(" + id + ")");
    }

    @JavascriptInterface
    public void onScreenSaverOverride() {
        log("onScreenSaverOverride()");
    }

    @JavascriptInterface
    public void onWindowActivated() {
        log("onWindowActivated()");
    }

    public void sendEvent(final int stbEvent) {
        try {
            LOG.debug("sendEvent: " + stbEvent);

            // Translate the internal event code into the code passed to stbEvent.onEvent
            int evt = 0;
            // Codes 1, 2, 6, 7 and 10 become 1, 4, 5, 7 and 2; any other code leaves evt at 0, and
            // nothing is sent.
            switch (stbEvent) {
                case 1:
                    evt = 1;
                    break;
                case 2:
                    evt = 4;
                    break;
                case 6:
                    evt = 5;
                    break;
                case 7:
                    evt = 7;
                    break;
                case 10:
                    evt = 2;
                    break;
            }

            if (evt != 0) {
                LOG.debug("Called from " + this);
                webView.runJavascript("stbEvent.onEvent(" + evt + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onWebBrowserProgress(int id) {
        log(String.format("onWebBrowserProgress(%s)", id));
    }

    @JavascriptInterface
    public void onPortalEvent(String event) {
        log(String.format("onPortalEvent(%s)", event));
    }


    @Subscribe
    public void onEvent(IntBox intEvent) {
        switch (intEvent.value) {
            case 1:
                sendEvent(1);
                break;
            case 4:
                sendEvent(4);
                break;
            case 5:
                sendEvent(5);
                break;
            case 6:
                sendEvent(6);
                break;
            // Value 8 sends 7, 10, 8 and 2 in that order. sendEvent maps these to 7, 2, nothing
            // and 4, so the script sees onEvent(7), onEvent(2) and onEvent(4). Values 4 and 5
            // likewise map to nothing.
            case 8:
                sendEvent(7);
                sendEvent(10);
                sendEvent(8);
                sendEvent(2);
                break;
        }
    }

}

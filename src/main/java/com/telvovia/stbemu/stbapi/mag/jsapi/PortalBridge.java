/*
 * Answers the portal's JavaScript server-browser calls with placeholders: every method only logs
 * its call and arguments, and getServerListSync always reports no servers. No state is kept
 * between calls, so they may come in any order.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

public class PortalBridge extends BaseApi {
    private static final Logger LOG = Logger.getLogger(PortalBridge.class);

    public PortalBridge(BaseFirmware firmware, StbWebView stbWebView) {
        super(firmware, stbWebView);
    }


    @JavascriptInterface
    public void init() {
        LOG.info("init()");
    }

    @JavascriptInterface
    public String getServerListSync() {
        LOG.info("getServerListSync()");
        // An empty JSON array, so script that parses the result gets a list with no servers.
        return "[]";
    }

    @JavascriptInterface
    public void openServer(String name) {
        LOG.info("openServer(" + name + ")");
    }

    @JavascriptInterface
    public void openContext(String context) {
        LOG.info("openContext(" + context + ")");
    }

    @JavascriptInterface
    public void setFilterName(String name) {
        LOG.info("setFilterName(" + name + ")");
    }

    @JavascriptInterface
    public void setFilterType(int type) {
        LOG.info("setFilterType(" + type + ")");
    }

    @JavascriptInterface
    public void openPage(int page) {
        LOG.info("openPage(" + page + ")");
    }
}

/*
 * Answers the page's channel, scan and EPG calls without doing any work. Each method logs its call
 * and arguments at info level. It then either returns fixed text or nothing, and no state is kept
 * between calls.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

public class ChannelApi extends BaseApi {
    private static final Logger log = Logger.getLogger(ChannelApi.class);

    public ChannelApi(BaseFirmware firmware, StbWebView webView) {
        super(firmware, webView);
    }

    @JavascriptInterface
    public String GetEPGBrief(String f) {
        // The argument is only logged; the brief is always "- N/A -".
        log.info("GetEPGBrief(" + f + ")");
        return "- N/A -";
    }

    @JavascriptInterface
    public String GetSupportedScanTypes() {
        log.info("GetSupportedScanTypes()");
        // "[]" is the text of an empty JSON array, so the page parses an empty list.
        return "[]";
    }

    @JavascriptInterface
    public String GetCurrentScanTypes() {
        log.info("GetCurrentScanTypes()");
        return "[]";
    }

    @JavascriptInterface
    public void StartChannelScan(String f) {
        // No scan is started, so GetChannelList still returns an empty list afterwards.
        log.info("StartChannelScan(" + f + ")");
    }

    @JavascriptInterface
    public void StartChannelScanManual(final int f,
                                       final int f2,
                                       final String f3,
                                       final String f4,
                                       final String f5) {
        // All five arguments are only written to the log.
        log.info("StartChannelScanManual(" + f + ", " + f2 + ", " + f3 + ", " + f4 + ", " + f5 + ")");
    }

    @JavascriptInterface
    public void StopChannelScan() {
        log.info("StopChannelScan()");
    }

    @JavascriptInterface
    public String GetChannelList() {
        // Always "[]", whatever scans or clears came before.
        log.info("GetChannelList()");
        return "[]";
    }

    @JavascriptInterface
    public void ClearChannelList() {
        // There is no stored list, so this only logs.
        log.info("ClearChannelList()");
    }

    @JavascriptInterface
    public String GetEPGSchedule(String f) {
        // The argument is only logged; the schedule is always an empty JSON array.
        log.info("GetEPGSchedule(" + f + ")");
        return "[]";
    }


    @JavascriptInterface
    public void SetAntennaPower(String f) {
        // Only logged; no power setting is kept.
        log.info("SetAntennaPower(" + f + ")");
    }
}

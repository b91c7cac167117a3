/*
 * Lets page JavaScript create native AjaxRequest objects tied to this web view and its HTTP
 * client. It also lets the page read two process-wide switches, which package code sets through
 * setBlockChannels and setConvertAjaxXml. The XHR script text is read once from a raw resource and
 * handed out by getXhrScript.
 */
package com.telvovia.stbemu.web;

import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

public class AjaxInterface extends BaseApi {
    /**
     * Built once, when the class loads, from the raw xmlhttprequest resource with a javascript:
     * prefix.
     */
    private static final String xhrScript = "javascript: " + AppUtils.readRawResource(R.raw.xmlhttprequest);
    static final Logger log = Logger.getLogger(AjaxInterface.class);

    private static boolean blockChannels = true;

    static void setBlockChannels(boolean b) {
        blockChannels = b;
    }

    private static boolean convertAjaxXml = true;

    static void setConvertAjaxXml(boolean b) {
        convertAjaxXml = b;
    }

    @JavascriptInterface
    public boolean convertAjaxXmlResponse() {
        return convertAjaxXml;
    }

    @JavascriptInterface
    public boolean doBlockChannels() {
        return blockChannels;
    }

    @JavascriptInterface
    public AjaxRequest createRequest(String id) {
        // Returns null to the page if construction throws. The id becomes the request name used in
        // every ready-state script.
        AjaxRequest result = null;
        try {
            result = new AjaxRequest(webView, webView.getHttpClient(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    static String getXhrScript() {
        return xhrScript;
    }

    public AjaxInterface(BaseFirmware firmware, StbWebView webView) {
        super(firmware, webView);
    }

}

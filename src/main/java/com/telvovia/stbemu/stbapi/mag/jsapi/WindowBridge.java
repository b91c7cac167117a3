/*
 * Implements the portal's JavaScript window object over one StbWebView. close removes the view
 * from WebViewManager, the navigation calls and StopLoading forward to the web view, and
 * getCurrentUrl and windowId read from it. Every other call only logs through stub. The bridge
 * keeps no state of its own, and everything acts on the webView inherited from BaseApi.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

public class WindowBridge extends BaseApi {
    private static final Logger LOG = Logger.getLogger(WindowBridge.class);

    public WindowBridge(BaseFirmware firmware, StbWebView stbWebView) {
        super(firmware, stbWebView);
    }

    /**
     * Logs the given text at info level; every bridge method except windowId sends its trace
     * through here.
     */
    @JavascriptInterface
    void stub(String s) {
        LOG.info(s);
    }

    @JavascriptInterface
    public void close() {
        // The id is logged before removal, so the trace shows which view was closed.
        stub("close() << current id " + webView.getWebViewId());
        WebViewManager.getInstance().removeWebView(webView);
    }

    @JavascriptInterface
    public void FocusMiddleWindow() {
        stub("FocusMiddleWindow()");
    }

    @JavascriptInterface
    public void FocusTopWindow() {
        stub("FocusTopWindow");
    }

    @JavascriptInterface
    public String getCurrentUrl() {
        String url = webView.getUrl();
        stub("getCurrentUrl() " + url);
        return url;
    }

    @JavascriptInterface
    public void messageBroadcast(String serial, String messageId) {
        stub("messageBroadcast(" + serial + ", " + messageId + ")");
    }

    @JavascriptInterface
    public void messageSend(int windowId, String serial, String messageId) {
        stub("messageSend(" + windowId + ", " + serial + ", " + messageId + ")");
    }

    @JavascriptInterface
    public void messageSend(int windowId, String messageId) {
        stub("messageSend(" + windowId + ", " + messageId + ")");
    }

    @JavascriptInterface
    public void NavigateBack() {
        stub("NavigateBack()");
        webView.goBack();
    }

    @JavascriptInterface
    public void NavigateForward() {
        stub("NavigateForward");
        webView.goForward();
    }

    @JavascriptInterface
    public void ReloadDocument() {
        stub("ReloadDocument()");
        webView.reload();
    }

    /**
     * No key is injected; the text and key code are only logged.
     */
    @JavascriptInterface
    public void SendVirtualKeypress(String text, int keyCode) {
        stub("SendVirtualKeypress(" + text + ", " + keyCode + ")");
    }

    /**
     * Full-screen and zoom requests change nothing; only their arguments are logged.
     */
    @JavascriptInterface
    public void SetFullScreenMode(boolean fullscreenMode) {
        stub(String.format("SetFullScreenMode(%s)", fullscreenMode));
    }

    @JavascriptInterface
    public void SetZoomFactor(int factor) {
        stub(String.format("SetZoomFactor(%s", factor));
    }

    @JavascriptInterface
    public void StopLoading() {
        stub("StopLoading()");
        webView.stopLoading();
    }

    @JavascriptInterface
    public void ToggleFullScreenMode() {
        stub("ToggleFullScreenMode()");
    }

    @JavascriptInterface
    public int windowId() {
        // The id is read from the web view on each call rather than cached.
        int id = webView.getWebViewId();
        LOG.info("windowId():" + id);
        return id;
    }
}

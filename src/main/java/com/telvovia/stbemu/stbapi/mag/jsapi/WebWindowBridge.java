/*
 * Serves the portal page's window-management JavaScript calls by mapping them onto StbWebView
 * instances held by WebViewManager. Calls that take a window id look the view up on the calling
 * bridge thread, then post visibility or load changes to the UI thread, because Android views may
 * only be touched there. openWebWindow is the main URL path: it resolves portal-relative
 * "/home/web" paths against the current profile's portal URL, then passes the result to
 * AppUtils.openUrl or opens it as a popup through window.open in this bridge's web view. Many
 * other methods only log and return a fixed value.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.exceptions.WebViewNotFoundException;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebWindowBridge extends BaseApi {

    private static final Logger log = Logger.getLogger(WebWindowBridge.class);
    /**
     * Also passed as the target by openDownloadManager; because it is not "_blank", those URLs
     * take the popup branch of openWebWindow.
     */
    public String interfaceName = "downloadManager";
    public String bookmarkUrl = "http://mirror.leaseweb.net/speedtest/10mb.bin";

    public WebWindowBridge(BaseFirmware stbFirmware, StbWebView webView) {
        super(stbFirmware, webView);
    }

    @JavascriptInterface
    public void addBrowserBookmark() {
        log.debug("addBrowserBookmark()");
    }

    @JavascriptInterface
    public void closeWebWindow() {
        log.debug("closeWebWindow()");
    }

    @JavascriptInterface
    public boolean closeWindow(int windowid) {
        log.debug("closeWindow(" + windowid + ")"); // no errors (return value = true)

        // Nothing from removeWebViewById is checked, so the page receives true whenever this call
        // returns.
        WebViewManager.getInstance().removeWebViewById(windowid);
        return true; // success
    }

    @JavascriptInterface
    public String getCurrentTitle() {
        String title = webView.getTitle();
        log.debug("getCurrentTitle(): " + title); // no errors
        return title;
    }

    @JavascriptInterface
    public String getCurrWebUrl() {
        String url = webView.getUrl();
        log.debug("getCurrWebUrl(): " + url);
        return url;
    }

    @JavascriptInterface
    public String GetFocusedInputInfo() {
        log.debug("GetFocusedInputInfo()");

        // No field of the new FocusedInputInfo is set, so the page gets default values rather than
        // data about any real focused element.
        return new FocusedInputInfo().toString();
    }

    @JavascriptInterface
    public void hideWindow(int windowid) {
        log.debug("hideWindow(" + windowid + ")");

        try {
            // The lookup runs here, so a missing id is caught and printed at once; only the
            // visibility change is posted to the UI thread.
            StbWebView wv = WebViewManager.getInstance().getWebView(windowid);
            activity.runOnUiThread(() -> hideWindowView(wv));
        } catch (WebViewNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void InitWebWindow(String parentInterfaceName, String downloadManagerName) {
        log.debug(String.format("InitWebWindow(%s, %s)", parentInterfaceName, downloadManagerName));
    }

    @JavascriptInterface
    public void InitWebWindow(String interfaceName) {
        log.debug(String.format("InitWebWindow(%s)", interfaceName));
    }

    @JavascriptInterface
    public void InitWebWindow() {
        log.warn("InitWebWindow()");
    }

    @JavascriptInterface
    public boolean IsScreenSaverWindowExist() {
        log.debug("IsScreenSaverWindowExist()");

        // These answers are constant: no screen-saver or keyboard window is ever reported, and
        // IsWebWindowExist always reports a web window.
        return false;
    }

    @JavascriptInterface
    public boolean IsWebVkWindowExist() {
        log.info("IsWebVkWindowExist()");

        return false;
    }

    @JavascriptInterface
    public boolean IsWebWindowExist() {
        log.debug("IsWebWindowExist()");

        return true;
    }

    @JavascriptInterface
    public void LoadUrl(String url) {
        log.debug(String.format("LoadUrl(%s)",url));

        // The Intent sets data but no action, and it is started from the activity AppUtils reports
        // as current; a resolution failure is not caught here.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        AppUtils.getCurrentActivity().startActivity(intent);
    }

    @JavascriptInterface
    public void openDownloadManager(String url) {
        log.warn("openDownloadManager(" + url + ")");

        try {
            // interfaceName is "downloadManager", so the resolved URL opens as a popup in this web
            // view rather than through AppUtils.openUrl.
            openWebWindow(url, interfaceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openWebCfgPortal(String url) {
        log.debug("openWebCfgPortal(" + url + ")");
    }

    @JavascriptInterface
    public int openWebFace(String path) {
        log.debug("openWebFace(" + path + ")");

        try {
            // Paths that do not start with "/home/web" are ignored, and 0 is still returned.
            if (path.startsWith("/home/web")) {
                // Need to open external browser
                URL url = new URL("file://" + path);
                String[] queryPairs = url.getQuery() == null ? new String[0] : url.getQuery().split("&");
                HashMap<String, String> queryParams = new HashMap<>();

                for (String s : queryPairs) {
                    // Splitting on every "=" means a value holding a raw "=", a bare flag such as
                    // "mode", or an empty value such as "url=" gives a length other than 2 and is
                    // skipped; a repeated key overwrites the earlier one.
                    String[] pair = s.split("=");
                    if (pair.length == 2) {
                        queryParams.put(pair[0], pair[1]);
                    } else {
                        log.error("Incorrect query param length (" + s +"): " + pair.length);
                    }
                }

                if (queryParams.containsKey("url")) {
                    // URLDecoder turns percent escapes back into characters and "+" into a space,
                    // so "a%3Ab" becomes "a:b", which is then handed to ACTION_VIEW.
                    String externalUrl = URLDecoder.decode(queryParams.get("url"), "utf-8");
                    log.info(String.format("Loading url %s in external browser", externalUrl));

                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
                    AppUtils.getCurrentActivity().startActivity(intent);
                } else {
                    log.error("URL param not found!");
                }
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            // A bad path or a decoding failure is only printed; the result is 0 in every case.
            e.printStackTrace();
        }

        return 0; // success
    }

    @JavascriptInterface
    public void openWebFavorites(String url, String arg1) {
        log.warn("openWebFavorites(" + url + ", " + arg1 + ")");

        // Deferred to the UI thread because it creates and focuses a new web view; the second
        // argument is only logged.
        AppUtils.runOnUiThread(() -> loadUrlInWindow(url));
    }

    /**
     * Runs on the UI thread and puts a new web view for the URL on top, with focus. The URL is
     * parsed before anything is created, so a malformed one is printed and leaves the window stack
     * unchanged.
     */
    static void loadUrlInWindow(String url) {
        final StbWebView newWebView;
        try {
            newWebView = WebViewManager.createWebViewWithUrl(new URL(url));
            WebViewManager.getInstance().setTopWebView(newWebView);
            newWebView.requestFocus();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openWebFavorites() {
        log.warn("openWebFavorites");
    }

    @JavascriptInterface
    public void openWebWindow(String url, String target) {
        try {
            log.warn("createWebView(" + url + ", name=" + target + ")");

            // Read from the current profile on every call, so relative paths resolve against
            // whatever portal URL is set at that moment.
            Uri portalUrl = Uri.parse(SettingsManager.getInstance().getProfile().getPortalUrl());
            String new_url = "";
            if (null == url) {
                log.info("Url is NULL");
            } else {

                // Local "/home/web" paths are resolved against the portal URL
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("chrome://")) {
                    new_url = url;
                } else {

                    // Anything else counts as portal-relative, and how it is rewritten depends on
                    // the portal's scheme and on whether url ends with "/".
                    String scheme = portalUrl.getScheme();

                    // For a content-scheme portal, "/home/web" is swapped for a fixed
                    // content-provider prefix, so "/home/web/a.html" keeps its "/a.html" tail.
                    if (url.startsWith("/home/web") && scheme != null && scheme.equals("content")) {
                        log.info("portal_url = " + portalUrl);
                        new_url = url.replace("/home/web", "content://com.mygica.stbemu.localfile");

                    } else if (!url.endsWith("/")) {

                        String segment = portalUrl.getLastPathSegment();
                        int pos;

                        if (segment != null) {
                            // indexOf finds the first occurrence, so if the segment text also
                            // appears earlier in the portal URL, the cut is made there.
                            pos = portalUrl.toString().indexOf(segment);
                        } else {
                            // With no path segment, as for a bare host, the whole portal string is
                            // kept and the split below only strips its query.
                            pos = portalUrl.toString().length();
                        }

                        String query = portalUrl.getQuery();
                        log.info("pos = " + pos + ", segment = " + segment);
                        // When url lacks "/home/web/", replace leaves it unchanged, but the portal
                        // query is still appended.
                        new_url = url.replace("/home/web/", portalUrl.toString().substring(0, pos).split("\\?")[0]) + (query != null ? "?" + query : "");
                    } else {
                        // For a url ending in "/", the whole portal string, query included,
                        // followed by "/" replaces "/home/web/".
                        new_url = url.replace("/home/web/", portalUrl.toString() + "/");
                    }
                }

                // Only the exact target "_blank" goes to AppUtils.openUrl; any other name takes
                // the popup route. A null target throws here, and the catch below prints it.
                if (target.equals("_blank")) {
                    AppUtils.openUrl(new_url);
                } else {

                    log.info("new_url: " + new_url + ", " + portalUrl.toString());
                    // Copied into an effectively final local because the lambda cannot capture
                    // new_url, which is reassigned above.
                    String finalNew_url = new_url;
                    AppUtils.runOnUiThread(() -> openPopupWindow(finalNew_url));
                }
            }
        } catch (Exception e) {
            // Every exception from resolution or dispatch is printed and swallowed, so the page
            // never sees a failure.
            e.printStackTrace();
        }

    }

    /**
     * Runs on the UI thread. It records the URL on the web view, then has the page itself call
     * window.open with the escaped URL and the window name "_blank".
     */
    private void openPopupWindow(String url) {
        try {
            // Set before loadUrl, so it is already in place when the page's window.open runs.
            webView.pendingWindowUrl = url;
            // Escape the URL so it stays inside the JavaScript string literal
            String safeUrl = url.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped. In the reverse order, the
            // backslash added before a quote would itself be doubled: a'b would end as a\\'b and
            // close the string early.
            String js = String.format("javascript: window.open('%1$s', '%2$s', 'resizable=yes,scrollbars=yes,status=no,width=100,height=100')", safeUrl, "_blank");
            webView.loadUrl(js);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openWebWindow(String url) {
        // The one-argument form always uses "_blank", so the URL goes to AppUtils.openUrl instead
        // of a popup.
        openWebWindow(url, "_blank");
    }

    @JavascriptInterface
    public void raiseWebFaceWindow() {
        log.debug("raiseWebFaceWindow()");

        // do nothing
    }

    @JavascriptInterface
    public void raiseWebWindow() {
        log.debug("raiseWebWindow()");

        // do nothing
    }

    @JavascriptInterface
    public void resizeWebWindow(final int x, int y, int width, int height) {
        log.info(String.format("resizeWebWindow(%d, %d, %d, %d)", x, y, width, height));
        // Acts on this bridge's own web view; no window id is involved.
        webView.resizeTo(width, height);
        webView.moveTo(x, y);
    }

    @JavascriptInterface
    public void setBookmarkImplUrl(String url) {
        log.warn("setBookmarkImplUrl: " + url);

        bookmarkUrl = url;
    }

    @JavascriptInterface
    public void SetFocusedInputText(String text) {
        log.debug("SetFocusedInputText(" + text + ")");
    }

    @JavascriptInterface
    public void SetVirtualKeyboardCoord(String arg0, int arg1, int arg2) {
        log.debug(String.format("SetVirtualKeyboardCoord(%s, %d, %d)", arg0, arg1, arg2));

        // TODO Implement
    }

    @JavascriptInterface
    public void SetVirtualKeyboardCoord(String arg0) {
        log.debug("SetVirtualKeyboardCoord(" + arg0 + ")");

        // TODO Implement
    }

    @JavascriptInterface
    public void setVirtualKeyboardInitAttr(String attributes) {
        log.debug("setVirtualKeyboardInitAttr(" + attributes + ")");

        // TODO implement
    }

    @JavascriptInterface
    public void setVirtualMouseMode(boolean arg0) {
        log.debug("setVirtualMouseMode(" + arg0 + ")");
    }

    @JavascriptInterface
    public void setWebFaceInitAttr(String attributes) {
        log.debug("setWebFaceInitAttr(" + attributes + ")");
    }

    @JavascriptInterface
    public void showBrowserBookmarks() {
        log.warn("showBrowserBookmarks");
    }

    @JavascriptInterface
    public void showPortalWindow() {
        log.info("showPortalWindow()");

        // Returning to the portal means making the main web view the top one again, done on the UI
        // thread.
        AppUtils.runOnUiThread(WebWindowBridge::hideCurrentWindow);
    }

    /**
     * Nothing is hidden or removed; the main web view is only moved to the top. If the main view
     * is missing, the exception is printed before setTopWebView runs, so nothing changes.
     */
    static void hideCurrentWindow() {
        try {
            WebViewManager.getInstance().setTopWebView(WebViewManager.getInstance().getMainWebView());
        } catch (WebViewNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void VkSetFocus(boolean arg0) {
        log.warn(String.format("VkSetFocus(%b)", arg0));

        // The flag is only logged; focus always goes to whichever web view is on top.
        activity.runOnUiThread(() -> WebViewManager.getInstance().getTopWebView().requestFocus());
    }

    @JavascriptInterface
    public int windowActive() {
        StbWebView wv = WebViewManager.getInstance().getTopWebView();
        log.debug("windowActive(): " + wv.getWebViewId()); // no errors (return value - current window ID)
        return wv.getWebViewId();
    }

    @JavascriptInterface
    public boolean windowAttr(int nHandle, String jsonAttrs) {
        log.debug(String.format("windowAttr(%d, %s)", nHandle, jsonAttrs));

        // The attribute JSON is neither parsed nor applied, and the answer is always true.
        return true; // success
    }

    @JavascriptInterface
    public boolean windowClose(int windowId) {
        log.debug("windowClose()");

        WebViewManager.getInstance().removeWebViewById(windowId);
        return true;
    }

    @JavascriptInterface
    public boolean windowHide(int windowId) {
        log.debug("windowHide()"); // always true

        // Window id 1 is never hidden, and true is returned anyway.
        if (windowId == 1) {
            log.info("-- ignoring");
        } else {
            try {
                StbWebView wv = WebViewManager.getInstance().getWebView(windowId);
                activity.runOnUiThread(() -> hideWindowView(wv));
            } catch (WebViewNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true; // success
    }

    /**
     * GONE, unlike INVISIBLE, also frees the view's layout space; windowShow reverses it with
     * VISIBLE.
     */
    private static void hideWindowView(StbWebView wv) {
        wv.setVisibility(View.GONE);
    }

    @JavascriptInterface
    public String windowInfo(int nHandle) {
        log.debug("windowInfo(" + nHandle + ")"); // -> JSON string with params

        // A fresh WindowInfo with no field set, so whatever handle is passed, the ints come back 0
        // and visible comes back false.
        return new WindowInfo().toString();
    }

    @JavascriptInterface
    public int windowInit(String url) {
        log.debug("windowInit(" + url + ")"); // no errors (return value = window ID)

        // Creates an empty web view and returns its id; the url is only logged, so loading a page
        // into it takes a separate windowLoad call with that id.
        return WebViewManager.createWebView().getWebViewId(); // new window id
    }

    @JavascriptInterface
    public String windowList() {
        log.debug("windowList()");
        // For two windows the page gets errorCode 0, an empty errMsg and result [1,2], with ids in
        // WebViewManager's iteration order.
        WindowListResult result = new WindowListResult();
        result.windowIds = new ArrayList<>();
        for (StbWebView wv : WebViewManager.getInstance().getWebViews()) {
            result.windowIds.add(wv.getWebViewId());
        }
        return result.toString();
    }

    @JavascriptInterface
    public boolean windowLoad(int windowid, String url) {
        log.debug(String.format("windowLoad(%d, %s)", windowid, url)); // no errors (return value = true)
        try {
            // Both the lookup and the URL parse happen before posting, so a bad id or a malformed
            // URL is printed and nothing is posted; true is returned either way.
            StbWebView wv = WebViewManager.getInstance().getWebView(windowid);
            URL windowUrl = new URL(url);
            activity.runOnUiThread(() -> wv.loadUrlEx(windowUrl, true));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (WebViewNotFoundException e) {
            e.printStackTrace();
        }

        return true; // should be true always
    }

    @JavascriptInterface
    public boolean windowShow(int windowId) {
        log.debug("windowShow(): " + windowId); // no errors (return value = true)

        try {
            StbWebView wv = WebViewManager.getInstance().getWebView(windowId);
            activity.runOnUiThread(() -> wv.setVisibility(View.VISIBLE));
        } catch (WebViewNotFoundException e) {
            e.printStackTrace();
        }


        return true; // success
    }

    @JavascriptInterface
    public void openMediaPlayer(String arg0, String arg1) {
        log.warn(String.format("openMediaPlayer(%s, %s)", arg0, arg1));
    }

    @JavascriptInterface
    public void setVirtualKeyboardImplUrl(String url) {
        log.warn(String.format("setVirtualKeyboardImplUrl(%s)", url));

        // TODO Implement
    }

    /**
     * JSON envelope for windowList; errorCode stays 0 and errMsg stays empty unless someone sets
     * them.
     */
    class WindowListResult {
        ArrayList<Integer> windowIds;
        int errorCode;
        String errMsg = "";

        public WindowListResult() {
            windowIds = new ArrayList<>();
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", this.errorCode);
                jsonObject.put("errMsg", this.errMsg);
                jsonObject.put("result", new JSONArray(windowIds));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject.toString();
        }
    }

    class FocusedInputInfo {

        public String y;
        public String w;
        public String h;
        public boolean isTextInput;
        public String text;

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("h", h);
                jsonObject.put("y", y);
                jsonObject.put("w", w);
                jsonObject.put("h", this.h);
                // isTextInput is sent as the string "1" or "0", not as a JSON boolean, and
                // positionHint is always an empty string.
                jsonObject.put("isTextInput", this.isTextInput ? "1" : "0");
                jsonObject.put("positionHint", "");
                jsonObject.put("text", this.text);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject.toString();
        }
    }

    /**
     * JSON shape for windowInfo; here visible is a real JSON boolean, unlike isTextInput above.
     */
    class WindowInfo {

        public String url;
        public int x;
        public int y;
        public int width;
        public int height;
        public boolean visible;
        public String backgroundColor;

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("x", x);
                jsonObject.put("y", y);
                jsonObject.put("width", width);
                jsonObject.put("height", height);
                jsonObject.put("visible", visible);
                jsonObject.put("backgroundColor", backgroundColor);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}

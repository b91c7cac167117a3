/*
 * Backs one page-side XMLHttpRequest with an OkHttp call. open resolves the URL against the
 * current portal and prepares a Request with cookies, user agent, referer and content type; send
 * runs it either queued or on the calling thread. Each ready-state change is pushed into the page
 * as a script run on the UI thread against XMLHttpRequest._requests[requestName], and the page
 * pulls status, headers and body text back through the getters. The body is read once in
 * handleResponse and kept in a ResponseHolder. Calls must come in order: overrideMimeType before
 * open, then setRequestHeader, then send.
 */
package com.telvovia.stbemu.web;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.helpers.PlaybackHelper;
import com.telvovia.stbemu.helpers.UrlBuilder;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.portal.PortalHandler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AjaxRequest {
    private static final Logger log = Logger.getLogger(AjaxRequest.class);

    /**
     * The first format places the assignment inside the try wrapper and leaves %1$s and %2$d for
     * setReadyState. For request name 7 and state 4 the final script is
     * try{XMLHttpRequest._requests['7'].readyState = 4;}catch(e){ retraceError(e); };
     */
    private static final String readyStateScriptTemplate =
            String.format(
                    "try{%1$s}catch(e){ retraceError(e); };",
                    "XMLHttpRequest._requests['%1$s'].readyState = %2$d;"
            );

    /**
     * Filled by loadSettings from the profile; the limit is replaced only when limiting is
     * enabled, so otherwise it stays 1.
     */
    private static boolean limitConnections = false;
    private static int connectionsLimit = 1;

    static int requestCount = 0;

    private String method;
    private String requestUrl;
    private String userName;
    private String password;
    private String fullUrl;
    private URI uri;
    private boolean async = true;
    /**
     * Last state pushed to the page: 0 before open, 1 after open, 4 after a response, -1 after an
     * async failure. It is boxed, so the checks below use equals.
     */
    private Integer readyState = 0;
    String placeholder = "";
    private String mimeType = "";
    /**
     * Media type parsed from mimeType when open runs for a POST; send builds the body with it.
     */
    private MediaType requestBody;
    /**
     * Key of this request in the page's XMLHttpRequest._requests, taken from the constructor
     * argument.
     */
    private String requestName = "stub_name";
    private Call call;
    private StbWebView webView;
    private Request request;
    private ResponseHolder responseHolder;
    private Response response = null;
    /**
     * Created once per object: open adds the URL and headers, and send builds the Request, so
     * headers added with setRequestHeader between the two are included.
     */
    private Request.Builder requestBuilder = new Request.Builder();
    /**
     * Held weakly, so this object does not keep the client reachable; send reads it when it
     * creates the call.
     */
    private WeakReference<OkHttpClient> clientRef;
    private boolean pendingResponse = true;
    int counter = 0;
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * Pairs a URL with how isBlacklisted compares it: type 0 is an exact match, 1 a substring, 2 a
     * prefix, 3 a suffix.
     */
    private static class BlacklistEntry {
        String url;
        int type;

        BlacklistEntry(String url, int type) {
            this.url = url;
            this.type = type;
        }
    }

    private static ArrayList<BlacklistEntry> blacklist = new ArrayList<>();

    static {
        // Exact-match entry. loadSettings also runs here, so the profile is read when the class is
        // initialized.
        blacklist.add(new BlacklistEntry("http://tvportal1.global.net.ba/update/update.txt", 0));
        loadSettings();
    }

    public void debug(String msg) {
    }

    public void logInfo(String msg) {
        log.debug(msg);
    }

    /**
     * Cancels the OkHttp call. Before send there is no call, and the resulting exception is only
     * printed.
     */
    @JavascriptInterface
    public void abort() {
        try {
            debug("abort()");
            call.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins headers as name:value lines ending in CRLF and skips set-cookie and set-cookie2.
     * Returns an empty string at state 0, and also while no response exists, because the failed
     * lookup is caught.
     */
    @JavascriptInterface
    public String getAllResponseHeaders() {
        String result = "";

        try {
            if (readyState.equals(0)) {
                return "";
            }

            StringBuilder builder = new StringBuilder();
            Headers headers = response.headers();

            if (headers != null) {
                for (String name : headers.names()) {
                    if (!name.equals("set-cookie") && !name.equals("set-cookie2")) {
                        builder.append(name).append(":").append(headers.get(name)).append("\r\n");
                    }
                }
            }

            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Capitalizes after each hyphen, so content-type becomes Content-Type. Returns null when the
     * header is absent or empty, and an empty string when no response exists yet.
     */
    @JavascriptInterface
    public String getResponseHeader(String headerName) {
        if (headerName == null || headerName.isEmpty()) {
            headerName = "";
        } else {
            headerName = org.apache.commons.lang3.text.WordUtils.capitalize(headerName, '-');
        }

        String result;

        logInfo("getResponseHeader(headerName: " + headerName + ")");

        try {
            String header = response.header(headerName);

            if (header == null || header.isEmpty()) {
                result = null;
            } else {
                result = header;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Defaults async to true; the overload below defaults user name and password to empty strings.
     */
    @JavascriptInterface
    public void open(String method, String url) {
        open(method, url, true);
    }

    @JavascriptInterface
    public void open(String method, String url, boolean async) {
        open(method, url, async, "", "");
    }

    @JavascriptInterface
    public void open(String method, final String url, boolean async, String userName, String password) {
        try {
            debug("OPEN: " + url);
            closed.set(false);

            debug("open(" +
                    "URL: " + url + ", " +
                    "async: " + async + ", " +
                    "userName: " + userName + ", " +
                    "password: " + password + ")"
            );

            // A null URL or method throws into the outer catch and leaves the request unopened at
            // state 0.
            if (url == null) {
                throw new IllegalArgumentException("Something wrong with URL: " + null);
            }

            if (method == null) {
                throw new IllegalArgumentException("Something wrong with method: " + null);
            }

            // The portal URL, or an empty URI when none is set, supplies the scheme, host, port
            // and base path for a URL that lacks them.
            final URI inputUri = URI.create(new UrlBuilder(url).build(true));
            final String strBaseUrl = AppUtils.getCurrentPortalUrl();
            final URI baseUri = URI.create(strBaseUrl == null ? "" : strBaseUrl);

            String inputPath = inputUri.getPath();
            String inputQuery = "";

            if (inputUri.getQuery() != null) {
                // rebuild the query from its key=value pairs
                final String[] pairs = inputUri.getQuery().split("&");
                final StringBuilder b = new StringBuilder();

                // Each pair is written back with a trailing &, so a=1&b becomes a=1&b=&. A pair
                // with more than one = splits into three or more parts and is left out.
                Stream.of(pairs)
                        .map(pair -> pair.split("="))
                        .forEach(e -> {
                            if (e.length == 2) {
                                b.append(e[0]).append("=").append(e[1]).append("&");
                            } else if (e.length == 1) {
                                b.append(e[0]).append("=&");
                            }
                        });

                inputQuery = b.toString();
            }

            String scheme = inputUri.getScheme();

            if (scheme == null) {
                scheme = baseUri.getScheme();
            }

            String host = inputUri.getHost();

            if (host == null) {
                host = baseUri.getHost();

                if (!inputPath.startsWith("/")) {
                    inputPath = baseUri.getPath() + "/" + inputPath;
                }
            }

            // Last fallback is the host of the web view's base URL.
            if (host == null) {
                host = Uri.parse(webView.baseUrl).getHost();
            }

            if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }

            // a URL without a host takes the portal's port with the portal's host
            int port = inputUri.getHost() == null ? baseUri.getPort() : inputUri.getPort();

            // Port 80 and an unset port are omitted, so h with port 8080 becomes h:8080, while
            // port 80 leaves plain h.
            if (port != 80 && port != -1) {
                host += ":" + String.valueOf(port);
            }

            // The rebuilt query is URL-decoded and re-encoded by PlaybackHelper, then appended
            // after the normalized scheme, host and path.
            URI fullUri = URI.create(
                    AppUtils.normalizePath(scheme + "://" + host + inputPath) +
                            (inputQuery.equals("") ? "" : "?" + PlaybackHelper.encodeQuery(URLDecoder.decode(inputQuery, "UTF-8"))));

            fullUrl = fullUri.toString();

            debug("open(" +
                    "method: " + method + ", " +
                    "URL: " + fullUrl + ", " +
                    "async: " + async + ", " +
                    "userName: " + userName + ", " +
                    "password: " + password + ")"
            );

            this.method = method;

            // The URL as the page gave it is kept for _url. fullUrl is what gets requested and
            // checked against the blacklist.
            this.requestUrl = url;
            this.async  = async;
            this.userName = userName;
            this.password = password;
            this.uri = fullUri;

            // A PortalHandler created from the raw URL replaces the web view's handler before
            // handleOpen sees this request.
            updatePortalHandler(url);
            webView.getPortalHandler().handleOpen(url);

            // Headers are set before state 1 is pushed, so page code that reacts to state 1 can
            // still add headers with setRequestHeader.
            prepareRequest(fullUrl);
            setReadyState(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String _url() {
        return requestUrl;
    }

    private void updatePortalHandler(String url) {
        PortalHandler handler = PortalHandler.create(url);
        webView.setPortalHandler(handler);
    }

    private void prepareRequest(String url) {
        requestBuilder.url(url);

        applyCookies();
        applyHeaders();
    }

    /**
     * Adds the cookies the WebView cookie store holds for the resolved URI; no Cookie header is
     * added when there are none.
     */
    private void applyCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(uri.toString());

        debug("URI: " + uri);

        if (cookie != null) {
            requestBuilder.addHeader("Cookie", cookie);
        }

        debug("Cookie: " + cookie);
    }

    /**
     * When the web view reports no user agent, the firmware's string is used with %EMU_DETECTION%
     * removed. Content-Type and the POST media type are read from mimeType here, so
     * overrideMimeType takes effect only if it is called before open.
     */
    private void applyHeaders() {
        String ua = webView.getUserAgentString();

        if (ua == null) {
            ua = webView.getFirmwareObject().getUserAgent().replace("%EMU_DETECTION%", "");
        }

        if (mimeType != null && !mimeType.isEmpty()) {
            requestBuilder.addHeader("Content-Type", mimeType);
        }

        if (method.equals("POST")) {
            requestBody = MediaType.parse(mimeType);
        }

        requestBuilder.addHeader("User-Agent", ua);
        String baseUrl = webView.baseUrl;

        if (baseUrl == null) {
            log.warn("Base url is null");
        } else {
            requestBuilder.addHeader("Referer", baseUrl);
        }
    }

    // a null URL counts as blacklisted
    private boolean isBlacklisted(String url) {
        if (url == null) {
            return true;
        }

        for (BlacklistEntry e : blacklist) {
            switch (e.type) {
                case 0:
                    return e.url.equals(url);

                case 1:
                    return url.contains(e.url);

                case 2:
                    return url.startsWith(e.url);

                case 3:
                    return url.endsWith(e.url);
            }
        }

        return false;
    }

    @JavascriptInterface
    public void send() {
        send("");
    }

    /**
     * A blacklisted URL is skipped without a call, so the ready state never advances. On a fresh
     * object whose open failed, fullUrl is still null and counts as blacklisted, so nothing is
     * sent.
     */
    @JavascriptInterface
    public void send(String content) {
        if (isBlacklisted(fullUrl)) {
            debug("Ignoring blacklisted url: " + fullUrl);
        } else {
            debug( "send(content: " + content + ")");

            if (method == null) {
                debug("AJAX method is NULL. Assuming GET");
                method = "GET";
            }

            // Only POST sets a method and body; any other method keeps Request.Builder's default
            // GET.
            if (method.equals("POST")) {
                requestBuilder.method(method, RequestBody.create(requestBody, content));
            }

            request = requestBuilder.build();
            call = clientRef.get().newCall(request);

            // An async call runs on OkHttp's threads and reports back through the callback. A
            // failure pushes state -1 and clears the response, so getStatus returns 0.
            if (async) {
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        setReadyState(-1);
                        response = null;
                        debug("error: " + call.request().toString() + " -> " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        handleResponse(response);
                    }
                });
            } else {
                // A sync call blocks the calling thread until the response arrives. An IOException
                // is only printed and leaves the state at 1.
                try {
                    Response response = call.execute();

                    handleResponse(response);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The body is read into a string once and stored in responseHolder, because a response body
     * can be consumed only once. States 2, 3 and 4 are pushed only after the text is stored, so a
     * page handler for state 4 can read it. The portal handler is then recreated from the final
     * request URL, which after followed redirects can differ from the URL that was opened.
     */
    private void handleResponse(Response _response) {
        response = _response;

        try {
            responseHolder.value = response.body().string();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            Crashlytics.log("Portal URL: " + webView.profile.getPortalUrl());
            Crashlytics.log("Request: " + _response.request().url());

            Crashlytics.logException(e);
        } catch (IOException e) {
            e.printStackTrace();
        }

        debug("response text: " + responseHolder.value);

        setReadyState(2);
        setReadyState(3);
        setReadyState(4);

        try {
            updatePortalHandler(response.request().url().toString());
            webView.getPortalHandler().handleResponse(response, responseHolder.value);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // updates the ready state of the matching XMLHttpRequest on the page
    private void setReadyState(int state) {
        debug("changeReadyState(" + requestName + ", code: " + state + ")");

        final String js = String.format(readyStateScriptTemplate, requestName, state);

        runScript(js);

        readyState = state;
    }

    private void runScript(final String js) {
        AppUtils.runOnUiThread(() -> evaluateScript(js));
    }

    /**
     * Exceptions from the web view are printed here, so a failing script never reaches the caller.
     */
    final void evaluateScript(String js) {
        try {
            webView.runJavascript(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 until a response arrives, and again after an async failure.
     */
    @JavascriptInterface
    public int getStatus() {
        return response == null ? 0 : response.code();
    }

    @JavascriptInterface
    public void setRequestHeader(String label, String value) {
        try {
            debug("setRequestHeader(label: " + label + ", value: " + value + ")");

            requestBuilder.addHeader(label, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void overrideMimeType(String mimeType) {
        try {
            debug("overrideMimeType(mimeType: " + mimeType + ")");

            this.mimeType = mimeType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until a response is stored. Reading it clears pendingResponse.
     */
    @JavascriptInterface
    public String getResponseText() {
        pendingResponse = false;

        debug("getResponseText(): " + responseHolder.value);

        return responseHolder.value;
    }

    @JavascriptInterface
    public String getStatusText() {
        if (response == null) {
            return "";
        }

        String result;

        debug("getStatusText(): " + response.message());

        try {
            result =  response.message();
        } catch (NullPointerException e) {
            e.printStackTrace();
            result = "";
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Classifies by the top-level media type of the body, so text/html gives TEXT. A body with no
     * content type throws a caught NullPointerException and gives EMPTY, as does having no
     * response.
     */
    @JavascriptInterface
    public ResponseType getResponseType() {
        if (response == null) {
            return ResponseType.EMPTY;
        }

        ResponseType result;
        String responseType = response.header("Content-Type");

        debug("getResponseType(): " + responseType);

        try {
            String contentType = response.body().contentType().type();

            debug("content type: " + contentType);

            if (contentType.contains("json")) {
                result = ResponseType.JSON;
            } else if (contentType.contains("text")) {
                result = ResponseType.TEXT;
            } else {
                result = ResponseType.EMPTY;
            }
        } catch (NullPointerException e) {
            result = ResponseType.EMPTY;
        } catch (Exception e) {
            e.printStackTrace();
            result = ResponseType.EMPTY;
        }

        return result;
    }

    /**
     * Bundles status text, code, type and headers into one JSON string. Returns {} at state 0;
     * headers are filled in only at state 4, which also clears pendingResponse.
     */
    @JavascriptInterface
    public String __getAllRequestData() {
        final JSONObject jsonRoot = new JSONObject();

        if (readyState.equals(0)) {
            return jsonRoot.toString();
        }

        try {
            if (readyState.equals(4)) {
                jsonRoot.put("statusText", getStatusText());
                jsonRoot.put("statusCode", getStatus());
                jsonRoot.put("responseType", getResponseType());
                jsonRoot.put("responseHeaders", buildResponseHeadersJson());
                pendingResponse = false;
            } else {
                jsonRoot.put("statusText", getStatusText());
                jsonRoot.put("statusCode", getStatus());
                jsonRoot.put("responseType", getResponseType());
                jsonRoot.put("responseHeaders", new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRoot.toString();
    }

    /**
     * Skips set-cookie and set-cookie2 like getAllResponseHeaders. For a repeated header,
     * Headers.get gives the last value.
     */
    private JSONObject buildResponseHeadersJson() {
        final JSONObject result = new JSONObject();

        if (readyState.equals(0)) {
            return result;
        }

        final Headers headers = response.headers();

        Stream.of(headers.names())
                .filter(AjaxRequest::isNotSetCookie)
                .forEach(name -> putResponseHeader(result, headers, name));

        return result;
    }

    private static void putResponseHeader(JSONObject json, Headers headers, String name) {
        try {
            json.put(name, headers.get(name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isNotSetCookie(String name) {
        return !"set-cookie".equals(name) && !"set-cookie2".equals(name);
    }

    enum ResponseType {
        EMPTY, JSON, TEXT
    }

    /**
     * Holds the body text that handleResponse writes on the response thread and the getters read.
     */
    private static class ResponseHolder {
        String value = null;
    }

    /**
     * Reads the current profile through SettingsManager. Because the static initializer calls it,
     * a profile must exist when the class is first used.
     */
    static void loadSettings() {
        limitConnections = SettingsManager.getInstance().getProfile().getLimitMaxConnections();

        if (limitConnections) {
            connectionsLimit = SettingsManager.getInstance().getProfile().getAjaxConnectionsLimit();
        }
    }

    /**
     * Stores the web view, a weak reference to the client and the page-side name. open must run
     * before send, which needs the URL and headers that open prepares.
     */
    AjaxRequest(StbWebView webView, OkHttpClient httpClient, String requestName) {
        this.responseHolder = new ResponseHolder();
        this.webView = webView;
        this.clientRef = new WeakReference<>(httpClient);

        this.pendingResponse = true;
        this.requestName = requestName;
    }
}

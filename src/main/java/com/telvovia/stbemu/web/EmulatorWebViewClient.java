package com.telvovia.stbemu.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.input.RemoteKeyHandler;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;

@SuppressWarnings("SameReturnValue")
public class EmulatorWebViewClient extends WebViewClient {
  private static final Logger logger = Logger.getLogger(EmulatorWebViewClient.class);
  /**
   * Read once when the class loads, and placed in the middle of apiCache by createApiCache.
   */
  private static final String apiScript = AppUtils.readRawResource(R.raw.api);
  /**
   * Static, so every client injects the same script; it stays empty until createApiCache runs.
   */
  private static String apiCache = "";
  /**
   * Static `<style>` block built by createCssPatches and placed after the script block in every
   * intercepted HTML page.
   */
  private static String cssPatches = "";
  private static boolean limitConnections = false;
  /**
   * loadSettings changes this only when limiting is enabled, so otherwise it keeps its previous
   * value, 5 at first.
   */
  private static int connectionsLimit = 5;
  protected DBProfile profile;
  /**
   * Set to true after an HTML response gets the scripts, and reset to false on every URL-loading
   * callback; in this class it is only written and logged.
   */
  private boolean injected = false;
  /**
   * When true, fixFileSchemeStream rewrites every remotely fetched body, whatever its content
   * type.
   */
  boolean fixFileScheme = true;
  private boolean fixBackgroundColor = false;
  private String pendingUrl = null;
  private String baseUrl = "";
  /**
   * Records the charset that injectScripts last found in a meta tag, falling back to utf-8; the
   * response itself is encoded with the charset taken from the headers.
   */
  private String pageEncoding = "utf-8";
  /**
   * Finds a meta tag with charset=, with the value in group 2: `<meta charset="windows-1251">`
   * gives windows-1251. The value needs at least three characters, and surrounding quotes or
   * spaces are excluded.
   */
  private final Pattern charsetPattern = Pattern.compile(
      "(?:" +
          ".*?<meta[ ]+(?:[^>]*|)" +
          "(charset=['\" ]*([^'\"> ][^'\">]+[^'\"> ])['\" ]*|charset=[ ]*(?:[^'\"> ][^'\">]+[^'\"> ])" +
          ")(?:" +
          "[^>]*|)>" +
          ".*?" +
          ")", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  /**
   * Held weakly, so this client does not keep the view alive.
   */
  private WeakReference<StbWebView> webViewRef;

  public EmulatorWebViewClient(StbWebView webView, Context context) {
    App.getAppComponent().inject(this);

    webViewRef = new WeakReference<>(webView);
    DBProfile s = SettingsManager.getInstance().getProfile();
    fixFileScheme = s.getFixLocalFileScheme();
    fixBackgroundColor = s.getFixBackgroundColor();
    baseUrl = s.getInternalPortalUrl();
    if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
  }

  public void setInjected(boolean injected) {
    logger.debug("Already injected: " + injected);
    this.injected = injected;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    setInjected(false);
    return false;
  }

  // Local files of the page's folder are served directly; remote GETs are fetched here so that the API scripts can be injected into HTML.
  private WebResourceResponse interceptRequest(WebView view, String url, String method) {
    if (url.contains("/home/web/")) {
      if (url.startsWith("http://home/web/")) {
        url = url.replace("http://home/web/", "file://" + webViewRef.get().baseUrl);
      } else {
        url = url.replace("/home/web/", webViewRef.get().baseUrl);
      }
      logger.debug("New URL:" + url);
    }

    if (url.endsWith("favicon.ico")) {
      return super.shouldInterceptRequest(view, url);
    }

    if (url.startsWith("file://")) {
      FileInputStream stream = null;
      try {
        // only files inside the page's folder are served here; the WebView handles the others
        File file = new File(url.replace("file://", ""));
        // Canonical paths resolve .. segments, and the appended separator stops a sibling such as
        // /sdcard/portal2 from matching the prefix /sdcard/portal.
        if (!file.getCanonicalPath().startsWith(new File(webViewRef.get().baseUrl).getCanonicalPath() + File.separator)) {
          return super.shouldInterceptRequest(view, url);
        }
        stream = new FileInputStream(file);
      } catch (IOException e) {
        e.printStackTrace();
      }
      // No MIME type or encoding is given, so the WebView decides both.
      return new WebResourceResponse(null, null, stream);
    }

    if (!"GET".equals(method)) {
      // the request's body is not given here, so the WebView sends it itself
      return super.shouldInterceptRequest(view, url);
    }

    try {
      StbWebView stbWebView = webViewRef.get();
      // Browser-like headers are sent, and the Referer is set to the view's baseUrl.
      Request request = new Request.Builder().url(url)
          .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
          .addHeader("User-Agent", stbWebView.getUserAgentString())
          .addHeader("Referer", stbWebView.baseUrl)
          .addHeader("Accept-Encoding", "gzip, deflate")
          .addHeader("Connection", "keep-alive")
          .removeHeader("X-Requested-With")
          .build();
      // This is a synchronous call that blocks the thread running the intercept callback until the
      // whole response arrives.
      Response response = stbWebView.getHttpClient().newCall(request).execute();

      // Only type/subtype is kept: "text/html; charset=utf-8" becomes text/html, and a missing
      // content type is treated as text/plain.
      String contentType = Optional.ofNullable(response.body().contentType()).map(EmulatorWebViewClient::toPath).orElse("text/plain");
      String charset = Optional.ofNullable(response.header("Content-Encoding")).orElse("utf-8");
      InputStream inputStream = response.body().byteStream();

      // The charset variable starts as the Content-Encoding header, utf-8 if absent. For gzip the
      // body is unwrapped here and the variable is reset to utf-8 before it becomes the response
      // encoding.
      if (charset.equals("gzip")) {
        inputStream = AppUtils.wrapGzipStream(inputStream);
        charset = "utf-8";
      }

      if (inputStream != null) {
        inputStream = fixFileSchemeStream(inputStream);
      }

      // Only HTML bodies are read fully into memory, so the script and style blocks can go in
      // front of them. Other types are streamed on.
      if (contentType.equals("text/html")) {
        String html = IOUtils.toString(inputStream);
        if (inputStream != null) inputStream.close();
        String modifiedHtml = injectScripts(html);
        // The injected page is re-encoded with the same charset that is declared in the response
        // below, so the bytes and the declared encoding agree.
        inputStream = new ByteArrayInputStream(modifiedHtml.getBytes(charset));
        setInjected(true);
      }
      return new WebResourceResponse(contentType, charset, inputStream);
    } catch (IllegalArgumentException | IOException e) {
      e.printStackTrace();
    }
    return super.shouldInterceptRequest(view, url);
  }

  /**
   * Drops any parameters: "text/html; charset=utf-8" gives text/html.
   */
  static String toPath(MediaType mediaType) {
    return mediaType.type() + "/" + mediaType.subtype();
  }

  /**
   * Returns "" for null input. Otherwise the result starts with `<script>\r\n`, the apiCache text,
   * `</script>\r\n` and cssPatches, followed by the untouched page, so both blocks come before any
   * doctype or html tag.
   */
  private String injectScripts(String html) {
    if (html == null) {
      return "";
    }

    logger.debug("appendScriptsToHtml()");

    Matcher matcher = charsetPattern.matcher(html);
    // groupCount reports the pattern's two capturing groups rather than the groups that matched,
    // so this test passes whenever find succeeds.
    if (matcher.find() && matcher.groupCount() == 2) {
      pageEncoding = matcher.group(2);
      logger.debug("pageEncoding: " + pageEncoding);
    } else {
      pageEncoding = "utf-8";
    }

    return "<script>\r\n" +
            apiCache +
            "</script>\r\n" +
            cssPatches +
            html;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    // From API 21 the request carries its method, so non-GET requests can be handed back to the
    // WebView.
    return interceptRequest(view, request.getUrl().toString(), request.getMethod());
  }

  @SuppressWarnings("deprecation")
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    // The older overload gives no method, so every request is treated as a GET.
    return interceptRequest(view, url, "GET");
  }

  @SuppressWarnings("deprecation")
  private InputStream fixFileSchemeStream(InputStream str) {
    if (fixFileScheme) {
      logger.debug("Fixing file:// scheme");
      try {
        // ISO-8859-1 maps each byte to one char and back, so bodies of any type and charset keep their bytes
        String s = IOUtils.toString(str, "ISO-8859-1")
            .replaceAll("file:///home/web/", new String(baseUrl.getBytes("UTF-8"), "ISO-8859-1"))
            .replaceAll("file://", "content://com.mygica.stbemu.localfile");
        if (str != null) str.close();
        str = new ByteArrayInputStream(s.getBytes("ISO-8859-1"));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // If reading fails, the same stream object is returned.
    return str;
  }

  @SuppressWarnings("deprecation")
  void createCssPatches() {
    logger.debug("createCssPatches()");

    StringBuilder b = new StringBuilder();
    b.append("<style>");
    Stream.of(profile.getApplyCssPatches().split(":"))
        .filter(EmulatorWebViewClient::hasContent)
        .forEach(s -> appendCssPatch(b, s));

    b.append("</style>\r\n");

    cssPatches = b.toString();
    logger.debug("MainActivity API css patches created");
  }

  static boolean hasContent(String s) {
    return !s.isEmpty();
  }

  static void appendCssPatch(StringBuilder b, String fileName) {
    logger.debug("Adding CSS patch \"" + fileName + "\" to cache.");
    b.append(AppUtils.readAssetFile("css_patches/" + fileName));
  }

  /**
   * Builds the script in this order: each JS interface's non-empty template, the API script, the
   * XHR helper, a screen object, the optional background fix, then the body position fix. Each
   * part ends with ";". apiCache is assigned after the try, so if a step fails, the parts already
   * appended are still kept.
   */
  void createApiCache() {
    logger.debug("createApiCache()");

    StringBuilder script = new StringBuilder();
    Stream.of(webViewRef.get().jsInterfaces)
        .map(Map.Entry::getValue)
        .map(BaseApi::getTemplate)
        .filter(EmulatorWebViewClient::hasContent)
        .forEach(s -> appendStatement(script, s));

    try {
      script.append("console.log('JS_API');");
      script.append(apiScript).append(";");
      script.append("console.log('XMLHttpRequestHelper');");
      script.append(AjaxInterface.getXhrScript()).append(";");

      script.append("console.log('screen');");
      // For example, a 1280x720 firmware screen gives `window['screen'] = {width:1280, height:720,
      // ...}`, with the same values used for avail and inner sizes.
      script.append(
          String.format("window['screen'] = {width:%1$s, height:%2$s, " +
              "availWidth:%1$s, availHeight:%2$s, " +
              "innerWidth:%1$s, innerHeight:%2$s, " +
              "colorDepth:\"32\", pixelDepth:\"32\"}",
              webViewRef.get().getFirmwareObject().getScreenWidth(),
              webViewRef.get().getFirmwareObject().getScreenHeight()
          )
      ).append(";");

      if (fixBackgroundColor) {
        script.append("console.log('fixBackgroundColor');");
        script.append(
            AppUtils.readStreamToString(
                App.getInstance()
                    .getResources()
                    .openRawResource(R.raw.bg_color_fix))
        ).append(";");
      }
      script.append(
          AppUtils.readStreamToString(
              App.getInstance()
                  .getResources()
                  .openRawResource(R.raw.body_position_fix))
      ).append(";");
    } catch (Exception e) {
      e.printStackTrace();
    }
    apiCache = script.toString();
    logger.debug("MainActivity API cache created");
  }

  static void appendStatement(StringBuilder builder, String s) {
    builder.append(s).append(";");
  }

  /**
   * Runs on every page start, so profile changes take effect on the next navigation. The AJAX
   * layer reloads its own settings at the same point.
   */
  private static void loadSettings() {
    DBProfile profile = SettingsManager.getInstance().getProfile();
    limitConnections = profile.getLimitMaxConnections();
    if (limitConnections) {
      connectionsLimit = profile.getGenericConnectionsLimit();
    }
    AjaxRequest.loadSettings();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    logger.debug("onPageStarted: " + url);
    // The two blank-page URLs skip resolveUrl. Every other URL goes through the view's resolveUrl
    // before it is logged and passed on.
    if ("data:text/html,".equals(url) || url.equals("file:///android_asset/empty.html")) {
      // blank pages are loaded as they are
    } else {
      url = webViewRef.get().resolveUrl(url);
    }

    logger.debug("loading URL:" + url);

    loadSettings();

    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    // For real pages, resolveUrl runs again (its result is not used here), and the view is raised
    // and laid out again on the UI thread.
    if (!url.equals("file:///android_asset/empty.html") && !url.isEmpty()) {
      webViewRef.get().resolveUrl(url);
      AppUtils.runOnUiThread(this::refreshWebView);
    }
  }

  final void refreshWebView() {
    // bringToFront raises the view above its siblings, and requestLayout lays it out again.
    webViewRef.get().bringToFront();
    webViewRef.get().requestLayout();
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    // Runs on every error, before the early return below.
    webViewRef.get().initHook();

    logger.debug("[" + failingUrl + "]");
    if (failingUrl == null || failingUrl.equals("data:text/html,")) {
      logger.error("error: " + failingUrl);
      super.onReceivedError(webView, errorCode, description, failingUrl);
      return;
    }

    // Failures while stopping are ignored so the error page still loads.
    try {
      webViewRef.get().stopLoading();
    } catch (Exception ignored) {

    }

    logger.warn("onReceivedError: " + errorCode + ", " + description + ", " + failingUrl);

    String msgCode = "";

    // Every branch sets msgCode. A host lookup failure also shows a dialog naming the failing URL.
    switch (errorCode) {
      case ERROR_AUTHENTICATION:
        logger.warn("Authentication error: " + errorCode + ": " + failingUrl + ", " + description);
        msgCode = AppUtils.getString(R.string.USER_AUTH_ERROR);
        break;

      case ERROR_BAD_URL:
        msgCode = "Cannot load page";
        logger.warn("Bad URL: " + errorCode + ": " + failingUrl + ", " + description);
        break;

      case ERROR_CONNECT:
        msgCode = "Connection error";
        logger.warn("Connection error: " + errorCode + ": " + failingUrl + ", " + description);
        break;

      case ERROR_HOST_LOOKUP:
        msgCode = "Host not found";
        logger.warn("Host lookup error: " + errorCode + ": " + failingUrl + ", " + description);

        AppUtils.showMessage(
            AppUtils.getString(R.string.http_error),
            "Host " + failingUrl + " not found!"
        );
        break;

      case ERROR_PROXY_AUTHENTICATION:
        msgCode = "Proxy authentication error";
        logger.warn("Proxy authentication error: " + errorCode + ": " + failingUrl + ", " + description);
        break;

      case ERROR_TIMEOUT:
        msgCode = "Connection timeout";
        logger.warn("Connection timeout: code " + errorCode + ", url: " + failingUrl + ", description: " + description);
        break;

      default:
        msgCode = "Connection error";
        logger.warn("Error: " + errorCode + ": " + failingUrl + ", " + description);
        break;
    }

    // The button list is always the empty JSON array, giving for example
    // `...network_error.html?message=Host not found&buttons=[]`.
    JSONArray buttons = new JSONArray();
    if (!msgCode.isEmpty()) {
      final String errorPage =
          "file:///android_asset/pages/error/network_error.html"
              + "?message=" + msgCode
              + "&buttons=" + buttons.toString();

      webView.loadUrl(errorPage);
    }

    super.onReceivedError(webView, errorCode, description, failingUrl);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Every path, including the catch, cancels the handler, so a page with a certificate error
    // never loads. The known error types also show a progress message on the view's activity.
    try {
      switch (error.getPrimaryError()) {
        case SslError.SSL_INVALID:
          handler.cancel();
          AppUtils.showProgress(webViewRef.get().activity, "Invalid HTTPS certificate!");
          break;

        case SslError.SSL_DATE_INVALID:
          handler.cancel();
          AppUtils.showProgress(webViewRef.get().activity, "Invalid HTTPS certificate date!");
          break;

        case SslError.SSL_UNTRUSTED:
          handler.cancel();
          AppUtils.showProgress(webViewRef.get().activity, "Untrusted HTTPS certificate!");
          break;

        case SslError.SSL_EXPIRED:
          handler.cancel();
          AppUtils.showProgress(webViewRef.get().activity, "HTTPS certificate expired!");
          break;

        case SslError.SSL_NOTYETVALID:
          handler.cancel();
          AppUtils.showProgress(webViewRef.get().activity, "HTTPS certificate is not yet valid!");
          break;

        case SslError.SSL_IDMISMATCH:
          handler.cancel();
          AppUtils.showProgress(webViewRef.get().activity, "HTTPS certificate hostname mismatch!");
          break;

        default:
          handler.cancel();
          break;
      }
    } catch (Exception e) {
      Crashlytics.logException(e);
      e.printStackTrace();
      handler.cancel();
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onUnhandledInputEvent(WebView view, InputEvent event) {
    logger.debug("onUnhandledInputEvent" + event);
    super.onUnhandledInputEvent(view, event);
  }

  /**
   * Returning true keeps the key from the page. Events with no flags get the default decision. For
   * other events the MENU key is always consumed, and any other key is consumed only when the
   * remote key handler maps it.
   */
  @Override
  public boolean shouldOverrideKeyEvent(WebView view, KeyEvent keyEvent) {
    boolean value;
    StbWebView stbWebView = webViewRef.get();

    // Used only in the log line, with "undefined" when the view is gone.
    final String webViewId = stbWebView != null ? String.valueOf(stbWebView.getWebViewId()) : "undefined";
    if (keyEvent.getFlags() == 0) {
      value = super.shouldOverrideKeyEvent(view, keyEvent);
    } else {
      RemoteKeyHandler inputHandler = webViewRef.get().getInputHandler();
      // Falls back to the hardware scan code when the key code is 0 (unknown).
      int keyCode = keyEvent.getKeyCode() > 0 ? keyEvent.getKeyCode() : keyEvent.getScanCode();
      // the MENU key is always kept away from the page
      if (keyCode == KeyEvent.KEYCODE_MENU) {
        value = true;
      } else {
        value = inputHandler.isMappedKey(keyCode, keyEvent);
        logger.debug(toString() + ": shouldOverrideKeyEvent[webView#" + webViewId + "] (" + keyEvent + ") -> " + value);
      }
    }
    return value;
  }
}

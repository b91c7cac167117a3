/*
 * Hosts a set-top-box portal inside an Android WebView: it picks a firmware object from the
 * profile's STB model and firmware key, builds that firmware's JavaScript API objects and
 * registers them on the page, and scales and centres the view so the firmware's fixed resolution
 * fits the display. Opening a URL runs a fixed chain: openWindow resets background and proxy,
 * setupStbModelParams chooses the firmware, initStbModel applies settings, scales and rebuilds the
 * interfaces, runPortal prepares the client caches and player, and webViewPrepared hands off to
 * loadUrlEx, which resolves the URL, sets the user agent and loads it. Script calls, resize and
 * move requests are posted to the UI thread, and key events go either to the WebView or to the
 * remote key handler. The fields firmware, baseUrl, hostName, scale and the interface map are
 * shared state that these steps read and overwrite in that order.
 */
package com.telvovia.stbemu.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.AvoidXfermode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Xfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.input.RemoteKeyHandler;
import com.telvovia.stbemu.interfaces.BroadcastListener;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.FirmwareRegistry;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;
import com.telvovia.stbemu.stbapi.mag.firmware.mag250.MAG250GenericFirmware;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.portal.DefaultPortalHandler;
import com.telvovia.stbemu.web.portal.PortalHandler;
import com.vasilchmax.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class StbWebView extends WebView {

    private static final Logger log = Logger.getLogger(StbWebView.class);

    /**
     * Set in initialize by casting the construction context; used for UI-thread posting, messages,
     * the keyboard, the menu and broadcast listener binding.
     */
    MainActivity activity;

    /**
     * Filled by the app component injection at the start of initialize; null before that, so
     * nothing may read these fields earlier.
     */
    @Inject
    protected DBSettings settings;

    @Inject
    protected DBProfile profile;

    @Inject
    protected PlayerManager playerManager;

    /**
     * Chosen once in initialize; scaleWebView divides its pixel size by the firmware resolution.
     */
    private DisplayMetrics displayMetrics;
    private Paint paint;
    /**
     * Key colour and mask are ANDed to form the colour that onDraw fills and buildChromaKey
     * matches; both start at 0, so the key colour is 0 until setChromaKey runs.
     */
    private int chromaColor = 0;
    private int chromaMask = 0;
    /**
     * Null until setChromaKey runs; onDraw hands it to the paint as it is.
     */
    private Xfermode chromaXfermode;

    private Integer alphaColor = 0;
    private Boolean chromaEnabled = true;

    /**
     * URL passed to initStbModel and returned by getCurrentURL; it is the form before resolveUrl
     * rewrites it.
     */
    private URL currentUrl = null;

    /**
     * Ratios of display pixels to firmware pixels on each axis; the smaller one becomes scale.
     */
    private double scaleX = 1;
    private double scaleY = 1;

    /**
     * Maps a JavaScript global name to the API object registered under it; initStbModel fills it,
     * addInterfaces registers it on the page, clearInterfaces empties it.
     */
    public final HashMap<String, BaseApi> jsInterfaces = new HashMap<>();
    // This class keep track of web events
    private EmulatorWebViewClient webViewClient;

    /**
     * Created in initialize; receives the key events that carry flags (see onKeyDown and onKeyUp).
     */
    private RemoteKeyHandler inputHandler = null;

    private Boolean flagUnused = false;

    /**
     * Last proxy and exclusion list passed to updateProxy, stored even when the reflective update
     * cannot be applied.
     */
    private ProxySettings proxyServer;
    private String proxyExcludeList;

    private String hostName;

    /**
     * Built in initialize with openUrlOnUi as its callback, so the client can make this view
     * navigate.
     */
    OkHttpClient httpClient;

    private OkHttpClient buildHttpClient(Context context) {
        return HttpClientFactory.createClient(context, this::openUrlOnUi);
    }

    public com.telvovia.stbemu.input.RemoteKeyHandler getInputHandler() {
        return inputHandler;
    }

    /**
     * Both are read from the profile in initialize: the first chooses the user-agent suffix in
     * loadUrlEx, the second adds the AJAX helper interface in initStbModel.
     */
    private Boolean emulatorDetection = false;
    private boolean xmlHttpHelperEnabled = false;

    public String pendingWindowUrl = null;

    /**
     * Screen-pixel offsets added to the centred position in scaleWebView; moveTo sets them from
     * firmware coordinates.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    private String userAgent;

    /**
     * Scaled firmware size in screen pixels, computed by scaleWebView; resizeTo clamps requested
     * sizes to it.
     */
    private int layoutWidth = 0;
    private int layoutHeight = 0;

    /**
     * min(scaleX, scaleY), so the whole firmware frame fits on screen with its aspect ratio kept;
     * 1 until scaleWebView runs.
     */
    private double scale = 1;

    /**
     * Read on every call, so a settings change takes effect at the next applyWebSettings or
     * applyLayoutParams.
     */
    private int getScaleMethod() {
        return settings.getBrowserScalingMethod();
    }

    final CookieManager cookieManager = CookieManager.getInstance();

    /**
     * Kept non-negative by setWebViewId.
     */
    private int webViewId = 0;

    /**
     * The activity must be a MainActivity: initialize casts it and throws ClassCastException
     * otherwise.
     */
    public StbWebView(Activity activity) {
        super(activity);
        initialize(activity);
    }

    /**
     * Posts to the UI thread because stopLoading and the whole open chain act on the WebView,
     * which Android requires to be used from that thread.
     */
    private void openUrlOnUi(URL url) {
        AppUtils.runOnUiThread(() -> stopAndOpen(url));
    }

    /**
     * Any exception from stopLoading is printed and ignored so openWindow still runs.
     */
    private void stopAndOpen(URL url) {
        try {
            stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

        openWindow(url);
    }

    /**
     * Applies the WebView settings each time a firmware is initialised; on an exception the error
     * is reported and a generic message shown, and the settings applied before the failure stay in
     * place.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applyWebSettings() {
        WebSettings webSettings = getSettings();

        try {
            // Method 0 fits the page to the screen with overview plus wide viewport; 1 turns both
            // off and relies on the initial scale from applyLayoutParams; 2 keeps the wide
            // viewport without overview, also with that initial scale. Any other value leaves the
            // previous viewport settings.
            switch (getScaleMethod()) {
                case 0:
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    break;

                case 1:
                    webSettings.setLoadWithOverviewMode(false);
                    webSettings.setUseWideViewPort(false);
                    break;

                case 2:
                    webSettings.setLoadWithOverviewMode(false);
                    webSettings.setUseWideViewPort(true);
                    break;
            }

            // Disable zooming
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            // Script-opened windows are allowed together with setSupportMultipleWindows below.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSaveFormData(false);
            // Scripts must run for the registered API objects to be reachable from the page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportMultipleWindows(true);

            webSettings.setAllowFileAccess(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            AppUtils.showMessage(activity, activity.getString(R.string.unknown_error_message));
        }
    }

    /*
        Sets up web view size and position
     */
    public void scaleWebView() {
        try {
            log.debug("scaleWebView");
            // Refreshes the firmware's resolution before reading it; firmware must already be
            // chosen, otherwise the NullPointerException is caught below and the layout is left as
            // it was.
            firmware.loadResolution();
            log.debug("DISPLAY: h: " + displayMetrics.heightPixels + ", w: " + displayMetrics.widthPixels);
            int options_height = firmware.getHeight();
            int options_width = firmware.getWidth();

            // Example: a 1920x1200 display and a 1280x720 firmware give scaleY 1.667 and scaleX
            // 1.5.
            scaleY = ((double) displayMetrics.heightPixels / (double) options_height);
            scaleX = ((double) displayMetrics.widthPixels / (double) options_width);

            log.debug("sh: " + ((double) displayMetrics.heightPixels) + ", " + ((double) options_height));
            log.debug("sw: " + ((double) displayMetrics.widthPixels) + ", " + ((double) options_width));

            // The smaller ratio wins, so in the example scale is 1.5 and the frame becomes
            // 1920x1080.
            scale = (scaleY < scaleX) ? scaleY : scaleX;

            // floor truncates the scaled size; the outer ceil has no further effect on a whole
            // number.
            layoutHeight = (int) Math.ceil(Math.floor(options_height * scale));
            layoutWidth = (int) Math.ceil(Math.floor(options_width * scale));

            log.debug("options.height = " + layoutHeight + ", params_width = " + layoutWidth);

            // Centres the frame and adds the moveTo offsets: in the example (1920-1920)/2 = 0
            // across and ceil((1200-1080)/2) = 60 down.
            int posX = ((int) Math.ceil(((double) displayMetrics.widthPixels - layoutWidth) / 2)) + offsetX;
            int posY = ((int) Math.ceil((double) (displayMetrics.heightPixels - layoutHeight) / 2)) + offsetY;

            log.debug("Scale: " + scale + ", h:" + scaleY + ", w: " + scaleX);
            log.debug("posX: " + posX + ", posY: " + posY + ", fWidth: " + layoutWidth + ", fHeight: " + layoutHeight);
            // posX and posY are captured now, while layoutWidth, layoutHeight and scale are read
            // from the fields when the posted task runs.
            AppUtils.runOnUiThread(() -> applyLayoutParams(posX, posY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds fresh FrameLayout params whose MATCH_PARENT defaults are overwritten with the
     * computed size and margins, replacing any earlier params.
     */
    final void applyLayoutParams(int x, int y) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        params.leftMargin = x;
        params.topMargin = y;
        params.width = layoutWidth;
        params.height = layoutHeight;

        setLayoutParams(params);
        // Percentage form of scale, truncated: 1.5 gives 150.
        int initialScale = Double.valueOf(scale * 100).intValue();
        log.debug("Initial scale: " + initialScale);
        // Method 0 relies on overview mode instead, so no initial scale is set there.
        if (getScaleMethod() == 1 || getScaleMethod() == 2) {
            setInitialScale(initialScale);
        }
        requestLayout();
    }

    /**
     * Rewrites portal-relative and local paths and, as a side effect, sets baseUrl and hostName
     * from the result; loadUrlEx relies on baseUrl being set here before applyPortalFixes reads
     * it.
     */
    String resolveUrl(String url) {
        if (url.startsWith("file:///home/web/")) {
            if (baseUrl != null) {
                url = url.replace("file:///home/web/", baseUrl);
            } else {
                log.error("Unable to replace url substring: baseURL is NULL");
            }
        } else if (url.startsWith("http://home/web")) {
            url = url.replace("http://home/web/", "file://" + baseUrl);
        }

        final Uri uri = Uri.parse(url);

        // The empty data URL clears host and base to empty strings.
        if ("data:text/html,".equals(url)) {
            hostName = "";
            baseUrl = "";
        } else {
            // A bare absolute path is treated as local: /home/web paths go under baseUrl, any
            // other path gets the local-file content prefix, which also becomes the base and the
            // host.
            if (url.startsWith("/")) {
                if (url.startsWith("/home/web")) {
                    url = url.replace("/home/web/", "file://" + baseUrl);
                } else {
                    url = "content://com.mygica.stbemu.localfile" + url;
                    baseUrl = "content://com.mygica.stbemu.localfile";
                    hostName = "content://com.mygica.stbemu.localfile";
                }
            } else {
                hostName = uri.getHost();
                if (hostName != null && !hostName.equals("")) {
                    AjaxInterface.setBlockChannels(false);
                    hostName = uri.getScheme() + "://" + hostName;
                }

                // Uri.getPort returns -1 when no port is given, so only explicit ports are
                // appended.
                if (uri.getPort() > 0) {
                    hostName += ":" + uri.getPort();
                }

                baseUrl = hostName + uri.getPath();

                String lastSegment = uri.getLastPathSegment();
                // Only .php, .html and .htm segments are cut; a path ending in a directory name
                // keeps it, so that base has no trailing slash.
                if (lastSegment != null && (lastSegment.endsWith(".php") || lastSegment.endsWith(".html") || lastSegment.endsWith(".htm"))) {
                    baseUrl = baseUrl.substring(0, baseUrl.length() - lastSegment.length());
                }
            }
        }
        return url;
    }

    /**
     * Last step of the open chain, also callable on its own: resolves the URL, sets the user agent
     * from the firmware template, applies per-portal adjustments, re-registers the interfaces and
     * loads the page.
     */
    public void loadUrlEx(URL url, boolean forceScale) {
        log.debug("loadUrlEx( " + url + ", " + forceScale + ")");

        try {
            // A malformed rewritten URL is only printed, and the original URL is kept.
            url = new URL(resolveUrl(url.toString()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        log.debug("Custom load: " + url);

        String emuDetection = "";

        // The %EMU_DETECTION% placeholder in the firmware's template is replaced by this suffix or
        // by nothing.
        if (emulatorDetection) {
            emuDetection = "; Emulator/8.9.6";
        }

        // firmware must be set; calling this before a firmware is chosen throws
        // NullPointerException.
        final String uaTemplate = firmware.getUserAgent();

        userAgent = uaTemplate.replace("%EMU_DETECTION%", emuDetection);

        if ("acme".equals("acme")) {
            userAgent = uaTemplate.replace("%EMU_DETECTION%", "; AcmeBox/8.9.6");
        }

        log.debug("User agent: " + userAgent);

        // A missing settings object is reported, and the page still loads with the previous user
        // agent.
        try {
            getSettings().setUserAgentString(userAgent);
        } catch (NullPointerException e) {
            Crashlytics.log("User agent: " + userAgent);
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        // Must follow resolveUrl because it reads baseUrl, which is null before the first resolve.
        applyPortalFixes();

        // Always passes true, so the interfaces are registered on the UI thread through refresh.
        prepareWebView(true);

        String cleanUrl = url.toString().replace("content://com.mygica.stbemu.localfile", "file://");
        loadUrl(cleanUrl);

        // request focus on page
        requestFocus();
    }

    /**
     * true posts the registration to the UI thread through refresh; false registers on the calling
     * thread.
     */
    private void prepareWebView(boolean forceScale) {
        if (forceScale) {
            AppUtils.runOnUiThread(this::refresh);
        } else {
            addInterfaces(this);
        }
    }

    final void refresh() {
        addInterfaces(this);
    }

    /**
     * Registers every entry of jsInterfaces under its key; WebView exposes added objects only to
     * pages loaded after the call.
     */
    @SuppressLint("AddJavascriptInterface")
    private void addInterfaces(final WebView webView) {
        Stream.of(jsInterfaces)
                .forEach(entry -> addJsInterface(webView, entry));
    }

    private static void addJsInterface(WebView webView, Map.Entry<String, BaseApi> next) {
        webView.addJavascriptInterface(next.getValue(), next.getKey());
    }

    String getUserAgentString() {
        return userAgent;
    }


    /**
     * Entry point for navigation: resets defaults, then chooses the firmware, which goes on to
     * initialise and load the URL; activity must already be set by initialize.
     */
    public void openWindow(URL url) {
        log.debug("open window " + url);
        setupWebDefaults(activity);
        setupStbModelParams(url);
    }

    private BaseFirmware firmware = null;


    /**
     * The profile's STB model selects a firmware registry, or the default registry when none
     * matches, and the profile's firmware key selects a profile inside it; the chosen class needs
     * a public constructor taking DBProfile.
     */
    private void setupStbModelParams(URL url) {
        String stbModel = profile.getStbModel();
        log.debug("STB_MODEL: " + stbModel);
        log.debug("My mainActivity object:" + stbModel);
        ProfileRegistry firmwareHelper = Stream.of(FirmwareRegistry.getFirmwares()).filter(this::matchesFirmware).findFirst().orElse(FirmwareRegistry.getDefaultFirmware());
        log.debug("Firmware helper " + firmwareHelper);
        Optional<ProfileRegistry.Profile> modelResult = Stream.of(firmwareHelper.getProfiles()).filter(this::matchesPortalKey).map(Map.Entry::getValue).findFirst();

        // firmware is cleared first, so a failed reflective construction leaves it null rather
        // than the previous firmware; the exception is only printed.
        try {
            firmware = null;
            if (modelResult.isPresent()) {
                log.debug("Using firmware " + modelResult.get().getStbClass());
                firmware = modelResult.get().getStbClass().getConstructor(DBProfile.class).newInstance(profile);
            } else {
                log.debug("Using default firmware " + MAG250GenericFirmware.class);
                // A missing profile key falls back to the generic firmware, whichever registry was
                // chosen.
                firmware = new MAG250GenericFirmware(profile);
            }
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NullPointerException e) {
            e.printStackTrace();
        }

        log.debug("MainActivity  Model = " + stbModel);
        initStbModel(url);
    }

    /**
     * Exact, case-sensitive comparison of the registry's model id with the profile's STB model.
     */
    private boolean matchesFirmware(ProfileRegistry registry) {
        return registry.getModelId().equals(profile.getStbModel());
    }

    private boolean matchesPortalKey(Map.Entry<String, ProfileRegistry.Profile> entry) {
        return entry.getKey().equals(profile.getFirmware());
    }

    /**
     * Throws instead of returning null, so callers such as sendButtonEvent fail with a clear
     * message before a firmware is chosen.
     */
    public BaseFirmware getFirmwareObject() {
        if (firmware == null) {
            throw new IllegalStateException("getFirmwareObject(): STB Firmware object object not set!");
        }

        return firmware;
    }

    /**
     * Directory of the current page, ending in a slash when the last segment was a page file;
     * resolveUrl sets it and uses it for /home/web rewrites.
     */
    public String baseUrl;


    /**
     * Order matters: settings and scale use the new firmware, old interfaces are removed before
     * new ones fill the map, and clients are installed before setInjected and runPortal use
     * webViewClient.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initStbModel(URL url) {
        log.debug("initStbModel()");

        currentUrl = url;
        applyWebSettings();
        scaleWebView();
        Map<String, Class<? extends BaseApi>> classes = firmware.getStbClasses();

        if (xmlHttpHelperEnabled) {
            classes.put("MyXMLHttpRequestHelper", AjaxInterface.class);
        }

        // Old objects are deactivated and unbound before the map is refilled.
        clearInterfaces();

        log.debug("==== Injecting JS interfaces ====");
        Set<Map.Entry<String, Class<? extends BaseApi>>> entrySet = classes.entrySet();
        for (Map.Entry<String, Class<? extends BaseApi>> entry : entrySet) {
            String name = entry.getKey();

            Class<? extends BaseApi> apiClass = entry.getValue();

            try {
                // Each API class needs a public (BaseFirmware, StbWebView) constructor; a class
                // without one, or whose constructor throws, is skipped and the rest still load.
                BaseApi apiInstance = apiClass.getConstructor(BaseFirmware.class, StbWebView.class).newInstance(firmware, this);

                log.debug("Interface " + name + ": " + apiInstance);

                jsInterfaces.put(name, apiInstance);

                // API objects that listen for broadcasts are bound to the activity here and
                // unbound again in removeJsInterface.
                if (BroadcastListener.class.isInstance(apiInstance)) {
                    activity.bindBroadcastListener(BroadcastListener.class.cast(apiInstance));
                }

            } catch (InstantiationException e) {
                log.warn(String.valueOf(e));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Clients are created once and kept across portals; clean() clears webViewClient, because
        // setWebViewClient(null) resolves to the EmulatorWebViewClient overload, so the next init
        // installs new ones.
        if (webViewClient == null) {
            setWebChromeClient(new EmulatorWebChromeClient(this));
            setWebViewClient(new EmulatorWebViewClient(this, activity));
        }
        // Marks the client as not yet injected for the page about to load.
        webViewClient.setInjected(false);

        log.debug("==== JS interfaces injected ====");

        runPortal(url);
    }

    /**
     * If the client caches cannot be built, a message is shown and loading stops here; otherwise
     * the player is set to full screen and the load continues.
     */
    private void runPortal(final URL url) {
        log.debug("runPortal: " + url);
        try {

            stopLoading();

            webViewClient.createApiCache();
            webViewClient.createCssPatches();
        } catch (NullPointerException e) {
            e.printStackTrace();
            try {
                AppUtils.showMessage(activity, activity.getString(R.string.cannot_open_page));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }

        try {
            // A missing player is reported and ignored.
            playerManager.getCurrentPlayer().setFullScreen(true);
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        webViewPrepared(url);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void fixJellyBeanIssues() {
        try {
            // local pages load their own files (setAllowFileAccess); their scripts may read no other file or site
            getSettings().setAllowUniversalAccessFromFileURLs(false);
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowContentAccess(true);

            log.debug("Fixed Access Control");
        } catch (NullPointerException e) {
            log.debug("error: fixJellyBeanIssues()");
        }
    }


    /**
     * Returned by onCheckIsTextEditor; only showKeyboard sets it, always to true.
     */
    protected boolean keyboardEnabled = false;
    InputMethodManager im = null;
    EditorInfo editorInfo = null;
    /**
     * Set only by onCreateInputConnection, on devices whose model name starts with AFT.
     */
    InputConnection ic;

    public com.telvovia.stbemu.gui.keyboard.OnScreenKeyboard getKeyboard() {
        return activity.getKeyboard();
    }

    /**
     * Applies the file-access limits on Jelly Bean and later, then loads with forceScale false; a
     * null URL only logs but focus is still requested.
     */
    private void webViewPrepared(final URL url) {
        log.debug("webViewPrepared(" + url + ")");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fixJellyBeanIssues();
        }

        if (url != null) {
            loadUrlEx(url, false);
        } else {
            log.debug("URL not found!");
        }
        requestFocus();
    }


    /**
     * Each entry is deactivated, then unbound and removed from the WebView, before the map is
     * cleared; the 100 ms sleep blocks the calling thread, and an interrupt only logs and shortens
     * it.
     */
    private void clearInterfaces() {
        Stream.of(jsInterfaces)
                .peek(StbWebView::cleanUpInterface)
                .forEach(this::removeJsInterface);

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            log.warn(String.valueOf(e));
        }

        jsInterfaces.clear();
    }

    private static void cleanUpInterface(Map.Entry<String, BaseApi> next) {
        next.getValue().deactivate();
    }

    private void removeJsInterface(Map.Entry<String, BaseApi> input) {
        log.debug("Removing JS interface: " + input.getKey());
        if (BroadcastListener.class.isInstance(input.getValue())) {
            activity.unbindBroadcastListener(BroadcastListener.class.cast(input.getValue()));
        }
        removeJavascriptInterface(input.getKey());
    }

    /**
     * A proxy is set only when the profile uses an HTTP proxy and the web proxy option is off;
     * otherwise it is cleared. A bad port, such as an empty string, makes parseInt throw, which
     * shows a toast with host and port and leaves the previous proxy in place.
     */
    private void setupWebDefaults(Activity activity) {
        resetBackground();

        String proxyHost = "";
        String proxyPort = "";

        try {
            if (profile.getUseHttpProxy() && !profile.getWebProxyEnabled()) {
                proxyHost = profile.getProxyHost();
                proxyPort = String.valueOf(profile.getProxyPort());

                setProxySettings(new ProxySettings(proxyHost, Integer.parseInt(proxyPort)));
            } else {
                setProxySettings(null);
            }
        } catch (Exception e) {
            log.debug("Something wrong with proxy " + proxyHost + ":" + proxyPort);
            Toast.makeText(activity,
                    activity.getString(R.string.proxy_error) + proxyHost + ":" + proxyPort,
                    Toast.LENGTH_SHORT).show();
            log.warn(String.valueOf(e));
        }
    }

    private void resetBackground() {
        try {
            this.setBackgroundColor(Color.TRANSPARENT);
        } catch (NullPointerException e) {
            return;
        }
    }

    void initHook() {
    }

    private void initialize(Context ctx) {
        // Must come first: every line below that reads settings or profile depends on the injected
        // fields.
        App.getAppComponentLite().inject(this);

        // Non-zero makes unflagged key events count as handled (see onKeyDown).
        inputBlocked = settings.getSoftKeyboardIm();

        httpClient = buildHttpClient(ctx);

        this.setFocusable(true);

        this.setFocusableInTouchMode(true);

        paint = new Paint();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            enableDebugging();
        }

        displayMetrics = AppUtils.getBestDisplayMetrics(getContext());

        // Called directly with a 1280x720 size before any layout has run; applyLayoutParams later
        // sets the real size.
        this.onSizeChanged(1280, 720, 1280, 720);

        activity = (MainActivity) ctx;

        im = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        emulatorDetection = profile.getAllowEmulatorUaDetection();
        xmlHttpHelperEnabled = profile.getFixAjax();

        inputHandler = new RemoteKeyHandler(this);
        inputHandler.updateKeyLists();

        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        log.debug("MyWebView init");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void enableDebugging() {
        // Remote debugging of page content is turned on only when the app is built debuggable.
        if (0 != (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * After the page is drawn, fills the canvas with the masked key colour through the chroma
     * transfer mode, unless chroma is disabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (chromaEnabled) {
            int color = (chromaColor & chromaMask);

            try {
                paint.setColor(color);

                // The paint ends with alpha 1 of 255, so the fill is almost fully transparent.
                paint.setAlpha(0);

                if (paint.getAlpha() == 0) {
                    paint.setAlpha(1);
                }

                // Before setChromaKey this is null, which leaves the paint on its default transfer
                // mode.
                paint.setXfermode(chromaXfermode);

                canvas.drawPaint(paint);
            } catch (Exception e) {
                log.warn(String.valueOf(e));
            }
        }
    }

    /**
     * AvoidXfermode in TARGET mode draws only onto pixels within a tolerance of 16 of the masked
     * colour.
     */
    private void buildChromaKey() {
        int color = (chromaColor & chromaMask);

        chromaXfermode = new AvoidXfermode(color, 16, AvoidXfermode.Mode.TARGET);
    }

    /**
     * Returns this so calls can be chained. Example: colour 0xFF00FF00 with mask 0x00FFFFFF keys
     * on 0x0000FF00.
     */
    public StbWebView setChromaKey(int color, int mask) {
        log.debug("setChromaKey(" + color + ", " + mask + ")");
        this.chromaColor = color;
        this.chromaMask = mask;

        buildChromaKey();

        return this;
    }

    public int getChromaKey() {
        return chromaColor;
    }

    public void setAlphaColor(int color) {
        alphaColor = color;
    }

    /**
     * Move events are always consumed; other touches reach the WebView only when the activity's
     * currentPage is 2, and otherwise return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        log.debug("onTouchEvent: " + ev);

        if (activity.currentPage == 2) {
            return ev.getAction() == MotionEvent.ACTION_MOVE || super.onTouchEvent(ev);
        }

        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    private void setProxySettings(final ProxySettings settings) {
        updateProxy(settings, null);
    }

    /**
     * Reaches internal classes of the older WebView implementation by reflection; where those
     * classes or members are absent the lookup fails, is logged, and nothing is applied.
     */
    public void updateProxy(final ProxySettings settings, String excludeList) {
        log.debug("Updating Proxy settings...");


        if (excludeList != null) {
            // Spaces become commas: "a.lan b.lan" turns into "a.lan,b.lan".
            excludeList = excludeList.replace(" ", ",");
        }

        this.proxyServer = settings;
        this.proxyExcludeList = excludeList;

        Constructor<?> proxyPropertiesConstructor = null;
        Method updateProxyMethod = null;
        Object javaBridge = null;

        try {
            // Before Jelly Bean the core object hangs directly off WebView; from Jelly Bean on it
            // is reached through WebViewClassic.fromWebView.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                updateProxyMethod = Class.forName("android.webkit.JWebCoreJavaBridge")
                        .getDeclaredMethod("updateProxy",
                                Class.forName("android.net.ProxyProperties"));

                // Get WebViewCore directly from WebView
                Field mWebViewCore_fld = Class.forName("android.webkit.WebView").getDeclaredField("mWebViewCore");
                Object mWebViewCore_obj = getFieldValue(mWebViewCore_fld, this);

                // Get BrowserFrame via WebViewCore
                Field mBrowserFrame_fld = Class.forName("android.webkit.WebViewCore").getDeclaredField("mBrowserFrame");
                Object mBrowserFrame_obj = getFieldValue(mBrowserFrame_fld, mWebViewCore_obj);

                // Get JWebCoreJavaBridge via BrowserFrame
                Field sJavaBridge_fld = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sJavaBridge");
                javaBridge = getFieldValue(sJavaBridge_fld, mBrowserFrame_obj);

                proxyPropertiesConstructor = Class.forName("android.net.ProxyProperties").getConstructor(String.class, int.class, String.class);
            } else {
                Object mWebViewClassic_obj = Class.forName("android.webkit.WebViewClassic")
                        .getDeclaredMethod("fromWebView", Class.forName("android.webkit.WebView"))
                        .invoke(null, this);

                // Get WebViewCore via WebViewClassic
                Field mWebViewCore_fld = Class.forName("android.webkit.WebViewClassic").getDeclaredField("mWebViewCore");
                Object mWebViewCore_obj = getFieldValue(mWebViewCore_fld, mWebViewClassic_obj);

                // Get BrowserFrame via WebViewCore
                Field mBrowserFrame_fld = Class.forName("android.webkit.WebViewCore").getDeclaredField("mBrowserFrame");
                Object mBrowserFrame_obj = getFieldValue(mBrowserFrame_fld, mWebViewCore_obj);

                // Get JWebCoreJavaBridge via BrowserFrame
                Field sJavaBridge_fld = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sJavaBridge");
                javaBridge = getFieldValue(sJavaBridge_fld, mBrowserFrame_obj);

                Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
                proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
                updateProxyMethod = Class.forName("android.webkit.JWebCoreJavaBridge").getDeclaredMethod("updateProxy", proxyPropertiesClass);
            }

        } catch (ClassNotFoundException e) {
            log.debug("Browser class not found. Proxy disabled!");
        } catch (NoSuchMethodException e) {
            log.debug("Browser method not found. Proxy disabled!");
        } catch (InvocationTargetException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            if (settings != null) {
                log.debug("Enabling proxy " + settings.getHost() + ":" + settings.getPort());

                // Returns quietly when the lookup failed, so getProxyServer may report a proxy
                // that was never applied.
                if (proxyPropertiesConstructor == null || updateProxyMethod == null) return;

                updateProxyMethod.invoke(
                        javaBridge,
                        proxyPropertiesConstructor.newInstance(
                                settings.getHost(),
                                settings.getPort(),
                                excludeList
                        )
                );

            } else {
                log.debug("Disabling proxy");

                // Disabling passes an empty host, port 0 and no exclusions.
                if (updateProxyMethod == null) return;

                updateProxyMethod.invoke(
                        javaBridge,
                        proxyPropertiesConstructor.newInstance(
                                null,
                                0,
                                null
                        )
                );
            }

        } catch (NullPointerException e) {
            log.debug("Browser class variable not found. Proxy disabled!");
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public ProxySettings getProxyServer() {
        return this.proxyServer;
    }

    public String getProxyExcludeList() {
        return this.proxyExcludeList;
    }

    private Object getFieldValue(Field field, Object object)
            throws IllegalAccessException {
        return AppUtils.getFieldValue(field, object);
    }

    public void setEnableChromaKey(Boolean enable) {
        this.chromaEnabled = enable;
    }

    /**
     * Logs the script and posts it to the UI thread, so it may be called from any thread.
     */
    public void evaluateScript(String scriptBody) {
        log.debug(scriptBody);
        activity.runOnUiThread(() -> evaluateJs(scriptBody));
    }

    /**
     * Depends on the page defining window.stb_injector; otherwise the script fails inside the
     * page.
     */
    final void fireEvent(String event) {
        runJavascript("window.stb_injector.fireEvent('" + event + "');");
    }

    /**
     * Sizes are in firmware pixels: at scale 1.5, resizeTo(1280, 720) asks for 1920x1080, while
     * resizeTo(2000, 720) is clamped to the layout width, 1920 in the earlier example. The cast
     * truncates, so 853 becomes 1279.
     */
    public void resizeTo(int toWidth, int toHeight) {
        log.debug("resizeTo(" + toWidth + ", " + toHeight + "): " + scaleX + "x" + scaleY);

        int width = (int) ((double) toWidth * scale);
        int height = (int) ((double) toHeight * scale);

        log.debug("params: " + layoutWidth + "x" + layoutHeight);

        if (width > layoutWidth) {
            width = layoutWidth;
        }

        if (height > layoutHeight) {
            height = layoutHeight;
        }

        log.debug("Resizing to " + width + "x" + height);

        final int newWidth = width;
        final int newHeight = height;
        activity.runOnUiThread(() -> applySize(newWidth, newHeight, toWidth, toHeight));
    }


    /**
     * Only FrameLayout and AbsoluteLayout params are resized; with any other type the size stays,
     * but the script and layout request still run.
     */
    final void applySize(int width, int height, int toWidth, int toHeight) {
        try {
            log.debug("sc:" + Double.valueOf(100 / scale).intValue() + " -> " + (100 / scale) + "->" + scale);

            ViewGroup.LayoutParams params = this.getLayoutParams();

            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.width = width;
                frameParams.height = height;
                this.setLayoutParams(frameParams);
            } else if (params instanceof AbsoluteLayout.LayoutParams) {
                AbsoluteLayout.LayoutParams frameParams = (AbsoluteLayout.LayoutParams) params;
                frameParams.width = width;
                frameParams.height = height;
                this.setLayoutParams(frameParams);
            }

            log.debug("par: " + params.height + "x" + params.width);

            // With the alternative scale option on KitKat or later, the initial scale is the
            // inverse percentage: scale 1.5 gives 66.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && SettingsManager.getInstance().getProfile().getUseAlternativeWebViewScaleMethod())) {
                this.setInitialScale(Double.valueOf(100 / scale).intValue());
            }
            // Tells the page the requested unscaled size as px strings.
            runJavascript("window.innerWidth = '" + toWidth + "px'; window.innerHeight = '" + toHeight + "px';");

            requestLayout();
        } catch (Exception e) {
            log.warn(String.valueOf(e));
        }
    }

    /**
     * Same as evaluateScript but without logging the script.
     */
    public void runJavascript(String scriptBody) {
        activity.runOnUiThread(() -> evaluateJs(scriptBody));
    }

    /*
        Should evaluating javascript from web view
     */
    final void evaluateJs(String scriptBody) {
        // evaluateJavascript exists from KitKat; older versions run the script as a javascript:
        // URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(scriptBody);
        } else {
            loadJavascriptUrl(scriptBody);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void evaluateJavascript(String scriptBody) {
        try {
            try {
                // An IllegalStateException falls back to the javascript: URL; any other failure is
                // printed and the script is dropped.
                evaluateJavascript(scriptBody, null);
            } catch (IllegalStateException e) {
                loadJavascriptUrl(scriptBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadJavascriptUrl(String scriptBody) {
        try {
            loadUrl("javascript: " + scriptBody);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offsets arrive in firmware pixels and are stored in screen pixels using the scale in force
     * now: at 1.5, moveTo(10, 20) stores 15 and 30, then scaleWebView recentres and adds them.
     */
    public void moveTo(int x, int y) {
        log.debug("moveTo(" + x + ", " + y + "), scale: " + scale);

        offsetX = (int) (x * scale);
        offsetY = (int) (y * scale);

        log.debug("Corrected movement to " + offsetX + ", " + offsetY);
        scaleWebView();
    }

    /**
     * Matches substrings of baseUrl against fixed host names, so baseUrl must be set. The first
     * check only logs; the file-scheme branch also needs webViewClient. The AJAX XML conversion
     * flag is set on every call, so it never carries over from a previous portal.
     */
    private void applyPortalFixes() {
        log.debug("applyPortalFixes()");

        if (baseUrl.contains("tv.tenet.ua") ||
                baseUrl.contains("actavatv.net") ||
                baseUrl.contains("opensvit.ua") ||
                baseUrl.contains("tvorbita.info")) {
            // "FIX_INDEX_PAGE"
            log.debug("Applying fix: FIX_INDEX_PAGE");
        }

        if (baseUrl.contains("tvorbita.info")) {
            // "FIX_LOCAL_FILE_SCHEME"
            webViewClient.fixFileScheme = true;
            profile.setFixLocalFileScheme(true);
            log.debug("Applying fix: FIX_LOCAL_FILE_SCHEME");
        }

        if (baseUrl.contains("rikt.ru")) {
            profile.setIsInternalPortal(true);
            log.debug("Applying fix: IS_INTERNAL_PORTAL");
        }

        if (baseUrl.contains("bonus-tv")) {
            log.debug("Applying fix: XMLHttpRequestHelper.setConvertAjaxXmlResponse");
            AjaxInterface.setConvertAjaxXml(false);
        } else {
            AjaxInterface.setConvertAjaxXml(true);
        }
    }

    public double getFScale() {
        return scale;
    }

    public String getHostName() {
        return hostName;
    }

    public void setWebViewId(int webViewId) {
        if (webViewId < 0) {
            throw new IllegalArgumentException("Web View id should be >= 0");
        }

        this.webViewId = webViewId;
    }

    public int getWebViewId() {
        return webViewId;
    }

    /**
     * Requests arriving before a firmware is chosen are dropped; otherwise the firmware turns the
     * request into script that is posted to the page.
     */
    public void handleRequest(final String request) {
        if (firmware != null) {
            dispatchScript(firmware.translate(request));
        }
    }

    /**
     * Throws IllegalStateException when no firmware is set.
     */
    public void sendButtonEvent(String button) {
        evaluateScript(getFirmwareObject().translateAction(button));
    }

    /**
     * Only exceptions thrown while posting are caught; errors in the script itself happen later,
     * on the UI thread.
     */
    public void dispatchScript(String script) {
        try {
            evaluateScript(script);

        } catch (Exception e) {
            log.warn(String.valueOf(e));
        }
    }

    /**
     * Records the client so initStbModel, runPortal and applyPortalFixes can reach it; a call with
     * a plain WebViewClient goes to the inherited method and leaves the field unchanged.
     */
    public void setWebViewClient(EmulatorWebViewClient webViewClient) {

        this.webViewClient = webViewClient;

        super.setWebViewClient(webViewClient);
    }

    /**
     * Detaches both clients and removes all API objects; a later openWindow installs new clients
     * because webViewClient is now null.
     */
    public void clean() {
        log.debug("clean()");
        setWebViewClient(null);
        setWebChromeClient(null);
        clearInterfaces();
    }


    private void setKeyboardEnabled(boolean enabled) {
        keyboardEnabled = enabled;
    }

    /**
     * Reports the view as a text editor only after showKeyboard, which lets the input method
     * attach.
     */
    @Override
    public boolean onCheckIsTextEditor()
    {
        log.debug("onCheckIsTextEditor() -> "+keyboardEnabled);
        return keyboardEnabled;
    }

    /**
     * On devices whose model name starts with AFT, the connection is wrapped in InputWrapper and
     * kept in ic together with the editor info.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        if(Build.MODEL.startsWith("AFT")) {
            editorInfo = outAttrs;

            ic = new InputWrapper(this, super.onCreateInputConnection(outAttrs), false);
            return ic;
        }

        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Sets the editor flag first so the input method sees an editor, then asks for the keyboard
     * 250 ms later on the view's thread.
     */
    public void showKeyboard(boolean numerical) {
        this.setKeyboardEnabled(true);

        postDelayed(() -> showNumericKeyboard(numerical), 250);
    }

    private void showNumericKeyboard(boolean numerical) {
        log.debug("numerical: " + numerical);

        im.showSoftInput(this, InputMethodManager.SHOW_FORCED, new ResultReceiver(new Handler(this::showSoftInputForced)));
    }

    private boolean showSoftInputForced(Message msg) {
        log.debug("showSoftInput(forced): " + (msg != null ? msg.toString() : "- wtf -"));
        im.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        return true;
    }

    /**
     * Taken from settings in initialize; non-zero swallows unflagged key events.
     */
    int inputBlocked = 0;

    /**
     * Events with no flags go to the WebView unless input is blocked, in which case they count as
     * handled. For flagged events, MENU opens the activity menu on a later pass of the message
     * loop, canceled key-ups are consumed silently, and the rest go to the remote key handler.
     */
    @Override
    public boolean onKeyUp(int keyCode, final KeyEvent event) {
        log.debug("key up:" + keyCode + " -> " + event);

        if (event.getFlags() == 0) {
            return inputBlocked != 0 || super.onKeyUp(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                postDelayed(activity::showMenu, 0);
                return true;
            } else if (!event.isCanceled()) {
                return inputHandler.onKeyUp(keyCode, event);
            }
        }
        return true;
    }


    /**
     * Flagged keys other than MENU are tracked so a held key can reach onKeyLongPress, then go to
     * the remote key handler; a flagged MENU down is consumed so only its key-up opens the menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        log.debug("key down: " + keyCode + ", event: " + event);

        if (event.getFlags() == 0) {
            return inputBlocked != 0 || super.onKeyDown(keyCode, event);
        } else {
            if (keyCode != KeyEvent.KEYCODE_MENU) {
                event.startTracking();

                return inputHandler.onKeyDown(keyCode, event);
            }
        }

        return true;
    }

    /**
     * A long press goes to the handler's multiple-key path first and reaches the WebView only when
     * the handler returns false.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        log.debug("onKeyLongPress:" + keyCode + " -> " + event);

        return inputHandler.onKeyMultiple(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        log.debug("onKeyMultiple" + keyCode + " " + repeatCount);

        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    OkHttpClient getHttpClient() {
        return httpClient;
    }

    private PortalHandler portalHandler = new DefaultPortalHandler();

    PortalHandler getPortalHandler() {
        return portalHandler;
    }

    void setPortalHandler(PortalHandler portalHandler) {
        this.portalHandler = portalHandler;
    }

    /**
     * Unresolved URL of the last initStbModel call; null before the first open.
     */
    public URL getCurrentURL() {
        return currentUrl;
    }
}

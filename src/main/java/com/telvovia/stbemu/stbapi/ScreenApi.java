/*
 * Serves the page's screen object. Width and height are read from the firmware's loaded
 * resolution. resizeTo and moveTo are forwarded to the web view, and resizeTo also records the new
 * size in currentWidth and currentHeight. getTemplate returns a script template read once from a
 * raw resource at class load.
 */
package com.telvovia.stbemu.stbapi;

import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;
import com.vasilchmax.R;

import java.io.IOException;

public class ScreenApi extends BaseApi {
    public int width = 480;
    public int height = 720;
    public int colorDepth = 32;
    /**
     * Start at the firmware resolution and are updated by each accepted resizeTo.
     */
    private int currentWidth;
    private int currentHeight;

    private static String screenTemplate;

    private static final Logger log = Logger.getLogger(ScreenApi.class);

    public ScreenApi(BaseFirmware firmware, StbWebView webView) {
        super(firmware, webView);
        // Loads the resolution first so the two reads below see it.
        firmware.loadResolution();
        currentHeight = firmware.getHeight();
        currentWidth = firmware.getWidth();
        DisplayMetrics metrics = AppUtils.getBestDisplayMetrics(webView.getContext());
    }

    @JavascriptInterface
    public int getWidth() {
        return firmware.getWidth();
    }

    @JavascriptInterface
    public int getHeight() {
        return firmware.getHeight();
    }

    @JavascriptInterface
    public void resizeTo(int width, int height) {
        log.debug("resizeTo(" + width + ", " + height);
        // A zero dimension is refused with only a warning, so resizeTo(0, 720) leaves the view and
        // the fields untouched. Negative values are not checked and pass through.
        if (width == 0 || height == 0) {
            log.warn(String.format("window.resizeTo(%s, %s) is forbidden", width, height));
        } else {
            webView.resizeTo(width, height);
            currentHeight = height;
            currentWidth = width;
            // Gives other threads a chance to run after the resize request.
            Thread.yield();
        }
    }

    @JavascriptInterface
    public void moveTo(int x, int y) {
        // Coordinates are forwarded as given, with no range check and no record of the position.
        webView.moveTo(x, y);
        Thread.yield();
    }

    @Override
    public String getTemplate() {
        return screenTemplate;
    }

    static {
        // Loaded once per class; an IOException leaves the template empty.
        String templ;
        try {
            templ = AppUtils.readStreamToString(App.getInstance().getResources().openRawResource(R.raw.screen_api_template));
        } catch (IOException e) {
            templ = "";
            e.printStackTrace();
        }
        screenTemplate = templ;
    }
}

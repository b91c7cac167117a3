/*
 * Base for the objects a web page calls through JavascriptInterface methods. The constructor
 * stores the firmware and web view, reads a profile from SettingsManager, then asks the app
 * component to inject the remaining fields. Those fields (activity, settings, profile,
 * playerManager, database) are filled by BaseApiMembersInjector, so they stay null until that call
 * returns. A shared script template is read once from a raw resource when the class loads.
 * listJavascriptMethods reports which method names of a given object the page may call.
 */
package com.telvovia.stbemu.stbapi;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;
import com.vasilchmax.R;

import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONArray;

public abstract class BaseApi {
    /**
     * Assigned exactly once, in the static block; holds an empty string if reading the raw
     * resource failed.
     */
    protected static final String apiTemplate;

    protected StbWebView webView;
    protected DatabaseAccess database;
    protected Activity activity;
    protected DBSettings settings;
    protected PlayerManager playerManager;
    protected DBProfile profile;

    BaseFirmware firmware;
    private static final Logger log = Logger.getLogger(BaseApi.class);

    public BaseApi(BaseFirmware firmware, StbWebView webView) {
        this.firmware = firmware;
        this.webView = webView;
        profile = SettingsManager.getInstance().getProfile();
        // Must come after the profile line above: injection replaces that profile. Until it
        // returns, playerManager is null and getPlayer would fail.
        App.getComponent().inject(this);
    }

    /**
     * Asks the manager on every call, so the result is whichever player is current at that moment.
     */
    protected BasePlayer getPlayer() {
        return playerManager.getCurrentPlayer();
    }

    /**
     * getMethods returns every public method, including inherited ones and those of Object. On API
     * 17 and up only annotated names are added. If the annotation class cannot be loaded, the name
     * is added anyway. Any other exception is printed and that method is skipped. Below API 17
     * every public method name is added, since those releases expose all public methods to script.
     */
    protected static JSONArray listJavascriptMethods(BaseApi api) {
        JSONArray list = new JSONArray();
        for (Method m : api.getClass().getMethods())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    if (m.isAnnotationPresent(JavascriptInterface.class)) {
                        list.put(m.getName());
                    }
                } catch (NoClassDefFoundError t) {
                    list.put(m.getName());
                } catch (Exception t) {
                    t.printStackTrace();
                }
            } else {
                list.put(m.getName());
            }
        return list;
    }
    public String getTemplate() {
        return "";
    }
    @JavascriptInterface
    public String __noSuchMethod__(String name, String argument) {
        log.warn(String.format("__noSuchMethod__(%1$s, %2$s)", name, argument));
        return argument;
    }

    public void deactivate() {
        // Only logs; releases nothing.
        log.debug("Deactivated " + this);
    }
    static {
        // Runs once per class load; an IOException leaves the template empty rather than failing
        // class initialization.
        String templ;
        try {
            templ = AppUtils.readStreamToString(App.getInstance().getResources().openRawResource(R.raw.mag250api_template));
        } catch (IOException e) {
            templ = "";
            e.printStackTrace();
        }
        apiTemplate = templ;
    }
}

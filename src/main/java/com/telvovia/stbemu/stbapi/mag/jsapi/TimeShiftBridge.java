/*
 * Answers the portal page's time-shift JavaScript calls. Only the folder setter and the
 * maximum-duration setter do any work: they write into a SharedPreferences file chosen per profile
 * when the bridge is built. Every other method only logs its arguments. Those that return int
 * report 0, which the inline comments mark as success, without entering or leaving any time-shift
 * mode.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

public class TimeShiftBridge extends BaseApi {

    private static final Logger log = Logger.getLogger(TimeShiftBridge.class);

    public String interfaceName = "TimeShift";

    /**
     * Opened once per instance, with the active profile's id appended to the file name, so each
     * profile keeps its own values; a profile switch after construction does not redirect an
     * existing bridge.
     */
    SharedPreferences prefs = App.getInstance().getSharedPreferences("timeshift_config_" + SettingsManager.getInstance().getProfile().getId(), Context.MODE_PRIVATE);

    public TimeShiftBridge(BaseFirmware stbFirmware, StbWebView webView) {
        super(stbFirmware, webView);
    }

    @JavascriptInterface
    public void SetTimeShiftFolder(String folder) {
        log.info("SetTimeShiftFolder: " + folder);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the bridge thread is not blocked.
        prefs.edit().putString("TimeShiftFolder", folder).apply();
    }

    @JavascriptInterface
    public void SetTimeShiftDurationMax(int duration) {
        log.info("SetTimeShiftDurationMax: " + duration);

        // Stored exactly as received, with no range check, so zero and negative values are kept
        // too.
        prefs.edit().putInt("TimeShiftDurationMax", duration).apply();
    }

    @JavascriptInterface
    public void SetMaxDuration(int duration) {
        // Logs only; unlike SetTimeShiftDurationMax, it stores nothing.
        log.debug("SetMaxDuration: " + duration);
    }

    @JavascriptInterface
    public int TimeShiftEnter(int arg0) {
        log.debug("TimeShiftEnter: " + arg0);

        return 0; // success
    }

    @JavascriptInterface
    public int TimeShiftExit() {
        log.debug("TimeShiftExit");

        return 0; // success
    }

    @JavascriptInterface
    public int TimeShiftExitAndSave(String path, String name) {
        log.debug("TimeShiftExitAndSave(path: " + path + ", name: " + name + ")");

        return 0; // success
    }

    @JavascriptInterface
    public int TimeShiftExitAndSaveDuration(String path, String name, int duration) {
        log.debug("TimeShiftExitAndSaveDuration(path: " + path + ", name: " + name + ", duration: " + duration + ")");

        return 0; // success
    }

    @JavascriptInterface
    public void ExitTimeShiftAndSaveDuration(String arg0, int arg1) {
        log.debug(String.format("ExitTimeShiftAndSaveDuration(%s, %d)", arg0, arg1));
    }

    @JavascriptInterface
    public void SetTimeShiftSlidingMode(int mode) {
        log.debug("SetTimeShiftSlidingMode: " + mode);
    }

    @JavascriptInterface
    public void TimeShiftOn() {
        log.debug("TimeShiftOn");
    }

    @JavascriptInterface
    public void TimeShiftOff() {
        log.debug("TimeShiftOff");
    }

    @JavascriptInterface
    public void SetSlidingMode(boolean mode) {
        log.debug("SetSlidingMode(mode: " + mode + ")");
    }

    @JavascriptInterface
    public void ExitTimeShift() {
        log.debug("ExitTimeShift");
    }

    @JavascriptInterface
    public void EnterTimeShift() {
        log.debug("EnterTimeShift");
    }

    @JavascriptInterface
    public void ExitTimeShiftAndSave() {
        log.debug("ExitTimeShiftAndSave");
    }
}

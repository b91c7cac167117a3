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

    SharedPreferences prefs = App.getInstance().getSharedPreferences("timeshift_config_" + SettingsManager.getInstance().getProfile().getId(), Context.MODE_PRIVATE);

    public TimeShiftBridge(BaseFirmware stbFirmware, StbWebView webView) {
        super(stbFirmware, webView);
    }

    @JavascriptInterface
    public void SetTimeShiftFolder(String arg0) {
        log.info("SetTimeShiftFolder: " + arg0);

        prefs.edit().putString("TimeShiftFolder", arg0).apply();
    }

    @JavascriptInterface
    public void SetTimeShiftDurationMax(int arg0) {
        log.info("SetTimeShiftDurationMax: " + arg0);

        prefs.edit().putInt("TimeShiftDurationMax", arg0).apply();
    }

    @JavascriptInterface
    public void SetMaxDuration(int arg0) {
        log.debug("SetMaxDuration: " + arg0);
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
    public int TimeShiftExitAndSave(String arg0, String arg1) {
        log.debug("TimeShiftExitAndSave(path: " + arg0 + ", name: " + arg1 + ")");

        return 0; // success
    }

    @JavascriptInterface
    public int TimeShiftExitAndSaveDuration(String arg0, String arg1, int arg2) {
        log.debug("TimeShiftExitAndSaveDuration(path: " + arg0 + ", name: " + arg1 + ", duration: " + arg2 + ")");

        return 0; // success
    }

    @JavascriptInterface
    public void ExitTimeShiftAndSaveDuration(String arg0, int arg1) {
        log.debug(String.format("ExitTimeShiftAndSaveDuration(%s, %d)", arg0, arg1));
    }

    @JavascriptInterface
    public void SetTimeShiftSlidingMode(int arg0) {
        log.debug("SetTimeShiftSlidingMode: " + arg0);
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
    public void SetSlidingMode(boolean arg0) {
        log.debug("SetSlidingMode(mode: " + arg0 + ")");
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

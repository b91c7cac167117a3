/*
 * Emulates a firmware update for the portal's JavaScript, which polls these getters. startCheck
 * runs ImageInfoLoader on a background thread to read header lines from the image URL into
 * imageInfo, and the loader sets status to 21 on success or 27 on failure; getStatusStr then
 * reports the finished check once. startUpdate saves the parsed header to the profile and starts a
 * simulated progress counter that getPercents advances on each poll. At 100 a RebootTask posted to
 * the UI thread reloads the portal. state, status, progress and imageInfo are shared between the
 * JavaScript caller and the loader.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

public class FirmwareUpdateBridge extends BaseApi {
    private static final Logger LOG = Logger.getLogger(FirmwareUpdateBridge.class);
    /**
     * Simulated progress that is only set to 0 or 20 and raised in steps of 20, so it lands
     * exactly on 100 and the equality checks in getStatusStr and getPercents can match.
     */
    int progress = 0;
    int state = 0;
    /**
     * Volatile because ImageInfoLoader writes it on its background thread while the JavaScript
     * getters read it.
     */
    volatile int status = 21;
    ImageInfo imageInfo = new ImageInfo();

    public FirmwareUpdateBridge(BaseFirmware firmware, StbWebView stbWebView) {
        super(firmware, stbWebView);
    }



    public void log(String msg) {
        LOG.info(msg);
    }

    @JavascriptInterface
    public String getStatusStr() {
        String str = "";
        // Reading state 2 reports the check result once, after the loader is done (status is no
        // longer 23), and then moves to 1, so this getter changes state.
        if (state == 0) {
            str = "";
        } else if (state == 2 && status != 23) {
            str = "File check finished";
            state = 1;
        } else if (state == 1) {
            if (progress == 0) {
                str = "IDLE";
            } else if (progress > 0 && progress < 100) {
                str = "Updating...";
            } else if (progress == 100) {
                str = "Finished";
            }
        }

        log("getStatusStr: " + str);
        return str;
    }

    @JavascriptInterface
    public int getStatus() {
        log("getStatus: " + status);
        return status;
    }

    @JavascriptInterface
    public int getPercents() {
        // Progress is simulated: each poll advances it by 20%
        int ret = progress;
        if (progress < 100) {
            progress += 20;
        }

        // Traced from startUpdate (progress 20): polls return 20, 40, 60 and 80. The fourth poll
        // lifts progress to 100, sets status 16 and posts the reload. Every later poll returns 100
        // and, with progress still at 100, posts the reload again.
        if(progress == 100)  {
            status = 16;
            AppUtils.runOnUiThread(RebootTask.getInstance());
        }

        log("getPercents: " + ret);
        return ret;
    }

    /**
     * Runs on the UI thread, where getPercents posts RebootTask through AppUtils.runOnUiThread.
     */
    static void applyFirmwareUpdate() {
        AppUtils.reloadPortal();
    }

    @JavascriptInterface
    public int getActiveBank() {
        log("getActiveBank: 0");
        return 0;
    }

    @JavascriptInterface
    public int GetFlashBankCount() {
        log("GetFlashBankCount: 1");
        return 1;
    }

    @JavascriptInterface
    public void startCheck(String imgUrl) {
        log("startCheck: " + imgUrl);
        // status is set to 23 here, before the task starts, so a getStatusStr poll that arrives
        // before the background thread runs still sees the check as in progress.
        state = 2;
        status = 23;
        new ImageInfoLoader().execute(imgUrl);
    }

    @JavascriptInterface
    public String getImageVersionStr() {
        log("getImageVersionStr: " + imageInfo.version);
        return imageInfo.version;
    }

    @JavascriptInterface
    public String getImageDateStr() {
        log("getImageDateStr: " + imageInfo.date);
        return imageInfo.date;
    }

    @JavascriptInterface
    public String getImageDescStr() {
        log("getImageDescStr: " + imageInfo.description);
        return imageInfo.description;
    }

    @JavascriptInterface
    public void startUpdate(int type, String name) {
        log("startUpdate: bank=" + type + ", image=" + name);
        state = 1;
        status = 6;
        progress = 20;

        // The profile is only updated when an earlier check found all three header fields; profile
        // and database are fields inherited from BaseApi.
        if (imageInfo.version != null && imageInfo.description != null && imageInfo.date != null) {
            SettingsManager.getInstance();

            LOG.warn("Upgrading MainActivity firmware...");
            profile.setImageVersion(imageInfo.version);
            profile.setImageDescription(imageInfo.description);
            profile.setImageDate(imageInfo.date);

            database.updateEntity(profile);
        }
    }

    @JavascriptInterface
    public void startAutoUpdate(String image, boolean testFirst) {
        log("startAutoUpdate: image=" + image + ", checkAppVersion=" + testFirst);
    }

    @JavascriptInterface
    public void eventProgress() {
        log("eventProgress()");
    }

    @JavascriptInterface
    public void eventStateChanged() {
        log("eventStateChanged()");
    }

    private class ImageInfoLoader extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            return downloadImageInfo(sUrl);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        protected String downloadImageInfo(String... sUrl) {
            try {
                status = 23;
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    // Header lines are read until the image payload begins
                    String line;
                    // Reading stops at the Start data... marker or at end of stream. Each value
                    // keeps whatever follows its prefix, leading space included, and fields
                    // missing from this header keep their values from an earlier check.
                    while((line = bufferedReader.readLine()) != null) {
                        LOG.debug("line: " + line);
                        if (line.startsWith("Date:")) {
                            imageInfo.date = line.substring("Date:".length());
                        } else if (line.startsWith("Image Version:")) {
                            imageInfo.version = line.substring("Image Version:".length());
                        } else if (line.startsWith("Image Description:")) {
                            imageInfo.description = line.substring("Image Description:".length());
                        }
                        if (line.startsWith("Start data...")) {
                            break;
                        }
                    }
                }

                LOG.debug("Image info:" + imageInfo.date + "::" + imageInfo.version + "::" + imageInfo.description);
                status = 21;
            } catch (Exception e) {
                e.printStackTrace();
                status = 27;
            }
            return "";
        }
    }

    static class ImageInfo {
        /**
         * All are null until a check reads the matching header line, so the image getters return
         * null before then.
         */
        String version;
        String date;
        String description;
    }
}

/*
 * Single shared Runnable that FirmwareUpdateBridge posts to the UI thread when simulated progress
 * hits 100; running it reloads the portal.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

final class RebootTask implements Runnable {

    private static final RebootTask INSTANCE = new RebootTask();

    private RebootTask() {
        super();
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        FirmwareUpdateBridge.applyFirmwareUpdate();
    }
}

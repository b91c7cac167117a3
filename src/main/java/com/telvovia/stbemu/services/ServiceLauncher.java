/*
 * Lazily creates one shared launcher and restarts a remote-control handle: restart always stops,
 * then starts again only when the settings enable it. stop acts only when a handle is set and
 * reports it is not running; it then requests a stop, wakes the handle and waits up to one second
 * on the handle's monitor.
 */
package com.telvovia.stbemu.services;

import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;

public class ServiceLauncher {
    private final static Logger log = Logger.getLogger(ServiceLauncher.class);
    private static volatile ServiceLauncher instance;
    private ServiceHandle remoteControl;

    public static ServiceLauncher getInstance() {
        // The volatile field is read once into a local, so the common path after creation takes no
        // lock.
        ServiceLauncher localInstance = instance;
        if (localInstance == null) {
            synchronized (ServiceLauncher.class) {
                // Read again under the lock, so two threads that both saw null create only one
                // instance.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ServiceLauncher();
                }
            }
        }
        return localInstance;
    }

    public static void restart() {
        log.info("Restart");
        ServiceLauncher instance = ServiceLauncher.getInstance();
        instance.stop();
        if (SettingsManager.getInstance().getSettings().getRcEnabled()) {
            instance.start();
        }
    }

    private ServiceLauncher() {

    }

    public void start() {
    }

    public void stop() {
        log.info("Stopping remote control service if any...");

        if (remoteControl != null && !remoteControl.isRunning()) {
            remoteControl.setStopRequested(true);
            log.info("Service stopped");

            synchronized (remoteControl) {
                remoteControl.wake();
                try {
                    // The wait needs the handle's monitor held, hence the synchronized block; it
                    // returns after one second or on a notify.
                    remoteControl.wait(1000);
                    log.info("Wait finished");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

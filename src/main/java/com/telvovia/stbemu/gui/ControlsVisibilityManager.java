/*
 * Shows and auto-hides on-screen controls through one shared instance. Callers register an
 * Activity and a ControlActions screen, then call showPopupButtons, which posts applyVisibility to
 * the UI thread. Showing calls the screen's resume, start and raise, then arms a java.util.Timer
 * that later calls showPopupButtons(false); hiding stops the screen and may hide the system bars.
 * The hide delay starts at 3000 ms until loadTimeout replaces it from settings, and scheduleHide
 * and cancelHide replace or drop the pending timer.
 */
package com.telvovia.stbemu.gui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.ControlActions;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class ControlsVisibilityManager {

    public static final Logger LOGGER = Logger.getLogger(ControlsVisibilityManager.class);

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ControlsVisibilityManager INSTANCE = null;

    private ControlActions screen;

    /**
     * Delay in ms before controls auto-hide; after loadTimeout it is at least 1000.
     */
    private int timeoutMs = 3000;

    private Timer hideTimer = null;

    /**
     * Updated only when applyVisibility finishes without a NullPointerException.
     */
    private boolean controlsVisible = false;

    private Activity activity = null;

    @Inject DBSettings database;

    private ControlsVisibilityManager() {

        App.getAppComponent().inject(this);
    }

    @SuppressWarnings("WeakerAccess")
    public static ControlsVisibilityManager getInstance() {

        ControlsVisibilityManager instance = INSTANCE;

        if (instance == null) {

            synchronized (ControlsVisibilityManager.class) {

                // Re-read under the lock so two threads that both saw null still create only one
                // instance.
                instance = INSTANCE;

                if (instance == null)
                    INSTANCE = instance = new ControlsVisibilityManager();
            }
        }

        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setScreen(ControlActions screen) {
        this.screen = screen;
    }

    @SuppressWarnings("unused")
    public ControlActions getScreen() {
        return screen;
    }

    public void showPopupButtons(final boolean toggle) {

        LOGGER.debug("showPopupButtons(" + toggle + ")");

        if (activity != null) {
            // Without an activity the request is dropped, including hides fired by the timer task.
            activity.runOnUiThread(() -> applyVisibility(toggle));
        }
    }

    final void applyVisibility(boolean visible) {

        try {

            if (visible) {

                // Showing runs resume, start, raise in this order on the screen, then arms the
                // auto-hide timer.
                screen.resume();
                screen.start();
                screen.raise();

                scheduleHide(timeoutMs);

            } else {

                screen.stop();

                // The flags set by hideSystemUi need API 16, and the user setting read from the
                // database decides whether to apply them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && database.getHideNavigationBar()) {

                    hideSystemUi();
                }
            }

            controlsVisible = visible;

        } catch (NullPointerException npe) {

            // Any NullPointerException in the steps above lands here, so controlsVisible keeps its
            // previous value.
            LOGGER.error("Screen interface object not set!");
        }
    }


    @TargetApi(16)
    private void hideSystemUi() {

        if (activity != null) {

            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );

        }
    }


    public void loadTimeout() {

        LOGGER.debug("startPopupButtonsTimer()");

        try {

            timeoutMs = SettingsManager.getInstance().getSettings().getControlsDisplayTimeout();

            // Clamps short values: a setting of 500 becomes 1000 ms, while 2500 stays as is.
            if (timeoutMs < 1000)
                timeoutMs = 1000;

        } catch (Exception e) {

            LOGGER.error(String.valueOf(e));

            // Any failure reading settings falls back to 5000 ms, not the initial 3000.
            timeoutMs = 5000;
        }
    }

    public void scheduleDefaultHide() {
        scheduleHide(timeoutMs);
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    public void scheduleHide(final long timeoutMs) {

        LOGGER.debug("setGuiControlsHideTimer: " + timeoutMs);

        // Only one hide timer is kept: a new schedule cancels the previous Timer, so the delay
        // restarts from this call.
        if (hideTimer != null) {

            hideTimer.cancel();
            hideTimer.purge();
        }

        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; showPopupButtons moves the work back to
                // the UI thread before touching the screen.
                showPopupButtons(false);
            }
        }, timeoutMs);
    }

    public void cancelHide() {

        LOGGER.debug("Canceling controls hide");

        if (hideTimer != null) {

            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
    }
}

/*
 * Runs update checks on a timer: onCreate registers with UpdateManager and schedules the first
 * check at the time it returns. Each check's result, success or error, arrives through the
 * listener methods, which schedule the next check, so checks form a chain. onDestroy unregisters
 * and cancels the timer; bound clients get an empty LocalBinder.
 */
package com.telvovia.stbemu.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telvovia.stbemu.api.BaseResponse;
import com.telvovia.stbemu.update.UpdateCallback;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.util.logging.Logger;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateService extends Service implements UpdateCallback {
    private static final Logger log = Logger.getLogger(UpdateService.class);
    Timer timer = new Timer();
    long delayMs = 0;
    private LocalBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        binder = new LocalBinder();
        log.info("UpdateService created");

        UpdateManager.getInstance().addListener(this);
        scheduleNextCheck();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.debug("Received start id " + startId + ": " + intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        UpdateManager.getInstance().removeListener(this);
        // Ends the timer thread and the check still pending on it; a new service makes its own timer.
        timer.cancel();
        log.info("UpdateService destroyed");
    }

    public void scheduleNextCheck() {
        Calendar nextCheck = UpdateManager.scheduleUpdateCheck();
        long currentTime = System.currentTimeMillis();
        // scheduleCheck expects seconds
        scheduleCheck((nextCheck.getTimeInMillis() - currentTime) / 1000);
    }

    public void scheduleCheck(long delaySec) {
        log.info("Scheduling next update check in " + delaySec + " seconds");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                log.info("Doing app update");
                UpdateManager.getInstance().checkUpdates();
            }
        }, delaySec * 1000);
    }

    @Override
    public void onUpdateComplete(BaseResponse result) {
        log.info("Update checked successfully");
        // Scheduling the next check here keeps the chain going after each result.
        scheduleNextCheck();
    }

    @Override
    public void onUpdateError(Throwable exception) {
        log.info("Update check failed: " + exception);
        scheduleNextCheck();
    }

    public class LocalBinder extends Binder {

    }
}

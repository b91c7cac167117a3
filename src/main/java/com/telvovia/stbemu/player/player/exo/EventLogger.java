package com.telvovia.stbemu.player.player.exo;

import android.os.SystemClock;

import com.telvovia.stbemu.util.logging.Logger;

/**
 * Logs the start and the length of each playback session of the engine.
 */
public class EventLogger implements ExoPlayerEngine.InfoListener {
    private static final Logger LOG = Logger.getLogger(EventLogger.class);

    private long sessionStartTimeMs;

    public void startSession() {
        // elapsedRealtime keeps counting in deep sleep and ignores wall clock changes, so the
        // length stays right.
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        LOG.debug("start [0]");
    }

    public void endSession() {
        // Without an earlier startSession the start is 0, so this logs the time since boot.
        LOG.debug("end [" + (SystemClock.elapsedRealtime() - sessionStartTimeMs) + " ms]");
    }
}

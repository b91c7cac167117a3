// Stand-in for ExoPlayer r1's player (a media engine): decodes nothing, but opens the renderers' sources,
// plays them for as long as their bytes last and reports preparing, buffering, ready, ended or the error
// on the main looper, in the real order.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = this::end;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<Listener>();
    private final int[] selectedTracks;
    private List<SampleSource.SampleSourceReader> readers = new ArrayList<SampleSource.SampleSourceReader>();
    /** Bumped on prepare, stop and release, so that the events of an earlier run are dropped. */
    private int session;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private long resumedAt;
    private long duration = UNKNOWN_TIME;

    ExoPlayerImpl(int rendererCount) {
        selectedTracks = new int[rendererCount];
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Opens the sources now and loads them on a thread of their own. */
    @Override
    public void prepare(TrackRenderer... renderers) {
        final List<SampleSource.SampleSourceReader> opened = new ArrayList<SampleSource.SampleSourceReader>();
        for (TrackRenderer renderer : renderers) {
            if (renderer instanceof MediaCodecTrackRenderer) {
                SampleSource.SampleSourceReader reader = ((MediaCodecTrackRenderer) renderer).source.register();
                if (!opened.contains(reader)) {
                    opened.add(reader);
                }
            }
        }
        final int current;
        synchronized (this) {
            releaseReaders();
            readers = opened;
            current = ++session;
            position = 0;
            duration = UNKNOWN_TIME;
            setState(STATE_PREPARING);
        }
        try {
            // Opening runs on the calling thread and may block, unlike ExoPlayer r1, whose prepare
            // returns at once and opens the sources on its playback thread.
            for (SampleSource.SampleSourceReader reader : opened) {
                reader.prepare(0);
            }
        } catch (IOException e) {
            fail(current, new ExoPlaybackException(e));
            return;
        }
        synchronized (this) {
            updateDuration();
            setState(STATE_BUFFERING);
            setState(STATE_READY);
            resumedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        Thread loader = new Thread(() -> load(current, opened), "ExoPlayerImpl");
        loader.setDaemon(true);
        loader.start();
    }

    private void load(final int current, List<SampleSource.SampleSourceReader> sources) {
        try {
            boolean loaded = false;
            while (!loaded) {
                loaded = true;
                for (SampleSource.SampleSourceReader reader : sources) {
                    reader.continueBuffering(0, 0);
                    reader.maybeThrowError();
                    loaded &= reader.getBufferedPositionUs() == TrackRenderer.END_OF_TRACK_US;
                }
            }
        } catch (IOException e) {
            fail(current, new ExoPlaybackException(e));
            return;
        }
        handler.post(() -> {
            synchronized (this) {
                if (session == current && duration == UNKNOWN_TIME) {
                    updateDuration();
                    scheduleEnd();
                }
            }
        });
    }

    private void updateDuration() {
        for (SampleSource.SampleSourceReader reader : readers) {
            long durationUs = reader.getDurationUs();
            if (durationUs != TrackRenderer.UNKNOWN_TIME_US) {
                duration = Math.max(duration, durationUs / 1000);
            }
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (playWhenReady && state == STATE_READY && duration != UNKNOWN_TIME) {
            // STATE_ENDED comes from a timer set to the time left, not from renderers reaching the
            // end of their tracks as in ExoPlayer r1; for example, duration 10000 ms at position
            // 4000 ms fires after 6000 ms.
            handler.postDelayed(endTask, duration - getCurrentPosition());
        }
    }

    private synchronized void end() {
        if (playWhenReady && state == STATE_READY) {
            position = duration;
            setState(STATE_ENDED);
        }
    }

    private void fail(final int current, final ExoPlaybackException error) {
        handler.post(() -> {
            synchronized (this) {
                if (session != current) {
                    return;
                }
                session++;
                releaseReaders();
            }
            for (Listener listener : listeners) {
                listener.onPlayerError(error);
            }
            synchronized (this) {
                setState(STATE_IDLE);
            }
        });
    }

    /** Tells the listeners on the main looper; called with the lock held. */
    private void setState(final int newState) {
        state = newState;
        final boolean ready = playWhenReady;
        handler.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(ready, newState);
            }
        });
    }

    private void releaseReaders() {
        handler.removeCallbacks(endTask);
        for (SampleSource.SampleSourceReader reader : readers) {
            reader.release();
        }
        readers = new ArrayList<SampleSource.SampleSourceReader>();
    }

    /** Nothing is decoded, so no track is found. */
    @Override
    public int getTrackCount(int rendererIndex) {
        return 0;
    }

    @Override
    public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        throw new IndexOutOfBoundsException("No track " + trackIndex);
    }

    @Override
    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        selectedTracks[rendererIndex] = trackIndex;
    }

    @Override
    public int getSelectedTrack(int rendererIndex) {
        return selectedTracks[rendererIndex];
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        position = getCurrentPosition();
        resumedAt = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        setState(state);
        scheduleEnd();
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        position = duration != UNKNOWN_TIME ? Math.min(positionMs, duration) : positionMs;
        resumedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    @Override
    public synchronized void stop() {
        session++;
        releaseReaders();
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        // Runs the message at once on the calling thread, unlike ExoPlayer r1, which queues it for
        // its playback thread.
        blockingSendMessage(target, messageType, message);
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            fail(session, e);
        }
    }

    @Override
    public synchronized long getDuration() {
        return duration;
    }

    @Override
    public synchronized long getCurrentPosition() {
        // While playing and ready, the position moves with uptime, since no renderer reports one
        // as in ExoPlayer r1; it is capped at a known duration.
        long now = playWhenReady && state == STATE_READY
                ? position + SystemClock.uptimeMillis() - resumedAt : position;
        return duration != UNKNOWN_TIME ? Math.min(now, duration) : now;
    }

    @Override
    public synchronized int getBufferedPercentage() {
        if (readers.isEmpty() || duration == UNKNOWN_TIME || duration == 0) {
            return 0;
        }
        long buffered = duration;
        for (SampleSource.SampleSourceReader reader : readers) {
            long positionUs = reader.getBufferedPositionUs();
            if (positionUs != TrackRenderer.END_OF_TRACK_US) {
                buffered = Math.min(buffered, positionUs / 1000);
            }
        }
        return (int) (buffered * 100 / duration);
    }
}

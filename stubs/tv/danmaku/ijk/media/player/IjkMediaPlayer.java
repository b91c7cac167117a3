// Stand-in for IjkPlayer's IjkMediaPlayer (a native media engine): decodes nothing, but opens the given
// source and plays its bytes at a nominal bitrate, reporting prepared, seek, error and completion on the
// main looper as the real one does.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_WARN = 5;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
    private static final int TIMEOUT_MS = 10000;
    /** Nothing is decoded, so a source lasts as long as its bytes take at 2 Mbit/s. */
    private static final long BYTES_PER_SECOND = 250000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = this::deliverEnd;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;

    private String path;
    private Map<String, String> headers;
    private FileDescriptor fd;
    private InputStream input;
    /** Bumped on reset, so that the callbacks of an earlier source are dropped. */
    private int session;
    private boolean playing;
    private long position;
    private long resumedAt;
    /** 0 while unknown: a live stream, until its end has been read. */
    private long duration;

    /**
     * The log level is ignored here, as are the options, stream type, surface and display below,
     * while IjkPlayer passes each to its native core.
     */
    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        this.path = path;
        this.headers = headers;
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        this.fd = fd;
    }

    /** Opens the source now; prepared, or the error if it cannot be read, follows on the main looper. */
    public void prepareAsync() {
        if (path == null && fd == null) {
            throw new IllegalStateException("No data source");
        }
        final int current = session;
        final InputStream in;
        long length;
        try {
            if (fd != null) {
                FileInputStream stream = new FileInputStream(fd);
                length = stream.getChannel().size();
                in = stream;
            } else {
                URL url = path.contains("://") ? new URL(path) : new File(path).toURI().toURL();
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                in = connection.getInputStream();
                length = connection.getContentLengthLong();
            }
        } catch (IOException e) {
            postError(current, e);
            return;
        }
        synchronized (this) {
            input = in;
            // The duration comes from the byte length at the fixed rate, not from the stream's
            // metadata as in IjkPlayer: 5,000,000 bytes give 5,000,000 * 1000 / 250,000 = 20,000
            // ms.
            duration = length > 0 ? length * 1000 / BYTES_PER_SECOND : 0;
        }
        Thread reader = new Thread(() -> readToEnd(current, in), "IjkMediaPlayer");
        reader.setDaemon(true);
        reader.start();
        post(current, () -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    /** Loads the whole source; a stream of unknown length ends where its bytes end. */
    private void readToEnd(final int current, InputStream in) {
        byte[] buffer = new byte[16384];
        long total = 0;
        try {
            for (int count; (count = in.read(buffer)) >= 0; ) {
                total += count;
            }
        } catch (IOException e) {
            synchronized (this) {
                if (input == in) {
                    postError(current, e);
                }
            }
            return;
        }
        final long length = total;
        post(current, () -> {
            synchronized (this) {
                if (duration == 0) {
                    duration = Math.max(1, length * 1000 / BYTES_PER_SECOND);
                    scheduleEnd();
                }
            }
        });
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (playing && duration > 0) {
            handler.postDelayed(endTask, duration - getCurrentPosition());
        }
    }

    private void deliverEnd() {
        synchronized (this) {
            if (!playing) {
                return;
            }
            position = duration;
            playing = false;
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    private void postError(int current, IOException e) {
        // Errors here come only from opening or reading the bytes and are chosen by the
        // exception's type, unlike IjkPlayer, whose codes come from its native core.
        final int what = e instanceof SocketTimeoutException ? MEDIA_ERROR_TIMED_OUT
                : e instanceof MalformedURLException ? MEDIA_ERROR_UNSUPPORTED : MEDIA_ERROR_IO;
        post(current, () -> {
            synchronized (this) {
                playing = false;
                handler.removeCallbacks(endTask);
            }
            if (onErrorListener != null) {
                onErrorListener.onError(this, what, 0);
            }
        });
    }

    private void post(final int current, final Runnable callback) {
        handler.post(() -> {
            if (session == current) {
                callback.run();
            }
        });
    }

    public synchronized void start() {
        if (input == null || playing) {
            return;
        }
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public synchronized void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(endTask);
    }

    public synchronized void stop() {
        pause();
        closeInput();
    }

    public synchronized void seekTo(long msec) {
        position = duration > 0 ? Math.min(msec, duration) : msec;
        resumedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        post(session, () -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getCurrentPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - resumedAt : position;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public synchronized long getDuration() {
        return duration;
    }

    /**
     * Only the duration is filled in, unlike IjkPlayer, which also reports the formats and codecs
     * of the streams.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMeta = new IjkMediaMeta();
        info.mMeta.mDurationUS = getDuration() * 1000;
        return info;
    }

    @Override
    public synchronized void reset() {
        session++;
        closeInput();
        handler.removeCallbacks(endTask);
        path = null;
        headers = null;
        fd = null;
        playing = false;
        position = 0;
        duration = 0;
    }

    /**
     * The player can be given a new source after this, unlike IjkPlayer's, whose native player is
     * freed.
     */
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
    }

    private void closeInput() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            input = null;
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Nothing is decoded, so there is no buffering, size or info event to report. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }
}

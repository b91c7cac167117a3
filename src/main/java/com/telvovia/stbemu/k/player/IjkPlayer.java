/*
 * Plays a stream in this process with the ijk media player, wrapping one IjkMediaPlayer that the
 * constructor builds and every startPlayback call rebuilds from the stored settings. Player
 * callbacks reach it through small listener objects made once per instance and attached to each
 * new native player, and they drive the shared state through setStateChanged: 13 while preparing,
 * 8 once prepared or when buffering ends, 11 while buffering, 9 after a seek, 6 on error and 1 on
 * completion. A wake lock is taken when playback starts and released on stop, pause, completion,
 * unbind and failed starts. The track lists are fixed placeholders shared by all instances.
 */
package com.telvovia.stbemu.k.player;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.exceptions.StorageException;
import com.telvovia.stbemu.helpers.PlaybackHelper;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;
import com.telvovia.stbemu.player.VideoGeometry;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;

public class IjkPlayer extends BasePlayer {
    private static Logger log = Logger.getLogger(IjkPlayer.class);
    /**
     * Shared by every instance; the static block gives each list one placeholder track, which the
     * getCurrent*Track methods return as index 0.
     */
    private static ArrayList<StreamTrack> subtitleTracks = new ArrayList<>();
    private static ArrayList<StreamTrack> audioTracks = new ArrayList<>();

    /**
     * Set by the constructor's configurePlayer call, and replaced with a fresh instance each time
     * configurePlayer runs.
     */
    private IjkMediaPlayer player = null;

    /**
     * The listeners are built once per IjkPlayer and attached again to every new native player in
     * configurePlayer, so rebuilding the player keeps all callbacks routed here.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = VideoSizeListener.create(this);
    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = BufferingUpdateListener.getInstance();
    private final IMediaPlayer.OnInfoListener infoListener = InfoListener.create(this);
    private final IMediaPlayer.OnErrorListener errorListener = ErrorListener.create(this);
    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = SeekCompleteListener.create(this);
    private final IMediaPlayer.OnPreparedListener preparedListener = PreparedListener.create(this);
    private final IMediaPlayer.OnCompletionListener completionListener = CompletionListener.create(this);

    static {
        subtitleTracks.add(new StreamTrack(0, "unknown", new String[]{"", ""}));
        audioTracks.add(new StreamTrack(0, "unknown", new String[]{"", ""}));
    }

    public IjkPlayer() {
        super();
        // The base class setup runs before the native player is built and configured.
        initPlayer();
        configurePlayer();
    }

    /**
     * Tears down any existing native player and builds a new one with options read from the
     * current settings; startPlayback calls it before setting the data source, so each stream
     * starts on a freshly configured player.
     */
    private void configurePlayer() {
        // The wake lock is dropped here, so startPlayback() acquires it after calling this method.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        DBSettings settings = SettingsManager.getInstance().getSettings();

        if (player != null) {
            // The surface is detached before reset and release, so the released player no longer
            // holds it.
            player.setSurface(null);
            player.reset();
            player.release();
            if (videoSurface != null) {
                videoSurface.setVisibility(View.GONE);
                videoSurface.setVisibility(View.VISIBLE);
            }
            player = null;
        }

        player = new IjkMediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnBufferingUpdateListener(bufferingUpdateListener);
        player.setOnInfoListener(infoListener);
        player.setOnErrorListener(errorListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);

        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_WARN);

        // Hardware decoding options are set only on Jelly Bean or later, and auto-rotate only when
        // hardware decoding is enabled.
        if (App.ApiLevel.supportsJellyBean) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec", settings.getIjkUseMediacodec() ? 1L : 0L);
            if (settings.getIjkUseMediacodec()) {
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-auto-rotate", settings.getIjkMediacodecAutoRotate() ? 1L : 0L);
            }
        }
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", settings.getIjkOpenslesEnabled() ? 1L : 0L);

        final String pixelFormat = settings.getIjkPixelFormat();
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the YV12 constant
        // passed as a number; any other value is passed as the string it is.
        if (TextUtils.isEmpty(pixelFormat)) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", ImageFormat.YV12);
        } else {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
        }

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", settings.getIjkFrameDrop() ? 1L : 0L);
        // The player is asked to begin as soon as preparation ends; onPrepared also calls start
        // for a non-empty URL.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", settings.getIjkMaxFps());
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", settings.getIjkSafeMode());
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", settings.getIjkAnalyzeDuration());
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", settings.getIjkProbeSize());

        final String fflags = settings.getIjkFflags();

        // The flags string is split on ':' and each non-empty piece is set on its own; for example
        // "nobuffer::fastseek" yields two calls, nobuffer then fastseek, with the empty middle
        // piece skipped.
        for (String s : fflags.split(":")) {
            if (s != null && !s.isEmpty()) {
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", s);
                log.info("flag: " + s);
            }
        }

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user-agent", settings.getIjkUserAgent());
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", settings.getIjkInfBuffer() ? 1L : 0L);
    }

    /**
     * Only when the reported size differs from the stored geometry does this reset the aspect mode
     * from settings, store the size as both video and fixed size, and resize the surface; a repeat
     * of 1920x1080 after 1920x1080 does nothing. The sample aspect ratio values are not used.
     */
    final void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        log.info("VideoSize: duration: " + mp.getDuration() + ": " + width + ": " + height);

        VideoGeometry params = getVideoParams();
        if (params.videoWidth != width || params.videoHeight != height) {
            params.aspectMode = settingsStore.getVideoAspectRatio();
            params.videoWidth = width;
            params.videoHeight = height;
            params.fixedWidth = width;
            params.fixedHeight = height;

            changeSurfaceSize();
        }
    }

    /**
     * Receives every buffering update but does nothing; getBufferedPercentage reports 100
     * regardless.
     */
    static void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
    }

    /**
     * Logs each info event and maps a few onto player states; it always returns true, which tells
     * the media player the event was handled.
     */
    final boolean onInfo(IMediaPlayer mp, int what, int extra) {
        String type;
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                type = "MEDIA_INFO_UNKNOWN";
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                type = "MEDIA_INFO_VIDEO_RENDERING_START:";
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                type = "MEDIA_INFO_VIDEO_TRACK_LAGGING:";
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                type = "MEDIA_INFO_BUFFERING_START:";
                // Buffering start moves to state 11, and buffering end back to playing (8).
                setStateChanged(11);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                type = "MEDIA_INFO_BUFFERING_END:";
                setStateChanged(8);
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                type = "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra;
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                type = "MEDIA_INFO_BAD_INTERLEAVING:";
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                type = "MEDIA_INFO_NOT_SEEKABLE:";
                break;
            // On a metadata update the start time becomes the duration while playing and 0
            // otherwise, then the state moves to 4.
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                type = "MEDIA_INFO_METADATA_UPDATE:";
                if (player.isPlaying()) {
                    startTime = player.getDuration();
                } else {
                    startTime = 0L;
                }
                setStateChanged(4);
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                type = "MEDIA_INFO_UNSUPPORTED_SUBTITLE";
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                type = "MEDIA_INFO_SUBTITLE_TIMED_OUT";
                break;
            case IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                type = "MEDIA_INFO_VIDEO_ROTATION_CHANGED";
                break;
            case IjkMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                type = "MEDIA_INFO_AUDIO_RENDERING_START";
                break;
            // A server-died code arriving as info is treated as an error state (6), without the
            // reset and toast onError performs.
            case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                type = "MEDIA_ERROR_SERVER_DIED";
                setStateChanged(6);
                break;
            default:
                // Codes not listed above are logged with their raw number.
                type = "default";
                log.info("IMediaPlayer event: " + what);
                break;
        }
        log.info("Got media info: " + type + ", extra: " + extra);
        return true;
    }

    /**
     * For known codes a localized message is chosen; any other code gets a generic text with its
     * number, so what = -5 shows " unknown. Code -5". After logging and a toast, it stops, resets
     * the reporting player and enters state 6, returning true to mark the error handled.
     */
    boolean onError(IMediaPlayer mp, int what, int extra) {
        String type;
        String message;
        switch (what) {
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                type = "MEDIA_ERROR_UNKNOWN";
                message = getActivity().getString(R.string.MEDIA_ERROR_UNKNOWN);
                break;
            case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                type = "MEDIA_ERROR_SERVER_DIED";
                message = getActivity().getString(R.string.MEDIA_ERROR_SERVER_DIED);
                break;
            case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                type = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                message = getActivity().getString(R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
                break;
            case IMediaPlayer.MEDIA_ERROR_IO:
                type = "MEDIA_ERROR_IO";
                message = getActivity().getString(R.string.MEDIA_ERROR_IO);
                break;
            case IMediaPlayer.MEDIA_ERROR_MALFORMED:
                type = "MEDIA_ERROR_MALFORMED";
                message = getActivity().getString(R.string.MEDIA_ERROR_MALFORMED);
                break;
            case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                type = "MEDIA_ERROR_UNSUPPORTED";
                message = getActivity().getString(R.string.MEDIA_ERROR_UNSUPPORTED);
                break;
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                type = "MEDIA_ERROR_TIMED_OUT";
                message = getActivity().getString(R.string.MEDIA_ERROR_TIMED_OUT);
                break;
            default:
                type = "HZ what " + what;
                message = " unknown. Code " + what;
        }
        log.error("Video error: " + type + ", what = " + getMediaErrorName(mp, what) + ", extra: " + extra);
        log.info("URL: '" + getUrl() + "'");

        AppUtils.showToast(getActivity(), message);
        try {
            // stop() may throw on a player that is already broken; that is caught so the reset and
            // the error state below still run.
            stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // State 6 is set last, so it is the state left after whatever change stop() makes.
        mp.reset();
        setStateChanged(6);
        return true;
    }

    /**
     * Reached through SeekCompleteListener after any seek, including the start-position seek from
     * onPrepared.
     */
    void onSeekComplete(IMediaPlayer mp) {
        log.info("Seek complete");
        setStateChanged(9);
    }

    /**
     * Reached when prepareAsync finishes: start is called only for a non-empty URL, but the state
     * moves to 8 either way. A null or zero start position plays from the beginning; a
     * startPosition of 30000 seeks to 30000 ms.
     */
    void onPrepared(IMediaPlayer mp) {
        log.info("MediaPlayer prepared...");

        if (!getUrl().isEmpty()) {
            player.start();
        }

        setStateChanged(8);

        if (mediaSource != null && mediaSource.startPosition != null && mediaSource.startPosition > 0) {
            seekToPosition(mediaSource.startPosition);
        }
    }

    /**
     * Resets the reporting player, drops the wake lock and moves to state 1; a new startPlayback
     * is needed to play again.
     */
    void onCompletion(IMediaPlayer mp) {
        log.info("Media complete");
        mp.reset();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        setStateChanged(1);
    }

    public static String getPlayerName() {
        return AppUtils.getString(R.string.ijk_player_name);
    }

    @Override
    public void resetState() {
    }

    /**
     * Always false for this player.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Refuses an empty URL with StorageException, then takes the wake lock and starts the current
     * player; an IllegalStateException from start is only logged.
     */
    @Override
    public void prepare() throws StorageException {
        if (getUrl().isEmpty()) {
            throw new StorageException();
        }

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        try {
            player.start();
        } catch (IllegalStateException e) {
            log.error(String.valueOf(e));
        }
    }

    /**
     * Needs a non-empty mediaSource.url. If playing it stops first, then rebuilds the native
     * player, sets the data source (the open file descriptor when mediaReady, otherwise the URL
     * with an empty header map), attaches the surface, enters state 13 and starts async
     * preparation, which continues in onPrepared or onError.
     */
    @Override
    public void startPlayback() throws StorageException {
        if (mediaSource.url.isEmpty()) {
            throw new StorageException();
        }

        log.info("start()");

        if (isPlaying()) {
            stop();
        }

        try {
            log.info("Cleaning media player info...");
            configurePlayer();
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }

            if (mediaReady) {
                player.setDataSource(fileStream.getFD());
            } else {
                HashMap<String, String> headers = new HashMap<>();
                player.setDataSource(mediaSource.url, headers);
            }

            log.info("Set URL to MP: " + mediaSource.url);
            // Attaching the surface is posted to the UI thread, and prepareAsync below does not
            // wait for it.
            AppUtils.runOnUiThread(RenderTask.create(this));

            setStateChanged(13);
            mediaSessionController.createMediaSession();
            // Returns at once; the outcome arrives later through the prepared or error listener.
            player.prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Called by RenderTask on the UI thread with the current surface from surfaceHolder.
     */
    final void renderSurface() {
        setDisplay(surfaceHolder.getSurface(), getActivity());
    }

    /**
     * Runs the base stop first, notifies PlaybackHelper only when something was playing, and
     * resets the player in both branches. Exceptions from the native player are printed instead of
     * thrown, so the wake lock below is still released.
     */
    @Override
    public void stop() {
        super.stop();

        log.info("stop()");
        try {
            if (player.isPlaying()) {
                PlaybackHelper.notifyStopped();
                player.stop();
                player.reset();
            } else {
                player.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Pauses only an active player and sets no state here; the wake lock is dropped even if
     * nothing was playing.
     */
    @Override
    public void pause() {
        log.info("pause()");
        if (player.isPlaying()) {
            player.pause();
        }

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * The position is in milliseconds, passed as an int; completion is reported through
     * onSeekComplete.
     */
    @Override
    public void seek(long pos) {
        player.seekTo((int) pos);
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            // The larger of the two durations is used, in milliseconds. mDurationUS is in
            // microseconds, so it is divided by 1000; for example, 5,000,000 µs becomes 5000. The
            // metadata is missing until the media is opened.
            MediaInfo info = player.getMediaInfo();
            duration = Math.max(player.getDuration(), info != null && info.mMeta != null ? info.mMeta.mDurationUS / 1000 : 0);
        } catch (IllegalStateException ignored) {
        }
        return duration;
    }

    @Override
    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * A fixed 100, since buffering progress callbacks are discarded.
     */
    @Override
    public int getBufferedPercentage() {
        return 100;
    }

    /**
     * An invalid surface is ignored; a valid one replaces the current one after the old one is
     * cleared. The activity argument is unused, and errors are printed, not thrown.
     */
    @Override
    public void setDisplay(Surface surface, Activity activity) {
        try {
            if (surface.isValid()) {
                player.setSurface(null);
                player.setSurface(surface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the display from the player; errors are printed, not thrown.
     */
    @Override
    public void releaseSurface() {
        try {
            player.setDisplay(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPlayer() {

    }

    /**
     * Frees the native player; only a later configurePlayer call, such as from startPlayback,
     * builds a new one.
     */
    @Override
    public void unbind() {
        log.info("release()");
        player.release();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void setSpeed(int speed) {
        log.debug("setSpeed(" + speed + ")");
    }

    /**
     * Always reports speed 1; setSpeed only logs.
     */
    @Override
    public int getSpeed() {
        log.debug("getSpeed(): " + 1);
        return 1;
    }

    @Override
    public int getVolume() {
        log.warn("IjkPlayer doesn't support volume control");
        return 0;
    }

    @Override
    public void setVolume(int volume) {
        log.warn("IjkPlayer doesn't support volume control");
    }

    @Override
    public void setAudioTrackIndex(int audioPID) {
        log.debug("setAudioTrack(" + audioPID + ")");
    }

    @Override
    public void selectSubtitleTrack(int spuPID) {
        log.debug("setSpuTrack(" + spuPID + ")");
    }

    /**
     * 0 unless playing; unlike getDuration this does not consult the stream metadata.
     */
    @Override
    public long getStreamDuration() {
        return player.isPlaying() ? player.getDuration() : 0;
    }

    @Override
    public long getPlaybackPosition() {
        // This returns the current position, and 0 when not playing.
        return player.isPlaying() ? player.getCurrentPosition() : 0;
    }

    /**
     * Same as seek, used by onPrepared to jump to the media source's start position.
     */
    public void seekToPosition(long startPosition) {
        player.seekTo((int) startPosition);
    }

    @Override
    public void setSubtitlesEncoding(String encoding) {
        log.debug("setSubtitlesEncoding(" + encoding + ")");
    }

    /**
     * Returns the shared static list itself, so every instance sees the same single placeholder.
     */
    @Override
    public ArrayList<StreamTrack> getAudioTracks() {
        log.debug("getAudioPIDs()");
        return audioTracks;
    }

    /**
     * Always index 0, the placeholder added by the static block.
     */
    @Override
    public StreamTrack getCurrentAudioTrack() {
        log.debug("getAudioPID()");
        return audioTracks.get(0);
    }

    @Override
    public ArrayList<StreamTrack> getSubtitleTracks() {
        log.debug("getSubtitlePIDs()");
        return subtitleTracks;
    }

    @Override
    public StreamTrack getCurrentSubtitleTrack() {
        log.debug("getSubtitlePID()");
        return subtitleTracks.get(0);
    }

}

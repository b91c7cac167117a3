package com.telvovia.stbemu.player.player.exo;

import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.PlayerControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs an ExoPlayer with the renderers that its RendererBuilder makes, and passes the player's
 * states and errors on to the listeners. Renderer index = track type: 0 video, 1 audio, 2 text,
 * 3 metadata.
 */
public class ExoPlayerEngine implements ExoPlayer.Listener {

    /**
     * The builder may call onRenderers at once or later. After cancel it must not deliver the
     * renderers of the build it cancelled.
     */
    public interface RendererBuilder {
        /** Builds the renderers and hands them to onRenderers. */
        void buildRenderers(ExoPlayerEngine player);

        void cancel();
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface CaptionListener {
        void onCues(List<Cue> cues);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(List<Id3Frame> metadata);
    }

    /** Receives the engine's timing and bandwidth events. */
    public interface InfoListener {
    }

    /**
     * Builders fill an array of exactly this length, indexed by the TYPE_ constants.
     */
    public static final int RENDERER_COUNT = 4;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final PlayerControl playerControl;
    /**
     * Listeners may be added while a callback iterates. Adding the same listener twice has no
     * effect.
     */
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    private boolean rendererBuilt;
    private boolean backgrounded;
    private int videoTrackToRestore;
    private Surface surface;
    private TrackRenderer videoRenderer;

    private CaptionListener captionListener;
    private Id3MetadataListener id3MetadataListener;
    private InfoListener infoListener;

    public ExoPlayerEngine(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        // Playback starts once 1000 ms are buffered, and after a stall it resumes once 5000 ms are
        // buffered.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
        player.addListener(this);
        playerControl = new PlayerControl(player);
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setCaptionListener(CaptionListener listener) {
        captionListener = listener;
    }

    public void setMetadataListener(Id3MetadataListener listener) {
        id3MetadataListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    /**
     * The surface is kept even before the renderers exist, so that onRenderers can apply it. The
     * message is delivered asynchronously.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (videoRenderer != null) {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    /**
     * Returns only after the renderer has let go of the surface, so the caller may then destroy
     * it.
     */
    public void blockingClearSurface() {
        surface = null;
        if (videoRenderer != null) {
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, null);
        }
    }

    public int getTrackCount(int type) {
        return player.getTrackCount(type);
    }

    /** Null when the type has no track of that index, e.g. when none is selected. */
    public MediaFormat getTrackFormat(int type, int index) {
        // A negative index, such as that of a disabled track, or one past the end gives null
        // instead of calling the player.
        return index >= 0 && index < player.getTrackCount(type) ? player.getTrackFormat(type, index) : null;
    }

    public int getSelectedTrack(int type) {
        return player.getSelectedTrack(type);
    }

    public void setSelectedTrack(int type, int index) {
        player.setSelectedTrack(type, index);
    }

    public boolean getBackgrounded() {
        return backgrounded;
    }

    /** In the background the video track is switched off, and restored when back. */
    public void setBackgrounded(boolean backgrounded) {
        // Repeated calls are ignored, so a second backgrounding cannot overwrite the saved track
        // with the disabled one.
        if (this.backgrounded == backgrounded) {
            return;
        }
        this.backgrounded = backgrounded;
        if (backgrounded) {
            // The track is saved before it is disabled, so it can be restored.
            videoTrackToRestore = getSelectedTrack(TYPE_VIDEO);
            setSelectedTrack(TYPE_VIDEO, ExoPlayer.TRACK_DISABLED);
            // The surface field is cleared too, so after coming back the caller must call
            // setSurface again to see video.
            blockingClearSurface();
        } else {
            setSelectedTrack(TYPE_VIDEO, videoTrackToRestore);
        }
    }

    public void prepare() {
        // Only a player that has been given renderers is stopped.
        if (rendererBuilt) {
            player.stop();
        }
        // A pending build is cancelled first, so its renderers cannot arrive after the new ones.
        rendererBuilder.cancel();
        // Until the new renderers arrive, setSurface must not send messages to the dropped video
        // renderer.
        videoRenderer = null;
        rendererBuilt = false;
        rendererBuilder.buildRenderers(this);
    }

    /**
     * The video slot may be null; setSurface then only stores the surface.
     */
    void onRenderers(TrackRenderer[] renderers) {
        videoRenderer = renderers[TYPE_VIDEO];
        // The surface is applied before prepare, so the video renderer has a target from the
        // start.
        setSurface(surface);
        player.prepare(renderers);
        rendererBuilt = true;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /**
     * After release the player cannot be prepared again, so this engine must not be reused.
     */
    public void release() {
        rendererBuilder.cancel();
        rendererBuilt = false;
        surface = null;
        player.release();
    }

    /** -1 while unknown. */
    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Each listener gets every state change, in the order the player reports them.
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }
}

/*
 * Plays a media URL through an ExoPlayerEngine, picking a DASH, SmoothStreaming, HLS or extractor
 * renderer builder from the URL's extension. startPlayback() discards any previous engine, takes
 * the wake lock, registers for audio capability changes and then calls preparePlayer(), unless a
 * storage permission request is issued first. preparePlayer() builds the engine lazily and calls
 * prepare() only when needsPrepare is set. Engine callbacks come back into this class: state
 * changes and errors become codes passed to setStateChanged, an error also marks the engine for
 * re-preparation, size changes resize the surface, and an audio capability change rebuilds the
 * engine. Audio and subtitle track lists are read from the engine and turned into text such as
 * resolution, channels and bitrate.
 */
package com.telvovia.stbemu.k.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.Toast;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.MimeTypes;
import com.google.android.exoplayer.util.Util;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;
import com.telvovia.stbemu.player.player.exo.DashDrmCallback;
import com.telvovia.stbemu.player.player.exo.DashRendererBuilder;
import com.telvovia.stbemu.player.player.exo.EventLogger;
import com.telvovia.stbemu.player.player.exo.ExoPlayerEngine;
import com.telvovia.stbemu.player.player.exo.ExtractorRendererBuilder;
import com.telvovia.stbemu.player.player.exo.HlsRendererBuilder;
import com.telvovia.stbemu.player.player.exo.SmoothStreamingDrmCallback;
import com.telvovia.stbemu.player.player.exo.SmoothStreamingRendererBuilder;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.CasManager;
import com.telvovia.stbemu.util.LanguageUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.List;
import java.util.Locale;

public class ExoPlayerWrapper extends BasePlayer
        implements AudioCapabilitiesReceiver.Listener, ExoPlayerEngine.CaptionListener, ExoPlayerEngine.Id3MetadataListener, ExoPlayerEngine.Listener
{

    static Logger LOG = Logger.getLogger(ExoPlayerWrapper.class);

    // ---- Exo parameters

    private Uri sourceUri;

    /**
     * Passed to the DASH DRM callback. startPlayback turns a null value into an empty string
     * before any builder is made.
     */
    private String drmLicense;

    /**
     * Taken from CasManager on each start and given only to the DASH DRM callback. The renderer
     * builders get a separate user agent string.
     */
    private String userAgent;

    /**
     * Result of contentTypeOf: 0 for DASH, 1 for SmoothStreaming, 2 for HLS, 3 for anything else.
     * It selects the builder in createRendererBuilder().
     */
    private int contentType;

    // ---- Exo classes

    private ExoPlayerEngine playerEngine =  null;

    /**
     * Created and ended together with playerEngine, so release() can end its session whenever an
     * engine exists.
     */
    private EventLogger eventLogger =  null;

    /**
     * Non-null from startPlayback until stop() or unbind(). It is replaced on every start.
     */
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    /**
     * Set when a new engine is built or after an error, so the next preparePlayer() calls
     * prepare() again.
     */
    private boolean needsPrepare;

    // ---- Constructors

    public ExoPlayerWrapper()
    {
        initPlayer();
    }

    // ---- Impl

    @Override
    public void prepare()
    {
        if (playerEngine != null)
        {
            // This only turns play-when-ready back on for an existing engine. The engine's own
            // prepare() happens in preparePlayer().
            playerEngine.setPlayWhenReady(true);
        }
    }

    public static String getPlayerName()
    {
        return AppUtils.getString(R.string.exo_player_name);
    }

    @Override
    public void startPlayback()
    {
        // Each start drops the previous engine, so the builder is chosen again for the new URL.
        // release() also frees the wake lock, which is why the lock is acquired after it.
        release();

        LOG.debug("start();");

        // --- Start player

        if (!wakeLock.isHeld())
        {
            wakeLock.acquire();
        }

        this.setStateChanged(13);

        // Registers for audio capability changes. When they change, onAudioCapabilitiesChanged
        // rebuilds the engine. The receiver of an earlier start is unregistered first.
        if (audioCapabilitiesReceiver != null)
        {
            audioCapabilitiesReceiver.unregister();
        }
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(getActivity(), this);
        audioCapabilitiesReceiver.register();

        // --- Start stream

        sourceUri = Uri.parse(mediaSource.url);

        // Example: the path /live/stream.m3u8 gives fileExtension .m3u8, with the dot included. A
        // path without a dot gives an empty extension.
        String path = sourceUri.getPath();
        int lastDotIndex = path.lastIndexOf(".");
        String fileExtension = lastDotIndex >= 0 ? path.substring(lastDotIndex) : "";

        contentType = contentTypeOf(sourceUri, fileExtension);

        // The DASH DRM callback receives an empty license, never null.
        if (drmLicense == null)
        {
            drmLicense = "";
        }

        userAgent = CasManager.getInstance().getUserAgent();

        mediaSessionController.createMediaSession();

        // If a permission request is issued, preparation is skipped and this start ends without
        // building an engine.
        if (!requestStoragePermissionIfNeeded())
        {
            preparePlayer(true);
        }
    }

    @TargetApi(23)
    private boolean requestStoragePermissionIfNeeded()
    {
        final boolean needed = needsStoragePermission(sourceUri);

        if (needed)
        {
            // Request code 0. Android delivers the result to the activity, not to this class.
            getActivity().requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
        }
        
        return needed;
    }

    @TargetApi(23)
    private boolean needsStoragePermission(Uri uri)
    {
        // All three conditions must hold: API 23 or later, a local file URI, and the read
        // permission not yet granted. A network URI never triggers a request.
        return Util.SDK_INT >= 23 &&
                Util.isLocalFileUri(uri) &&
                getActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void stop()
    {
        super.stop();

        try
        {
            if (audioCapabilitiesReceiver != null)
            {
                // If unregistering throws IllegalArgumentException it is ignored, so release()
                // below still runs.
                audioCapabilitiesReceiver.unregister();
                audioCapabilitiesReceiver = null;
            }
        }
        catch (IllegalArgumentException ignored)
        {

        }

        release();
    }

    @Override
    public void pause()
    {
        // the engine is built on the first start, and the main screen pauses before any
        if (playerEngine != null)
        {
            playerEngine.setPlayWhenReady(false);
        }
        // The paused state is reported even when no engine exists.
        setStateChanged(4);
    }

    @Override
    public void seek(long position)
    {
        if (playerEngine != null)
        {
            playerEngine.seekTo(position);
        }
    }

    @Override
    public long getDuration()
    {
        LOG.debug("getDuration()");

        long duration = 0;

        if (playerEngine != null)
        {
            // An unknown duration is reported as 0 instead of the engine's UNKNOWN_TIME value.
            if (playerEngine.getDuration() != ExoPlayer.UNKNOWN_TIME)
            {
                duration = playerEngine.getDuration();
            }
        }

        LOG.debug("    -> " + duration);

        return duration;
    }

    @Override
    public long getPosition()
    {
        LOG.debug("getCurrentPosition()");

        long currentPosition = 0;

        if (playerEngine != null)
        {
            // Position is also forced to 0 while the duration is unknown, so callers see 0 of 0
            // rather than a moving position with no length.
            if (playerEngine.getDuration() != ExoPlayer.UNKNOWN_TIME)
            {
                currentPosition = playerEngine.getCurrentPosition();
            }
        }

        LOG.debug("    -> " + currentPosition);

        return currentPosition;
    }

    @Override
    public boolean isPlaying()
    {
        return playerEngine != null && playerEngine.getPlayerControl().isPlaying();
    }


    @Override
    public int getBufferedPercentage()
    {
        return playerEngine == null ? 0 : playerEngine.getBufferedPercentage();
    }

    @Override
    public void setDisplay(Surface surface, Activity activity)
    {
        if (playerEngine != null)
        {
            playerEngine.setSurface(surface);
        }
    }

    @Override
    public void releaseSurface()
    {
        if (playerEngine != null)
        {
            playerEngine.blockingClearSurface();
        }
    }

    @Override
    public void stopPlayer()
    {

    }

    @Override
    public void unbind()
    {
        LOG.debug("release()");

        // Same teardown as stop(), but without the base stop and without the exception guard
        // around unregister().
        if (audioCapabilitiesReceiver != null)
        {
            audioCapabilitiesReceiver.unregister();
            audioCapabilitiesReceiver = null;
        }
        release();
    }

    @Override
    public void setSpeed(int speed)
    {
        LOG.warn("setSpeed(" + speed + ")");

    }

    @Override
    public int getSpeed()
    {
        LOG.warn("getSpeed(): " + 1);
        // Speed always reads 1. setSpeed only logs.
        return 1;
    }

    @Override
    public int getVolume()
    {
        // Volume is not tracked and always reads 0. setVolume only logs.
        return 0;
    }

    @Override
    public void setVolume(int volume)
    {
        LOG.warn("setVolume(" + volume + ")");
    }


    @Override
    public java.util.ArrayList<StreamTrack> getSubtitleTracks()
    {
        LOG.debug("getSubtitlePIDs()");
        return getTrackList(2);
    }

    @Override
    public StreamTrack getCurrentSubtitleTrack()
    {
        LOG.debug("getSubtitlePID()");
        return getTrack(2);
    }

    @Override
    public void resetState()
    {

    }

    @Override
    public java.util.ArrayList<StreamTrack> getAudioTracks()
    {
        LOG.debug("getAudioPIDs()");
        return getTrackList(ExoPlayerEngine.TYPE_AUDIO);
    }

    @Override
    public StreamTrack getCurrentAudioTrack()
    {
        LOG.debug("getAudioPIDs()");
        return getTrack(ExoPlayerEngine.TYPE_AUDIO);
    }

    @Override
    public void setAudioTrackIndex(int index)
    {
        if (playerEngine != null)
        {
            playerEngine.setSelectedTrack(ExoPlayerEngine.TYPE_AUDIO, index);
        }
    }

    @Override
    public void selectSubtitleTrack(int index)
    {
        if (playerEngine != null)
        {
            playerEngine.setSelectedTrack(2, index);
        }
    }

    private java.util.ArrayList<StreamTrack> getTrackList(int type)
    {
        java.util.ArrayList<StreamTrack> streamTracks = new java.util.ArrayList<>();

        if (playerEngine != null)
        {
            // Each index from 0 to count-1 with a format becomes one StreamTrack whose id is that
            // index, so passing the id back to setAudioTrackIndex or selectSubtitleTrack selects
            // the same track. Indexes without a format are skipped, which leaves gaps in the ids.
            int tracksCount = playerEngine.getTrackCount(type);

            if (tracksCount != 0)
            {
                for (int i = 0; i < tracksCount; i++)
                {
                    MediaFormat format = playerEngine.getTrackFormat(type, i);
                    if (format != null)
                    {
                        String[] languages = LanguageUtils.getLanguageNames(format.language);

                        if (languages == null || languages.length == 0)
                        {
                            // A two-entry fallback is used when the language code yields no names.
                            languages = new String[]{"unknown", "unknown"};
                        }

                        streamTracks.add(new StreamTrack(i, describeFormat(format), languages));
                    }
                }
            }
        }

        return streamTracks;
    }

    private StreamTrack getTrack(int type)
    {
        StreamTrack streamTrack;

        if (playerEngine == null)
        {
            streamTrack = new StreamTrack();
        }
        else
        {
            // The selected index is used as given. If the engine has no format for it, an empty
            // StreamTrack is returned.
            int trackIndex = playerEngine.getSelectedTrack(type);
            MediaFormat format = playerEngine.getTrackFormat(type, trackIndex);

            if (format == null)
            {
                streamTrack = new StreamTrack();
            }
            else
            {
                String[] languages = LanguageUtils.getLanguageNames(format.language);

                if (languages == null || languages.length == 0)
                {
                    languages = new String[]{"unknown", "unknown"};
                }

                streamTrack = new StreamTrack(trackIndex, describeFormat(format), languages);
            }
        }

        return streamTrack;
    }

    @Override
    public long getStreamDuration()
    {
        // Unlike getDuration(), this returns the engine's raw value, including UNKNOWN_TIME.
        return playerEngine == null ? 0 : playerEngine.getDuration();
    }

    @Override
    public long getPlaybackPosition()
    {
        return playerEngine == null ? 0 : playerEngine.getCurrentPosition();
    }

    @Override
    public void setSubtitlesEncoding(String encoding)
    {
        LOG.warn("setSubtitlesEncoding(" + encoding + ")");
    }

    @Override
    public boolean isReady()
    {
        // Always false for this engine.
        return false;
    }

    // Caption and metadata listeners

    @Override
    public void onCues(List<Cue> cues)
    {

    }

    @Override
    public void onId3Metadata(List<Id3Frame> metadata)
    {
        // Frames are only logged, with fields chosen by frame type. Nothing is stored.
        for (Id3Frame entry : metadata)
        {
            if (entry instanceof TxxxFrame)
            {
                TxxxFrame textFrame = (TxxxFrame) entry;
                LOG.debug(String.format("ID3 TimedMetadata %s: description=%s, value=%s",
                        textFrame.id, textFrame.description, textFrame.value));
            }
            else if (entry instanceof PrivFrame)
            {
                PrivFrame privFrame = (PrivFrame) entry;
                LOG.debug(String.format("ID3 TimedMetadata %s: owner=%s",
                        privFrame.id, privFrame.owner));
            }
            else if (entry instanceof GeobFrame)
            {
                GeobFrame geobFrame = (GeobFrame) entry;
                LOG.debug(String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
            }
            else
            {
                LOG.debug(String.format("ID3 TimedMetadata %s", entry.id));
            }
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState)
    {
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";

        // Each engine state maps to one code reported through setStateChanged. An unrecognised
        // state is only logged.
        switch(playbackState)
        {
            case ExoPlayer.STATE_BUFFERING:
            {
                setStateChanged(11);
                text += "buffering";

                break;
            }

            case ExoPlayer.STATE_ENDED: {
                setStateChanged(1);

                text += "ended";
                break;
            }
            case ExoPlayer.STATE_IDLE: {
                setStateChanged(5);

                text += "idle";
                break;
            }

            case ExoPlayer.STATE_PREPARING:
            {
                setStateChanged(12);
                text += "preparing";
                break;
            }

            case ExoPlayer.STATE_READY:
            {
                setStateChanged(8);

                text += "ready";
                break;
            }

            default:
            {
                text += "unknown";
                break;
            }
        }

        LOG.debug(text);
    }

    @Override
    public void onError(Exception e)
    {
        // The message stays null unless the error is a DRM problem or a decoder initialization
        // failure. In that case no toast appears, but the error state is still reported below.
        String internalErrorMessage = null;

        if (e instanceof UnsupportedDrmException)
        {
            UnsupportedDrmException drmError = (UnsupportedDrmException) e;

            // Below API 18 the message is "not supported" whatever the reason. Otherwise, reason 1
            // selects the unsupported-scheme text and any other reason selects the unknown text.
            internalErrorMessage = getActivity().getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported :
                    drmError.reason == 1 ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        }
        else if (e instanceof ExoPlaybackException)
        {
            Throwable rendererException = e.getCause();

            if (rendererException instanceof MediaCodecTrackRenderer.DecoderInitializationException)
            {
                MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecTrackRenderer.DecoderInitializationException) rendererException;

                // Special case for decoder initialization failures.
                if (decoderInitializationException.decoderName == null)
                {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException)
                    {
                        internalErrorMessage = context.getString(R.string.error_querying_decoders);
                    }
                    else if (decoderInitializationException.secureDecoderRequired)
                    {
                        internalErrorMessage = context.getString(R.string.error_no_secure_decoder,
                                decoderInitializationException.mimeType);
                    }
                    else
                    {
                        internalErrorMessage = context.getString(R.string.error_no_decoder,
                                decoderInitializationException.mimeType);
                    }
                }
                else
                {
                    internalErrorMessage = context.getString(R.string.error_instantiating_decoder,
                            decoderInitializationException.decoderName);
                }
            }
        }

        if (internalErrorMessage != null)
        {
            Toast.makeText(context.getApplicationContext(), internalErrorMessage, Toast.LENGTH_LONG).show();
        }

        // The error code is reported in every case, whether or not a message was shown.
        this.setStateChanged(6);

        // Makes the next preparePlayer() call prepare() on the engine again, instead of only
        // setting the surface and play flag.
        needsPrepare = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
    {
        LOG.debug("onVideoSizeChanged(width: " + width + ", height: " + height + ")");

        // Sizes are updated only when the width or the height differs from the stored values. For
        // example, a repeated 1920x1080 report is ignored, while 1920x1080 followed by 1280x720
        // updates the sizes and aspect mode and resizes the surface.
        if (!((width == getVideoParams().videoWidth) && (height == getVideoParams().videoHeight)))
        {
            // The aspect mode is read again from settings on every size change, and the fixed size
            // follows the video size.
            getVideoParams().aspectMode = settingsStore.getVideoAspectRatio();
            getVideoParams().videoWidth = width;
            getVideoParams().videoHeight = height;
            getVideoParams().fixedWidth = width;
            getVideoParams().fixedHeight = height;

            changeSurfaceSize();
        }
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities)
    {
        if (playerEngine != null)
        {
            // Keeps the background flag and the play-when-ready flag across the rebuild, because
            // release() discards the engine.
            boolean backgrounded = playerEngine.getBackgrounded();
            boolean playWhenReady = playerEngine.getPlayWhenReady();

            release();
            // After release() the engine is null, so preparePlayer() builds a new one and prepares
            // it, because building sets needsPrepare. The backgrounded flag is applied only once
            // the new engine exists.
            preparePlayer(playWhenReady);
            playerEngine.setBackgrounded(backgrounded);
        }
    }

    private ExoPlayerEngine.RendererBuilder createRendererBuilder()
    {
        // This local variable shadows the userAgent field. The builders get this string, while the
        // DASH DRM callback below gets the field value from CasManager.
        final String userAgent = Util.getUserAgent(context, "ExoPlayerDemo");

        final ExoPlayerEngine.RendererBuilder rendererBuilder;

        switch (contentType)
        {
            case 0:
            {
                rendererBuilder = new DashRendererBuilder(context, userAgent,
                        sourceUri.toString(), new DashDrmCallback(drmLicense, this.userAgent));
                break;
            }

            case 1:
            {
                rendererBuilder =  new SmoothStreamingRendererBuilder(context, userAgent,
                        sourceUri.toString(), new SmoothStreamingDrmCallback());
                break;
            }

            case 2:
            {
                rendererBuilder =  new HlsRendererBuilder(context, userAgent,
                        sourceUri.toString());
                break;
            }

            case 3:
            {
                // The extractor builder takes the Uri itself. The other builders take its string
                // form.
                rendererBuilder =  new ExtractorRendererBuilder(context, userAgent, sourceUri);
                break;
            }

            default:
            {
                // contentTypeOf only returns 0 to 3, so this is reached only if contentType is set
                // some other way.
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
        }

        return rendererBuilder;
    }

    private void preparePlayer(boolean playWhenReady)
    {
        LOG.debug("preparePlayer()");

        // Built lazily. On the first start, or after release(), playerEngine is null, so a new
        // engine is created with this wrapper as its listener for state, captions and metadata.
        if (playerEngine == null)
        {
            playerEngine =  new ExoPlayerEngine(createRendererBuilder());
            playerEngine.addListener(this);
            playerEngine.setCaptionListener(this);
            playerEngine.setMetadataListener(this);

            needsPrepare = true;

            eventLogger = new EventLogger();
            eventLogger.startSession();

            playerEngine.setInfoListener(eventLogger);

            AppUtils.runOnUiThread(ExoPlayerWrapper::initialize);
        }

        // prepare() runs once per engine and again after an error. Any other call only attaches
        // the surface and sets play-when-ready.
        if (needsPrepare)
        {
            setStateChanged(12);

            playerEngine.prepare();

            needsPrepare = false;
        }

        // The surface is set on every call, so a rebuilt engine draws into the holder's current
        // surface.
        playerEngine.setSurface(surfaceHolder.getSurface());
        playerEngine.setPlayWhenReady(playWhenReady);
    }

    // Posted to the UI thread after the player is created; does nothing.
    static void initialize()
    {
    }

    private void release()
    {
        if (playerEngine != null)
        {
            // The engine is released first, then its logger session is ended and both references
            // are cleared, so the next preparePlayer() builds everything again.
            playerEngine.release();

            playerEngine =  null;

            // eventLogger is created together with playerEngine, so it is non-null whenever
            // playerEngine is.
            eventLogger.endSession();
            eventLogger =  null;
        }

        // The wake lock is released whenever it is held, even if no engine existed.
        if (wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }

    // ----- Internal

    private static String describeFormat(MediaFormat format)
    {
        String formatDescription;

        // An adaptive format is described only as auto, whatever its other fields hold.
        if (format.adaptive)
        {
            formatDescription = "auto";
        }
        else if (MimeTypes.isVideo(format.mimeType))
        {
            // Video descriptions are built as resolution, then bitrate, then label. For example,
            // 1280x720 at 2500000 bps with no track id gives "1280x720, 2.50Mbit".
            formatDescription = appendDescription(
                    appendDescription(
                            resolutionOf(format),
                            bitrateOf(format)),
                    labelOf(format));
        }
        else if (MimeTypes.isAudio(format.mimeType))
        {
            // Audio descriptions add language and channels ahead of bitrate. For example, eng, 2
            // channels, 48000 Hz and 128000 bps gives "eng, 2ch, 48000Hz, 0.13Mbit".
            formatDescription = appendDescription(
                    appendDescription(
                            appendDescription(languageOf(format), channelsOf(format)),
                            bitrateOf(format)),
                    labelOf(format));
        }
        else
        {
            formatDescription = appendDescription(
                    appendDescription(languageOf(format), bitrateOf(format)),
                    labelOf(format));
        }

        // The description is empty when every part was unknown, for example a video format with
        // width -1, no bitrate and no track id.
        if (formatDescription.length() == 0)
        {
            formatDescription = "unknown";
        }

        return formatDescription;
    }

    private static String resolutionOf(MediaFormat format)
    {
        // -1 marks an unknown dimension. If either dimension is unknown, the result is an empty
        // string.
        return format.width != -1 &&
                format.height != -1 ?
                format.width + "x" + format.height : "";
    }

    private static String channelsOf(MediaFormat format)
    {
        // For example, 2 channels at 48000 Hz gives "2ch, 48000Hz". If either value is -1, the
        // result is empty.
        return format.channelCount != -1 &&
                format.sampleRate != -1 ?
                format.channelCount + "ch, " + format.sampleRate + "Hz" : "";
    }

    private static String languageOf(MediaFormat format)
    {
        // An empty code or "und" counts as no language.
        return !TextUtils.isEmpty(format.language) &&
                !"und".equals(format.language) ? format.language : "";
    }

    private static String bitrateOf(MediaFormat format)
    {
        // Bits per second are shown in megabits with two decimals. Locale.US keeps the decimal
        // point, so 2500000 becomes 2.50Mbit in every device locale.
        return format.bitrate == -1 ? "" :
                String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }

    private static String appendDescription(String left, String right)
    {
        // Empty parts drop out without a separator: (a, empty) gives a, (empty, b) gives b, and
        // (a, b) gives "a, b".
        String result = right;
        if (left.length() != 0)
        {
            result = result.length() == 0 ? left : left + ", " + right;
        }

        return result;
    }

    private static String labelOf(MediaFormat format)
    {
        // The label carries its own leading space and parentheses.
        return format.trackId == null ? "" : " (" + format.trackId + ")";
    }

    private static int contentTypeOf(Uri uri, String fileExtension)
    {
        final int type;
        // Use the given extension, or the last path segment when the extension is empty.
        String lastPathSegment;

        if (!TextUtils.isEmpty(fileExtension))
        {
            // The extension passed in already starts with a dot, so this produces, for example,
            // ..m3u8, which still ends with .m3u8.
            lastPathSegment = "." + fileExtension;
        }
        else
        {
            lastPathSegment = uri.getLastPathSegment();
        }

        // A null segment (no extension and a URI with no path segments) is treated as a plain
        // media file.
        if (lastPathSegment == null)
        {
            type = 3;
        }
        else if (lastPathSegment.endsWith(".mpd"))
        {
            type = 0;
        }
        else if (lastPathSegment.endsWith(".wvm"))
        {
            // .wvm is sent to the DASH builder, the same as .mpd.
            type = 0;
        }
        else if (lastPathSegment.endsWith(".ism"))
        {
            type = 1;
        }
        else if (lastPathSegment.endsWith(".m3u8"))
        {
            type = 2;
        }
        else
        {
            // Any other ending, such as .mp4 or .ts, uses the extractor builder.
            type = 3;
        }

        return type;
    }
}

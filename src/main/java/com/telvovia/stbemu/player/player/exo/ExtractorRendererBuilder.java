package com.telvovia.stbemu.player.player.exo;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Builds the video and audio renderers of a plain media file or stream, read from its URI.
 */
public class ExtractorRendererBuilder implements ExoPlayerEngine.RendererBuilder {
    /**
     * 64 KiB segments times 256 caps the sample buffer at 16,777,216 bytes, which is 16 MiB.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(ExoPlayerEngine player) {
        // Video and audio share one sample source, so both read from a single connection to the
        // stream.
        SampleSource sampleSource = new ExtractorSampleSource(uri, new DefaultUriDataSource(context, userAgent),
                new DefaultAllocator(BUFFER_SEGMENT_SIZE), BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        // Only the video and audio slots are filled; the text and metadata slots stay null.
        TrackRenderer[] renderers = new TrackRenderer[ExoPlayerEngine.RENDERER_COUNT];
        renderers[ExoPlayerEngine.TYPE_VIDEO] = new MediaCodecVideoTrackRenderer(context, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        renderers[ExoPlayerEngine.TYPE_AUDIO] = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);
        // Delivery is synchronous, so the build is complete when this returns.
        player.onRenderers(renderers);
    }

    /**
     * Empty because buildRenderers finishes synchronously and leaves nothing pending.
     */
    @Override
    public void cancel() {
    }
}

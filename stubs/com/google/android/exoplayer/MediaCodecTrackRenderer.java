// Stand-in for ExoPlayer r1's MediaCodecTrackRenderer (a media engine): a renderer over a sample source.
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {
    final SampleSource source;

    MediaCodecTrackRenderer(SampleSource source) {
        // Only stores the source; ExoPlayerImpl.prepare registers it, whereas in ExoPlayer r1 the
        // renderer does so itself.
        this.source = source;
    }

    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;

        public DecoderInitializationException(MediaFormat mediaFormat, Throwable cause,
                boolean secureDecoderRequired, String decoderName) {
            super("Decoder init failed: " + decoderName, cause);
            this.mimeType = mediaFormat.mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}

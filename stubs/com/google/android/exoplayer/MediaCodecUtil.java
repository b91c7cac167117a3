// Stand-in for ExoPlayer r1's MediaCodecUtil (a media engine): only its decoder query failure.
package com.google.android.exoplayer;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {
    }
}

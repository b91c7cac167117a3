// Stand-in for ExoPlayer r1's ExoPlaybackException (a media engine): a playback failure and its cause.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}

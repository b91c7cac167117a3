// Stand-in for ExoPlayer r1's UnsupportedDrmException (a media engine): DRM that cannot be used.
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {
    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}

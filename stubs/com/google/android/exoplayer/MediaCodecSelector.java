// Stand-in for ExoPlayer r1's MediaCodecSelector (a media engine): no decoder is ever selected.
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}

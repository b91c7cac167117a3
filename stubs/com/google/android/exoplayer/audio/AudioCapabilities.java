// Stand-in for ExoPlayer r1's AudioCapabilities (a media engine): the audio output's capabilities.
package com.google.android.exoplayer.audio;

public final class AudioCapabilities {

    AudioCapabilities() {
    }
}

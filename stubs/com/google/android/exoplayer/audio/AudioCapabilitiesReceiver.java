// Stand-in for ExoPlayer r1's AudioCapabilitiesReceiver (a media engine): the audio output never changes here.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {
    private final AudioCapabilities capabilities = new AudioCapabilities();

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
    }

    /** Returns the current capabilities; no change is ever reported to the listener. */
    public AudioCapabilities register() {
        return capabilities;
    }

    public void unregister() {
    }
}

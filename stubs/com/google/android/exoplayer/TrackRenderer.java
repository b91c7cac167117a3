// Stand-in for ExoPlayer r1's TrackRenderer (a media engine): a renderer the player is prepared with.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    public static final long UNKNOWN_TIME_US = -1;
    public static final long END_OF_TRACK_US = -3;

    /** Nothing is rendered, so messages such as a new surface change nothing. */
    @Override
    public void handleMessage(int what, Object object) throws ExoPlaybackException {
    }
}

package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards the end of a seek to the owner, which then sets state 9.
 */
final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    private final IjkPlayer onwer;

    private SeekCompleteListener(IjkPlayer onwer) {
        this.onwer = onwer;
    }

    public static IMediaPlayer.OnSeekCompleteListener create(IjkPlayer onwer) {
        return new SeekCompleteListener(onwer);
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        onwer.onSeekComplete(iMediaPlayer);
    }
}

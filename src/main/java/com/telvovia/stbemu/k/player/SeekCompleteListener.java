/*
 * Binds one IjkPlayer through create and reports each finished seek to the owner's onSeekComplete,
 * which moves the player into state 9.
 */
package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    private final IjkPlayer owner;

    private SeekCompleteListener(IjkPlayer owner) {
        this.owner = owner;
    }

    public static IMediaPlayer.OnSeekCompleteListener create(IjkPlayer owner) {
        return new SeekCompleteListener(owner);
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        owner.onSeekComplete(iMediaPlayer);
    }
}

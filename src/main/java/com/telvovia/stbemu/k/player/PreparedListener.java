/*
 * Binds one IjkPlayer through create and tells it when asynchronous preparation has finished, so
 * the owner's onPrepared can start playback and seek to any start position.
 */
package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedListener implements IMediaPlayer.OnPreparedListener {
    private final IjkPlayer owner;

    private PreparedListener(IjkPlayer owner) {
        this.owner = owner;
    }

    public static IMediaPlayer.OnPreparedListener create(IjkPlayer owner) {
        return new PreparedListener(owner);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        owner.onPrepared(iMediaPlayer);
    }
}

/*
 * Binds one IjkPlayer through create and relays each info event, with its what and extra codes, to
 * the owner's onInfo, returning its answer to the media player.
 */
package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class InfoListener implements IMediaPlayer.OnInfoListener {
    private final IjkPlayer owner;

    private InfoListener(IjkPlayer owner) {
        this.owner = owner;
    }

    public static IMediaPlayer.OnInfoListener create(IjkPlayer owner) {
        return new InfoListener(owner);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return owner.onInfo(iMediaPlayer, what, extra);
    }
}

/*
 * Binds one IjkPlayer through create and passes each media player error and its extra code to the
 * owner's onError, returning that result so the media player learns whether the error was handled.
 */
package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ErrorListener implements IMediaPlayer.OnErrorListener {
    private final IjkPlayer owner;

    private ErrorListener(IjkPlayer owner) {
        this.owner = owner;
    }

    public static IMediaPlayer.OnErrorListener create(IjkPlayer owner) {
        return new ErrorListener(owner);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        return owner.onError(iMediaPlayer, what, extra);
    }
}

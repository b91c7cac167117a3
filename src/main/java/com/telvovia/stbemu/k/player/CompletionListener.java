/*
 * Binds one IjkPlayer through create and forwards the media player's end-of-stream callback, with
 * the reporting player, to that owner's onCompletion, which resets playback and releases the wake
 * lock.
 */
package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionListener implements IMediaPlayer.OnCompletionListener {
    private final IjkPlayer owner;

    private CompletionListener(IjkPlayer owner) {
        this.owner = owner;
    }

    public static IMediaPlayer.OnCompletionListener create(IjkPlayer owner) {
        return new CompletionListener(owner);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        owner.onCompletion(iMediaPlayer);
    }
}

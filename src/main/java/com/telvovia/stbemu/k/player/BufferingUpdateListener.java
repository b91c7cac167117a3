/*
 * Forwards buffering progress from the ijk media player to the static IjkPlayer.onBufferingUpdate;
 * since it stores no owner, the one shared instance from getInstance serves every player.
 */
package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
    private static final IMediaPlayer.OnBufferingUpdateListener INSTANCE = new BufferingUpdateListener();

    private BufferingUpdateListener() {}

    public static IMediaPlayer.OnBufferingUpdateListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        IjkPlayer.onBufferingUpdate(iMediaPlayer, percent);
    }
}

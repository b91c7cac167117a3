/*
 * Binds one IjkPlayer through create and forwards each new video size, with its sample aspect
 * ratio numerator and denominator, to the owner's onVideoSizeChanged, which resizes the surface
 * only when the width or height changes.
 */
package com.telvovia.stbemu.k.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    private final IjkPlayer owner;

    private VideoSizeListener(IjkPlayer owner) {
        this.owner = owner;
    }

    public static IMediaPlayer.OnVideoSizeChangedListener create(IjkPlayer owner) {
        return new VideoSizeListener(owner);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        owner.onVideoSizeChanged(iMediaPlayer, width, height, sarNum, sarDen);
    }
}

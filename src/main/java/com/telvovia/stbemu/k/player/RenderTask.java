/*
 * A Runnable posted to the UI thread by IjkPlayer.startPlayback that attaches the owner's surface
 * to its media player through renderSurface.
 */
package com.telvovia.stbemu.k.player;

final class RenderTask implements Runnable {
    private final IjkPlayer owner;

    private RenderTask(IjkPlayer owner) {
        this.owner = owner;
    }

    public static Runnable create(IjkPlayer owner) {
        return new RenderTask(owner);
    }

    @Override
    public void run() {
        owner.renderSurface();
    }
}

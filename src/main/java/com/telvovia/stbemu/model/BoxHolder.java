/*
 * Wraps a single PlaylistItem in a package-private field, which the constructor sets.
 */
package com.telvovia.stbemu.model;

import com.telvovia.stbemu.player.playlist.PlaylistItem;

/**
 * Holds a playlist item.
 */
public class BoxHolder {

    PlaylistItem box;

    public BoxHolder(PlaylistItem box) {
        this.box = box;
    }

}

package com.telvovia.stbemu.player.playlist;

import com.telvovia.stbemu.model.BoxHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * The portal's channel list as the player sees it: the channel now playing and the type of its
 * list. A new current item is announced on EventBus as a BoxHolder.
 */
public class Playlist {
    private PlaylistItem currentItem;

    public Integer getType() {
        // With no current item the type is 0; an item whose type is null gives null.
        return currentItem != null ? currentItem.getType() : 0;
    }

    public PlaylistItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(PlaylistItem item) {
        currentItem = item;
        // The event is posted on every call, so subscribers must accept a null item and the same
        // item again.
        EventBus.getDefault().post(new BoxHolder(item));
    }
}

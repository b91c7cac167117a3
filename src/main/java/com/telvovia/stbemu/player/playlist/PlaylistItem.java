package com.telvovia.stbemu.player.playlist;

import com.telvovia.stbemu.database.DBProfileChannel;

/**
 * One channel of the portal's list: its number, name and logo, and the type of its list.
 */
public class PlaylistItem {
    private final Integer type;
    private final Integer index;
    private final String name;
    private final String logo;

    public PlaylistItem(Integer type, Integer index, String name, String logo) {
        this.type = type;
        this.index = index;
        this.name = name;
        this.logo = logo;
    }

    public Integer getType() {
        return type;
    }

    public Integer getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * True for the profile's channel row with this item's number and list type.
     */
    public boolean matches(DBProfileChannel channel) {
        // A null index never matches, and a null type matches only a null channel type. equals
        // compares values, not boxes, so large numbers match too.
        return index != null && index.equals(channel.getChannelNum())
                && (type == null ? channel.getType() == null : type.equals(channel.getType()));
    }

    @Override
    public String toString() {
        // A null index or name prints as "null", e.g. "null. News".
        return index + ". " + name;
    }
}

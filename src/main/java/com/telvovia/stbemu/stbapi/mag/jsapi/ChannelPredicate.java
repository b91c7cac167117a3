/*
 * Lets a fixed name be used as a stream filter. of creates a new predicate per name, and test
 * casts each element to Record, so an element of another type throws ClassCastException.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;


/**
 * Filters Record elements through MagStbBridge.isNameMatch against the stored name.
 */
final class ChannelPredicate implements Predicate {
    private final String name;

    private ChannelPredicate(final String name) {
        this.name = name;
    }

    public static Predicate of(final String name) {
        return new ChannelPredicate(name);
    }

    @Override
    public boolean test(Object channel) {
        // Predicate
        return MagStbBridge.isNameMatch(
                name,
                (Record) channel);
    }
}

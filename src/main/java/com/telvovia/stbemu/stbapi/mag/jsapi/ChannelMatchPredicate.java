/*
 * Stream predicate that tests each element as a Record against a fixed name using
 * MagStbBridge.isRecordMatch; of creates a new predicate per name.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;


final class ChannelMatchPredicate implements Predicate {
    private final String name;

    private ChannelMatchPredicate(final String name) {
        this.name = name;
    }

    public static Predicate of(final String name) {
        return new ChannelMatchPredicate(name);
    }

    @Override
    public final boolean test(Object channel) {
        // Predicate
        return MagStbBridge.isRecordMatch(
                name,
                (Record) channel
        );
    }
}

package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.d_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Filters Record elements through MagStbBridge.isRecordMatch against the stored name.
 */
final class ChannelMatchPredicate implements d_2 {
    private final String name;

    private ChannelMatchPredicate(final String name) {
        this.name = name;
    }

    public static d_2 of(final String name) {
        return new ChannelMatchPredicate(name);
    }

    @Override
    @LambdaForm$Hidden
    public final boolean a(Object channel) {
        // Predicate
        return MagStbBridge.isRecordMatch(
                name,
                (Record) channel
        );
    }
}

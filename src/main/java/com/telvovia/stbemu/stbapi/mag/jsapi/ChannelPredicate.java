package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.d_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Filters Record elements through MagStbBridge.isNameMacth against the stored name.
 */
final class ChannelPredicate implements d_2 {
    private final String name;

    private ChannelPredicate(final String name) {
        this.name = name;
    }

    public static d_2 of(final String name) {
        return new ChannelPredicate(name);
    }

    @Override
    @LambdaForm$Hidden
    public boolean a(Object channel) {
        // Predicate
        return MagStbBridge.isNameMacth(
                name,
                (Record) channel);
    }
}

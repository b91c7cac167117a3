package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;
import com.telvovia.stbemu.player.StreamTrack;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless shared consumer. Elements must be StreamTrack instances, or the cast fails.
 */
final class ChannelListClearer implements b_2 {
    private static final ChannelListClearer INSTANCE = new ChannelListClearer();

    private ChannelListClearer() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public final void a(Object track) {
        // Consumer
        MagStbBridge.clearChannelList((StreamTrack) track);
    }
}

package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Passes each Record to MagStbBridge.addToChannelList with the bridge.
 */
final class ChannelConsumer implements b_2 {
    private final MagStbBridge bridge;

    private ChannelConsumer(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static b_2 of(final MagStbBridge bridge) {
        return new ChannelConsumer(bridge);
    }

    @Override
    @LambdaForm$Hidden
    public final void a(Object channel) {
        // Consumer
        MagStbBridge.addToChannelList(
                bridge,
                (Record) channel
        );
    }
}

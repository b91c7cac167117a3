package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;


/**
 * Passes each Record to MagStbBridge.addToChannelList with the bridge.
 */
final class ChannelConsumer implements Consumer {
    private final MagStbBridge bridge;

    private ChannelConsumer(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Consumer of(final MagStbBridge bridge) {
        return new ChannelConsumer(bridge);
    }

    @Override
    public final void accept(Object channel) {
        // Consumer
        MagStbBridge.addToChannelList(
                bridge,
                (Record) channel
        );
    }
}

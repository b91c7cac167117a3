/*
 * Stream consumer that logs channel records. Each element is cast to Record and passed, with the
 * bridge given to of, to the static MagStbBridge.logChannel.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;


/**
 * Passes each Record to MagStbBridge.logChannel with the bridge.
 */
final class LogChannelConsumer implements Consumer {
    private final MagStbBridge bridge;

    private LogChannelConsumer(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Consumer of(final MagStbBridge bridge) {
        return new LogChannelConsumer(bridge);
    }

    @Override
    public final void accept(Object channel) {
        // Consumer
        MagStbBridge.logChannel(
                bridge,
                (Record) channel
        );
    }
}

package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;


/**
 * Hands each String value to bridge.writeIntSetting.
 */
final class StringConsumer implements Consumer {
    private final MagStbBridge bridge;

    private StringConsumer(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Consumer of(final MagStbBridge bridge) {
        return new StringConsumer(bridge);
    }

    @Override
    public final void accept(Object jsValue) {
        // Consumer
        bridge.writeIntSetting((String) jsValue);
    }
}

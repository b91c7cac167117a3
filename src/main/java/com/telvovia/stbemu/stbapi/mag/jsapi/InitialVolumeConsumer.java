/*
 * Write side of the initial-volume setting as a stream consumer, pairing with
 * InitialVolumeSupplier for the read side. Each value is cast to String before reaching the
 * bridge.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;


/**
 * Hands each String value to bridge.writeInitialVolume.
 */
final class InitialVolumeConsumer implements Consumer {
    private final MagStbBridge bridge;

    private InitialVolumeConsumer(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Consumer of(final MagStbBridge bridge) {
        return new InitialVolumeConsumer(bridge);
    }

    @Override
    public final void accept(Object jsValue) {
        // Consumer
        bridge.writeInitialVolume((String) jsValue);
    }
}

/*
 * Read side of the initial-volume setting as a stream supplier, pairing with
 * InitialVolumeConsumer, which writes through the same bridge.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;


/**
 * Reads bridge.readInitialVolume() each time a value is requested.
 */
final class InitialVolumeSupplier implements Supplier {
    private final MagStbBridge bridge;

    private InitialVolumeSupplier(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Supplier of(final MagStbBridge bridge) {
        return new InitialVolumeSupplier(bridge);
    }

    @Override
    public final Object get() {
        // Supplier
        return bridge.readInitialVolume();
    }
}

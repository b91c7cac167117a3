package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;


/**
 * Reads bridge.readIntSetting() each time a value is requested.
 */
final class ProgramValueSupplier implements Supplier {
    private final MagStbBridge bridge;

    private ProgramValueSupplier(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Supplier of(final MagStbBridge bridge) {
        return new ProgramValueSupplier(bridge);
    }

    @Override
    public final Object get() {
        // Supplier
        return bridge.readIntSetting();
    }
}

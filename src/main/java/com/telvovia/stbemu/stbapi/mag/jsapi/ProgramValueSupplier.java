package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.e_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Reads bridge.readIntSetting() each time a value is requested.
 */
final class ProgramValueSupplier implements e_2 {
    private final MagStbBridge bridge;

    private ProgramValueSupplier(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static e_2 of(final MagStbBridge bridge) {
        return new ProgramValueSupplier(bridge);
    }

    @Override
    @LambdaForm$Hidden
    public final Object b() {
        // Supplier
        return bridge.readIntSetting();
    }
}

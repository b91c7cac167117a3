package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.e_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Reads the fixed key from the bridge configuration each time it is asked, not once when it is
 * built.
 */
final class StringValueSupplier implements e_2 {
    private final MagStbBridge bridge;
    private final String key;

    private StringValueSupplier(
            final MagStbBridge bridge,
            final String key
    ) {
        this.bridge = bridge;
        this.key = key;
    }

    public static e_2 of(final MagStbBridge bridge, final String key) {
        return new StringValueSupplier(bridge, key);
    }

    @Override
    @LambdaForm$Hidden
    public final Object b() {
        // Supplier
        return bridge.readCfgEntry(key);
    }
}

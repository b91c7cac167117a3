package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Writes each value under the fixed key through bridge.saveCfgEntry. Values must be Strings.
 */
final class StringPairConsumer implements b_2 {
    private final MagStbBridge bridge;
    private final String key;

    private StringPairConsumer(
            final MagStbBridge bridge,
            final String key
    ) {
        this.bridge = bridge;
        this.key = key;
    }

    public static b_2 of(final MagStbBridge bridge, final String key) {
        return new StringPairConsumer(bridge, key);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        // Consumer
        bridge.saveCfgEntry(key, (String) value);
    }
}

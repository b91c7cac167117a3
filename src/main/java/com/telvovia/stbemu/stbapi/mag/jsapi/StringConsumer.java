package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Hands each String value to bridge.writeIntSetting.
 */
final class StringConsumer implements b_2 {
    private final MagStbBridge bridge;

    private StringConsumer(final MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static b_2 of(final MagStbBridge bridge) {
        return new StringConsumer(bridge);
    }

    @Override
    @LambdaForm$Hidden
    public final void a(Object jsValue) {
        // Consumer
        bridge.writeIntSetting((String) jsValue);
    }
}

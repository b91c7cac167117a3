package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;

import d.d.ay;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Consumer that hands each ay element, along with the bridge, to
 * MagStbBridge.addToSessionLengthModifier.
 */
final class SessionConsumer implements b_2 {
    private final MagStbBridge bridge;

    private SessionConsumer(MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static b_2 of(MagStbBridge bridge) {
        return new SessionConsumer(bridge);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object o) {
        MagStbBridge.addToSessionLengthModifier(
                bridge,
                (ay) o
        );
    }
}

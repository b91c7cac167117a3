package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless shared function that maps a Record to MagStbBridge.getChannelList of it.
 */
final class ChannelListGetter implements c_2 {
    private static final ChannelListGetter INSTANCE = new ChannelListGetter();

    private ChannelListGetter() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public final Object a(Object track) {
        // Function
        return MagStbBridge.getChannelList((Record) track);
    }
}

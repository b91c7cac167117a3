package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;


/**
 * Stateless shared function that maps a Record to MagStbBridge.getChannelList of it.
 */
final class ChannelListGetter implements Function {
    private static final ChannelListGetter INSTANCE = new ChannelListGetter();

    private ChannelListGetter() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object track) {
        // Function
        return MagStbBridge.getChannelList((Record) track);
    }
}

package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

/**
 * Stateless singleton that passes each accepted value, cast to String, to
 * MagStbBridge.discardStringA.
 */
final class DiscardStringAConsumer implements Consumer {

    private static final DiscardStringAConsumer INSTANCE = new DiscardStringAConsumer();

    private DiscardStringAConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        MagStbBridge.discardStringA((String) o);
    }
}

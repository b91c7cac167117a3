package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

/**
 * Stateless singleton that passes each accepted value, cast to String, to
 * MagStbBridge.discardStringB.
 */
final class DiscardStringBConsumer implements Consumer {

    private static final DiscardStringBConsumer INSTANCE = new DiscardStringBConsumer();

    private DiscardStringBConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        MagStbBridge.discardStringB((String) o);
    }
}

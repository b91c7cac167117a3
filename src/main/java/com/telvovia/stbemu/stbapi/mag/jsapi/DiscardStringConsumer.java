package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

/**
 * Stateless singleton that passes each accepted value, cast to String, to
 * MagStbBridge.discardString.
 */
final class DiscardStringConsumer implements Consumer {

    /**
     * Holds no state, so one shared instance serves all callers.
     */
    private static final DiscardStringConsumer INSTANCE = new DiscardStringConsumer();

    private DiscardStringConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        // discardString has an empty body. The String cast is this call's only effect, and a
        // non-String throws.
        MagStbBridge.discardString((String) o);
    }
}

/*
 * Stream consumer that stores each value under one fixed configuration key: every accepted value
 * is cast to String and written through bridge.saveCfgEntry with the key given to of.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;


final class CfgEntryConsumer implements Consumer {
    private final MagStbBridge bridge;
    private final String key;

    private CfgEntryConsumer(
            final MagStbBridge bridge,
            final String key
    ) {
        this.bridge = bridge;
        this.key = key;
    }

    public static Consumer of(final MagStbBridge bridge, final String key) {
        return new CfgEntryConsumer(bridge, key);
    }

    @Override
    public void accept(Object value) {
        // Consumer
        bridge.saveCfgEntry(key, (String) value);
    }
}

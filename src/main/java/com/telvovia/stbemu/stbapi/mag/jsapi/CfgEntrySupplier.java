/*
 * Stream supplier that reads one fixed configuration key through the bridge; each get call asks
 * bridge.readCfgEntry again, so nothing is cached.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;


final class CfgEntrySupplier implements Supplier {
    private final MagStbBridge bridge;
    private final String key;

    private CfgEntrySupplier(
            final MagStbBridge bridge,
            final String key
    ) {
        this.bridge = bridge;
        this.key = key;
    }

    public static Supplier of(final MagStbBridge bridge, final String key) {
        return new CfgEntrySupplier(bridge, key);
    }

    @Override
    public final Object get() {
        // Supplier
        return bridge.readCfgEntry(key);
    }
}

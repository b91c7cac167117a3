/*
 * Supplier bound to one MagStbBridge that returns api.readGraphicsResShort() on every get, so the
 * value is read again on each call, not cached.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;

final class GraphicsResShortSupplier implements Supplier {

    private final MagStbBridge api;

    private GraphicsResShortSupplier(MagStbBridge api) {
        this.api = api;
    }

    public static Supplier of(MagStbBridge api) {
        return new GraphicsResShortSupplier(api);
    }

    @Override
    public Object get() {
        return api.readGraphicsResShort();
    }
}

/*
 * Supplier bound to one MagStbBridge that returns api.getImageVersionInfo() on every get, reading
 * it afresh each time instead of holding a value.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;

final class ImageVersionInfoSupplier implements Supplier {

    private final MagStbBridge api;

    private ImageVersionInfoSupplier(MagStbBridge api) {
        this.api = api;
    }

    public static Supplier of(MagStbBridge api) {
        return new ImageVersionInfoSupplier(api);
    }

    @Override
    public Object get() {
        return api.getImageVersionInfo();
    }
}

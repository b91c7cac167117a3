package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;

/**
 * Supplier bound to one bridge instance; each get() calls readStringC on that bridge again.
 */
final class ReadStringCSupplier implements Supplier {

    private final MagStbBridge api;

    private ReadStringCSupplier(MagStbBridge api) {
        this.api = api;
    }

    public static Supplier of(MagStbBridge api) {
        return new ReadStringCSupplier(api);
    }

    @Override
    public Object get() {
        return api.readStringC();
    }
}

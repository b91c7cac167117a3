package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;

/**
 * Supplier bound to one bridge instance; each get() calls readImageDescription on that bridge
 * again.
 */
final class ImageDescriptionSupplier implements Supplier {

    private final MagStbBridge api;

    /**
     * Unlike FirmwareDescriptionSupplier, this applies the profile's own description first and
     * uses the firmware's only as fallback.
     */
    private ImageDescriptionSupplier(MagStbBridge api) {
        this.api = api;
    }

    public static Supplier of(MagStbBridge api) {
        return new ImageDescriptionSupplier(api);
    }

    @Override
    public Object get() {
        return api.readImageDescription();
    }
}

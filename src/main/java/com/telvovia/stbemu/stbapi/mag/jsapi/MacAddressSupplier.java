/*
 * Supplier bound to one MagStbBridge that returns api.GetDeviceMacAddress() on each get, reading
 * it afresh every time instead of keeping a copy.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;

final class MacAddressSupplier implements Supplier {

    private final MagStbBridge api;

    private MacAddressSupplier(MagStbBridge api) {
        this.api = api;
    }

    public static Supplier of(MagStbBridge api) {
        return new MacAddressSupplier(api);
    }

    @Override
    public Object get() {
        return api.GetDeviceMacAddress();
    }
}

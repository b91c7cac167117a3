/*
 * Supplier bound to one MagStbBridge that returns api.GetDeviceSerialNumber() on each get, reading
 * it afresh instead of holding a copy.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;

final class SerialNumberSupplier implements Supplier {

    private final MagStbBridge api;

    private SerialNumberSupplier(MagStbBridge api) {
        this.api = api;
    }

    public static Supplier of(MagStbBridge api) {
        return new SerialNumberSupplier(api);
    }

    @Override
    public Object get() {
        return api.GetDeviceSerialNumber();
    }
}

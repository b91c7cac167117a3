/*
 * Shared stateless Supplier that returns AppUtils.getWifiSsid() on each get; instance() always
 * hands back the same object, since it needs no bridge or profile.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.util.AppUtils;

final class WifiSsidSupplier implements Supplier {

    private static final WifiSsidSupplier INSTANCE = new WifiSsidSupplier();

    private WifiSsidSupplier() {
    }

    public static Supplier instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return AppUtils.getWifiSsid();
    }
}

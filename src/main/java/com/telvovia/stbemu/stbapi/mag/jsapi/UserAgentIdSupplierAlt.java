package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;

/**
 * Same lookup as UserAgentIdSupplier: returns the selected user agent id of the bound firmware on
 * every get().
 */
final class UserAgentIdSupplierAlt implements Supplier {

    private final MAGFirmware firmware;

    private UserAgentIdSupplierAlt(MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static Supplier of(MAGFirmware firmware) {
        return new UserAgentIdSupplierAlt(firmware);
    }

    @Override
    public Object get() {
        return firmware.getSelectedUserAgentId();
    }
}

/*
 * Supplier bound to a MAGFirmware that returns firmware.getSelectedUserAgentId() at each get, so a
 * selection changed on that firmware after construction is seen by later calls.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;

final class UserAgentIdSupplier implements Supplier {

    private final MAGFirmware firmware;

    private UserAgentIdSupplier(MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static Supplier of(MAGFirmware firmware) {
        return new UserAgentIdSupplier(firmware);
    }

    @Override
    public Object get() {
        return firmware.getSelectedUserAgentId();
    }
}

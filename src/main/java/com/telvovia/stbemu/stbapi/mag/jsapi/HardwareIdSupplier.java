package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;

/**
 * Supplier bound to one firmware instance; the hardware id is read from it again on every get(),
 * not cached.
 */
final class HardwareIdSupplier implements Supplier {

    private final MAGFirmware firmware;

    private HardwareIdSupplier(MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static Supplier of(MAGFirmware firmware) {
        return new HardwareIdSupplier(firmware);
    }

    @Override
    public Object get() {
        return firmware.getImageDescription();
    }
}

package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;

/**
 * Supplier bound to one firmware instance; each get() reads the serial number from it again, so
 * later changes show up.
 */
final class FirmwareSerialNumberSupplier implements Supplier {

    private final MAGFirmware firmware;

    private FirmwareSerialNumberSupplier(MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static Supplier of(MAGFirmware firmware) {
        return new FirmwareSerialNumberSupplier(firmware);
    }

    @Override
    public Object get() {
        return firmware.getImageVersion();
    }
}

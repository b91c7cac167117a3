package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;


/**
 * The name is read from the firmware each time get() is called, so a later change on the firmware
 * shows up.
 */
final class FirmwareNameSupplier implements Supplier {
    private final MAGFirmware firmware;

    private FirmwareNameSupplier(final MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static Supplier of(final MAGFirmware firmware) {
        return new FirmwareNameSupplier(firmware);
    }

    @Override
    public final Object get() {
        return firmware.getImageDate();
    }
}

package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;


/**
 * The value comes from getImageVersion on the firmware, read each time get() is called.
 */
final class FirmwareVersionSupplier implements Supplier {
    private final MAGFirmware firmware;

    private FirmwareVersionSupplier(final MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static Supplier of(final MAGFirmware firmware) {
        return new FirmwareVersionSupplier(firmware);
    }

    @Override
    public final Object get() {
        return firmware.getImageVersion();
    }
}

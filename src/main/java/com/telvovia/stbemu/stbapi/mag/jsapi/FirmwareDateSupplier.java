package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;


/**
 * The image date is read from the firmware each time get() is called, so a later change on the firmware
 * shows up.
 */
final class FirmwareDateSupplier implements Supplier {
    private final MAGFirmware firmware;

    private FirmwareDateSupplier(final MAGFirmware firmware) {
        this.firmware = firmware;
    }

    /**
     * The bridge falls back to this supplier only when the profile holds no image date.
     */
    public static Supplier of(final MAGFirmware firmware) {
        return new FirmwareDateSupplier(firmware);
    }

    @Override
    public final Object get() {
        // The value is not cached, so every call asks the firmware again.
        return firmware.getImageDate();
    }
}

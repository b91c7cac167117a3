package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.e_2;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The value comes from getSerialNumber on the firmware, read each time b() is called.
 */
final class FirmwareVersionSupplier implements e_2 {
    private final MAGFirmware firmware;

    private FirmwareVersionSupplier(final MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static e_2 of(final MAGFirmware firmware) {
        return new FirmwareVersionSupplier(firmware);
    }

    @Override
    @LambdaForm$Hidden
    public final Object b() {
        return firmware.getSerialNumber();
    }
}

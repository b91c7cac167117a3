package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.e_2;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The name is read from the firmware each time b() is called, so a later change on the firmware
 * shows up.
 */
final class FirmwareNameSupplier implements e_2 {
    private final MAGFirmware firmware;

    private FirmwareNameSupplier(final MAGFirmware firmware) {
        this.firmware = firmware;
    }

    public static e_2 of(final MAGFirmware firmware) {
        return new FirmwareNameSupplier(firmware);
    }

    @Override
    @LambdaForm$Hidden
    public final Object b() {
        return firmware.getModelName();
    }
}

package com.telvovia.stbemu.stbapi.mag;

import com.a.a.a.d_2;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Predicate matching a registry entry by exact class, through FirmwareRegistry.isOfClass.
 */
final class FirmwareClassPredicate implements d_2 {
    private final Class firmwareClass;

    private FirmwareClassPredicate(Class firmwareClass) {
        this.firmwareClass = firmwareClass;
    }

    public static d_2 of(Class firmwareClass) {
        return new FirmwareClassPredicate(firmwareClass);
    }

    @Override
    @LambdaForm$Hidden
    public boolean a(Object firmware) {
        return FirmwareRegistry.isOfClass(firmwareClass, (ProfileRegistry) firmware);
    }
}

package com.telvovia.stbemu.stbapi.mag;

import com.a.a.a.e_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Supplies, and does not throw, the not-found exception for the given class.
 */
final class FirmwareClassSupplier implements e_2 {
    private final Class firmwareClass;

    private FirmwareClassSupplier(Class firmwareClass) {
        this.firmwareClass = firmwareClass;
    }

    public static e_2 of(Class firmwareClass) {
        return new FirmwareClassSupplier(firmwareClass);
    }

    @Override
    @LambdaForm$Hidden
    public Object b() {
        return FirmwareRegistry.notFoundException(firmwareClass);
    }
}

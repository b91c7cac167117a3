/*
 * Builds the exception passed to orElseThrow in FirmwareRegistry.getFirmware. It is called only
 * when no entry matches, so the exception is not built on a successful lookup.
 */
package com.telvovia.stbemu.stbapi.mag;

import com.annimon.stream.function.Supplier;


final class FirmwareClassSupplier implements Supplier<IllegalStateException> {
    private final Class firmwareClass;

    private FirmwareClassSupplier(Class firmwareClass) {
        this.firmwareClass = firmwareClass;
    }

    public static Supplier<IllegalStateException> of(Class firmwareClass) {
        return new FirmwareClassSupplier(firmwareClass);
    }

    @Override
    public IllegalStateException get() {
        return FirmwareRegistry.notFoundException(firmwareClass);
    }
}

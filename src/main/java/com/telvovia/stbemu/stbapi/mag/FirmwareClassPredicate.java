/*
 * Stream predicate used by FirmwareRegistry.getFirmware to pick the registry entry of one class;
 * of creates a new instance per class.
 */
package com.telvovia.stbemu.stbapi.mag;

import com.annimon.stream.function.Predicate;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;


final class FirmwareClassPredicate implements Predicate<ProfileRegistry> {
    private final Class firmwareClass;

    private FirmwareClassPredicate(Class firmwareClass) {
        this.firmwareClass = firmwareClass;
    }

    public static Predicate<ProfileRegistry> of(Class firmwareClass) {
        return new FirmwareClassPredicate(firmwareClass);
    }

    @Override
    public boolean test(ProfileRegistry firmware) {
        return FirmwareRegistry.isOfClass(firmwareClass, firmware);
    }
}

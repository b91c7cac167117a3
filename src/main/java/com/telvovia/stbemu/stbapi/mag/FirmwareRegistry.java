/*
 * Static catalog of the firmware profiles the app offers. The list is filled in a fixed order by
 * the static block. getFirmware streams it for the first entry whose runtime class equals the
 * requested class and throws IllegalStateException if none does. The default entry is the same
 * MAG250Variant object that sits in the list.
 */
package com.telvovia.stbemu.stbapi.mag;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;
import com.telvovia.stbemu.stbapi.mag.firmware.aurahd.AuraHD1Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.aurahd.AuraHD9Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.aurahd.AuraHDVariant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag200.MAG200Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag245.MAG245DVariant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag245.MAG245Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag250.MAG250Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag254.MAG254Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag255.MAG255Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag260.MAG260Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag270.MAG270Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag275.MAG275Catalog;

import java.util.ArrayList;
import java.util.List;

public class FirmwareRegistry {
    /**
     * Returned directly by getFirmwares, so callers share this mutable list; its order is the
     * order of the add calls below.
     */
    private final static List<ProfileRegistry> firmwares = new ArrayList<>();
    /**
     * Declared above the static block, and static initializers run in text order, so this is
     * already set when the block adds it.
     */
    private final static ProfileRegistry defaultFirmware = new MAG250Variant();

    public static List<ProfileRegistry> getFirmwares() {
        return firmwares;
    }

    /**
     * getFirmware(MAG250Variant.class) returns the very object held in defaultFirmware. A class
     * not in the list, or null, matches nothing and throws "Helper for class ... not found!".
     */
    public static ProfileRegistry getFirmware(Class<? extends ProfileRegistry> firmwareClass) {
        return Stream.of(firmwares)
                .filter(FirmwareClassPredicate.of(firmwareClass))
                .findFirst()
                .orElseThrow(FirmwareClassSupplier.of(firmwareClass));
    }

    /**
     * Package-private so FirmwareClassPredicate can call it; equals against a null class is false.
     */
    static boolean isOfClass(
            final Class firmwareClass,
            final ProfileRegistry firmware
    ) {
        // Predicate
        return firmware.getClass().equals(firmwareClass);
    }

    static IllegalStateException notFoundException(final Class firmwareClass) {
        // Supplier
        return new IllegalStateException(
                "Helper for class " + firmwareClass + " not found!"
        );
    }

    static {
        // Each class is added once, so a lookup by class finds at most one entry; this order is
        // what getFirmwares exposes.
        firmwares.add(new MAG200Variant());
        firmwares.add(new MAG245Variant());
        firmwares.add(new MAG245DVariant());
        firmwares.add(defaultFirmware);
        firmwares.add(new MAG254Catalog());
        firmwares.add(new MAG255Catalog());
        firmwares.add(new MAG260Catalog());
        firmwares.add(new MAG270Catalog());
        firmwares.add(new MAG275Catalog());
        firmwares.add(new AuraHDVariant());
        firmwares.add(new AuraHD1Variant());
        firmwares.add(new AuraHD9Variant());
    }

    public static ProfileRegistry getDefaultFirmware() {
        return defaultFirmware;
    }

}

/*
 * Catalog for the Aura HD 9 model. It holds one profile, under "generic", that builds
 * AuraHD9GenericFirmware and is labelled "Generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Profile catalog for this model.
 */
public class AuraHD9Variant extends BaseFirmwareCatalog {
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(AuraHD9GenericFirmware.getDefaultName(), AuraHD9GenericFirmware.class));
    }

    @Override
    public String getModelId() {
        return getId();
    }

    @Override
    public String getModelName() {
        // With its spaces removed this gives "AuraHD9", the id AuraHD9GenericFirmware uses by
        // default.
        return "Aura HD 9";
    }

    public static String getId() {
        return "aura-hd-9";
    }
}

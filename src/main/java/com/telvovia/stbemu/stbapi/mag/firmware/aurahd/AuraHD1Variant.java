/*
 * Catalog for the Aura HD 1 model. It holds one profile, under "generic", that builds
 * AuraHD1GenericFirmware and is labelled "Generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Profile catalog for this model.
 */
public class AuraHD1Variant extends BaseFirmwareCatalog {
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(AuraHD1GenericFirmware.getDefaultName(), AuraHD1GenericFirmware.class));
    }

    @Override
    public String getModelId() {
        return getId();
    }

    @Override
    public String getModelName() {
        // With its spaces removed this gives "AuraHD1", the id AuraHD1GenericFirmware uses by
        // default.
        return "Aura HD 1";
    }

    public static String getId() {
        return "aura-hd-1";
    }
}

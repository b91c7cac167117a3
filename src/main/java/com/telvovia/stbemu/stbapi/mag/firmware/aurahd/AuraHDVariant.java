/*
 * Catalog for the Aura HD model. It holds one profile, under "generic", that builds
 * AuraHDGenericFirmware and is labelled "Generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Profile catalog for this model.
 */
public class AuraHDVariant extends BaseFirmwareCatalog {
    /**
     * Called from the BaseFirmwareCatalog constructor, after its profiles map has been
     * initialised, so the map is ready here.
     */
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(AuraHDGenericFirmware.getDefaultName(), AuraHDGenericFirmware.class));
    }

    @Override
    public String getModelId() {
        return getId();
    }

    @Override
    public String getModelName() {
        return "Aura HD";
    }

    public static String getId() {
        return "aura-hd";
    }
}

/*
 * Catalog for the MAG 245D model. It holds one profile, under "generic", that builds
 * MAG245DGenericFirmware and is labelled "Generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag245;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Profile catalog for this model.
 */
public class MAG245DVariant extends BaseFirmwareCatalog {
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(MAG245DGenericFirmware.getDefaultName(), MAG245DGenericFirmware.class));
    }

    @Override
    public String getModelId() {
        return getId();
    }

    @Override
    public String getModelName() {
        return "MAG 245D";
    }

    /**
     * Static, so the id can be read without building the catalog; getModelId() returns the same
     * value.
     */
    public static String getId() {
        return "mag-245d";
    }
}

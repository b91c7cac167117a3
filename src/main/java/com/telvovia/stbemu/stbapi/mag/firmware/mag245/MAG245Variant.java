/*
 * Catalog for the MAG 245 model. It holds one profile, under "generic", that builds
 * MAG245GenericFirmware and is labelled "Generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag245;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Profile catalog for this model.
 */
public class MAG245Variant extends BaseFirmwareCatalog {
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(MAG245GenericFirmware.getDefaultName(), MAG245GenericFirmware.class));
    }

    @Override
    public String getModelId() {
        return getId();
    }

    @Override
    public String getModelName() {
        // With its spaces removed this gives "MAG245", matching MAG245BaseFirmware's default user
        // agent id.
        return "MAG 245";
    }

    public static String getId() {
        return "mag-245";
    }
}

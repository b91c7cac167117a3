/*
 * Catalog for the MAG 200 model. It holds one profile, under "generic", that builds
 * MAG200GenericFirmware and is labelled "Generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag200;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Profile catalog for this model.
 */
public class MAG200Variant extends BaseFirmwareCatalog {
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(MAG200GenericFirmware.getDefaultName(), MAG200GenericFirmware.class));
    }

    @Override
    public String getModelId() {
        return getId();
    }

    @Override
    public String getModelName() {
        // With its spaces removed this gives "MAG200", matching MAG200BaseFirmware's default user
        // agent id.
        return "MAG 200";
    }

    public static String getId() {
        return "mag-200";
    }
}

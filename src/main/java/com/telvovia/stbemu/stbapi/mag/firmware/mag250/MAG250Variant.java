/*
 * Catalog for the MAG 250 model. It offers two profiles: the generic image and the versioned
 * MAG250_0_2_16, each labelled by its own class.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag250;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Profile catalog for this model.
 */
public class MAG250Variant extends BaseFirmwareCatalog {
    /**
     * The LinkedHashMap keeps insertion order, so "generic" is listed before the versioned
     * profile.
     */
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(MAG250GenericFirmware.getDefaultName(), MAG250GenericFirmware.class));
        // Written by the v12 migration for profiles on image version 216.
        profiles.put("mag-250-0.2.16-234",
                new ProfileRegistry.Profile(MAG250_0_2_16.getVersionLabel(), MAG250_0_2_16.class));
    }

    @Override
    public String getModelId() {
        return getId();
    }

    @Override
    public String getModelName() {
        // With its spaces removed this gives "MAG250", matching MAG250BaseFirmware's default user
        // agent id.
        return "MAG 250";
    }

    public static String getId() {
        return "mag-250";
    }
}

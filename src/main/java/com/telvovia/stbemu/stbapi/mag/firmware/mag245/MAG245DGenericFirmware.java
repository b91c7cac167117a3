package com.telvovia.stbemu.stbapi.mag.firmware.mag245;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Generic image of the MAG245D, a variant of the MAG245GenericFirmware model.
 */
public class MAG245DGenericFirmware extends MAG245GenericFirmware {
    /**
     * Inherits the placeholder image strings and the "Generic" default name from
     * MAG245GenericFirmware.
     */
    public MAG245DGenericFirmware(DBProfile profile) { super(profile); }

    @Override
    public String getDefaultUserAgentId() { return "MAG245D"; }

    /**
     * Without this override the image would resolve to the MAG245 catalog instead of the MAG245D
     * one.
     */
    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() { return MAG245DVariant.class; }
}

package com.telvovia.stbemu.stbapi.mag.firmware.mag245;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Shared by every firmware class of this model: fixes the user agent id and the catalog class.
 */
abstract class MAG245BaseFirmware extends MAGFirmware {
    /**
     * Package-private, so only the firmware classes of this package can extend it.
     */
    MAG245BaseFirmware(DBProfile profile) {
        super(profile);
    }

    @Override
    public String getDefaultUserAgentId() {
        // Every subclass reports this id unless it overrides the method, as MAG245DGenericFirmware
        // does.
        return "MAG245";
    }

    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() {
        // Ties every MAG245 image to the MAG245Variant catalog, unless a subclass overrides it.
        return MAG245Variant.class;
    }
}

package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Shared by every firmware class of this model: fixes the user agent id and the catalog class.
 */
abstract class AuraHDBaseFirmware extends MAGFirmware {
    /**
     * Package-private, so only firmware classes in this package can extend it.
     */
    AuraHDBaseFirmware(DBProfile profile) {
        super(profile);
    }

    @Override
    public String getDefaultUserAgentId() {
        // Used when the profile picks no user agent; the AuraHD1 and AuraHD9 classes replace it.
        return "AuraHD";
    }

    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() {
        return AuraHDVariant.class;
    }
}

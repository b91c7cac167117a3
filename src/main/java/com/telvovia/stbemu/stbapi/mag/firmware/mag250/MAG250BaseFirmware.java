package com.telvovia.stbemu.stbapi.mag.firmware.mag250;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Shared by every firmware class of this model: fixes the user agent id and the catalog class.
 */
abstract class MAG250BaseFirmware extends MAGFirmware {
    /**
     * Package-private. Every MAG250 image in this package shares this user agent id and update
     * list.
     */
    MAG250BaseFirmware(DBProfile profile) {
        super(profile);
    }

    @Override
    public String getDefaultUserAgentId() {
        return "MAG250";
    }

    // Location of the firmware update list for this model
    @Override
    public String getUpdateListUrl() {
        // readCfgEntry returns this address for "update_url" when no value is stored under that
        // key.
        return "http://mag.infomir.com.ua/250/r/update_list.txt";
    }

    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() {
        // Binds every MAG250 image, including MAG250_0_2_16, to the MAG250Variant catalog.
        return MAG250Variant.class;
    }
}

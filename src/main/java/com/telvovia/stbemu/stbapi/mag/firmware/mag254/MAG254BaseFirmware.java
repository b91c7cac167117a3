/*
 * Supplies MAGFirmware with the fixed values for the MAG254 model: a user-agent id, an update-list
 * location and MAG254Catalog as the registry class. Concrete subclasses such as
 * MAG254GenericFirmware add the image date, description and version.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag254;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Package-private, so only classes in this package can extend it.
 */
abstract class MAG254BaseFirmware extends MAGFirmware {
    MAG254BaseFirmware(DBProfile profile) {
        super(profile);
    }

    @Override
    public String getDefaultUserAgentId() {
        return "MAG254";
    }

    // Location of the firmware update list for this model
    @Override
    public String getUpdateListUrl() {
        return "http://mag.infomir.com.ua/254/update_list.txt";
    }

    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() {
        return MAG254Catalog.class;
    }
}

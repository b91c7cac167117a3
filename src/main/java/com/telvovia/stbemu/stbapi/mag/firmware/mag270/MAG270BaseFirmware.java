/*
 * Supplies MAGFirmware with the fixed values for the MAG270 model: a user-agent id, an update-list
 * location and MAG270Catalog as the registry class. Concrete subclasses such as
 * MAG270GenericFirmware add the image date, description and version.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag270;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Package-private, so only classes in this package can extend it.
 */
abstract class MAG270BaseFirmware extends MAGFirmware {
    MAG270BaseFirmware(DBProfile profile) {
        super(profile);
    }

    @Override
    public String getDefaultUserAgentId() {
        return "MAG270";
    }

    // Location of the firmware update list for this model
    @Override
    public String getUpdateListUrl() {
        return "http://mag.infomir.com.ua/270/r/update_list.txt";
    }

    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() {
        return MAG270Catalog.class;
    }
}

/*
 * Concrete MAG275 firmware that returns placeholder strings for image date, description and
 * version. MAG275Catalog registers it under "generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag275;

import com.telvovia.stbemu.database.DBProfile;

public class MAG275GenericFirmware extends MAG275BaseFirmware {
    public MAG275GenericFirmware(DBProfile profile) {
        super(profile);
    }

    /**
     * Static, so MAG275Catalog.init can read the name before any firmware instance exists.
     */
    public static String getDefaultName() {
        return "Generic";
    }

    @Override
    public String getImageDate() {
        return "-default-image-date-";
    }

    @Override
    public String getImageDescription() {
        return "-default-image-description-";
    }

    @Override
    public String getImageVersion() {
        return "-default-image-version-";
    }
}

/*
 * Concrete MAG255 firmware that returns placeholder strings for image date, description and
 * version. MAG255Catalog registers it under "generic".
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag255;

import com.telvovia.stbemu.database.DBProfile;

public class MAG255GenericFirmware extends MAG255BaseFirmware {
    public MAG255GenericFirmware(DBProfile profile) { super(profile); }

    @Override
    public String getImageDate() { return "-default-image-date-"; }

    @Override
    public String getImageDescription() { return "-default-image-description-"; }

    @Override
    public String getImageVersion() { return "-default-image-version-"; }

    /**
     * Static, so MAG255Catalog.init can read the name without building a firmware.
     */
    public static String getDefaultName() { return "Generic"; }
}

/*
 * Concrete MAG250 firmware whose image date, description and version are fixed placeholder
 * strings; the update list location and user agent id come from its base.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag250;

import com.telvovia.stbemu.database.DBProfile;

/**
 * Generic image for this model, with placeholder image strings.
 */
public class MAG250GenericFirmware extends MAG250BaseFirmware {
    public MAG250GenericFirmware(DBProfile profile) { super(profile); }

    @Override
    public String getImageDate() { return "-default-image-date-"; }

    @Override
    public String getImageDescription() { return "-default-image-description-"; }

    @Override
    public String getImageVersion() { return "-default-image-version-"; }

    /**
     * The label MAG250Variant gives its "generic" profile.
     */
    public static String getDefaultName() { return "Generic"; }
}

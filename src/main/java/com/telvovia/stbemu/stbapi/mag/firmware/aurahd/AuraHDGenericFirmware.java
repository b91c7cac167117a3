/*
 * Concrete AuraHD firmware whose image date, description and version are fixed placeholder
 * strings. AuraHD1GenericFirmware and AuraHD9GenericFirmware extend it and inherit these strings.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.database.DBProfile;

/**
 * Generic image for this model, with placeholder image strings.
 */
public class AuraHDGenericFirmware extends AuraHDBaseFirmware {
    public AuraHDGenericFirmware(DBProfile profile) { super(profile); }

    @Override
    public String getImageDate() { return "-default-image-date-"; }

    @Override
    public String getImageDescription() { return "-default-image-description-"; }

    @Override
    public String getImageVersion() { return "-default-image-version-"; }

    /**
     * The label the catalogs give their "generic" profile.
     */
    public static String getDefaultName() { return "Generic"; }
}

package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.database.DBProfile;

/**
 * Generic image for this model, with placeholder image strings.
 */
public class AuraHDGenericFirmware extends AuraHDBaseFirmware {
    public AuraHDGenericFirmware(DBProfile settings) { super(settings); }

    @Override
    public String getModelName() { return "-default-image-date-"; }

    @Override
    public String getHardwareId() { return "-default-image-description-"; }

    @Override
    public String getSerialNumber() { return "-default-image-version-"; }

    public static String getDefaultName() { return "Generic"; }
}

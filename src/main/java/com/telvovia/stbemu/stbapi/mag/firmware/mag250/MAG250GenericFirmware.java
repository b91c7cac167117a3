package com.telvovia.stbemu.stbapi.mag.firmware.mag250;

import com.telvovia.stbemu.database.DBProfile;

/**
 * Generic image for this model, with placeholder image strings.
 */
public class MAG250GenericFirmware extends MAG250BaseFirmware {
    public MAG250GenericFirmware(DBProfile settings) { super(settings); }

    @Override
    public String getModelName() { return "-default-image-date-"; }

    @Override
    public String getHardwareId() { return "-default-image-description-"; }

    @Override
    public String getSerialNumber() { return "-default-image-version-"; }

    public static String getDefaultName() { return "Generic"; }
}

package com.telvovia.stbemu.stbapi.mag.firmware.mag255;

import com.telvovia.stbemu.database.DBProfile;

/**
 * Generic image for this model; the three overrides return fixed placeholder strings rather than
 * values of a real firmware build.
 */
public class MAG255GenericFirmware extends MAG255BaseFirmware {
    public MAG255GenericFirmware(DBProfile settings) { super(settings); }

    @Override
    public String getModelName() { return "-default-image-date-"; }

    @Override
    public String getHardwareId() { return "-default-image-description-"; }

    @Override
    public String getSerialNumber() { return "-default-image-version-"; }

    public static String getDefaultName() { return "Generic"; }
}

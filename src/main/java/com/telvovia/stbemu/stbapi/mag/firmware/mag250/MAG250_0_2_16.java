/*
 * Pins the MAG250 base firmware to one fixed image: version 0.2.16, description "Build 234" and a
 * fixed date string. It also offers a static label for showing the build without a profile.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag250;

import com.telvovia.stbemu.database.DBProfile;

/**
 * Fixed firmware build 0.2.16 (build 234); its label is shown by the catalog.
 */
public class MAG250_0_2_16 extends MAG250BaseFirmware {
    public MAG250_0_2_16(DBProfile profile) {
        super(profile);
    }

    @Override
    public String getImageDate() {
        return "-default-image-date-";
    }

    @Override
    public String getImageDescription() {
        return "Build 234";
    }

    @Override
    public String getImageVersion() {
        return "0.2.16";
    }

    public static String getVersionLabel() {
        return "0.2.16 (Build 234)";
    }
}

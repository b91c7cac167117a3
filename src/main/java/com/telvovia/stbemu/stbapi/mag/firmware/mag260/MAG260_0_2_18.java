/*
 * Concrete MAG260 firmware with fixed image values for version 0.2.18. It is also the parent of
 * MAG260GenericFirmware, so both profiles report the same date, description and version.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag260;

import com.telvovia.stbemu.database.DBProfile;

public class MAG260_0_2_18 extends MAG260BaseFirmware {
    public MAG260_0_2_18(DBProfile profile) {
        super(profile);
    }

    @Override
    public String getImageDate() {
        return "30 Nov 2012 14:43:29 GMT+0200";
    }

    @Override
    public String getImageDescription() {
        return "Release-R6";
    }

    @Override
    public String getImageVersion() {
        return "0.2.18";
    }

    /**
     * Combines the version and the image description strings shown above.
     */
    public static String getVersionLabel() {
        // The label is a literal, so any change to getImageVersion or getImageDescription has to
        // be copied here by hand.
        return "0.2.18 (Release-R6)";
    }
}

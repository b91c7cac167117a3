/*
 * Generic MAG260 profile that inherits all image values of MAG260_0_2_18 and adds only its display
 * name.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag260;

import com.telvovia.stbemu.database.DBProfile;

public class MAG260GenericFirmware extends MAG260_0_2_18 {
    public MAG260GenericFirmware(DBProfile profile) {
        super(profile);
    }

    public static String getDefaultName() {
        return "Generic";
    }
}

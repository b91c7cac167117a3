/*
 * Lists the firmware profiles offered for the MAG 260 model and reports its id and display name.
 * init puts two entries into the inherited profiles map: a "generic" profile and one for version
 * 0.2.18.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag260;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

public class MAG260Catalog extends BaseFirmwareCatalog {
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(MAG260GenericFirmware.getDefaultName(), MAG260GenericFirmware.class));
        // The key concatenates to "mag-260-0.2.18" and is paired with the label from
        // MAG260_0_2_18.getVersionLabel.
        profiles.put("mag-260-" + "0.2.18",
                new ProfileRegistry.Profile(MAG260_0_2_18.getVersionLabel(),    MAG260_0_2_18.class));
    }

    @Override
    public String getModelId() {
        // Delegates to the static getId, so callers can read the id without an instance.
        return getId();
    }

    @Override
    public String getModelName() {
        return "MAG 260";
    }

    /**
     * Yields "mag-260"; getModelId returns this same value.
     */
    public static String getId() {
        return "mag-" + "260";
    }
}

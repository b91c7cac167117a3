/*
 * Lists the firmware profiles offered for the MAG 270 model and reports its id and display name.
 * init puts one entry, keyed "generic", into the inherited profiles map, pairing
 * MAG270GenericFirmware's display name with its class.
 */
package com.telvovia.stbemu.stbapi.mag.firmware.mag270;

import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmwareCatalog;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

public class MAG270Catalog extends BaseFirmwareCatalog {
    @Override
    public void init() {
        profiles.put("generic",
                new ProfileRegistry.Profile(MAG270GenericFirmware.getDefaultName(), MAG270GenericFirmware.class));
    }

    @Override
    public String getModelId() {
        // Delegates to the static getId, so callers can read the id without an instance.
        return getId();
    }

    @Override
    public String getModelName() {
        return "MAG 270";
    }

    /**
     * Yields "mag-270"; getModelId returns this same value.
     */
    public static String getId() {
        return "mag-" + "270";
    }
}

package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Generic image of the AuraHD1, a variant of the AuraHDGenericFirmware model.
 */
public class AuraHD1GenericFirmware extends AuraHDGenericFirmware {
    public AuraHD1GenericFirmware(DBProfile profile) { super(profile); }

    /**
     * Replaces the parent's "AuraHD" id and its catalog class, so this variant reports itself as
     * AuraHD1.
     */
    @Override
    public String getDefaultUserAgentId() { return "AuraHD1"; }

    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() { return AuraHD1Variant.class; }
}

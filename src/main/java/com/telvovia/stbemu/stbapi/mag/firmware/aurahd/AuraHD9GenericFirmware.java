package com.telvovia.stbemu.stbapi.mag.firmware.aurahd;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Generic image of the AuraHD9, a variant of the AuraHDGenericFirmware model.
 */
public class AuraHD9GenericFirmware extends AuraHDGenericFirmware {
    public AuraHD9GenericFirmware(DBProfile profile) { super(profile); }

    /**
     * Replaces the parent's "AuraHD" id and its catalog class, so this variant reports itself as
     * AuraHD9.
     */
    @Override
    public String getDefaultUserAgentId() { return "AuraHD9"; }

    @Override
    public Class<? extends ProfileRegistry> getRegistryClass() { return AuraHD9Variant.class; }
}

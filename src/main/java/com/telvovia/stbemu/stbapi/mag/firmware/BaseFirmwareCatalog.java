package com.telvovia.stbemu.stbapi.mag.firmware;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Model catalog; init() fills the profiles when the catalog is created.
 */
public abstract class BaseFirmwareCatalog extends ProfileRegistry {
    /**
     * A LinkedHashMap keeps the order in which init() put the profiles. init() runs from the
     * constructor, when this map already exists but subclass fields are not yet set.
     */
    protected final Map<String, ProfileRegistry.Profile> profiles = new LinkedHashMap<>();

    public BaseFirmwareCatalog() {
        init();
    }

    @Override
    public Map<String, ProfileRegistry.Profile> getProfiles() {
        return profiles;
    }
}

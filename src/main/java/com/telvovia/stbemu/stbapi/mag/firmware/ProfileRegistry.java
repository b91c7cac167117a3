package com.telvovia.stbemu.stbapi.mag.firmware;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One STB model: its key, display name and the firmware profiles it offers (key -> Profile).
 */
public abstract class ProfileRegistry {
    /**
     * Called from BaseFirmwareCatalog's constructor; subclasses fill their profile map here.
     */
    public abstract void init();

    public abstract String getModelId();

    public abstract String getModelName();

    public abstract Map<String, Profile> getProfiles();

    /**
     * The user agent id of this model, "MAG 254" -> "MAG254".
     */
    public UserAgent getUserAgent() {
        // Only spaces are removed, e.g. "Aura HD 9" -> "AuraHD9".
        return new UserAgent(getModelName().replace(" ", ""));
    }

    /**
     * Graphics resolutions offered for the model, "WxH" -> label.
     */
    public Map<String, String> getResolutions() {
        // A new map on every call, in the order SD, HD, Full HD. Keys use the "WxH" form that
        // loadResolution parses.
        Map<String, String> resolutions = new LinkedHashMap<>();
        resolutions.put("720x576", "720x576 (SD)");
        resolutions.put("1280x720", "1280x720 (HD)");
        resolutions.put("1920x1080", "1920x1080 (Full HD)");
        return resolutions;
    }

    public static class Profile {
        private final String name;
        private final Class<? extends BaseFirmware> stbClass;

        public Profile(String name, Class<? extends BaseFirmware> stbClass) {
            this.name = name;
            this.stbClass = stbClass;
        }

        public String getName() {
            return name;
        }

        public Class<? extends BaseFirmware> getStbClass() {
            return stbClass;
        }
    }

    public static class UserAgent {
        private final String id;

        public UserAgent(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * The model's user agent; %EMU_DETECTION% is replaced when a page is loaded.
         */
        public String getUserAgent() {
            // Only id changes between models; the rest of the string is fixed.
            return "Mozilla/5.0 (QtEmbedded; U; Linux; C%EMU_DETECTION%) AppleWebKit/533.3 (KHTML, like Gecko) "
                    + id + " stbapp ver: 2 rev: 250 Safari/533.3";
        }
    }
}

/*
 * Shared layer for MAG-style boxes. It resolves the user agent from the profile's choices and
 * lists the JS objects a page gets. The image date, description and version and the default user
 * agent id are left to each model. The firmware update list location defaults to empty, and model
 * classes may override it.
 */
package com.telvovia.stbemu.stbapi.mag.firmware;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.ScreenApi;
import com.telvovia.stbemu.stbapi.mag.jsapi.ChannelApi;
import com.telvovia.stbemu.stbapi.mag.jsapi.FirmwareUpdateBridge;
import com.telvovia.stbemu.stbapi.mag.jsapi.MagStbBridge;
import com.telvovia.stbemu.stbapi.mag.jsapi.PortalBridge;
import com.telvovia.stbemu.stbapi.mag.jsapi.RecordTaskApi;
import com.telvovia.stbemu.stbapi.mag.jsapi.StbEventBridge;
import com.telvovia.stbemu.stbapi.mag.jsapi.StorageBridge;
import com.telvovia.stbemu.stbapi.mag.jsapi.TimeShiftBridge;
import com.telvovia.stbemu.stbapi.mag.jsapi.WebWindowBridge;
import com.telvovia.stbemu.stbapi.mag.jsapi.WindowBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * MAG boxes: the location of the model's firmware update list and the image date, description
 * and version of the firmware.
 */
public abstract class MAGFirmware extends BaseFirmware {
    public MAGFirmware(DBProfile profile) {
        super(profile);
    }

    /**
     * The model's own user agent id, e.g. "MAG254".
     */
    public abstract String getDefaultUserAgentId();

    public String getUpdateListUrl() {
        return "";
    }

    public abstract String getImageDate();

    public abstract String getImageDescription();

    public abstract String getImageVersion();

    /**
     * The user agent id the profile chose, else the model's own.
     */
    public String getSelectedUserAgentId() {
        String id = profile.getUserAgent();
        // A null or empty choice falls back to the model's default. For example, an AuraHD profile
        // with no choice gives "AuraHD".
        return id == null || id.isEmpty() ? getDefaultUserAgentId() : id;
    }

    @Override
    public String getUserAgent() {
        // The custom string is returned unchanged only when the flag is TRUE and the string is not
        // null; a null flag counts as off.
        if (Boolean.TRUE.equals(profile.getUseCustomUserAgent()) && profile.getCustomUserAgent() != null) {
            return profile.getCustomUserAgent();
        }
        // Otherwise the id is placed into the standard user agent text, so only the id differs
        // between models.
        return new ProfileRegistry.UserAgent(getSelectedUserAgentId()).getUserAgent();
    }

    @Override
    public Map<String, Class<? extends BaseApi>> getStbClasses() {
        Map<String, Class<? extends BaseApi>> classes = new HashMap<>();
        classes.put("gSTB", MagStbBridge.class);
        classes.put("stbStorage", StorageBridge.class);
        classes.put("stbEvent", StbEventBridge.class);
        classes.put("stbWindowMgr", WebWindowBridge.class);
        classes.put("stbWebWindow", WindowBridge.class);
        classes.put("stbUpdate", FirmwareUpdateBridge.class);
        classes.put("pvrManager", RecordTaskApi.class);
        classes.put("timeShift", TimeShiftBridge.class);
        // The eight objects above are always exposed. The three extended ones are added only when
        // the profile flag is TRUE; a null flag leaves them out.
        if (Boolean.TRUE.equals(profile.getUseExtendedMagApi())) {
            classes.put("ChannelApi", ChannelApi.class);
            classes.put("PortalBridge", PortalBridge.class);
            classes.put("ScreenApi", ScreenApi.class);
        }
        return classes;
    }
}

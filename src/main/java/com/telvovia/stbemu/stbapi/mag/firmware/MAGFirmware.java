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
 * MAG boxes. The getters keep the names the JS API calls them by: getMacAddress is the update
 * list location, getModelName the image date, getHardwareId the image description and
 * getSerialNumber the image version.
 */
public abstract class MAGFirmware extends BaseFirmware {
    public MAGFirmware(DBProfile profile) {
        super(profile);
    }

    /**
     * The model's own user agent id, e.g. "MAG254".
     */
    public abstract String readSelectedUserAgentId();

    public String getMacAddress() {
        return "";
    }

    public abstract String getModelName();

    public abstract String getHardwareId();

    public abstract String getSerialNumber();

    /**
     * The user agent id the profile chose, else the model's own.
     */
    public String getSelectedUserAgentId() {
        String id = profile.getUserAgent();
        return id == null || id.isEmpty() ? readSelectedUserAgentId() : id;
    }

    @Override
    public String getUserAgent() {
        if (Boolean.TRUE.equals(profile.getUseCustomUserAgent()) && profile.getCustomUserAgent() != null) {
            return profile.getCustomUserAgent();
        }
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
        if (Boolean.TRUE.equals(profile.getUseExtendedMagApi())) {
            classes.put("ChannelApi", ChannelApi.class);
            classes.put("PortalBridge", PortalBridge.class);
            classes.put("ScreenApi", ScreenApi.class);
        }
        return classes;
    }
}

/*
 * Gives the portal's JavaScript a key-value store kept per profile in PortalData rows whose names
 * carry an STB_STORAGE: prefix. Each call looks up the row through findItem and then saves,
 * deletes or reads it.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.database.DBPortalDataDao;
import com.telvovia.stbemu.database.PortalData;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

public class StorageBridge extends BaseApi {
    private static final Logger LOG = Logger.getLogger(StorageBridge.class);

    public StorageBridge(BaseFirmware firmware, StbWebView stbWebView) {
        super(firmware, stbWebView);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        LOG.debug("setItem(" + key + ", " + value + ")");

        PortalData portalData = findItem(key);
        // The name is set even on a found row, so a freshly created row also gets the prefixed
        // name before it is saved.
        portalData.setName("STB_STORAGE:" + key);
        portalData.setValue(value);
        portalData.save();
    }

    /**
     * Returns the row matching this key and the current profile, or a new unsaved row tied to the
     * profile when none exists; getItem never saves such a row.
     */
    private PortalData findItem(String key) {
        // Items are stored under the "STB_STORAGE:" prefix.
        PortalData portalData = database.queryFirst(PortalData.class, 
                DBPortalDataDao.Properties.name.eq("STB_STORAGE:" + key), 
                DBPortalDataDao.Properties.profileId.eq(profile.getId()));

        if (portalData == null) {
            portalData = new PortalData();
            portalData.setProfile(profile);
        }
        return portalData;
    }

    @JavascriptInterface
    public void removeItem(String key) {
        LOG.debug("removeItem(" + key + ")");
        PortalData portalData = findItem(key);
        database.deleteEntity(portalData);
    }

    @JavascriptInterface
    public String getItem(String key) {
        PortalData portalData = findItem(key);
        LOG.debug("getItem(" + key + "): " + portalData.getValue());
        return portalData.getValue();
    }
}

/*
 * Builds app settings and profile objects from values kept in Android SharedPreferences files.
 * migrateSettingsFromXml starts from SettingsManager defaults and overlays the default preferences
 * file; migrateProfile starts from a new profile from SettingsManager and overlays the preferences
 * file named by the profile id. In both, every key falls back to the object's current value, so
 * absent keys leave base values untouched. Neither method writes to the database; each returns the
 * filled object for the caller to store. The database field is injected inside the constructor, so
 * it is set before either method can run.
 */
package com.telvovia.stbemu.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;

import javax.inject.Inject;

public class SettingsMigrator {

    public static final Logger LOG = Logger.getLogger(SettingsMigrator.class);

    /**
     * Set by SettingsMigratorInjector during the constructor; here it is read only to look up a
     * template profile by name.
     */
    @Inject
    protected DatabaseAccess database;

    /**
     * Source of the new base profile used when no template profile is found.
     */
    protected SettingsManager settingsManager;

    /**
     * The field is assigned before injection, and injection runs before the constructor returns,
     * so both fields are ready for any later call.
     */
    public SettingsMigrator(final SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
        App.getAppComponent().inject(this);
    }

    /**
     * Builds default DBSettings and overlays each value found in the default preferences; a missing
     * key keeps its default.
     */
    public DBSettings migrateSettingsFromXml() {
        LOG.info("Migrating settings from XML...");

        final Context context = App.getInstance();

        // Defaults come first because each prefs getter below passes the current value as its
        // fallback.
        final DBSettings settings = SettingsManager.createDefaultSettings();

        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The previous version code is read from the file, while the current code and mod
            // version on the next two lines are fixed values whatever the file holds.
            settings.setAppPrevVersionCode(prefs.getInt("app_version_code", 10070000));
            settings.setAppVersionCode(10080522);
            settings.setAppModVersion("examplevendor");
            settings.setAppLanguage(prefs.getString("app_language", settings.getAppLanguage()));
            settings.setHideNavigationBar(prefs.getBoolean("hide_navigation_bar", settings.getHideNavigationBar()));
            settings.setAlwaysShowOverlayButtons(prefs.getBoolean("always_show_overlay_buttons", settings.getAlwaysShowOverlayButtons()));
            settings.setScreenOrientation(prefs.getString("screen_orientation", settings.getScreenOrientation()));
            try {
                // The timeout is stored as a string and parsed here; for example a stored "abc"
                // throws NumberFormatException and the default stays. A key stored under another
                // type makes the getter throw ClassCastException, which neither catch handles.
                settings.setControlsDisplayTimeout(Integer.parseInt(prefs.getString("controls_display_timeout", settings.getControlsDisplayTimeout().toString())));
            } catch (final NumberFormatException ignored) {
                // keep the default value
            }
            settings.setSettingsPassword(prefs.getString("settings_password", settings.getSettingsPassword()));
            settings.setRcEnabled(prefs.getBoolean("rc_enabled", settings.getRcEnabled()));
            settings.setRcDeviceName(prefs.getString("rc_device_name", settings.getRcDeviceName()));
            settings.setRcPassword(prefs.getString("rc_password", settings.getRcPassword()));
            settings.setAutostartOnBoot(prefs.getBoolean("autostart_on_boot", settings.getAutostartOnBoot()));
            settings.setUpnpEnabled(prefs.getBoolean("upnp_enabled", settings.getUpnpEnabled()));
            settings.setPauseMediaInBackground(prefs.getBoolean("pause_media_in_background", settings.getPauseMediaInBackground()));
            settings.setFirstStart(prefs.getBoolean("firstStart", settings.getFirstStart()));
        } catch (final NullPointerException ex) {
            // The exception is reported to Crashlytics and printed, not rethrown.
            Crashlytics.getInstance().core.logException(ex);
            ex.printStackTrace();
        }

        return settings;
    }

    /**
     * Passes no template, so the base is a new profile from settingsManager and only the file
     * named by profileId is overlaid.
     */
    public DBProfile migrateProfile(final String profileId) {
        return migrateProfileFromXml(profileId, null);
    }

    private DBProfile migrateProfileFromXml(final String profileId, final String templateId) {
        LOG.info("migrateProfileFromXml: " + profileId);

        final Context context = App.getInstance();

        // Start from the named template profile if there is one, otherwise from a new profile
        DBProfile profile = null;
        // An empty template name is treated like null, so no database lookup runs.
        if (templateId != null && !templateId.isEmpty()) {
            profile = database.getProfileByName(templateId);
        }
        // Covers both no template and a template name the database did not return a profile for.
        if (profile == null) {
            profile = settingsManager.createProfile(null);
        }

        // An unknown profileId yields an empty file, so every field keeps its base value.
        final SharedPreferences prefs = context.getSharedPreferences(profileId, Context.MODE_PRIVATE);

        try {
            try {
                // Same parse pattern as the settings timeout: the value is stored as a string and
                // a non-numeric value keeps the base number.
                profile.setAjaxConnectionsLimit(Integer.parseInt(prefs.getString("ajax_connections_limit", profile.getAjaxConnectionsLimit().toString())));
            } catch (final NumberFormatException ignored) {
                // keep the default value
            }
            profile.setAllowEmulatorUaDetection(prefs.getBoolean("allow_emulator_ua_detection", profile.getAllowEmulatorUaDetection()));
            profile.setCustomUserAgent(prefs.getString("custom_user_agent", profile.getCustomUserAgent()));
            profile.setDeviceId(prefs.getString("device_id", profile.getDeviceId()));
            profile.setDeviceIdSeed(prefs.getString("device_id_seed", profile.getDeviceIdSeed()));
            profile.setDisplayResolution(prefs.getString("display_resolution", profile.getDisplayResolution()));
            profile.setExternalPlayerSendBackKeyEvent(prefs.getBoolean("external_player_send_back_key_event", profile.getExternalPlayerSendBackKeyEvent()));
            profile.setExternalPlayerSendExitKeyEvent(prefs.getBoolean("external_player_send_exit_key_event", profile.getExternalPlayerSendExitKeyEvent()));
            profile.setExternalPlayerSendKeyEvent(prefs.getBoolean("external_player_send_key_event", profile.getExternalPlayerSendKeyEvent()));
            profile.setExternalPlayerSendOkKeyEvent(prefs.getBoolean("external_player_send_ok_key_event", profile.getExternalPlayerSendOkKeyEvent()));
            profile.setFirmwareJsApiVer(prefs.getString("firmware_js_api_ver", profile.getFirmwareJsApiVer()));
            profile.setFirmwarePlayerEngineVer(prefs.getString("firmware_player_engine_ver", profile.getFirmwarePlayerEngineVer()));
            profile.setFirmwareStbApiVer(prefs.getString("firmware_stb_api_ver", profile.getFirmwareStbApiVer()));
            // The stored key names here and at a few later lines (ts_on, ts_path, timezone_conf,
            // proxy_web_proxy_*) differ from the setter names, so renaming a setter does not
            // change which key is read.
            profile.setFixAjax(prefs.getBoolean("enable_AJAX_jelly_bean_16", profile.getFixAjax()));
            profile.setFixBackgroundColor(prefs.getBoolean("fix_background_color", profile.getFixBackgroundColor()));
            profile.setFixLocalFileScheme(prefs.getBoolean("fix_local_file_scheme", profile.getFixLocalFileScheme()));
            profile.setFrontPanel(prefs.getBoolean("front_panel", profile.getFrontPanel()));
            try {
                profile.setGenericConnectionsLimit(Integer.parseInt(prefs.getString("generic_connections_limit", profile.getGenericConnectionsLimit().toString())));
            } catch (final NumberFormatException ignored) {
                // keep the default value
            }
            profile.setHardwareVendor(prefs.getString("hardware_vendor", profile.getHardwareVendor()));
            profile.setHardwareVersion(prefs.getString("hardware_version", profile.getHardwareVersion()));
            profile.setImageDate(prefs.getString("image_date", profile.getImageDate()));
            profile.setImageDescription(prefs.getString("image_description", profile.getImageDescription()));
            profile.setImageVersion(prefs.getString("image_version", profile.getImageVersion()));
            profile.setInternalPortalUrl(prefs.getString("internal_portal_url", profile.getInternalPortalUrl()));
            profile.setIpAddress(prefs.getString("ip_address", profile.getIpAddress()));
            profile.setIsInternalPortal(prefs.getBoolean("is_internal_portal", profile.getIsInternalPortal()));
            try {
                // Both parses share one try, so if lang_audiotracks is "x" and lang_subtitles is
                // "2", the first throws, the second never runs, and both keep their base values.
                profile.setLangAudiotracks(Integer.parseInt(prefs.getString("lang_audiotracks", profile.getLangAudiotracks().toString())));
                profile.setLangSubtitles(Integer.parseInt(prefs.getString("lang_subtitles", profile.getLangSubtitles().toString())));
            } catch (final NumberFormatException ignored) {
                // keep the default value
            }
            profile.setLanguage(prefs.getString("language", profile.getLanguage()));
            profile.setLimitMaxConnections(prefs.getBoolean("limit_max_connections", profile.getLimitMaxConnections()));
            profile.setMacAddress(prefs.getString("mac_address", profile.getMacAddress()));
            // Without a "name" key the profile keeps the name given by createProfile or the
            // template.
            profile.setName(prefs.getString("name", profile.getName()));
            profile.setNtpServer(prefs.getString("ntp_server", profile.getNtpServer()));
            profile.setOverwriteStreamProtocol(prefs.getString("overwrite_stream_protocol", profile.getOverwriteStreamProtocol()));
            profile.setPlaylistCharset(prefs.getString("playlist_charset", profile.getPlaylistCharset()));
            profile.setPortalUrl(prefs.getString("portal_url", profile.getPortalUrl()));
            profile.setProxyHost(prefs.getString("proxy_host", profile.getProxyHost()));
            try {
                profile.setProxyPort(Integer.parseInt(prefs.getString("proxy_port", profile.getProxyPort().toString())));
            } catch (final NumberFormatException ignored) {
                // keep the default value
            }
            profile.setSendDeviceId(prefs.getBoolean("send_device_id", profile.getSendDeviceId()));
            profile.setSerialNumber(prefs.getString("serial_number", profile.getSerialNumber()));
            profile.setStbModel(prefs.getString("stb_model", profile.getStbModel()));
            profile.setSubtitlesOn(prefs.getBoolean("subtitles_on", profile.getSubtitlesOn()));
            profile.setTimeshiftEnabled(prefs.getBoolean("ts_on", profile.getTimeshiftEnabled()));
            profile.setTimeshiftPath(prefs.getString("ts_path", profile.getTimeshiftPath()));
            profile.setTimezone(prefs.getString("timezone_conf", profile.getTimezone()));
            profile.setUdpxyEnabled(prefs.getBoolean("udpxy_enabled", profile.getUdpxyEnabled()));
            profile.setUdpxyUrl(prefs.getString("udpxy_url", profile.getUdpxyUrl()));
            profile.setUseAlternativeWebViewScaleMethod(prefs.getBoolean("use_alternative_web_view_scale_method", profile.getUseAlternativeWebViewScaleMethod()));
            profile.setUseCustomUserAgent(prefs.getBoolean("use_custom_user_agent", profile.getUseCustomUserAgent()));
            profile.setUseHttpProxy(prefs.getBoolean("use_http_proxy", profile.getUseHttpProxy()));
            profile.setUseMacBasedDeviceId(prefs.getBoolean("use_mac_based_device_id", profile.getUseMacBasedDeviceId()));
            profile.setUserAgent(prefs.getString("user_agent", profile.getUserAgent()));
            profile.setUuid(prefs.getString("uuid", profile.getUuid()));
            profile.setVideoResolution(prefs.getString("video_resolution", profile.getVideoResolution()));
            // Read with getLong, so this value must be stored as a long, unlike the numeric fields
            // above that are stored as strings.
            profile.setVideoResumeTime(prefs.getLong("video_resume_time", profile.getVideoResumeTime()));
            profile.setWeatherPlace(prefs.getString("weather_place", profile.getWeatherPlace()));
            profile.setWebProxyConnName(prefs.getString("proxy_web_proxy_conn_name", profile.getWebProxyConnName()));
            profile.setWebProxyEnabled(prefs.getBoolean("proxy_web_proxy_enabled", profile.getWebProxyEnabled()));
        } catch (final NullPointerException ex) {
            Crashlytics.getInstance().core.logException(ex);
            ex.printStackTrace();
        }

        // The returned profile is not saved here; the caller must persist it.
        return profile;
    }

}

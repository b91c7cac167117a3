/*
 * Holds one row of application settings as a greenDAO record: 48 nullable fields covering version
 * codes, debug flags, display, remote control, network cache, on-screen keyboard, ijk playback and
 * browser options. Each field has a plain getter and setter that neither converts nor checks its
 * value. The no-argument constructor leaves every field null, while the long constructor fills all
 * of them in declared order. attachDao binds the record to a DaoSession and caches its settings
 * DAO; delete and refresh work through that DAO and throw DaoException while no session is
 * attached.
 */
package com.telvovia.stbemu.database;

import com.telvovia.stbemu.DbRecord;
import de.greenrobot.dao.DaoException;

public class DBSettings extends DbRecord {

    /**
     * Row key returned by the overridden getId; it is transient, so Java serialization of this
     * object leaves it out and a deserialized copy has a null id.
     */
    private transient Long id;
    /**
     * Every setting is a wrapper type, so null means no value has been stored, both after the
     * no-argument constructor and after passing null to a setter.
     */
    private Integer app_version_code;
    /**
     * Independent of app_version_code: setting either one leaves the other unchanged, so keeping
     * the pair consistent is up to the caller.
     */
    private Integer app_prev_version_code;
    private String app_mod_version;
    private Boolean firstStart;
    /**
     * Stored as given; this class performs no lookup or existence check on profile_id, and null is
     * accepted.
     */
    private Long profile_id;
    private Boolean debug_threads;
    private Boolean debug_stub;
    private Boolean debug_injections;
    private Boolean debug_resources;
    /**
     * Stored as a raw Integer with no range check or mapping in this class.
     */
    private Integer video_aspect_ratio;
    private String app_language;
    private Boolean hide_navigation_bar;
    private Boolean always_show_overlay_buttons;
    /**
     * An Integer rather than a Boolean, so it can hold any int or null; nothing here restricts it
     * to two states.
     */
    private Integer activity_hardware_acceleration;
    private String screen_orientation;
    /**
     * Accepted unchanged by the setter: zero, negative and null values are all stored as they are,
     * with no unit conversion in this class.
     */
    private Integer controls_display_timeout;
    private String settings_password;
    private Boolean rc_enabled;
    private String rc_device_name;
    private String rc_password;
    private Boolean autostart_on_boot;
    private Boolean upnp_enabled;
    private Boolean pause_media_in_background;
    /**
     * Independent of network_cache_size: setting a size does not enable caching, and switching
     * caching off keeps the stored size.
     */
    private Boolean network_enable_cache;
    private Integer network_cache_size;
    private Boolean javascript_show_alert;
    private Integer soft_keyboard_im;
    private Integer keyboard_type;
    private String keyboard_pos;
    /**
     * keyboard_active_language is not checked against this string; the two are set separately, so
     * the active language may name an entry that keyboard_languages does not contain.
     */
    private String keyboard_languages;
    private String keyboard_active_language;
    private Boolean keyboard_show_focus;
    private Integer keyboard_size;
    /**
     * The ijk_ playback fields are independent of one another; for example, setting
     * ijk_use_mediacodec to false leaves ijk_mediacodec_auto_rotate holding whatever it held
     * before.
     */
    private Boolean ijk_use_mediacodec;
    private Boolean ijk_mediacodec_auto_rotate;
    private Boolean ijk_frame_drop;
    private Boolean ijk_opensles_enabled;
    private String ijk_pixel_format;
    private Integer ijk_max_fps;
    private Integer ijk_safe_mode;
    private Integer ijk_analyze_duration;
    private Integer ijk_probe_size;
    /**
     * Kept as a single String; this class does no splitting, parsing or validation of its
     * contents, and the same holds for ijk_user_agent.
     */
    private String ijk_fflags;
    private String ijk_user_agent;
    private Boolean ijk_inf_buffer;
    private Integer browser_scaling_method;
    private Boolean recommendations_service_enabled;

    /**
     * daoSession and myDao are transient, so a serialized and restored copy arrives detached and
     * needs another attachDao call before delete or refresh will work.
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DBSettingsDao myDao;


    /**
     * Leaves all 48 fields null, id included; callers fill them through the setters or use the
     * full constructor.
     */
    public DBSettings() {
    }

    /**
     * Assigns every value positionally in field declaration order; because many neighbouring
     * parameters share a type, swapping two Boolean or two Integer arguments still compiles but
     * stores each value in the other's field.
     */
    public DBSettings(Long id, Integer app_version_code, Integer app_prev_version_code, String app_mod_version, Boolean firstStart, Long profile_id, Boolean debug_threads, Boolean debug_stub, Boolean debug_injections, Boolean debug_resources, Integer video_aspect_ratio, String app_language, Boolean hide_navigation_bar, Boolean always_show_overlay_buttons, Integer activity_hardware_acceleration, String screen_orientation, Integer controls_display_timeout, String settings_password, Boolean rc_enabled, String rc_device_name, String rc_password, Boolean autostart_on_boot, Boolean upnp_enabled, Boolean pause_media_in_background, Boolean network_enable_cache, Integer network_cache_size, Boolean javascript_show_alert, Integer soft_keyboard_im, Integer keyboard_type, String keyboard_pos, String keyboard_languages, String keyboard_active_language, Boolean keyboard_show_focus, Integer keyboard_size, Boolean ijk_use_mediacodec, Boolean ijk_mediacodec_auto_rotate, Boolean ijk_frame_drop, Boolean ijk_opensles_enabled, String ijk_pixel_format, Integer ijk_max_fps, Integer ijk_safe_mode, Integer ijk_analyze_duration, Integer ijk_probe_size, String ijk_fflags, String ijk_user_agent, Boolean ijk_inf_buffer, Integer browser_scaling_method, Boolean recommendations_service_enabled) {
        this.id = id;
        this.app_version_code = app_version_code;
        this.app_prev_version_code = app_prev_version_code;
        this.app_mod_version = app_mod_version;
        this.firstStart = firstStart;
        this.profile_id = profile_id;
        this.debug_threads = debug_threads;
        this.debug_stub = debug_stub;
        this.debug_injections = debug_injections;
        this.debug_resources = debug_resources;
        this.video_aspect_ratio = video_aspect_ratio;
        this.app_language = app_language;
        this.hide_navigation_bar = hide_navigation_bar;
        this.always_show_overlay_buttons = always_show_overlay_buttons;
        this.activity_hardware_acceleration = activity_hardware_acceleration;
        this.screen_orientation = screen_orientation;
        this.controls_display_timeout = controls_display_timeout;
        this.settings_password = settings_password;
        this.rc_enabled = rc_enabled;
        this.rc_device_name = rc_device_name;
        this.rc_password = rc_password;
        this.autostart_on_boot = autostart_on_boot;
        this.upnp_enabled = upnp_enabled;
        this.pause_media_in_background = pause_media_in_background;
        this.network_enable_cache = network_enable_cache;
        this.network_cache_size = network_cache_size;
        this.javascript_show_alert = javascript_show_alert;
        this.soft_keyboard_im = soft_keyboard_im;
        this.keyboard_type = keyboard_type;
        this.keyboard_pos = keyboard_pos;
        this.keyboard_languages = keyboard_languages;
        this.keyboard_active_language = keyboard_active_language;
        this.keyboard_show_focus = keyboard_show_focus;
        this.keyboard_size = keyboard_size;
        this.ijk_use_mediacodec = ijk_use_mediacodec;
        this.ijk_mediacodec_auto_rotate = ijk_mediacodec_auto_rotate;
        this.ijk_frame_drop = ijk_frame_drop;
        this.ijk_opensles_enabled = ijk_opensles_enabled;
        this.ijk_pixel_format = ijk_pixel_format;
        this.ijk_max_fps = ijk_max_fps;
        this.ijk_safe_mode = ijk_safe_mode;
        this.ijk_analyze_duration = ijk_analyze_duration;
        this.ijk_probe_size = ijk_probe_size;
        this.ijk_fflags = ijk_fflags;
        this.ijk_user_agent = ijk_user_agent;
        this.ijk_inf_buffer = ijk_inf_buffer;
        this.browser_scaling_method = browser_scaling_method;
        this.recommendations_service_enabled = recommendations_service_enabled;
    }

    /**
     * Must run before delete or refresh: it stores the session and caches that session's settings
     * DAO in myDao. Passing null clears both and puts the record back into the detached state; a
     * second call with another session replaces the first binding.
     */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSettingsDao() : null;
    }

    /**
     * Overrides the DbRecord accessor, so code holding the record as a DbRecord sees the same id
     * that the constructor or setId stored.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Only changes the in-memory field; no DAO call is made here, and a later delete or refresh
     * hands the DAO this object carrying the new id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAppVersionCode() {
        return app_version_code;
    }

    public void setAppVersionCode(Integer app_version_code) {
        this.app_version_code = app_version_code;
    }

    public Integer getAppPrevVersionCode() {
        return app_prev_version_code;
    }

    public void setAppPrevVersionCode(Integer app_prev_version_code) {
        this.app_prev_version_code = app_prev_version_code;
    }

    public String getAppModVersion() {
        return app_mod_version;
    }

    public void setAppModVersion(String app_mod_version) {
        this.app_mod_version = app_mod_version;
    }

    /**
     * Returns null when firstStart was never set, so a test like if (getFirstStart()) throws
     * NullPointerException in that case, while Boolean.TRUE.equals(getFirstStart()) treats null as
     * false.
     */
    public Boolean getFirstStart() {
        return firstStart;
    }

    public void setFirstStart(Boolean firstStart) {
        this.firstStart = firstStart;
    }

    public Long getProfileId() {
        return profile_id;
    }

    public void setProfileId(Long profile_id) {
        this.profile_id = profile_id;
    }

    public Boolean getDebugThreads() {
        return debug_threads;
    }

    public void setDebugThreads(Boolean debug_threads) {
        this.debug_threads = debug_threads;
    }

    public Boolean getDebugStub() {
        return debug_stub;
    }

    public void setDebugStub(Boolean debug_stub) {
        this.debug_stub = debug_stub;
    }

    public Boolean getDebugInjections() {
        return debug_injections;
    }

    public void setDebugInjections(Boolean debug_injections) {
        this.debug_injections = debug_injections;
    }

    public Boolean getDebugResources() {
        return debug_resources;
    }

    public void setDebugResources(Boolean debug_resources) {
        this.debug_resources = debug_resources;
    }

    public Integer getVideoAspectRatio() {
        return video_aspect_ratio;
    }

    public void setVideoAspectRatio(Integer video_aspect_ratio) {
        this.video_aspect_ratio = video_aspect_ratio;
    }

    public String getAppLanguage() {
        return app_language;
    }

    public void setAppLanguage(String app_language) {
        this.app_language = app_language;
    }

    public Boolean getHideNavigationBar() {
        return hide_navigation_bar;
    }

    public void setHideNavigationBar(Boolean hide_navigation_bar) {
        this.hide_navigation_bar = hide_navigation_bar;
    }

    public Boolean getAlwaysShowOverlayButtons() {
        return always_show_overlay_buttons;
    }

    public void setAlwaysShowOverlayButtons(Boolean always_show_overlay_buttons) {
        this.always_show_overlay_buttons = always_show_overlay_buttons;
    }

    public Integer getActivityHardwareAcceleration() {
        return activity_hardware_acceleration;
    }

    public void setActivityHardwareAcceleration(Integer activity_hardware_acceleration) {
        this.activity_hardware_acceleration = activity_hardware_acceleration;
    }

    public String getScreenOrientation() {
        return screen_orientation;
    }

    public void setScreenOrientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public Integer getControlsDisplayTimeout() {
        return controls_display_timeout;
    }

    public void setControlsDisplayTimeout(Integer controls_display_timeout) {
        this.controls_display_timeout = controls_display_timeout;
    }

    public String getSettingsPassword() {
        return settings_password;
    }

    /**
     * Stores the string exactly as passed; there is no trimming or empty check, so an empty string
     * and null are kept as two different values.
     */
    public void setSettingsPassword(String settings_password) {
        this.settings_password = settings_password;
    }

    public Boolean getRcEnabled() {
        return rc_enabled;
    }

    public void setRcEnabled(Boolean rc_enabled) {
        this.rc_enabled = rc_enabled;
    }

    public String getRcDeviceName() {
        return rc_device_name;
    }

    public void setRcDeviceName(String rc_device_name) {
        this.rc_device_name = rc_device_name;
    }

    public String getRcPassword() {
        return rc_password;
    }

    public void setRcPassword(String rc_password) {
        this.rc_password = rc_password;
    }

    public Boolean getAutostartOnBoot() {
        return autostart_on_boot;
    }

    public void setAutostartOnBoot(Boolean autostart_on_boot) {
        this.autostart_on_boot = autostart_on_boot;
    }

    public Boolean getUpnpEnabled() {
        return upnp_enabled;
    }

    public void setUpnpEnabled(Boolean upnp_enabled) {
        this.upnp_enabled = upnp_enabled;
    }

    public Boolean getPauseMediaInBackground() {
        return pause_media_in_background;
    }

    public void setPauseMediaInBackground(Boolean pause_media_in_background) {
        this.pause_media_in_background = pause_media_in_background;
    }

    public Boolean getNetworkEnableCache() {
        return network_enable_cache;
    }

    public void setNetworkEnableCache(Boolean network_enable_cache) {
        this.network_enable_cache = network_enable_cache;
    }

    public Integer getNetworkCacheSize() {
        return network_cache_size;
    }

    public void setNetworkCacheSize(Integer network_cache_size) {
        this.network_cache_size = network_cache_size;
    }

    public Boolean getJavascriptShowAlert() {
        return javascript_show_alert;
    }

    public void setJavascriptShowAlert(Boolean javascript_show_alert) {
        this.javascript_show_alert = javascript_show_alert;
    }

    public Integer getSoftKeyboardIm() {
        return soft_keyboard_im;
    }

    public void setSoftKeyboardIm(Integer soft_keyboard_im) {
        this.soft_keyboard_im = soft_keyboard_im;
    }

    public Integer getKeyboardType() {
        return keyboard_type;
    }

    public void setKeyboardType(Integer keyboard_type) {
        this.keyboard_type = keyboard_type;
    }

    public String getKeyboardPos() {
        return keyboard_pos;
    }

    public void setKeyboardPos(String keyboard_pos) {
        this.keyboard_pos = keyboard_pos;
    }

    public String getKeyboardLanguages() {
        return keyboard_languages;
    }

    public void setKeyboardLanguages(String keyboard_languages) {
        this.keyboard_languages = keyboard_languages;
    }

    public String getKeyboardActiveLanguage() {
        return keyboard_active_language;
    }

    public void setKeyboardActiveLanguage(String keyboard_active_language) {
        this.keyboard_active_language = keyboard_active_language;
    }

    public Boolean getKeyboardShowFocus() {
        return keyboard_show_focus;
    }

    public void setKeyboardShowFocus(Boolean keyboard_show_focus) {
        this.keyboard_show_focus = keyboard_show_focus;
    }

    public Integer getKeyboardSize() {
        return keyboard_size;
    }

    public void setKeyboardSize(Integer keyboard_size) {
        this.keyboard_size = keyboard_size;
    }

    public Boolean getIjkUseMediacodec() {
        return ijk_use_mediacodec;
    }

    public void setIjkUseMediacodec(Boolean ijk_use_mediacodec) {
        this.ijk_use_mediacodec = ijk_use_mediacodec;
    }

    public Boolean getIjkMediacodecAutoRotate() {
        return ijk_mediacodec_auto_rotate;
    }

    public void setIjkMediacodecAutoRotate(Boolean ijk_mediacodec_auto_rotate) {
        this.ijk_mediacodec_auto_rotate = ijk_mediacodec_auto_rotate;
    }

    public Boolean getIjkFrameDrop() {
        return ijk_frame_drop;
    }

    public void setIjkFrameDrop(Boolean ijk_frame_drop) {
        this.ijk_frame_drop = ijk_frame_drop;
    }

    public Boolean getIjkOpenslesEnabled() {
        return ijk_opensles_enabled;
    }

    public void setIjkOpenslesEnabled(Boolean ijk_opensles_enabled) {
        this.ijk_opensles_enabled = ijk_opensles_enabled;
    }

    public String getIjkPixelFormat() {
        return ijk_pixel_format;
    }

    public void setIjkPixelFormat(String ijk_pixel_format) {
        this.ijk_pixel_format = ijk_pixel_format;
    }

    public Integer getIjkMaxFps() {
        return ijk_max_fps;
    }

    public void setIjkMaxFps(Integer ijk_max_fps) {
        this.ijk_max_fps = ijk_max_fps;
    }

    public Integer getIjkSafeMode() {
        return ijk_safe_mode;
    }

    public void setIjkSafeMode(Integer ijk_safe_mode) {
        this.ijk_safe_mode = ijk_safe_mode;
    }

    public Integer getIjkAnalyzeDuration() {
        return ijk_analyze_duration;
    }

    public void setIjkAnalyzeDuration(Integer ijk_analyze_duration) {
        this.ijk_analyze_duration = ijk_analyze_duration;
    }

    public Integer getIjkProbeSize() {
        return ijk_probe_size;
    }

    public void setIjkProbeSize(Integer ijk_probe_size) {
        this.ijk_probe_size = ijk_probe_size;
    }

    public String getIjkFflags() {
        return ijk_fflags;
    }

    public void setIjkFflags(String ijk_fflags) {
        this.ijk_fflags = ijk_fflags;
    }

    public String getIjkUserAgent() {
        return ijk_user_agent;
    }

    public void setIjkUserAgent(String ijk_user_agent) {
        this.ijk_user_agent = ijk_user_agent;
    }

    public Boolean getIjkInfBuffer() {
        return ijk_inf_buffer;
    }

    public void setIjkInfBuffer(Boolean ijk_inf_buffer) {
        this.ijk_inf_buffer = ijk_inf_buffer;
    }

    public Integer getBrowserScalingMethod() {
        return browser_scaling_method;
    }

    public void setBrowserScalingMethod(Integer browser_scaling_method) {
        this.browser_scaling_method = browser_scaling_method;
    }

    public Boolean getRecommendationsServiceEnabled() {
        return recommendations_service_enabled;
    }

    /**
     * Like every setter in this class, it changes only this object and makes no DAO call.
     */
    public void setRecommendationsServiceEnabled(Boolean recommendations_service_enabled) {
        this.recommendations_service_enabled = recommendations_service_enabled;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Guard shared by delete and refresh: a record never passed to attachDao, or detached with
        // null, fails here with DaoException rather than a NullPointerException on myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this object to the settings DAO, which deletes the row identified by its id.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the stored row through the DAO, so setter changes not yet
        // written are replaced by the stored values.
        myDao.refresh(this);
    }

}

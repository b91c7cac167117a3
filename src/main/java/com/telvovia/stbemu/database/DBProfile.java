/*
 * Holds one stored profile as a plain record: seventy-two settings fields besides the id, each
 * with a getter and a setter, plus links to a greenDAO session for database work. The constructors
 * and setters only copy values, with no validation or defaults, so after the no-arg constructor
 * every field is null until set. Once setDaoSession attaches a session, getChannelsList loads this
 * profile's channels by its id and caches them until resetChannelsList clears the cache, while
 * delete and refresh hand the object to the profile DAO. delete and refresh throw DaoException
 * while no session is attached, and so does getChannelsList when nothing is cached yet.
 */
package com.telvovia.stbemu.database;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Extends the shared record base; getId, delete and refresh below override its methods.
 */
public class DBProfile extends com.telvovia.stbemu.DbRecord  {

    /**
     * Stays null until the full constructor or setId assigns it. It is transient, so if this
     * object goes through Java serialization the copy comes back with a null id.
     */
    private transient Long id;
    /**
     * Stored exactly as given; nothing in this class generates the value or checks that it is
     * unique.
     */
    private String uuid;
    private String name;
    private String stb_model;
    private String portal_url;
    /**
     * Flags, counts and times use the Boolean, Integer and Long wrappers, so each can hold null.
     * The getters return null as is, and unboxing a null, for example in an if condition, throws
     * NullPointerException.
     */
    private Boolean is_internal_portal;
    private String internal_portal_url;
    private String display_resolution;
    private String video_resolution;
    private String mac_address;
    private String serial_number;
    private String ip_address;
    private String user_agent;
    private String language;
    private String device_id;
    private Boolean use_mac_based_device_id;
    private String device_id_seed;
    private Boolean send_device_id;
    private String timezone;
    private String firmware_player_engine_ver;
    private String firmware_js_api_ver;
    private String firmware_stb_api_ver;
    private String image_version;
    private String image_description;
    private String image_date;
    private String hardware_vendor;
    private String hardware_version;
    private Boolean udpxy_enabled;
    private String udpxy_url;
    private String overwrite_stream_protocol;
    private Boolean use_http_proxy;
    private String proxy_host;
    /**
     * setProxyPort stores any Integer unchanged, including null or numbers outside 0 to 65535.
     */
    private Integer proxy_port;
    private Boolean web_proxy_enabled;
    private String web_proxy_conn_name;
    private Boolean limit_max_connections;
    private Integer generic_connections_limit;
    private Integer ajax_connections_limit;
    private Boolean use_alternative_web_view_scale_method;
    private Boolean allow_emulator_ua_detection;
    private Boolean fix_background_color;
    private Boolean fix_local_file_scheme;
    private Boolean fix_ajax;
    private Boolean use_custom_user_agent;
    private String custom_user_agent;
    private Boolean external_player_send_key_event;
    private Boolean external_player_send_back_key_event;
    private Boolean external_player_send_exit_key_event;
    private Boolean external_player_send_ok_key_event;
    private String ntp_server;
    private Integer lang_subtitles;
    private Boolean subtitles_on;
    private Integer lang_audiotracks;
    private String playlist_charset;
    private Boolean front_panel;
    private Boolean timeshift_enabled;
    private String timeshift_path;
    private String weather_place;
    private String stb_internal_config;
    private Long video_resume_time;
    private String mac_seed_net_interface;
    private String tasks_data;
    private String screenshot;
    private Boolean use_extended_mag_api;
    private String firmware;
    private String media_player;
    private Boolean media_player_per_channel;
    private Boolean show_player_name;
    private String device_id2;
    private String device_signature;
    private Boolean device_custom_dev_id2;
    private Boolean use_alt_stalker_auth_dialog;
    private String apply_css_patches;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBProfileDao myDao;

    /**
     * Cache for getChannelsList: null means not loaded yet, so the next call runs the query; once
     * set it is returned as is until resetChannelsList. Unlike the session fields it is not
     * transient.
     */
    private List<DBProfileChannel> channelsList;
    private List<PortalData> portalDataList;

    /**
     * Leaves every field null, including id and the session; setDaoSession must be called before
     * getChannelsList, delete or refresh can do any database work.
     */
    public DBProfile() {
    }

    /**
     * Copies each argument into the field of the same name with no checks or defaults. The
     * parameters follow the field declaration order, so positional callers must change in step
     * whenever a field is added or moved. No session is set here, so the new object starts
     * detached.
     */
    public DBProfile(Long id, String uuid, String name, String stb_model, String portal_url, Boolean is_internal_portal, String internal_portal_url, String display_resolution, String video_resolution, String mac_address, String serial_number, String ip_address, String user_agent, String language, String device_id, Boolean use_mac_based_device_id, String device_id_seed, Boolean send_device_id, String timezone, String firmware_player_engine_ver, String firmware_js_api_ver, String firmware_stb_api_ver, String image_version, String image_description, String image_date, String hardware_vendor, String hardware_version, Boolean udpxy_enabled, String udpxy_url, String overwrite_stream_protocol, Boolean use_http_proxy, String proxy_host, Integer proxy_port, Boolean web_proxy_enabled, String web_proxy_conn_name, Boolean limit_max_connections, Integer generic_connections_limit, Integer ajax_connections_limit, Boolean use_alternative_web_view_scale_method, Boolean allow_emulator_ua_detection, Boolean fix_background_color, Boolean fix_local_file_scheme, Boolean fix_ajax, Boolean use_custom_user_agent, String custom_user_agent, Boolean external_player_send_key_event, Boolean external_player_send_back_key_event, Boolean external_player_send_exit_key_event, Boolean external_player_send_ok_key_event, String ntp_server, Integer lang_subtitles, Boolean subtitles_on, Integer lang_audiotracks, String playlist_charset, Boolean front_panel, Boolean timeshift_enabled, String timeshift_path, String weather_place, String stb_internal_config, Long video_resume_time, String mac_seed_net_interface, String tasks_data, String screenshot, Boolean use_extended_mag_api, String firmware, String media_player, Boolean media_player_per_channel, Boolean show_player_name, String device_id2, String device_signature, Boolean device_custom_dev_id2, Boolean use_alt_stalker_auth_dialog, String apply_css_patches) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.stb_model = stb_model;
        this.portal_url = portal_url;
        this.is_internal_portal = is_internal_portal;
        this.internal_portal_url = internal_portal_url;
        this.display_resolution = display_resolution;
        this.video_resolution = video_resolution;
        this.mac_address = mac_address;
        this.serial_number = serial_number;
        this.ip_address = ip_address;
        this.user_agent = user_agent;
        this.language = language;
        this.device_id = device_id;
        this.use_mac_based_device_id = use_mac_based_device_id;
        this.device_id_seed = device_id_seed;
        this.send_device_id = send_device_id;
        this.timezone = timezone;
        this.firmware_player_engine_ver = firmware_player_engine_ver;
        this.firmware_js_api_ver = firmware_js_api_ver;
        this.firmware_stb_api_ver = firmware_stb_api_ver;
        this.image_version = image_version;
        this.image_description = image_description;
        this.image_date = image_date;
        this.hardware_vendor = hardware_vendor;
        this.hardware_version = hardware_version;
        this.udpxy_enabled = udpxy_enabled;
        this.udpxy_url = udpxy_url;
        this.overwrite_stream_protocol = overwrite_stream_protocol;
        this.use_http_proxy = use_http_proxy;
        this.proxy_host = proxy_host;
        this.proxy_port = proxy_port;
        this.web_proxy_enabled = web_proxy_enabled;
        this.web_proxy_conn_name = web_proxy_conn_name;
        this.limit_max_connections = limit_max_connections;
        this.generic_connections_limit = generic_connections_limit;
        this.ajax_connections_limit = ajax_connections_limit;
        this.use_alternative_web_view_scale_method = use_alternative_web_view_scale_method;
        this.allow_emulator_ua_detection = allow_emulator_ua_detection;
        this.fix_background_color = fix_background_color;
        this.fix_local_file_scheme = fix_local_file_scheme;
        this.fix_ajax = fix_ajax;
        this.use_custom_user_agent = use_custom_user_agent;
        this.custom_user_agent = custom_user_agent;
        this.external_player_send_key_event = external_player_send_key_event;
        this.external_player_send_back_key_event = external_player_send_back_key_event;
        this.external_player_send_exit_key_event = external_player_send_exit_key_event;
        this.external_player_send_ok_key_event = external_player_send_ok_key_event;
        this.ntp_server = ntp_server;
        this.lang_subtitles = lang_subtitles;
        this.subtitles_on = subtitles_on;
        this.lang_audiotracks = lang_audiotracks;
        this.playlist_charset = playlist_charset;
        this.front_panel = front_panel;
        this.timeshift_enabled = timeshift_enabled;
        this.timeshift_path = timeshift_path;
        this.weather_place = weather_place;
        this.stb_internal_config = stb_internal_config;
        this.video_resume_time = video_resume_time;
        this.mac_seed_net_interface = mac_seed_net_interface;
        this.tasks_data = tasks_data;
        this.screenshot = screenshot;
        this.use_extended_mag_api = use_extended_mag_api;
        this.firmware = firmware;
        this.media_player = media_player;
        this.media_player_per_channel = media_player_per_channel;
        this.show_player_name = show_player_name;
        this.device_id2 = device_id2;
        this.device_signature = device_signature;
        this.device_custom_dev_id2 = device_custom_dev_id2;
        this.use_alt_stalker_auth_dialog = use_alt_stalker_auth_dialog;
        this.apply_css_patches = apply_css_patches;
    }



    /**
     * Attaches or detaches the object. The profile DAO is taken from the session once, here, and
     * delete and refresh use that stored DAO. Passing null clears both fields, after which delete
     * and refresh throw DaoException and getChannelsList throws if its cache is empty.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProfileDao() : null;
    }

    /**
     * Returns null until an id is assigned; getChannelsList passes this value to findByProfileId
     * as is.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Changing the id does not clear channelsList, so a list already cached still belongs to the
     * old id until resetChannelsList is called.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStbModel() {
        return stb_model;
    }

    public void setStbModel(String stb_model) {
        this.stb_model = stb_model;
    }

    public String getPortalUrl() {
        return portal_url;
    }

    public void setPortalUrl(String portal_url) {
        this.portal_url = portal_url;
    }

    /**
     * Returns the wrapper as stored, which may be null; Boolean.TRUE.equals on the result avoids
     * the NullPointerException that unboxing a null would throw. The same holds for every Boolean
     * getter in this class.
     */
    public Boolean getIsInternalPortal() {
        return is_internal_portal;
    }

    public void setIsInternalPortal(Boolean is_internal_portal) {
        this.is_internal_portal = is_internal_portal;
    }

    public String getInternalPortalUrl() {
        return internal_portal_url;
    }

    public void setInternalPortalUrl(String internal_portal_url) {
        this.internal_portal_url = internal_portal_url;
    }

    public String getDisplayResolution() {
        return display_resolution;
    }

    public void setDisplayResolution(String display_resolution) {
        this.display_resolution = display_resolution;
    }

    public String getVideoResolution() {
        return video_resolution;
    }

    public void setVideoResolution(String video_resolution) {
        this.video_resolution = video_resolution;
    }

    public String getMacAddress() {
        return mac_address;
    }

    public void setMacAddress(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getSerialNumber() {
        return serial_number;
    }

    public void setSerialNumber(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getIpAddress() {
        return ip_address;
    }

    public void setIpAddress(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getUserAgent() {
        return user_agent;
    }

    public void setUserAgent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceId() {
        return device_id;
    }

    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    public Boolean getUseMacBasedDeviceId() {
        return use_mac_based_device_id;
    }

    public void setUseMacBasedDeviceId(Boolean use_mac_based_device_id) {
        this.use_mac_based_device_id = use_mac_based_device_id;
    }

    public String getDeviceIdSeed() {
        return device_id_seed;
    }

    public void setDeviceIdSeed(String device_id_seed) {
        this.device_id_seed = device_id_seed;
    }

    public Boolean getSendDeviceId() {
        return send_device_id;
    }

    public void setSendDeviceId(Boolean send_device_id) {
        this.send_device_id = send_device_id;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getFirmwarePlayerEngineVer() {
        return firmware_player_engine_ver;
    }

    public void setFirmwarePlayerEngineVer(String firmware_player_engine_ver) {
        this.firmware_player_engine_ver = firmware_player_engine_ver;
    }

    public String getFirmwareJsApiVer() {
        return firmware_js_api_ver;
    }

    public void setFirmwareJsApiVer(String firmware_js_api_ver) {
        this.firmware_js_api_ver = firmware_js_api_ver;
    }

    public String getFirmwareStbApiVer() {
        return firmware_stb_api_ver;
    }

    public void setFirmwareStbApiVer(String firmware_stb_api_ver) {
        this.firmware_stb_api_ver = firmware_stb_api_ver;
    }

    public String getImageVersion() {
        return image_version;
    }

    public void setImageVersion(String image_version) {
        this.image_version = image_version;
    }

    public String getImageDescription() {
        return image_description;
    }

    public void setImageDescription(String image_description) {
        this.image_description = image_description;
    }

    public String getImageDate() {
        return image_date;
    }

    public void setImageDate(String image_date) {
        this.image_date = image_date;
    }

    public String getHardwareVendor() {
        return hardware_vendor;
    }

    public void setHardwareVendor(String hardware_vendor) {
        this.hardware_vendor = hardware_vendor;
    }

    public String getHardwareVersion() {
        return hardware_version;
    }

    public void setHardwareVersion(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public Boolean getUdpxyEnabled() {
        return udpxy_enabled;
    }

    public void setUdpxyEnabled(Boolean udpxy_enabled) {
        this.udpxy_enabled = udpxy_enabled;
    }

    public String getUdpxyUrl() {
        return udpxy_url;
    }

    public void setUdpxyUrl(String udpxy_url) {
        this.udpxy_url = udpxy_url;
    }

    public String getOverwriteStreamProtocol() {
        return overwrite_stream_protocol;
    }

    public void setOverwriteStreamProtocol(String overwrite_stream_protocol) {
        this.overwrite_stream_protocol = overwrite_stream_protocol;
    }

    public Boolean getUseHttpProxy() {
        return use_http_proxy;
    }

    public void setUseHttpProxy(Boolean use_http_proxy) {
        this.use_http_proxy = use_http_proxy;
    }

    public String getProxyHost() {
        return proxy_host;
    }

    public void setProxyHost(String proxy_host) {
        this.proxy_host = proxy_host;
    }

    /**
     * May return null; callers that need an int port must handle that before unboxing.
     */
    public Integer getProxyPort() {
        return proxy_port;
    }

    public void setProxyPort(Integer proxy_port) {
        this.proxy_port = proxy_port;
    }

    public Boolean getWebProxyEnabled() {
        return web_proxy_enabled;
    }

    public void setWebProxyEnabled(Boolean web_proxy_enabled) {
        this.web_proxy_enabled = web_proxy_enabled;
    }

    public String getWebProxyConnName() {
        return web_proxy_conn_name;
    }

    public void setWebProxyConnName(String web_proxy_conn_name) {
        this.web_proxy_conn_name = web_proxy_conn_name;
    }

    public Boolean getLimitMaxConnections() {
        return limit_max_connections;
    }

    public void setLimitMaxConnections(Boolean limit_max_connections) {
        this.limit_max_connections = limit_max_connections;
    }

    public Integer getGenericConnectionsLimit() {
        return generic_connections_limit;
    }

    public void setGenericConnectionsLimit(Integer generic_connections_limit) {
        this.generic_connections_limit = generic_connections_limit;
    }

    public Integer getAjaxConnectionsLimit() {
        return ajax_connections_limit;
    }

    public void setAjaxConnectionsLimit(Integer ajax_connections_limit) {
        this.ajax_connections_limit = ajax_connections_limit;
    }

    public Boolean getUseAlternativeWebViewScaleMethod() {
        return use_alternative_web_view_scale_method;
    }

    public void setUseAlternativeWebViewScaleMethod(Boolean use_alternative_web_view_scale_method) {
        this.use_alternative_web_view_scale_method = use_alternative_web_view_scale_method;
    }

    public Boolean getAllowEmulatorUaDetection() {
        return allow_emulator_ua_detection;
    }

    public void setAllowEmulatorUaDetection(Boolean allow_emulator_ua_detection) {
        this.allow_emulator_ua_detection = allow_emulator_ua_detection;
    }

    public Boolean getFixBackgroundColor() {
        return fix_background_color;
    }

    public void setFixBackgroundColor(Boolean fix_background_color) {
        this.fix_background_color = fix_background_color;
    }

    public Boolean getFixLocalFileScheme() {
        return fix_local_file_scheme;
    }

    public void setFixLocalFileScheme(Boolean fix_local_file_scheme) {
        this.fix_local_file_scheme = fix_local_file_scheme;
    }

    public Boolean getFixAjax() {
        return fix_ajax;
    }

    public void setFixAjax(Boolean fix_ajax) {
        this.fix_ajax = fix_ajax;
    }

    public Boolean getUseCustomUserAgent() {
        return use_custom_user_agent;
    }

    public void setUseCustomUserAgent(Boolean use_custom_user_agent) {
        this.use_custom_user_agent = use_custom_user_agent;
    }

    public String getCustomUserAgent() {
        return custom_user_agent;
    }

    public void setCustomUserAgent(String custom_user_agent) {
        this.custom_user_agent = custom_user_agent;
    }

    public Boolean getExternalPlayerSendKeyEvent() {
        return external_player_send_key_event;
    }

    public void setExternalPlayerSendKeyEvent(Boolean external_player_send_key_event) {
        this.external_player_send_key_event = external_player_send_key_event;
    }

    public Boolean getExternalPlayerSendBackKeyEvent() {
        return external_player_send_back_key_event;
    }

    public void setExternalPlayerSendBackKeyEvent(Boolean external_player_send_back_key_event) {
        this.external_player_send_back_key_event = external_player_send_back_key_event;
    }

    public Boolean getExternalPlayerSendExitKeyEvent() {
        return external_player_send_exit_key_event;
    }

    public void setExternalPlayerSendExitKeyEvent(Boolean external_player_send_exit_key_event) {
        this.external_player_send_exit_key_event = external_player_send_exit_key_event;
    }

    public Boolean getExternalPlayerSendOkKeyEvent() {
        return external_player_send_ok_key_event;
    }

    public void setExternalPlayerSendOkKeyEvent(Boolean external_player_send_ok_key_event) {
        this.external_player_send_ok_key_event = external_player_send_ok_key_event;
    }

    public String getNtpServer() {
        return ntp_server;
    }

    public void setNtpServer(String ntp_server) {
        this.ntp_server = ntp_server;
    }

    public Integer getLangSubtitles() {
        return lang_subtitles;
    }

    public void setLangSubtitles(Integer lang_subtitles) {
        this.lang_subtitles = lang_subtitles;
    }

    public Boolean getSubtitlesOn() {
        return subtitles_on;
    }

    public void setSubtitlesOn(Boolean subtitles_on) {
        this.subtitles_on = subtitles_on;
    }

    public Integer getLangAudiotracks() {
        return lang_audiotracks;
    }

    public void setLangAudiotracks(Integer lang_audiotracks) {
        this.lang_audiotracks = lang_audiotracks;
    }

    public String getPlaylistCharset() {
        return playlist_charset;
    }

    public void setPlaylistCharset(String playlist_charset) {
        this.playlist_charset = playlist_charset;
    }

    public Boolean getFrontPanel() {
        return front_panel;
    }

    public void setFrontPanel(Boolean front_panel) {
        this.front_panel = front_panel;
    }

    public Boolean getTimeshiftEnabled() {
        return timeshift_enabled;
    }

    public void setTimeshiftEnabled(Boolean timeshift_enabled) {
        this.timeshift_enabled = timeshift_enabled;
    }

    public String getTimeshiftPath() {
        return timeshift_path;
    }

    public void setTimeshiftPath(String timeshift_path) {
        this.timeshift_path = timeshift_path;
    }

    public String getWeatherPlace() {
        return weather_place;
    }

    public void setWeatherPlace(String weather_place) {
        this.weather_place = weather_place;
    }

    public String getStbInternalConfig() {
        return stb_internal_config;
    }

    public void setStbInternalConfig(String stb_internal_config) {
        this.stb_internal_config = stb_internal_config;
    }

    public Long getVideoResumeTime() {
        return video_resume_time;
    }

    public void setVideoResumeTime(Long video_resume_time) {
        this.video_resume_time = video_resume_time;
    }

    public String getMacSeedNetInterface() {
        return mac_seed_net_interface;
    }

    public void setMacSeedNetInterface(String mac_seed_net_interface) {
        this.mac_seed_net_interface = mac_seed_net_interface;
    }

    public String getTasksData() {
        return tasks_data;
    }

    public void setTasksData(String tasks_data) {
        this.tasks_data = tasks_data;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public Boolean getUseExtendedMagApi() {
        return use_extended_mag_api;
    }

    public void setUseExtendedMagApi(Boolean use_extended_mag_api) {
        this.use_extended_mag_api = use_extended_mag_api;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getMediaPlayer() {
        return media_player;
    }

    public void setMediaPlayer(String media_player) {
        this.media_player = media_player;
    }

    public Boolean getMediaPlayerPerChannel() {
        return media_player_per_channel;
    }

    public void setMediaPlayerPerChannel(Boolean media_player_per_channel) {
        this.media_player_per_channel = media_player_per_channel;
    }

    public Boolean getShowPlayerName() {
        return show_player_name;
    }

    public void setShowPlayerName(Boolean show_player_name) {
        this.show_player_name = show_player_name;
    }

    public String getDeviceId2() {
        return device_id2;
    }

    public void setDeviceId2(String device_id2) {
        this.device_id2 = device_id2;
    }

    public String getDeviceSignature() {
        return device_signature;
    }

    public void setDeviceSignature(String device_signature) {
        this.device_signature = device_signature;
    }

    public Boolean getDeviceCustomDevId2() {
        return device_custom_dev_id2;
    }

    public void setDeviceCustomDevId2(Boolean device_custom_dev_id2) {
        this.device_custom_dev_id2 = device_custom_dev_id2;
    }

    public Boolean getUseAltStalkerAuthDialog() {
        return use_alt_stalker_auth_dialog;
    }

    public void setUseAltStalkerAuthDialog(Boolean use_alt_stalker_auth_dialog) {
        this.use_alt_stalker_auth_dialog = use_alt_stalker_auth_dialog;
    }

    public String getApplyCssPatches() {
        return apply_css_patches;
    }

    public void setApplyCssPatches(String apply_css_patches) {
        this.apply_css_patches = apply_css_patches;
    }

    /** To-many relationship, resolved on first access. */
    public List<DBProfileChannel> getChannelsList() {
        // The query runs only while nothing is cached. Any non-null result, empty or not, is kept,
        // so later calls return it without touching the database.
        if (channelsList == null) {
            // Checks the session rather than myDao, because the channel DAO is fetched from the
            // session on each load.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so the database call does not block the
            // synchronized resetChannelsList. Two threads may both run it; only the first to enter
            // the block below stores its result.
            List<DBProfileChannel> channelsListNew = daoSession.getProfileChannelDao().findByProfileId(id);
            synchronized (this) {
                // Second check under the lock: if another thread stored a list meanwhile, that
                // list is kept and this thread's result is dropped, so every later caller gets the
                // same list object.
                if(channelsList == null) {
                    channelsList = channelsListNew;
                }
            }
        }
        // Returns the cached list itself rather than a copy, so changes a caller makes to it show
        // up in later calls until the cache is reset.
        return channelsList;
    }

    /** Makes getChannelsList load the channels from the database again. */
    public synchronized void resetChannelsList() {
        // Synchronized on this object, the same lock that guards the store in getChannelsList, so
        // a reset cannot interleave with that store. The database is not queried until the next
        // getChannelsList call.
        channelsList = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO context. */
    @Override
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Only the DAO is called; channelsList is left as it is, so a cached channel list stays
        // readable on this object afterwards.
        myDao.delete(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to a DAO context. */
    @Override
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Only the profile fields go through the DAO; channelsList is left as is, so
        // resetChannelsList must also be called to reload the channels.
        myDao.refresh(this);
    }

}

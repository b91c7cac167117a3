/*
 * Stores emulator profiles as rows of one SQLite table and turns those rows back into DBProfile
 * objects, with the greenDAO AbstractDao base class calling the methods here. createTable and
 * dropTable manage the table itself. bindValues writes an entity's 73 fields into a prepared
 * statement in column order. readKey and the two readEntity methods read a cursor row starting at
 * a caller-given offset. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity, and attachEntity gives the entity it receives the session stored at construction.
 * Booleans are stored as INTEGER 1 or 0, and a null field is stored as NULL and comes back as
 * null.
 */
package com.telvovia.stbemu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBProfile rows in the "profiles" table. The column order in createTable, the bind indexes
 * in bindValues, the cursor offsets in both readEntity methods, and the
 * first argument of each Properties entry all describe the same 73 columns. Adding, removing or
 * reordering a column means changing all four together, or values land in the wrong fields without
 * any error.
 */
public class DBProfileDao extends AbstractDao<DBProfile, Long> {

    /**
     * Public name of the table. createTable, dropTable and the Properties column names do not read
     * this constant; their SQL strings spell "profiles" out literally, so renaming the table means
     * changing those strings as well as this value.
     */
    public static final String TABLENAME = "profiles";

    /**
     * Kept so that every entity this DAO builds or attaches can be handed the same session in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Receives the DaoConfig and the owning session. Both go to the AbstractDao constructor, and
     * the session is also stored in a field for attachEntity.
     */
    public DBProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Set only here and never reassigned in this class, so every entity handed to attachEntity
        // receives this same session object.
        this.daoSession = daoSession;
    }

    /** Creates the "profiles" table, optionally only when it does not exist yet. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Yields either an empty string or the guard followed by a space, so the concatenation
        // reads either CREATE TABLE IF NOT EXISTS "profiles" or CREATE TABLE "profiles". With
        // ifNotExists false, calling this on a database that already has the table makes execSQL
        // throw an SQLException instead of silently doing nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so an insert that
        // leaves it NULL gets a fresh id assigned. Boolean, Integer and Long fields are declared
        // INTEGER and strings TEXT. No other column has NOT NULL, UNIQUE or a default, so each
        // non-key field can be stored as NULL, and two profiles may share a uuid or name as far as
        // the schema is concerned.
        db.execSQL("CREATE TABLE " + constraint
                + "\"profiles\" (\"_id\" INTEGER PRIMARY KEY ,\"UUID\" TEXT,\"NAME\" TEXT,\"STB_MODEL\" TEXT,\"PORTAL_URL\" TEXT,\"IS_INTERNAL_PORTAL\" INTEGER,\"INTERNAL_PORTAL_URL\" TEXT,\"DISPLAY_RESOLUTION\" TEXT,\"VIDEO_RESOLUTION\" TEXT,\"MAC_ADDRESS\" TEXT,\"SERIAL_NUMBER\" TEXT,\"IP_ADDRESS\" TEXT,\"USER_AGENT\" TEXT,\"LANGUAGE\" TEXT,\"DEVICE_ID\" TEXT,\"USE_MAC_BASED_DEVICE_ID\" INTEGER,\"DEVICE_ID_SEED\" TEXT,\"SEND_DEVICE_ID\" INTEGER,\"TIMEZONE\" TEXT,\"FIRMWARE_PLAYER_ENGINE_VER\" TEXT,\"FIRMWARE_JS_API_VER\" TEXT,\"FIRMWARE_STB_API_VER\" TEXT,\"IMAGE_VERSION\" TEXT,\"IMAGE_DESCRIPTION\" TEXT,\"IMAGE_DATE\" TEXT,\"HARDWARE_VENDOR\" TEXT,\"HARDWARE_VERSION\" TEXT,\"UDPXY_ENABLED\" INTEGER,\"UDPXY_URL\" TEXT,\"OVERWRITE_STREAM_PROTOCOL\" TEXT,\"USE_HTTP_PROXY\" INTEGER,\"PROXY_HOST\" TEXT,\"PROXY_PORT\" INTEGER,\"WEB_PROXY_ENABLED\" INTEGER,\"WEB_PROXY_CONN_NAME\" TEXT,\"LIMIT_MAX_CONNECTIONS\" INTEGER,\"GENERIC_CONNECTIONS_LIMIT\" INTEGER,\"AJAX_CONNECTIONS_LIMIT\" INTEGER,\"USE_ALTERNATIVE_WEB_VIEW_SCALE_METHOD\" INTEGER,\"ALLOW_EMULATOR_UA_DETECTION\" INTEGER,\"FIX_BACKGROUND_COLOR\" INTEGER,\"FIX_LOCAL_FILE_SCHEME\" INTEGER,\"FIX_AJAX\" INTEGER,\"USE_CUSTOM_USER_AGENT\" INTEGER,\"CUSTOM_USER_AGENT\" TEXT,\"EXTERNAL_PLAYER_SEND_KEY_EVENT\" INTEGER,\"EXTERNAL_PLAYER_SEND_BACK_KEY_EVENT\" INTEGER,\"EXTERNAL_PLAYER_SEND_EXIT_KEY_EVENT\" INTEGER,\"EXTERNAL_PLAYER_SEND_OK_KEY_EVENT\" INTEGER,\"NTP_SERVER\" TEXT,\"LANG_SUBTITLES\" INTEGER,\"SUBTITLES_ON\" INTEGER,\"LANG_AUDIOTRACKS\" INTEGER,\"PLAYLIST_CHARSET\" TEXT,\"FRONT_PANEL\" INTEGER,\"TIMESHIFT_ENABLED\" INTEGER,\"TIMESHIFT_PATH\" TEXT,\"WEATHER_PLACE\" TEXT,\"STB_INTERNAL_CONFIG\" TEXT,\"VIDEO_RESUME_TIME\" INTEGER,\"MAC_SEED_NET_INTERFACE\" TEXT,\"TASKS_DATA\" TEXT,\"SCREENSHOT\" TEXT,\"USE_EXTENDED_MAG_API\" INTEGER,\"FIRMWARE\" TEXT,\"MEDIA_PLAYER\" TEXT,\"MEDIA_PLAYER_PER_CHANNEL\" INTEGER,\"SHOW_PLAYER_NAME\" INTEGER,\"DEVICE_ID2\" TEXT,\"DEVICE_SIGNATURE\" TEXT,\"DEVICE_CUSTOM_DEV_ID2\" INTEGER,\"USE_ALT_STALKER_AUTH_DIALOG\" INTEGER,\"APPLY_CSS_PATCHES\" TEXT);");
    }

    /** Drops the "profiles" table, optionally only when it exists. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op. With false, execSQL throws when
        // the table is absent. In both cases a successful drop removes every stored profile row
        // along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"profiles\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared statement the base class hands in, one parameter per column. SQLite
     * parameter indexes start at 1 and cursor offsets start at 0, so each field binds at its
     * readEntity offset plus one. For example, uuid binds at 2 and is read at offset + 1, and
     * applyCssPatches binds at 73 and is read at offset + 72.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBProfile entity) {
        // A null field skips its bind call below. Clearing first resets every parameter to NULL,
        // so a skipped slot stores NULL rather than the value the statement last held for a
        // different entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. On insert SQLite then picks the next rowid for the
        // INTEGER PRIMARY KEY column, and updateKeyAfterInsert later writes that number back into
        // the entity. A non-null id is stored exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Strings are bound as TEXT. An empty string is bound as it is and stays distinct from
        // NULL, which only a null field produces, so an empty uuid and a missing uuid are not the
        // same after a save and reload.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String stbModel = entity.getStbModel();
        if (stbModel != null) {
            stmt.bindString(4, stbModel);
        }
 
        String portalUrl = entity.getPortalUrl();
        if (portalUrl != null) {
            stmt.bindString(5, portalUrl);
        }
 
        // Boolean fields have three states: null stays unbound and so NULL, true binds 1, and
        // false binds 0. readEntity maps them back with getShort != 0, so a round trip keeps all
        // three states. The same pattern repeats for each Boolean field below.
        Boolean isInternalPortal = entity.getIsInternalPortal();
        if (isInternalPortal != null) {
            stmt.bindLong(6, isInternalPortal ? 1L: 0L);
        }
 
        String internalPortalUrl = entity.getInternalPortalUrl();
        if (internalPortalUrl != null) {
            stmt.bindString(7, internalPortalUrl);
        }
 
        String displayResolution = entity.getDisplayResolution();
        if (displayResolution != null) {
            stmt.bindString(8, displayResolution);
        }
 
        String videoResolution = entity.getVideoResolution();
        if (videoResolution != null) {
            stmt.bindString(9, videoResolution);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(10, macAddress);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(11, serialNumber);
        }
 
        String ipAddress = entity.getIpAddress();
        if (ipAddress != null) {
            stmt.bindString(12, ipAddress);
        }
 
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(13, userAgent);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(14, language);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(15, deviceId);
        }
 
        // useMacBasedDeviceId sits between deviceId and deviceIdSeed in column order. All three
        // are bound independently, and this class derives none of them from macAddress or from
        // each other.
        Boolean useMacBasedDeviceId = entity.getUseMacBasedDeviceId();
        if (useMacBasedDeviceId != null) {
            stmt.bindLong(16, useMacBasedDeviceId ? 1L: 0L);
        }
 
        String deviceIdSeed = entity.getDeviceIdSeed();
        if (deviceIdSeed != null) {
            stmt.bindString(17, deviceIdSeed);
        }
 
        Boolean sendDeviceId = entity.getSendDeviceId();
        if (sendDeviceId != null) {
            stmt.bindLong(18, sendDeviceId ? 1L: 0L);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(19, timezone);
        }
 
        String firmwarePlayerEngineVer = entity.getFirmwarePlayerEngineVer();
        if (firmwarePlayerEngineVer != null) {
            stmt.bindString(20, firmwarePlayerEngineVer);
        }
 
        String firmwareJsApiVer = entity.getFirmwareJsApiVer();
        if (firmwareJsApiVer != null) {
            stmt.bindString(21, firmwareJsApiVer);
        }
 
        String firmwareStbApiVer = entity.getFirmwareStbApiVer();
        if (firmwareStbApiVer != null) {
            stmt.bindString(22, firmwareStbApiVer);
        }
 
        String imageVersion = entity.getImageVersion();
        if (imageVersion != null) {
            stmt.bindString(23, imageVersion);
        }
 
        String imageDescription = entity.getImageDescription();
        if (imageDescription != null) {
            stmt.bindString(24, imageDescription);
        }
 
        String imageDate = entity.getImageDate();
        if (imageDate != null) {
            stmt.bindString(25, imageDate);
        }
 
        String hardwareVendor = entity.getHardwareVendor();
        if (hardwareVendor != null) {
            stmt.bindString(26, hardwareVendor);
        }
 
        String hardwareVersion = entity.getHardwareVersion();
        if (hardwareVersion != null) {
            stmt.bindString(27, hardwareVersion);
        }
 
        Boolean udpxyEnabled = entity.getUdpxyEnabled();
        if (udpxyEnabled != null) {
            stmt.bindLong(28, udpxyEnabled ? 1L: 0L);
        }
 
        String udpxyUrl = entity.getUdpxyUrl();
        if (udpxyUrl != null) {
            stmt.bindString(29, udpxyUrl);
        }
 
        String overwriteStreamProtocol = entity.getOverwriteStreamProtocol();
        if (overwriteStreamProtocol != null) {
            stmt.bindString(30, overwriteStreamProtocol);
        }
 
        // useHttpProxy, proxyHost and proxyPort are bound independently. Nothing here requires a
        // host or port when the flag is true, so any mix of nulls and values is stored as it is.
        Boolean useHttpProxy = entity.getUseHttpProxy();
        if (useHttpProxy != null) {
            stmt.bindLong(31, useHttpProxy ? 1L: 0L);
        }
 
        String proxyHost = entity.getProxyHost();
        if (proxyHost != null) {
            stmt.bindString(32, proxyHost);
        }
 
        // Integer fields unbox and widen to long for bindLong. readEntity reads them back with
        // getInt, so a port of 8080 binds as 8080L and returns as Integer 8080.
        Integer proxyPort = entity.getProxyPort();
        if (proxyPort != null) {
            stmt.bindLong(33, proxyPort);
        }
 
        Boolean webProxyEnabled = entity.getWebProxyEnabled();
        if (webProxyEnabled != null) {
            stmt.bindLong(34, webProxyEnabled ? 1L: 0L);
        }
 
        String webProxyConnName = entity.getWebProxyConnName();
        if (webProxyConnName != null) {
            stmt.bindString(35, webProxyConnName);
        }
 
        Boolean limitMaxConnections = entity.getLimitMaxConnections();
        if (limitMaxConnections != null) {
            stmt.bindLong(36, limitMaxConnections ? 1L: 0L);
        }
 
        // The connection limits are plain Integers with no range check in this class. Zero or a
        // negative number is stored exactly as given, and each limit can be saved whether
        // limitMaxConnections is true, false or null.
        Integer genericConnectionsLimit = entity.getGenericConnectionsLimit();
        if (genericConnectionsLimit != null) {
            stmt.bindLong(37, genericConnectionsLimit);
        }
 
        Integer ajaxConnectionsLimit = entity.getAjaxConnectionsLimit();
        if (ajaxConnectionsLimit != null) {
            stmt.bindLong(38, ajaxConnectionsLimit);
        }
 
        // useAlternativeWebViewScaleMethod through useCustomUserAgent, at indexes 39 to 44, are
        // six separate flags with one column each. Any combination of null, false and true
        // survives a save and load unchanged.
        Boolean useAlternativeWebViewScaleMethod = entity.getUseAlternativeWebViewScaleMethod();
        if (useAlternativeWebViewScaleMethod != null) {
            stmt.bindLong(39, useAlternativeWebViewScaleMethod ? 1L: 0L);
        }
 
        Boolean allowEmulatorUaDetection = entity.getAllowEmulatorUaDetection();
        if (allowEmulatorUaDetection != null) {
            stmt.bindLong(40, allowEmulatorUaDetection ? 1L: 0L);
        }
 
        Boolean fixBackgroundColor = entity.getFixBackgroundColor();
        if (fixBackgroundColor != null) {
            stmt.bindLong(41, fixBackgroundColor ? 1L: 0L);
        }
 
        Boolean fixLocalFileScheme = entity.getFixLocalFileScheme();
        if (fixLocalFileScheme != null) {
            stmt.bindLong(42, fixLocalFileScheme ? 1L: 0L);
        }
 
        Boolean fixAjax = entity.getFixAjax();
        if (fixAjax != null) {
            stmt.bindLong(43, fixAjax ? 1L: 0L);
        }
 
        Boolean useCustomUserAgent = entity.getUseCustomUserAgent();
        if (useCustomUserAgent != null) {
            stmt.bindLong(44, useCustomUserAgent ? 1L: 0L);
        }
 
        // customUserAgent has its own column, separate from userAgent at index 13. The two may
        // hold different values at the same time, and this DAO stores both regardless of
        // useCustomUserAgent.
        String customUserAgent = entity.getCustomUserAgent();
        if (customUserAgent != null) {
            stmt.bindString(45, customUserAgent);
        }
 
        Boolean externalPlayerSendKeyEvent = entity.getExternalPlayerSendKeyEvent();
        if (externalPlayerSendKeyEvent != null) {
            stmt.bindLong(46, externalPlayerSendKeyEvent ? 1L: 0L);
        }
 
        Boolean externalPlayerSendBackKeyEvent = entity.getExternalPlayerSendBackKeyEvent();
        if (externalPlayerSendBackKeyEvent != null) {
            stmt.bindLong(47, externalPlayerSendBackKeyEvent ? 1L: 0L);
        }
 
        Boolean externalPlayerSendExitKeyEvent = entity.getExternalPlayerSendExitKeyEvent();
        if (externalPlayerSendExitKeyEvent != null) {
            stmt.bindLong(48, externalPlayerSendExitKeyEvent ? 1L: 0L);
        }
 
        Boolean externalPlayerSendOkKeyEvent = entity.getExternalPlayerSendOkKeyEvent();
        if (externalPlayerSendOkKeyEvent != null) {
            stmt.bindLong(49, externalPlayerSendOkKeyEvent ? 1L: 0L);
        }
 
        String ntpServer = entity.getNtpServer();
        if (ntpServer != null) {
            stmt.bindString(50, ntpServer);
        }
 
        // langSubtitles and langAudiotracks are Integer columns, while subtitlesOn between them is
        // a Boolean flag. These alternating types must stay in step with readEntity's getInt,
        // getShort and getInt calls at offsets 50, 51 and 52, or a number would be read as a flag
        // and the reverse.
        Integer langSubtitles = entity.getLangSubtitles();
        if (langSubtitles != null) {
            stmt.bindLong(51, langSubtitles);
        }
 
        Boolean subtitlesOn = entity.getSubtitlesOn();
        if (subtitlesOn != null) {
            stmt.bindLong(52, subtitlesOn ? 1L: 0L);
        }
 
        Integer langAudiotracks = entity.getLangAudiotracks();
        if (langAudiotracks != null) {
            stmt.bindLong(53, langAudiotracks);
        }
 
        String playlistCharset = entity.getPlaylistCharset();
        if (playlistCharset != null) {
            stmt.bindString(54, playlistCharset);
        }
 
        Boolean frontPanel = entity.getFrontPanel();
        if (frontPanel != null) {
            stmt.bindLong(55, frontPanel ? 1L: 0L);
        }
 
        Boolean timeshiftEnabled = entity.getTimeshiftEnabled();
        if (timeshiftEnabled != null) {
            stmt.bindLong(56, timeshiftEnabled ? 1L: 0L);
        }
 
        String timeshiftPath = entity.getTimeshiftPath();
        if (timeshiftPath != null) {
            stmt.bindString(57, timeshiftPath);
        }
 
        String weatherPlace = entity.getWeatherPlace();
        if (weatherPlace != null) {
            stmt.bindString(58, weatherPlace);
        }
 
        String stbInternalConfig = entity.getStbInternalConfig();
        if (stbInternalConfig != null) {
            stmt.bindString(59, stbInternalConfig);
        }
 
        Long videoResumeTime = entity.getVideoResumeTime();
        if (videoResumeTime != null) {
            // Bound as a full long. Both readEntity methods read it with getLong, so it is
            // not truncated.
            stmt.bindLong(60, videoResumeTime);
        }
 
        String macSeedNetInterface = entity.getMacSeedNetInterface();
        if (macSeedNetInterface != null) {
            stmt.bindString(61, macSeedNetInterface);
        }
 
        String tasksData = entity.getTasksData();
        if (tasksData != null) {
            stmt.bindString(62, tasksData);
        }
 
        String screenshot = entity.getScreenshot();
        if (screenshot != null) {
            stmt.bindString(63, screenshot);
        }
 
        Boolean useExtendedMagApi = entity.getUseExtendedMagApi();
        if (useExtendedMagApi != null) {
            stmt.bindLong(64, useExtendedMagApi ? 1L: 0L);
        }
 
        String firmware = entity.getFirmware();
        if (firmware != null) {
            stmt.bindString(65, firmware);
        }
 
        String mediaPlayer = entity.getMediaPlayer();
        if (mediaPlayer != null) {
            stmt.bindString(66, mediaPlayer);
        }
 
        Boolean mediaPlayerPerChannel = entity.getMediaPlayerPerChannel();
        if (mediaPlayerPerChannel != null) {
            stmt.bindLong(67, mediaPlayerPerChannel ? 1L: 0L);
        }
 
        Boolean showPlayerName = entity.getShowPlayerName();
        if (showPlayerName != null) {
            stmt.bindLong(68, showPlayerName ? 1L: 0L);
        }
 
        String deviceId2 = entity.getDeviceId2();
        if (deviceId2 != null) {
            stmt.bindString(69, deviceId2);
        }
 
        String deviceSignature = entity.getDeviceSignature();
        if (deviceSignature != null) {
            stmt.bindString(70, deviceSignature);
        }
 
        Boolean deviceCustomDevId2 = entity.getDeviceCustomDevId2();
        if (deviceCustomDevId2 != null) {
            stmt.bindLong(71, deviceCustomDevId2 ? 1L: 0L);
        }
 
        Boolean useAltStalkerAuthDialog = entity.getUseAltStalkerAuthDialog();
        if (useAltStalkerAuthDialog != null) {
            stmt.bindLong(72, useAltStalkerAuthDialog ? 1L: 0L);
        }
 
        // Parameter 73 is the last one, and createTable declares exactly that many columns, so
        // each column receives exactly one parameter.
        String applyCssPatches = entity.getApplyCssPatches();
        if (applyCssPatches != null) {
            stmt.bindString(73, applyCssPatches);
        }
    }

    /**
     * Calls the base implementation before setting the session, so whatever AbstractDao does on
     * attach happens first. The entity passed in then holds the session kept in daoSession.
     */
    @Override
    protected void attachEntity(DBProfile entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset, so a caller can get a row's id without building a whole
     * entity. Because _id is an INTEGER PRIMARY KEY, a row read directly from this table never has
     * it NULL and a Long comes back. null results only when the cursor column at offset is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by passing all 73 column values to the DBProfile constructor in column
     * order. offset is where this table's columns begin in the cursor. With offset 0, id comes
     * from column 0. With offset 5, id comes from column 5 and applyCssPatches from column 77.
     * Each value is null when its column is NULL, and a Boolean is true for any nonzero stored
     * number, so 1 reads true and 0 reads false.
     */
    @Override
    public DBProfile readEntity(Cursor cursor, int offset) {
        // The constructor takes its arguments by position only. Swapping two lines of the same
        // Java type, such as two String columns, still compiles but swaps the fields, and the
        // trailing comments are the only label for each position.
        DBProfile entity = new DBProfile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stbModel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // portalUrl
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isInternalPortal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // internalPortalUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // displayResolution
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoResolution
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // macAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serialNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ipAddress
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userAgent
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // language
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deviceId
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // useMacBasedDeviceId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deviceIdSeed
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // sendDeviceId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // timezone
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // firmwarePlayerEngineVer
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // firmwareJsApiVer
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // firmwareStbApiVer
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // imageVersion
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // imageDescription
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // imageDate
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // hardwareVendor
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // hardwareVersion
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // udpxyEnabled
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // udpxyUrl
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // overwriteStreamProtocol
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // useHttpProxy
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // proxyHost
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // proxyPort
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // webProxyEnabled
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // webProxyConnName
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // limitMaxConnections
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // genericConnectionsLimit
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // ajaxConnectionsLimit
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // useAlternativeWebViewScaleMethod
            cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0, // allowEmulatorUaDetection
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // fixBackgroundColor
            cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0, // fixLocalFileScheme
            cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0, // fixAjax
            cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0, // useCustomUserAgent
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // customUserAgent
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // externalPlayerSendKeyEvent
            cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0, // externalPlayerSendBackKeyEvent
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0, // externalPlayerSendExitKeyEvent
            cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0, // externalPlayerSendOkKeyEvent
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // ntpServer
            cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50), // langSubtitles
            cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0, // subtitlesOn
            cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52), // langAudiotracks
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // playlistCharset
            cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0, // frontPanel
            cursor.isNull(offset + 55) ? null : cursor.getShort(offset + 55) != 0, // timeshiftEnabled
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // timeshiftPath
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // weatherPlace
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // stbInternalConfig
            cursor.isNull(offset + 59) ? null : cursor.getLong(offset + 59), // videoResumeTime
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // macSeedNetInterface
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // tasksData
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // screenshot
            cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0, // useExtendedMagApi
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // firmware
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // mediaPlayer
            cursor.isNull(offset + 66) ? null : cursor.getShort(offset + 66) != 0, // mediaPlayerPerChannel
            cursor.isNull(offset + 67) ? null : cursor.getShort(offset + 67) != 0, // showPlayerName
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // deviceId2
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // deviceSignature
            cursor.isNull(offset + 70) ? null : cursor.getShort(offset + 70) != 0, // deviceCustomDevId2
            cursor.isNull(offset + 71) ? null : cursor.getShort(offset + 71) != 0, // useAltStalkerAuthDialog
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72) // applyCssPatches
        );
        // Nothing in this method sets the session on the new entity; within this class that
        // happens only in attachEntity.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets and
     * NULL handling as readEntity(Cursor, int). Fields are set unconditionally, so a NULL column clears a value the
     * entity already held.
     */
    @Override
    public void readEntity(Cursor cursor, DBProfile entity, int offset) {
        // The id is overwritten too, along with every other field. Reading a row for a different
        // profile into this object turns it into that profile rather than merging the two.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStbModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortalUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Same three-state read as in the other readEntity: NULL gives null, 0 gives false, and
        // any other number gives true.
        entity.setIsInternalPortal(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setInternalPortalUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplayResolution(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoResolution(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMacAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSerialNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIpAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserAgent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLanguage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeviceId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUseMacBasedDeviceId(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setDeviceIdSeed(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSendDeviceId(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setTimezone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFirmwarePlayerEngineVer(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFirmwareJsApiVer(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFirmwareStbApiVer(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImageVersion(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setImageDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImageDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHardwareVendor(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHardwareVersion(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUdpxyEnabled(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setUdpxyUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOverwriteStreamProtocol(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUseHttpProxy(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setProxyHost(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // getInt for proxyPort pairs with the Integer bound at index 33 in bindValues, so the port
        // comes back as the same Integer that was saved.
        entity.setProxyPort(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setWebProxyEnabled(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setWebProxyConnName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLimitMaxConnections(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setGenericConnectionsLimit(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setAjaxConnectionsLimit(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setUseAlternativeWebViewScaleMethod(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setAllowEmulatorUaDetection(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
        entity.setFixBackgroundColor(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setFixLocalFileScheme(cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0);
        entity.setFixAjax(cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0);
        entity.setUseCustomUserAgent(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setCustomUserAgent(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setExternalPlayerSendKeyEvent(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        entity.setExternalPlayerSendBackKeyEvent(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setExternalPlayerSendExitKeyEvent(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        entity.setExternalPlayerSendOkKeyEvent(cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0);
        entity.setNtpServer(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setLangSubtitles(cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50));
        entity.setSubtitlesOn(cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0);
        entity.setLangAudiotracks(cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52));
        entity.setPlaylistCharset(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFrontPanel(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setTimeshiftEnabled(cursor.isNull(offset + 55) ? null : cursor.getShort(offset + 55) != 0);
        entity.setTimeshiftPath(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setWeatherPlace(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setStbInternalConfig(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setVideoResumeTime(cursor.isNull(offset + 59) ? null : cursor.getLong(offset + 59));
        entity.setMacSeedNetInterface(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setTasksData(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setScreenshot(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setUseExtendedMagApi(cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0);
        entity.setFirmware(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setMediaPlayer(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setMediaPlayerPerChannel(cursor.isNull(offset + 66) ? null : cursor.getShort(offset + 66) != 0);
        entity.setShowPlayerName(cursor.isNull(offset + 67) ? null : cursor.getShort(offset + 67) != 0);
        entity.setDeviceId2(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setDeviceSignature(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setDeviceCustomDevId2(cursor.isNull(offset + 70) ? null : cursor.getShort(offset + 70) != 0);
        entity.setUseAltStalkerAuthDialog(cursor.isNull(offset + 71) ? null : cursor.getShort(offset + 71) != 0);
        // Last of the 73 reads. The cursor must hold columns offset through offset + 72 in
        // createTable's order, so with offset 0 it needs at least 73 columns.
        entity.setApplyCssPatches(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
    }

    /**
     * Called with the row id SQLite assigned, and writes it into the entity's id. Without this, a
     * newly inserted entity would keep a null id, and getKey would return null for it.
     */
    @Override
    protected Long updateKeyAfterInsert(DBProfile entity, long rowId) {
        // Stores the SQLite rowid as the entity's key. Because _id is an INTEGER PRIMARY KEY, the
        // rowid and _id are the same value; for example, the first insert into an empty table
        // yields 1, and the entity's id becomes 1L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBProfile entity) {
        // A null entity gives a null key rather than an exception. An entity that has not been
        // inserted and has no id set also gives null.
        return entity != null ? entity.getId() : null;
    }

    /**
     * Answers true, which fits how this DAO writes into entities after database work:
     * updateKeyAfterInsert sets the id, and the second readEntity overwrites fields in place.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity DBProfile.
    */
    public static class Properties {
        /**
         * Each Property is built from the column's position, which equals the readEntity offset
         * and is one less than the bind index. The other arguments are its Java type, a property
         * name, a primary-key flag, and the column name used in createTable. Only id has the flag
         * set, and its column is "_id".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        /**
         * For multi-word fields from stbModel on, the property name is written in lower case with
         * underscores, such as stb_model, while the static field keeps camel case. Single-word
         * ones such as uuid or timezone read the same either way.
         */
        public final static Property stbModel = new Property(3, String.class, "stb_model", false, "STB_MODEL");
        public final static Property portalUrl = new Property(4, String.class, "portal_url", false, "PORTAL_URL");
        /**
         * Boolean.class properties correspond to INTEGER columns holding 1, 0 or NULL, as
         * bindValues writes them.
         */
        public final static Property isInternalPortal = new Property(5, Boolean.class, "is_internal_portal", false, "IS_INTERNAL_PORTAL");
        public final static Property internalPortalUrl = new Property(6, String.class, "internal_portal_url", false, "INTERNAL_PORTAL_URL");
        public final static Property displayResolution = new Property(7, String.class, "display_resolution", false, "DISPLAY_RESOLUTION");
        public final static Property videoResolution = new Property(8, String.class, "video_resolution", false, "VIDEO_RESOLUTION");
        public final static Property macAddress = new Property(9, String.class, "mac_address", false, "MAC_ADDRESS");
        public final static Property serialNumber = new Property(10, String.class, "serial_number", false, "SERIAL_NUMBER");
        public final static Property ipAddress = new Property(11, String.class, "ip_address", false, "IP_ADDRESS");
        public final static Property userAgent = new Property(12, String.class, "user_agent", false, "USER_AGENT");
        public final static Property language = new Property(13, String.class, "language", false, "LANGUAGE");
        public final static Property deviceId = new Property(14, String.class, "device_id", false, "DEVICE_ID");
        public final static Property useMacBasedDeviceId = new Property(15, Boolean.class, "use_mac_based_device_id", false, "USE_MAC_BASED_DEVICE_ID");
        public final static Property deviceIdSeed = new Property(16, String.class, "device_id_seed", false, "DEVICE_ID_SEED");
        public final static Property sendDeviceId = new Property(17, Boolean.class, "send_device_id", false, "SEND_DEVICE_ID");
        public final static Property timezone = new Property(18, String.class, "timezone", false, "TIMEZONE");
        public final static Property firmwarePlayerEngineVer = new Property(19, String.class, "firmware_player_engine_ver", false, "FIRMWARE_PLAYER_ENGINE_VER");
        public final static Property firmwareJsApiVer = new Property(20, String.class, "firmware_js_api_ver", false, "FIRMWARE_JS_API_VER");
        public final static Property firmwareStbApiVer = new Property(21, String.class, "firmware_stb_api_ver", false, "FIRMWARE_STB_API_VER");
        public final static Property imageVersion = new Property(22, String.class, "image_version", false, "IMAGE_VERSION");
        public final static Property imageDescription = new Property(23, String.class, "image_description", false, "IMAGE_DESCRIPTION");
        public final static Property imageDate = new Property(24, String.class, "image_date", false, "IMAGE_DATE");
        public final static Property hardwareVendor = new Property(25, String.class, "hardware_vendor", false, "HARDWARE_VENDOR");
        public final static Property hardwareVersion = new Property(26, String.class, "hardware_version", false, "HARDWARE_VERSION");
        public final static Property udpxyEnabled = new Property(27, Boolean.class, "udpxy_enabled", false, "UDPXY_ENABLED");
        public final static Property udpxyUrl = new Property(28, String.class, "udpxy_url", false, "UDPXY_URL");
        public final static Property overwriteStreamProtocol = new Property(29, String.class, "overwrite_stream_protocol", false, "OVERWRITE_STREAM_PROTOCOL");
        public final static Property useHttpProxy = new Property(30, Boolean.class, "use_http_proxy", false, "USE_HTTP_PROXY");
        public final static Property proxyHost = new Property(31, String.class, "proxy_host", false, "PROXY_HOST");
        /**
         * proxyPort is declared Integer.class, matching the bindLong and getInt pair at bind index
         * 33 and cursor offset 32. The class given here and the type the getter returns go
         * together.
         */
        public final static Property proxyPort = new Property(32, Integer.class, "proxy_port", false, "PROXY_PORT");
        public final static Property webProxyEnabled = new Property(33, Boolean.class, "web_proxy_enabled", false, "WEB_PROXY_ENABLED");
        public final static Property webProxyConnName = new Property(34, String.class, "web_proxy_conn_name", false, "WEB_PROXY_CONN_NAME");
        /**
         * limitMaxConnections is a Boolean property, while the two limits after it at ordinals 36
         * and 37 are Integer, matching the getShort call and the two getInt calls at those
         * offsets.
         */
        public final static Property limitMaxConnections = new Property(35, Boolean.class, "limit_max_connections", false, "LIMIT_MAX_CONNECTIONS");
        public final static Property genericConnectionsLimit = new Property(36, Integer.class, "generic_connections_limit", false, "GENERIC_CONNECTIONS_LIMIT");
        public final static Property ajaxConnectionsLimit = new Property(37, Integer.class, "ajax_connections_limit", false, "AJAX_CONNECTIONS_LIMIT");
        public final static Property useAlternativeWebViewScaleMethod = new Property(38, Boolean.class, "use_alternative_web_view_scale_method", false, "USE_ALTERNATIVE_WEB_VIEW_SCALE_METHOD");
        public final static Property allowEmulatorUaDetection = new Property(39, Boolean.class, "allow_emulator_ua_detection", false, "ALLOW_EMULATOR_UA_DETECTION");
        public final static Property fixBackgroundColor = new Property(40, Boolean.class, "fix_background_color", false, "FIX_BACKGROUND_COLOR");
        public final static Property fixLocalFileScheme = new Property(41, Boolean.class, "fix_local_file_scheme", false, "FIX_LOCAL_FILE_SCHEME");
        public final static Property fixAjax = new Property(42, Boolean.class, "fix_ajax", false, "FIX_AJAX");
        public final static Property useCustomUserAgent = new Property(43, Boolean.class, "use_custom_user_agent", false, "USE_CUSTOM_USER_AGENT");
        public final static Property customUserAgent = new Property(44, String.class, "custom_user_agent", false, "CUSTOM_USER_AGENT");
        public final static Property externalPlayerSendKeyEvent = new Property(45, Boolean.class, "external_player_send_key_event", false, "EXTERNAL_PLAYER_SEND_KEY_EVENT");
        public final static Property externalPlayerSendBackKeyEvent = new Property(46, Boolean.class, "external_player_send_back_key_event", false, "EXTERNAL_PLAYER_SEND_BACK_KEY_EVENT");
        public final static Property externalPlayerSendExitKeyEvent = new Property(47, Boolean.class, "external_player_send_exit_key_event", false, "EXTERNAL_PLAYER_SEND_EXIT_KEY_EVENT");
        public final static Property externalPlayerSendOkKeyEvent = new Property(48, Boolean.class, "external_player_send_ok_key_event", false, "EXTERNAL_PLAYER_SEND_OK_KEY_EVENT");
        public final static Property ntpServer = new Property(49, String.class, "ntp_server", false, "NTP_SERVER");
        /**
         * langSubtitles is an Integer property at ordinal 50, not a String like language at
         * ordinal 13, so it is read with getInt rather than getString.
         */
        public final static Property langSubtitles = new Property(50, Integer.class, "lang_subtitles", false, "LANG_SUBTITLES");
        public final static Property subtitlesOn = new Property(51, Boolean.class, "subtitles_on", false, "SUBTITLES_ON");
        public final static Property langAudiotracks = new Property(52, Integer.class, "lang_audiotracks", false, "LANG_AUDIOTRACKS");
        public final static Property playlistCharset = new Property(53, String.class, "playlist_charset", false, "PLAYLIST_CHARSET");
        public final static Property frontPanel = new Property(54, Boolean.class, "front_panel", false, "FRONT_PANEL");
        public final static Property timeshiftEnabled = new Property(55, Boolean.class, "timeshift_enabled", false, "TIMESHIFT_ENABLED");
        public final static Property timeshiftPath = new Property(56, String.class, "timeshift_path", false, "TIMESHIFT_PATH");
        public final static Property weatherPlace = new Property(57, String.class, "weather_place", false, "WEATHER_PLACE");
        public final static Property stbInternalConfig = new Property(58, String.class, "stb_internal_config", false, "STB_INTERNAL_CONFIG");
        /**
         * videoResumeTime is the only Long.class property besides id, which is why it alone among
         * the non-key columns is read with getLong.
         */
        public final static Property videoResumeTime = new Property(59, Long.class, "video_resume_time", false, "VIDEO_RESUME_TIME");
        public final static Property macSeedNetInterface = new Property(60, String.class, "mac_seed_net_interface", false, "MAC_SEED_NET_INTERFACE");
        public final static Property tasksData = new Property(61, String.class, "tasks_data", false, "TASKS_DATA");
        public final static Property screenshot = new Property(62, String.class, "screenshot", false, "SCREENSHOT");
        public final static Property useExtendedMagApi = new Property(63, Boolean.class, "use_extended_mag_api", false, "USE_EXTENDED_MAG_API");
        public final static Property firmware = new Property(64, String.class, "firmware", false, "FIRMWARE");
        public final static Property mediaPlayer = new Property(65, String.class, "media_player", false, "MEDIA_PLAYER");
        public final static Property mediaPlayerPerChannel = new Property(66, Boolean.class, "media_player_per_channel", false, "MEDIA_PLAYER_PER_CHANNEL");
        public final static Property showPlayerName = new Property(67, Boolean.class, "show_player_name", false, "SHOW_PLAYER_NAME");
        public final static Property deviceId2 = new Property(68, String.class, "device_id2", false, "DEVICE_ID2");
        public final static Property deviceSignature = new Property(69, String.class, "device_signature", false, "DEVICE_SIGNATURE");
        public final static Property deviceCustomDevId2 = new Property(70, Boolean.class, "device_custom_dev_id2", false, "DEVICE_CUSTOM_DEV_ID2");
        public final static Property useAltStalkerAuthDialog = new Property(71, Boolean.class, "use_alt_stalker_auth_dialog", false, "USE_ALT_STALKER_AUTH_DIALOG");
        /**
         * With ordinal 72 this entry closes the list. A column added after it would take ordinal
         * 73, cursor offset offset + 73 and bind index 74.
         */
        public final static Property applyCssPatches = new Property(72, String.class, "apply_css_patches", false, "APPLY_CSS_PATCHES");
    }

}

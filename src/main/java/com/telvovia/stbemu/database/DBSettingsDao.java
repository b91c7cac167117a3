/*
 * Maps DBSettings objects to rows of the SQLite "settings" table through the greenDAO AbstractDao
 * base, keyed by a Long id. Each column is described four times in step: as an ordinal in
 * Properties, as a position in the CREATE TABLE text, as a bind index in bindValues, and as a
 * cursor position in the two readEntity methods. Column i is property ordinal i, bind index i+1
 * and cursor position offset+i. Writes go from entity to statement through bindValues, and after
 * an insert updateKeyAfterInsert copies the new row id back onto the entity. Reads go from cursor
 * to entity through readEntity, and attachEntity hands entities the DaoSession kept in daoSession.
 * Nulls survive both directions: a null field leaves its bind slot cleared, and a NULL column
 * yields a null field.
 */
package com.telvovia.stbemu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "settings".
*/
public class DBSettingsDao extends AbstractDao<DBSettings, Long> {

    /**
     * Table name without quotes; createTable and dropTable spell the same name quoted inside their
     * own SQL strings, so a rename has to change all three places together.
     */
    public static final String TABLENAME = "settings";

    /**
     * Properties of entity DBSettings, one per column.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and the only property whose fourth argument is true. Its
         * column is named _id, unlike the upper-case names of every other column. The third
         * argument is the property name and the last is the column name used in the SQL.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer properties use INTEGER columns. They are bound with bindLong, which widens the
         * int without loss, and read back with getInt.
         */
        public final static Property appVersionCode = new Property(1, Integer.class, "app_version_code", false, "APP_VERSION_CODE");
        public final static Property appPrevVersionCode = new Property(2, Integer.class, "app_prev_version_code", false, "APP_PREV_VERSION_CODE");
        /**
         * String properties use TEXT columns, bound with bindString and read back with getString.
         */
        public final static Property appModVersion = new Property(3, String.class, "app_mod_version", false, "APP_MOD_VERSION");
        /**
         * Its property name is camel case, unlike its snake-case neighbours, but its column name
         * FIRST_START follows the same upper-case pattern as the rest.
         */
        public final static Property firstStart = new Property(4, Boolean.class, "firstStart", false, "FIRST_START");
        /**
         * Declared Long like the key, so it is bound with bindLong and read with getLong rather
         * than getInt, and values beyond the int range survive the round trip.
         */
        public final static Property profileId = new Property(5, Long.class, "profile_id", false, "PROFILE_ID");
        /**
         * Boolean properties use INTEGER columns holding 1 for true and 0 for false, as bindValues
         * writes them.
         */
        public final static Property debugThreads = new Property(6, Boolean.class, "debug_threads", false, "DEBUG_THREADS");
        public final static Property debugStub = new Property(7, Boolean.class, "debug_stub", false, "DEBUG_STUB");
        public final static Property debugInjections = new Property(8, Boolean.class, "debug_injections", false, "DEBUG_INJECTIONS");
        public final static Property debugResources = new Property(9, Boolean.class, "debug_resources", false, "DEBUG_RESOURCES");
        public final static Property videoAspectRatio = new Property(10, Integer.class, "video_aspect_ratio", false, "VIDEO_ASPECT_RATIO");
        public final static Property appLanguage = new Property(11, String.class, "app_language", false, "APP_LANGUAGE");
        public final static Property hideNavigationBar = new Property(12, Boolean.class, "hide_navigation_bar", false, "HIDE_NAVIGATION_BAR");
        public final static Property alwaysShowOverlayButtons = new Property(13, Boolean.class, "always_show_overlay_buttons", false, "ALWAYS_SHOW_OVERLAY_BUTTONS");
        public final static Property activityHardwareAcceleration = new Property(14, Integer.class, "activity_hardware_acceleration", false, "ACTIVITY_HARDWARE_ACCELERATION");
        /**
         * A String property in a TEXT column, so its value round-trips as text through bindString
         * and getString rather than as a number.
         */
        public final static Property screenOrientation = new Property(15, String.class, "screen_orientation", false, "SCREEN_ORIENTATION");
        public final static Property controlsDisplayTimeout = new Property(16, Integer.class, "controls_display_timeout", false, "CONTROLS_DISPLAY_TIMEOUT");
        public final static Property settingsPassword = new Property(17, String.class, "settings_password", false, "SETTINGS_PASSWORD");
        public final static Property rcEnabled = new Property(18, Boolean.class, "rc_enabled", false, "RC_ENABLED");
        public final static Property rcDeviceName = new Property(19, String.class, "rc_device_name", false, "RC_DEVICE_NAME");
        public final static Property rcPassword = new Property(20, String.class, "rc_password", false, "RC_PASSWORD");
        public final static Property autostartOnBoot = new Property(21, Boolean.class, "autostart_on_boot", false, "AUTOSTART_ON_BOOT");
        public final static Property upnpEnabled = new Property(22, Boolean.class, "upnp_enabled", false, "UPNP_ENABLED");
        public final static Property pauseMediaInBackground = new Property(23, Boolean.class, "pause_media_in_background", false, "PAUSE_MEDIA_IN_BACKGROUND");
        public final static Property networkEnableCache = new Property(24, Boolean.class, "network_enable_cache", false, "NETWORK_ENABLE_CACHE");
        public final static Property networkCacheSize = new Property(25, Integer.class, "network_cache_size", false, "NETWORK_CACHE_SIZE");
        public final static Property javascriptShowAlert = new Property(26, Boolean.class, "javascript_show_alert", false, "JAVASCRIPT_SHOW_ALERT");
        public final static Property softKeyboardIm = new Property(27, Integer.class, "soft_keyboard_im", false, "SOFT_KEYBOARD_IM");
        public final static Property keyboardType = new Property(28, Integer.class, "keyboard_type", false, "KEYBOARD_TYPE");
        public final static Property keyboardPos = new Property(29, String.class, "keyboard_pos", false, "KEYBOARD_POS");
        public final static Property keyboardLanguages = new Property(30, String.class, "keyboard_languages", false, "KEYBOARD_LANGUAGES");
        public final static Property keyboardActiveLanguage = new Property(31, String.class, "keyboard_active_language", false, "KEYBOARD_ACTIVE_LANGUAGE");
        public final static Property keyboardShowFocus = new Property(32, Boolean.class, "keyboard_show_focus", false, "KEYBOARD_SHOW_FOCUS");
        public final static Property keyboardSize = new Property(33, Integer.class, "keyboard_size", false, "KEYBOARD_SIZE");
        /**
         * Properties 34 through 45 share the ijk_ prefix but mix Boolean, String and Integer
         * types, so each keeps its own conversion in bindValues and in both readEntity methods.
         */
        public final static Property ijkUseMediacodec = new Property(34, Boolean.class, "ijk_use_mediacodec", false, "IJK_USE_MEDIACODEC");
        public final static Property ijkMediacodecAutoRotate = new Property(35, Boolean.class, "ijk_mediacodec_auto_rotate", false, "IJK_MEDIACODEC_AUTO_ROTATE");
        public final static Property ijkFrameDrop = new Property(36, Boolean.class, "ijk_frame_drop", false, "IJK_FRAME_DROP");
        public final static Property ijkOpenslesEnabled = new Property(37, Boolean.class, "ijk_opensles_enabled", false, "IJK_OPENSLES_ENABLED");
        public final static Property ijkPixelFormat = new Property(38, String.class, "ijk_pixel_format", false, "IJK_PIXEL_FORMAT");
        public final static Property ijkMaxFps = new Property(39, Integer.class, "ijk_max_fps", false, "IJK_MAX_FPS");
        public final static Property ijkSafeMode = new Property(40, Integer.class, "ijk_safe_mode", false, "IJK_SAFE_MODE");
        public final static Property ijkAnalyzeDuration = new Property(41, Integer.class, "ijk_analyze_duration", false, "IJK_ANALYZE_DURATION");
        public final static Property ijkProbeSize = new Property(42, Integer.class, "ijk_probe_size", false, "IJK_PROBE_SIZE");
        public final static Property ijkFflags = new Property(43, String.class, "ijk_fflags", false, "IJK_FFLAGS");
        public final static Property ijkUserAgent = new Property(44, String.class, "ijk_user_agent", false, "IJK_USER_AGENT");
        public final static Property ijkInfBuffer = new Property(45, Boolean.class, "ijk_inf_buffer", false, "IJK_INF_BUFFER");
        /**
         * Ordinal 46 binds at index 47 and is read at cursor position offset+46.
         */
        public final static Property browserScalingMethod = new Property(46, Integer.class, "browser_scaling_method", false, "BROWSER_SCALING_METHOD");
        /**
         * Last property, ordinal 47. It must stay the final column in createTable and the final
         * constructor argument in readEntity.
         */
        public final static Property recommendationsServiceEnabled = new Property(47, Boolean.class, "recommendations_service_enabled", false, "RECOMMENDATIONS_SERVICE_ENABLED");
    }

    /**
     * Kept so attachEntity can hand it to each entity it processes.
     */
    private DaoSession daoSession;


    /**
     * The session is passed to the base DAO and also stored here for attachEntity.
     */
    public DBSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing. With false, an existing table makes
        // execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines the cursor positions that the two readEntity methods
        // read and the bind positions bindValues uses. New columns belong at
        // the end, matching a new trailing property ordinal. Boolean fields have no boolean type
        // in SQLite and are kept as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"settings\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_VERSION_CODE\" INTEGER," + // 1: app_version_code
                "\"APP_PREV_VERSION_CODE\" INTEGER," + // 2: app_prev_version_code
                "\"APP_MOD_VERSION\" TEXT," + // 3: app_mod_version
                "\"FIRST_START\" INTEGER," + // 4: firstStart
                "\"PROFILE_ID\" INTEGER," + // 5: profile_id
                "\"DEBUG_THREADS\" INTEGER," + // 6: debug_threads
                "\"DEBUG_STUB\" INTEGER," + // 7: debug_stub
                "\"DEBUG_INJECTIONS\" INTEGER," + // 8: debug_injections
                "\"DEBUG_RESOURCES\" INTEGER," + // 9: debug_resources
                "\"VIDEO_ASPECT_RATIO\" INTEGER," + // 10: video_aspect_ratio
                "\"APP_LANGUAGE\" TEXT," + // 11: app_language
                "\"HIDE_NAVIGATION_BAR\" INTEGER," + // 12: hide_navigation_bar
                "\"ALWAYS_SHOW_OVERLAY_BUTTONS\" INTEGER," + // 13: always_show_overlay_buttons
                "\"ACTIVITY_HARDWARE_ACCELERATION\" INTEGER," + // 14: activity_hardware_acceleration
                "\"SCREEN_ORIENTATION\" TEXT," + // 15: screen_orientation
                "\"CONTROLS_DISPLAY_TIMEOUT\" INTEGER," + // 16: controls_display_timeout
                "\"SETTINGS_PASSWORD\" TEXT," + // 17: settings_password
                "\"RC_ENABLED\" INTEGER," + // 18: rc_enabled
                "\"RC_DEVICE_NAME\" TEXT," + // 19: rc_device_name
                "\"RC_PASSWORD\" TEXT," + // 20: rc_password
                "\"AUTOSTART_ON_BOOT\" INTEGER," + // 21: autostart_on_boot
                "\"UPNP_ENABLED\" INTEGER," + // 22: upnp_enabled
                "\"PAUSE_MEDIA_IN_BACKGROUND\" INTEGER," + // 23: pause_media_in_background
                "\"NETWORK_ENABLE_CACHE\" INTEGER," + // 24: network_enable_cache
                "\"NETWORK_CACHE_SIZE\" INTEGER," + // 25: network_cache_size
                "\"JAVASCRIPT_SHOW_ALERT\" INTEGER," + // 26: javascript_show_alert
                "\"SOFT_KEYBOARD_IM\" INTEGER," + // 27: soft_keyboard_im
                "\"KEYBOARD_TYPE\" INTEGER," + // 28: keyboard_type
                "\"KEYBOARD_POS\" TEXT," + // 29: keyboard_pos
                "\"KEYBOARD_LANGUAGES\" TEXT," + // 30: keyboard_languages
                "\"KEYBOARD_ACTIVE_LANGUAGE\" TEXT," + // 31: keyboard_active_language
                "\"KEYBOARD_SHOW_FOCUS\" INTEGER," + // 32: keyboard_show_focus
                "\"KEYBOARD_SIZE\" INTEGER," + // 33: keyboard_size
                "\"IJK_USE_MEDIACODEC\" INTEGER," + // 34: ijk_use_mediacodec
                "\"IJK_MEDIACODEC_AUTO_ROTATE\" INTEGER," + // 35: ijk_mediacodec_auto_rotate
                "\"IJK_FRAME_DROP\" INTEGER," + // 36: ijk_frame_drop
                "\"IJK_OPENSLES_ENABLED\" INTEGER," + // 37: ijk_opensles_enabled
                "\"IJK_PIXEL_FORMAT\" TEXT," + // 38: ijk_pixel_format
                "\"IJK_MAX_FPS\" INTEGER," + // 39: ijk_max_fps
                "\"IJK_SAFE_MODE\" INTEGER," + // 40: ijk_safe_mode
                "\"IJK_ANALYZE_DURATION\" INTEGER," + // 41: ijk_analyze_duration
                "\"IJK_PROBE_SIZE\" INTEGER," + // 42: ijk_probe_size
                "\"IJK_FFLAGS\" TEXT," + // 43: ijk_fflags
                "\"IJK_USER_AGENT\" TEXT," + // 44: ijk_user_agent
                "\"IJK_INF_BUFFER\" INTEGER," + // 45: ijk_inf_buffer
                "\"BROWSER_SCALING_METHOD\" INTEGER," + // 46: browser_scaling_method
                "\"RECOMMENDATIONS_SERVICE_ENABLED\" INTEGER);"); // 47: recommendations_service_enabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws. With true the call does nothing
        // in that case. Either way the whole table and all of its rows are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"settings\"";
        db.execSQL(sql);
    }

    /**
     * Writes every column of one DBSettings into a prepared statement. Bind indexes start at 1, so
     * each column binds at its property ordinal plus one: property 0 (id) binds at 1, property 47
     * binds at 48. Reordering any step here without reordering createTable, Properties and
     * readEntity would store values in the wrong columns.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSettings entity) {
        // Clearing first makes every slot start as NULL. A null field below skips its bind call,
        // so its column is written as NULL instead of keeping a value bound earlier on this
        // statement.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL. Because _id is an INTEGER PRIMARY KEY, SQLite then assigns
        // a new row id on insert, and that id comes back through updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values go through bindLong. An int always fits in a long, so no value is
        // narrowed or lost.
        Integer app_version_code = entity.getAppVersionCode();
        if (app_version_code != null) {
            stmt.bindLong(2, app_version_code);
        }
 
        Integer app_prev_version_code = entity.getAppPrevVersionCode();
        if (app_prev_version_code != null) {
            stmt.bindLong(3, app_prev_version_code);
        }
 
        // Strings are bound unchanged. An empty string is not null, so it is stored as empty TEXT
        // rather than as NULL.
        String app_mod_version = entity.getAppModVersion();
        if (app_mod_version != null) {
            stmt.bindString(4, app_mod_version);
        }
 
        // Booleans bind 1L for true and 0L for false. Example: firstStart true binds 1 at index 5,
        // and readEntity reads that column at offset+4 and turns 1 back into true.
        Boolean firstStart = entity.getFirstStart();
        if (firstStart != null) {
            stmt.bindLong(5, firstStart ? 1L: 0L);
        }
 
        // profile_id is a Long and is bound as is, without any narrowing.
        Long profile_id = entity.getProfileId();
        if (profile_id != null) {
            stmt.bindLong(6, profile_id);
        }
 
        Boolean debug_threads = entity.getDebugThreads();
        if (debug_threads != null) {
            stmt.bindLong(7, debug_threads ? 1L: 0L);
        }
 
        Boolean debug_stub = entity.getDebugStub();
        if (debug_stub != null) {
            stmt.bindLong(8, debug_stub ? 1L: 0L);
        }
 
        Boolean debug_injections = entity.getDebugInjections();
        if (debug_injections != null) {
            stmt.bindLong(9, debug_injections ? 1L: 0L);
        }
 
        Boolean debug_resources = entity.getDebugResources();
        if (debug_resources != null) {
            stmt.bindLong(10, debug_resources ? 1L: 0L);
        }
 
        // Bind index 11 follows from column 10 in createTable plus one.
        Integer video_aspect_ratio = entity.getVideoAspectRatio();
        if (video_aspect_ratio != null) {
            stmt.bindLong(11, video_aspect_ratio);
        }
 
        String app_language = entity.getAppLanguage();
        if (app_language != null) {
            stmt.bindString(12, app_language);
        }
 
        Boolean hide_navigation_bar = entity.getHideNavigationBar();
        if (hide_navigation_bar != null) {
            stmt.bindLong(13, hide_navigation_bar ? 1L: 0L);
        }
 
        Boolean always_show_overlay_buttons = entity.getAlwaysShowOverlayButtons();
        if (always_show_overlay_buttons != null) {
            stmt.bindLong(14, always_show_overlay_buttons ? 1L: 0L);
        }
 
        Integer activity_hardware_acceleration = entity.getActivityHardwareAcceleration();
        if (activity_hardware_acceleration != null) {
            stmt.bindLong(15, activity_hardware_acceleration);
        }
 
        // Bound as text at index 16, matching its TEXT column at position 15.
        String screen_orientation = entity.getScreenOrientation();
        if (screen_orientation != null) {
            stmt.bindString(16, screen_orientation);
        }
 
        Integer controls_display_timeout = entity.getControlsDisplayTimeout();
        if (controls_display_timeout != null) {
            stmt.bindLong(17, controls_display_timeout);
        }
 
        String settings_password = entity.getSettingsPassword();
        if (settings_password != null) {
            stmt.bindString(18, settings_password);
        }
 
        Boolean rc_enabled = entity.getRcEnabled();
        if (rc_enabled != null) {
            stmt.bindLong(19, rc_enabled ? 1L: 0L);
        }
 
        String rc_device_name = entity.getRcDeviceName();
        if (rc_device_name != null) {
            stmt.bindString(20, rc_device_name);
        }
 
        String rc_password = entity.getRcPassword();
        if (rc_password != null) {
            stmt.bindString(21, rc_password);
        }
 
        Boolean autostart_on_boot = entity.getAutostartOnBoot();
        if (autostart_on_boot != null) {
            stmt.bindLong(22, autostart_on_boot ? 1L: 0L);
        }
 
        Boolean upnp_enabled = entity.getUpnpEnabled();
        if (upnp_enabled != null) {
            stmt.bindLong(23, upnp_enabled ? 1L: 0L);
        }
 
        Boolean pause_media_in_background = entity.getPauseMediaInBackground();
        if (pause_media_in_background != null) {
            stmt.bindLong(24, pause_media_in_background ? 1L: 0L);
        }
 
        Boolean network_enable_cache = entity.getNetworkEnableCache();
        if (network_enable_cache != null) {
            stmt.bindLong(25, network_enable_cache ? 1L: 0L);
        }
 
        Integer network_cache_size = entity.getNetworkCacheSize();
        if (network_cache_size != null) {
            stmt.bindLong(26, network_cache_size);
        }
 
        Boolean javascript_show_alert = entity.getJavascriptShowAlert();
        if (javascript_show_alert != null) {
            stmt.bindLong(27, javascript_show_alert ? 1L: 0L);
        }
 
        // Index 28 for column 27. Adjacent Integer columns such as soft_keyboard_im and
        // keyboard_type would both compile if swapped, so the index is the only thing keeping them
        // apart.
        Integer soft_keyboard_im = entity.getSoftKeyboardIm();
        if (soft_keyboard_im != null) {
            stmt.bindLong(28, soft_keyboard_im);
        }
 
        Integer keyboard_type = entity.getKeyboardType();
        if (keyboard_type != null) {
            stmt.bindLong(29, keyboard_type);
        }
 
        String keyboard_pos = entity.getKeyboardPos();
        if (keyboard_pos != null) {
            stmt.bindString(30, keyboard_pos);
        }
 
        String keyboard_languages = entity.getKeyboardLanguages();
        if (keyboard_languages != null) {
            stmt.bindString(31, keyboard_languages);
        }
 
        String keyboard_active_language = entity.getKeyboardActiveLanguage();
        if (keyboard_active_language != null) {
            stmt.bindString(32, keyboard_active_language);
        }
 
        Boolean keyboard_show_focus = entity.getKeyboardShowFocus();
        if (keyboard_show_focus != null) {
            stmt.bindLong(33, keyboard_show_focus ? 1L: 0L);
        }
 
        Integer keyboard_size = entity.getKeyboardSize();
        if (keyboard_size != null) {
            stmt.bindLong(34, keyboard_size);
        }
 
        // The first of the ijk_ columns, at bind index 35 for column 34. Its Boolean becomes 1L or
        // 0L like the other flags.
        Boolean ijk_use_mediacodec = entity.getIjkUseMediacodec();
        if (ijk_use_mediacodec != null) {
            stmt.bindLong(35, ijk_use_mediacodec ? 1L: 0L);
        }
 
        Boolean ijk_mediacodec_auto_rotate = entity.getIjkMediacodecAutoRotate();
        if (ijk_mediacodec_auto_rotate != null) {
            stmt.bindLong(36, ijk_mediacodec_auto_rotate ? 1L: 0L);
        }
 
        Boolean ijk_frame_drop = entity.getIjkFrameDrop();
        if (ijk_frame_drop != null) {
            stmt.bindLong(37, ijk_frame_drop ? 1L: 0L);
        }
 
        Boolean ijk_opensles_enabled = entity.getIjkOpenslesEnabled();
        if (ijk_opensles_enabled != null) {
            stmt.bindLong(38, ijk_opensles_enabled ? 1L: 0L);
        }
 
        // Index 39 for column 38, a TEXT column between the Boolean flags before it and the
        // Integer values after it.
        String ijk_pixel_format = entity.getIjkPixelFormat();
        if (ijk_pixel_format != null) {
            stmt.bindString(39, ijk_pixel_format);
        }
 
        Integer ijk_max_fps = entity.getIjkMaxFps();
        if (ijk_max_fps != null) {
            stmt.bindLong(40, ijk_max_fps);
        }
 
        Integer ijk_safe_mode = entity.getIjkSafeMode();
        if (ijk_safe_mode != null) {
            stmt.bindLong(41, ijk_safe_mode);
        }
 
        Integer ijk_analyze_duration = entity.getIjkAnalyzeDuration();
        if (ijk_analyze_duration != null) {
            stmt.bindLong(42, ijk_analyze_duration);
        }
 
        Integer ijk_probe_size = entity.getIjkProbeSize();
        if (ijk_probe_size != null) {
            stmt.bindLong(43, ijk_probe_size);
        }
 
        // Index 44 for column 43. Neighbouring TEXT columns at 44 and 45 would also accept this
        // string, so a wrong index would not fail and would silently store it in the wrong column.
        String ijk_fflags = entity.getIjkFflags();
        if (ijk_fflags != null) {
            stmt.bindString(44, ijk_fflags);
        }
 
        String ijk_user_agent = entity.getIjkUserAgent();
        if (ijk_user_agent != null) {
            stmt.bindString(45, ijk_user_agent);
        }
 
        Boolean ijk_inf_buffer = entity.getIjkInfBuffer();
        if (ijk_inf_buffer != null) {
            stmt.bindLong(46, ijk_inf_buffer ? 1L: 0L);
        }
 
        // Each index here is the column's createTable position plus one. browser_scaling_method is
        // column 46, so it binds at 47.
        Integer browser_scaling_method = entity.getBrowserScalingMethod();
        if (browser_scaling_method != null) {
            stmt.bindLong(47, browser_scaling_method);
        }
 
        // Last bind, at index 48. A column added after this one would bind at 49, sit last in
        // createTable and be read at offset+48.
        Boolean recommendations_service_enabled = entity.getRecommendationsServiceEnabled();
        if (recommendations_service_enabled != null) {
            stmt.bindLong(48, recommendations_service_enabled ? 1L: 0L);
        }
    }

    /**
     * Calls the base version first so its handling still happens, then hands the entity the
     * session kept in daoSession. That field is set once in the constructor, so every entity this
     * DAO attaches gets the same session.
     */
    @Override
    protected void attachEntity(DBSettings entity) {
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    /**
     * Reads only the id column at offset+0 without building an entity, and returns null when that
     * column is NULL. The offset must be the same one readEntity would get for this row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new DBSettings from the cursor row starting at column offset. The offset lets this
     * table's columns sit after other columns in a wider result. Column offset+i must hold
     * property i, in the order declared in createTable. Every NULL column becomes a null field.
     * Non-null boolean columns become true for any nonzero value and false for 0.
     */
    @Override
    public DBSettings readEntity(Cursor cursor, int offset) {
        // Arguments follow the DBSettings constructor's parameter order, which must match ordinals
        // 0 to 47. Swapping two arguments of the same type, such as two String columns, would
        // still compile but load values into the wrong fields. Boolean columns are read with
        // getShort and compared with 0, so a stored 2 also reads as true. Example: at offset 0, a
        // FIRST_START of 1 gives firstStart true, and a NULL gives null, not false.
        DBSettings entity = new DBSettings(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // app_version_code
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // app_prev_version_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // app_mod_version
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // firstStart
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // profile_id
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // debug_threads
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // debug_stub
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // debug_injections
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // debug_resources
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // video_aspect_ratio
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // app_language
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // hide_navigation_bar
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // always_show_overlay_buttons
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // activity_hardware_acceleration
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // screen_orientation
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // controls_display_timeout
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // settings_password
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // rc_enabled
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // rc_device_name
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // rc_password
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // autostart_on_boot
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // upnp_enabled
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // pause_media_in_background
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // network_enable_cache
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // network_cache_size
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // javascript_show_alert
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // soft_keyboard_im
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // keyboard_type
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // keyboard_pos
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // keyboard_languages
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // keyboard_active_language
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // keyboard_show_focus
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // keyboard_size
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // ijk_use_mediacodec
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // ijk_mediacodec_auto_rotate
            cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0, // ijk_frame_drop
            cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0, // ijk_opensles_enabled
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // ijk_pixel_format
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // ijk_max_fps
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // ijk_safe_mode
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // ijk_analyze_duration
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // ijk_probe_size
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // ijk_fflags
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // ijk_user_agent
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // ijk_inf_buffer
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46), // browser_scaling_method
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0 // recommendations_service_enabled
        );
        // Nothing here attaches the new entity to the session; that happens separately through
        // attachEntity.
        return entity;
    }
     
    /**
     * Same mapping as readEntity(Cursor, int), but it overwrites the fields of an existing entity instead of
     * allocating one. Both methods must be kept in step whenever a column is added or moved.
     */
    @Override
    public void readEntity(Cursor cursor, DBSettings entity, int offset) {
        // The id is overwritten as well, so refilling an entity from a row with a different _id
        // changes which row the object stands for.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppVersionCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAppPrevVersionCode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAppModVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Applies the same getShort != 0 rule as the constructor-based readEntity, so either
        // method gives equal field values for the same row.
        entity.setFirstStart(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        // Read with getLong, matching the bindLong used when it is written.
        entity.setProfileId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDebugThreads(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDebugStub(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setDebugInjections(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setDebugResources(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        // Read with getInt from position offset+10, the same column bindValues writes at index 11.
        entity.setVideoAspectRatio(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAppLanguage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHideNavigationBar(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setAlwaysShowOverlayButtons(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setActivityHardwareAcceleration(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setScreenOrientation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setControlsDisplayTimeout(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSettingsPassword(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRcEnabled(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setRcDeviceName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRcPassword(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAutostartOnBoot(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setUpnpEnabled(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setPauseMediaInBackground(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setNetworkEnableCache(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setNetworkCacheSize(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setJavascriptShowAlert(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setSoftKeyboardIm(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setKeyboardType(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setKeyboardPos(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setKeyboardLanguages(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setKeyboardActiveLanguage(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setKeyboardShowFocus(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setKeyboardSize(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        // The first of the ijk_ flags. A NULL column sets the field to null, leaving it neither
        // true nor false.
        entity.setIjkUseMediacodec(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setIjkMediacodecAutoRotate(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setIjkFrameDrop(cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0);
        entity.setIjkOpenslesEnabled(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        // TEXT column at offset+38, read as a String. Moving it without moving the bindString at
        // index 39 would mismatch the two directions.
        entity.setIjkPixelFormat(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setIjkMaxFps(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setIjkSafeMode(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setIjkAnalyzeDuration(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setIjkProbeSize(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setIjkFflags(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setIjkUserAgent(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setIjkInfBuffer(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        // Integer at offset+46. It must stay next to the final Boolean setter below, matching the
        // end of createTable.
        entity.setBrowserScalingMethod(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
        // Last setter, at position offset+47. Every field is assigned, null included, so nothing
        // from the entity's previous state survives the refill.
        entity.setRecommendationsServiceEnabled(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
     }
    
    /**
     * After an insert, the SQLite row id becomes the entity's id and is also returned as the key.
     * Example: inserting an entity with a null id into a table whose largest _id is 4 normally
     * yields rowId 5, which is set here.
     */
    @Override
    protected Long updateKeyAfterInsert(DBSettings entity, long rowId) {
        // Overwrites any id the entity already had. When an explicit id was bound, SQLite returns
        // that same value as the row id for an INTEGER PRIMARY KEY, so the id stays the same.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives null instead of throwing. An entity that has not been inserted and has
     * no id also gives null, so the result alone cannot tell these two cases apart.
     */
    @Override
    public Long getKey(DBSettings entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Reports that DBSettings objects can be changed in place, which fits the setters that
     * updateKeyAfterInsert and the refilling readEntity call on existing entities.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

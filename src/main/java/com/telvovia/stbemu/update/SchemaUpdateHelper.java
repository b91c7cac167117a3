/*
 * Upgrades the SQLite schema and its stored data one version at a time. The constructor fills a
 * map from target version to a singleton step object. onUpgrade walks each version from oldVersion
 * + 1 to newVersion, wraps the database in a MigrationRunner and hands it every step it finds.
 * Each step calls back into one static method here, which issues ALTER TABLE, index, CREATE TABLE
 * or UPDATE statements. Steps run in ascending order, so a later step can rely on columns that
 * earlier ones added. Downgrades are refused by throwing.
 */
package com.telvovia.stbemu.update;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.Optional;
import com.telvovia.stbemu.database.DBProfileChannelDao;
import com.telvovia.stbemu.database.DBUpdateDao;
import com.telvovia.stbemu.database.DBUpdateNewsDao;
import com.telvovia.stbemu.database.DBUpdateSettingsDao;
import com.telvovia.stbemu.database.DaoMaster;
import com.telvovia.stbemu.stbapi.mag.firmware.aurahd.AuraHDVariant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag200.MAG200Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag245.MAG245Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag250.MAG250Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag254.MAG254Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag255.MAG255Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag260.MAG260Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag270.MAG270Catalog;
import com.telvovia.stbemu.stbapi.mag.firmware.mag275.MAG275Catalog;
import com.telvovia.stbemu.util.logging.Logger;

import java.util.HashMap;

/**
 * onUpgrade and onDowngrade are overrides that the open-helper machinery calls when the stored
 * schema version differs from the requested one.
 */
public class SchemaUpdateHelper extends DaoMaster.DevOpenHelper {

	protected static final Logger logger = Logger.getLogger(SchemaUpdateHelper.class);

    /**
     * Keyed by the version a step produces: the entry for N takes the database from N - 1 to N.
     * Versions 1, 10 and 11 have no entry.
     */
    private HashMap<Integer, Consumer<SQLiteDatabase>> migrations = new HashMap<Integer, Consumer<SQLiteDatabase>>();

	/**
	 * Every getInstance returns a static field, so all helper objects register the same step
	 * instances.
	 */
	public SchemaUpdateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
		migrations.put(2, RcKeyIndexMigration.getInstance());
		migrations.put(3, SoftKeyboardMigration.getInstance());
		migrations.put(4, CreateTablesMigration.getInstance());
		migrations.put(5, KeyboardSettingsMigration.getInstance());
		migrations.put(6, MacSeedMigration.getInstance());
		migrations.put(7, IjkSettingsMigration.getInstance());
		migrations.put(8, BrowserScalingMigration.getInstance());
		migrations.put(9, RecommendationsMigration.getInstance());
		migrations.put(12, ProfileColumnsMigration.getInstance());
		migrations.put(13, CssPatchMigration.getInstance());
	}

	/**
	 * The columns are added first because updateDataToVersion12 writes MEDIA_PLAYER and FIRMWARE,
	 * and addProfileColumnsAndDaoTable is what creates them.
	 */
	static void addProfileColumnsAndUpdateData(SQLiteDatabase db) {
		addProfileColumnsAndDaoTable(db);
		updateDataToVersion12(db);
	}

	/**
	 * Both cache columns sit in one try, so if the first ALTER fails the second is skipped and the
	 * error is swallowed. 20 * 1024 puts the literal 20480 into the SQL. The index statements
	 * below have no catch, and their errors reach onUpgrade.
	 */
	static void addNetworkCacheAndRcKeyIndex(SQLiteDatabase db) {

		try {
			logger.info("Trying to insert missing columns into settings (if not exist)");
			db.execSQL("ALTER TABLE settings ADD COLUMN NETWORK_ENABLE_CACHE INTEGER default 1;");
			db.execSQL("ALTER TABLE settings ADD COLUMN NETWORK_CACHE_SIZE INTEGER default " + (20 * 1024) + ";");
		} catch (Exception e) {
			// columns may already exist
		}

		logger.info("Dropping old unique index on RcKey");
		db.execSQL("DROP INDEX IF EXISTS " + "IDX_rc_keys_KEY_IS_LONG_PRESS");
		logger.info("Creating unique index on RcKey");
		// This makes each (REMOTE_CONTROL_ID, KEY, IS_LONG_PRESS) triple unique. Creating it fails
		// if existing rc_keys rows already repeat a triple.
		db.execSQL("CREATE UNIQUE INDEX IDX_rc_keys_REMOTE_CONTROL_ID_KEY_IS_LONG_PRESS ON rc_keys (\"REMOTE_CONTROL_ID\",\"KEY\",\"IS_LONG_PRESS\");");
	}

	static void addSoftKeyboardImColumn(SQLiteDatabase db) {
		// Version 3 step. With no catch, a duplicate-column error here propagates out of
		// onUpgrade.
		db.execSQL("ALTER TABLE settings ADD COLUMN SOFT_KEYBOARD_IM INTEGER DEFAULT 0;");
	}

	/**
	 * Version 4 step. The true argument is greenDAO's ifNotExists flag, so tables already present
	 * are left as they are.
	 */
	static void createDaoTables(SQLiteDatabase db) {
		DBUpdateSettingsDao.createTable(db, true);
		DBUpdateDao.createTable(db, true);
		DBUpdateNewsDao.createTable(db, true);
	}

	/**
	 * Version 5 step. Besides the keyboard columns it adds five IJK_ columns, none of which share
	 * a name with the eight that addIjkColumns adds at version 7. The statements run in order with
	 * no catch, so a failure stops the remaining ones.
	 */
	static void addKeyboardColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_TYPE INTEGER default 0;");
		db.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_POS TEXT default \"default\";");
		db.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_LANGUAGES TEXT default \"eng:rus:ukr\";");
		db.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_ACTIVE_LANGUAGE TEXT default \"eng\";");
		db.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_SHOW_FOCUS INTEGER default 1;");
		db.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_SIZE INTEGER default 0;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_USE_MEDIACODEC INTEGER default 1;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_MEDIACODEC_AUTO_ROTATE INTEGER default 0;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_FRAME_DROP INTEGER default 1;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_OPENSLES_ENABLED INTEGER default 1;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_PIXEL_FORMAT TEXT default \"\";");
	}

	static void addMacSeedColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE profiles ADD COLUMN MAC_SEED_NET_INTERFACE TEXT default \"\";");
	}

	/**
	 * Version 7 step. Existing rows receive the defaults, for example IJK_SAFE_MODE -1 and
	 * IJK_ANALYZE_DURATION 2000000.
	 */
	static void addIjkColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_MAX_FPS INTEGER default 0;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_SAFE_MODE INTEGER default -1;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_ANALYZE_DURATION INTEGER default 2000000;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_PROBE_SIZE INTEGER default 4096;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_FFLAGS TEXT default \"\";");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_USER_AGENT TEXT default \"ijkplayer\";");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_AUTO_CONVERT INTEGER default 1;");
		db.execSQL("ALTER TABLE settings ADD COLUMN IJK_INF_BUFFER INTEGER default 0;");
	}

	static void addBrowserScalingColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE settings ADD COLUMN BROWSER_SCALING_METHOD INTEGER default 0;");
	}

	/**
	 * Version 9 step, touching both tables. The new profiles SCREENSHOT column starts as NULL in
	 * existing rows.
	 */
	static void addRecommendationsColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE settings ADD COLUMN RECOMMENDATIONS_SERVICE_ENABLED INTEGER default 1;");
		db.execSQL("ALTER TABLE profiles ADD COLUMN SCREENSHOT TEXT default NULL;");
	}


	private static void addProfileColumnsAndDaoTable(SQLiteDatabase db) {
		// A column that already exists is skipped and the statements after it still run; any other
		// failure stops the upgrade, so the schema version does not advance.
		try {
			addColumn(db, "ALTER TABLE profiles ADD COLUMN USE_EXTENDED_MAG_API INTEGER default 0;");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN FIRMWARE TEXT default \"generic\";");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN MEDIA_PLAYER TEXT default \"\";");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN MEDIA_PLAYER_PER_CHANNEL INTEGER default 0;");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN CHANNEL_MEDIA_PLAYER TEXT default \"\";");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN SHOW_PLAYER_NAME INTEGER default 0;");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN DEVICE_ID2 TEXT default \"\";");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN DEVICE_SIGNATURE TEXT default \"\";");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN DEVICE_CUSTOM_DEV_ID2 TEXT default \"\";");
			addColumn(db, "ALTER TABLE profiles ADD COLUMN USE_ALT_STALKER_AUTH_DIALOG INTEGER default 0;");
			// This is reached only after all ten column attempts have either succeeded or been
			// skipped as duplicates.
			DBProfileChannelDao.createTable(db, true);

		} catch (SQLiteException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Only an SQLiteException whose message contains "duplicate column name" counts as already
	 * done. A null message or any other text is rethrown, and exceptions of other types pass
	 * straight through.
	 */
	private static void addColumn(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (SQLiteException e) {
			if (e.getMessage() == null || !e.getMessage().contains("duplicate column name")) {
				throw e;
			}
		}
	}

	/**
	 * Rewrites stored values to the identifiers used from version 12 on. VIDEO_MODULE is shortened
	 * first so the copy into MEDIA_PLAYER carries the short name. The model rewrites set FIRMWARE
	 * to generic before the image-version rules at the end override it.
	 */
	public static void updateDataToVersion12(SQLiteDatabase db) {
		try {
			logger.info("Updating DB data to version 12");

			try {
				// Maps old player class names to short keys; both the ExoPlayer and the
				// ExternalVideoPlayer names become exo. Values that match none of these are left
				// unchanged.
				db.execSQL("UPDATE settings set VIDEO_MODULE = \"exo\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.ExoPlayer\"");
				db.execSQL("UPDATE settings set VIDEO_MODULE = \"ijk\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.IjkPlayer\"");
				db.execSQL("UPDATE settings set VIDEO_MODULE = \"internal\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.MainVideoPlayer\"");
				db.execSQL("UPDATE settings set VIDEO_MODULE = \"exo\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.ExternalVideoPlayer\"");

				// Copies the VIDEO_MODULE of one settings row into every profile. If settings is
				// empty, the subquery yields NULL and MEDIA_PLAYER becomes NULL.
				db.execSQL("UPDATE profiles SET MEDIA_PLAYER = (select VIDEO_MODULE from settings limit 1);");

			} catch (Exception e) {
				// Any failure in this block, such as a missing table or column, is only logged,
				// and the model and firmware rewrites below still run.
				logger.warn(e.getMessage());
			}

			// migrate STB Model identifiers to new variants
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG200Variant.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag200.Mag200ApiBase\"");
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG245Variant.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag245.Mag245ApiBase\"");
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG250Variant.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag250.Mag250ApiBase\"");

			// migrate other new MAG classes to have FW to Generic
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG254Catalog.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag254.Mag254ApiBase\"");
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG255Catalog.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag255.Mag255ApiBase\"");
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG260Catalog.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag260.Mag260ApiBase\"");
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG270Catalog.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag270.Mag270ApiBase\"");
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + MAG275Catalog.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag275.Mag275ApiBase\"");
			db.execSQL("UPDATE profiles set STB_MODEL=\"" + AuraHDVariant.getId() + "\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.auraHD.AuraHDApiBase\"");

			// image version 216 gets its firmware profile, all but 216 and 218 become custom
			db.execSQL("UPDATE profiles SET FIRMWARE = \"mag-250-0.2.16-234\" where IMAGE_VERSION = \"216\" and FIRMWARE != \"custom\"");
			// Example: IMAGE_VERSION "216" with FIRMWARE "generic" ends as "mag-250-0.2.16-234",
			// while "216" with "custom" stays custom. "218" keeps its FIRMWARE, and "215" becomes
			// "custom". A NULL IMAGE_VERSION makes both comparisons NULL, so that row is
			// untouched.
			db.execSQL("UPDATE profiles SET FIRMWARE = \"custom\" where IMAGE_VERSION != \"216\" and IMAGE_VERSION != \"218\"");

		} catch (SQLiteException e) {
			// rethrown so an upgrade stops instead of passing as done with the data half rewritten
			e.printStackTrace();
			throw e;
		}
	}

	static void addCssPatchesColumn(SQLiteDatabase db) {
		// Upper-casing builds the column name APPLY_CSS_PATCHES.
		db.execSQL("ALTER TABLE profiles ADD COLUMN " + "apply_css_patches".toUpperCase() + " TEXT default \"\";");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every downgrade is refused: both versions are logged and a RuntimeException reaches
		// whoever is opening the database.
		logger.error("Can't downgrade database from version " + oldVersion + " to " + newVersion);
		throw new RuntimeException("Cannot downgrade database");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

		if (oldVersion < newVersion) {
			// Example: oldVersion 7 and newVersion 9 run steps 8 and 9, adding
			// BROWSER_SCALING_METHOD and then the recommendations columns. Going from 9 to 13
			// finds entries only for 12 and 13.
			for (int migrationVersion = oldVersion + 1; migrationVersion <= newVersion; ++migrationVersion) {
				logger.debug("Applying migration for schema version " + migrationVersion);
				// If a version has no entry, this returns null. Steps 10 and 11 therefore depend
				// on how Optional.ofNullable handles null.
				Consumer<SQLiteDatabase> migration = migrations.get(migrationVersion);
				// ifPresent passes the step to a runner bound to db, which calls the step's accept
				// with db. An exception from a step ends the loop, and the later versions are not
				// applied.
				Optional
					.ofNullable(migration)
					.ifPresent(MigrationRunner.create(db));
			}
		} else {

			// going below version 4 drops the tables that version 4 created
			for (; oldVersion > newVersion; --oldVersion) {
				switch (oldVersion) {
					case 4:
						DBUpdateNewsDao.dropTable(db, true);
						DBUpdateDao.dropTable(db, true);
						DBUpdateSettingsDao.dropTable(db, true);
						break;
				}
			}
		}
	}

	/**
	 * Passes db to the step unchanged, which is what lets each step's cast to SQLiteDatabase
	 * succeed.
	 */
	static void applyMigration(SQLiteDatabase db, Consumer migration) {
		migration.accept(db);
	}
}

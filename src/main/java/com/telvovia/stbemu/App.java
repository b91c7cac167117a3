/*
 * Application subclass that builds the dependency components, starts crash reporting, analytics
 * and leak watching, and exposes process-wide state through static accessors. onCreate stores the
 * instance first and builds the components before anything else, so code reached through
 * getInstance, getAppComponent or getAppComponentLite during startup finds them set. The version
 * info, the analytics tracker and the cache directory path are resolved once in onCreate and kept
 * in fields. updateLocale maps a stored language code onto a Locale and pushes it into the
 * resources configuration; onCreate does not call it.
 */
package com.telvovia.stbemu;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.telvovia.stbemu.di.ActivityComponent;
import com.telvovia.stbemu.di.ActivityComponentImpl;
import com.telvovia.stbemu.di.ActivitySubcomponent;
import com.telvovia.stbemu.di.AppComponent;
import com.telvovia.stbemu.di.AppComponentImpl;
import com.telvovia.stbemu.di.AppModule;
import com.telvovia.stbemu.di.DataModule;
import com.telvovia.stbemu.di.DatabaseModule;
import com.telvovia.stbemu.di.NetworkModule;
import com.telvovia.stbemu.di.TvModule;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.HashMap;
import java.util.Locale;

public class App extends Application {
    private static final Logger LOG = Logger.getLogger(App.class);
    /**
     * Holds the path chosen by initCacheDirectory. It stays null until onCreate runs that method,
     * and it is null again if every fallback fails.
     */
    public static String cacheDirectory = null;
    private static App instance;
    private static AppComponent appComponent;
    private static ActivityComponent appComponentLite;
    /**
     * Holds the per-activity subcomponent; each setComponent call replaces it, so only the most
     * recent one is kept.
     */
    private static ActivitySubcomponent component;
    public Tracker tracker;
    private String versionName = "0.0";
    private int versionCode = 0;
    /**
     * Caches one tracker per type. A null value is stored for types without a configuration, so
     * containsKey is true afterwards and those types are not created again.
     */
    private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    private com.squareup.leakcanary.RefWatcher leakWatcher;

    private AppCompatActivity currentActivity;

    public static DatabaseAccess getDatabaseService() {
        return DatabaseManager.getInstance();
    }

    @Override
    public void onCreate() {
        // This is set before anything else because the calls below, including initCacheDirectory,
        // reach the application through getInstance.
        App.instance = this;
        // The components must exist before any code calls getAppComponent; for example,
        // DatabaseManager's constructor injects itself through it.
        initComponents();

        io.fabric.sdk.android.Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build());
        try {
            // The device's Android ID becomes the crash report user identifier. A failure here is
            // printed and reported, but it does not stop startup.
            Crashlytics.setUserIdentifier(
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.getInstance().core.logException(e);
        }
        onInitializeStub();

        // Determine the app version.
        try {
            // Flag 0 requests no extra package details. If the lookup fails, the defaults "0.0"
            // and 0 stay in place.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException notFound) {
        }

        // getTracker may store no tracker for a type, so the tracker is configured only when one
        // was produced.
        tracker = getTracker(TrackerType.APP_TRACKER);
        if (tracker != null) {
            tracker.setAppName(this.getString(R.string.app_name));
            tracker.setAppVersion(getInstance().getVersionName());
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }

        // Initializes the app's own analytics wrapper with this context; the returned object is
        // not kept here.
        com.telvovia.stbemu.analytics.Tracker.getInstance(this);
        super.onCreate();
        leakWatcher = com.squareup.leakcanary.LeakCanary.install(this);

        // Runs after instance has been set, because it reads the cache directories through
        // getInstance.
        initCacheDirectory();

        try {
            // The result is only logged and gates nothing; a NullPointerException from the check
            // is swallowed.
            int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            LOG.debug("Google Play Services result: " + googlePlayServicesAvailable);
        } catch (NullPointerException ignored) {

        }

        // %n inserts the platform line separator, and %1$s through %7$s pick the seven Build
        // fields by position.
        LOG.debug(String.format(
                "Device info:%nModel name: \"%1$s\"%nBoard: \"%2$s\"%nBrand: \"%3$s\"" +
                        "%nDevice: \"%4$s\"%nHardware: \"%5$s\"%nManufacturer: \"%6$s\"" +
                        "%nProduct: \"%7$s\"", Build.MODEL, Build.BOARD, Build.BRAND,
                Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER, Build.PRODUCT));
    }

    /**
     * Reads the app language setting and applies it to both the JVM default Locale and the app's
     * resource configuration; a null or empty setting leaves the current locale untouched.
     */
    public void updateLocale() {
        String locale = SettingsManager.getInstance().getSettings().getAppLanguage();
        LOG.debug("[LOCALE]: Requested locale: " + locale);
        if (locale == null || locale.equals("")) {
            return;
        }
        Locale systemLocale;

        // zh-TW is tested before the broader zh prefix. For example, "zh-TW" becomes
        // Locale.TRADITIONAL_CHINESE, "zh-HK" becomes Locale.CHINA, and "de-AT" reaches the else
        // branch, which cuts it at the hyphen to "de".
        if (locale.equals("zh-TW")) {
            systemLocale = Locale.TRADITIONAL_CHINESE;
        } else if (locale.startsWith("zh")) {
            systemLocale = Locale.CHINA;
        } else if (locale.equals("pt-BR")) {
            systemLocale = new Locale("pt", "BR");
        } else if (locale.equals("bn-IN") || locale.startsWith("bn")) {
            systemLocale = new Locale("bn", "IN");
        } else {
            String loc = locale;
            if (locale.contains("-")) {
                loc = locale.substring(0, locale.indexOf('-'));
            }
            systemLocale = new Locale(loc);
        }
        // A stored value of "default" reaches this point as new Locale("default"), whose language
        // is "default"; this check replaces it with the current default locale.
        if (systemLocale.getLanguage().equals("default")) {
            systemLocale = Locale.getDefault();
        }
        LOG.debug("[LOCALE]: Changed locale -> " + systemLocale + " " + systemLocale.getLanguage());

        // Setting both the JVM default and the resources configuration keeps Java formatting and
        // resource lookups on the same locale.
        Locale.setDefault(systemLocale);
        Configuration config = new Configuration();
        config.locale = systemLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void onInitializeStub() {
    }

    /**
     * Tries the external cache directory, then the internal cache directory, then the system
     * download cache directory. A null from getExternalCacheDir throws on getAbsolutePath and is
     * caught like any other failure. The download cache is tried only if reading the internal
     * directory throws.
     */
    private void initCacheDirectory() {
        try {
            cacheDirectory = App.getInstance().getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {
            cacheDirectory = null;
        }

        if (cacheDirectory == null) {
            LOG.warn("Cannot get external cache directory. Trying to get internal one.");
            try {
                cacheDirectory = App.getInstance().getCacheDir().getAbsolutePath();
            } catch (Exception e) {
                try {
                    cacheDirectory = Environment.getDownloadCacheDirectory().getAbsolutePath();
                } catch (Exception e1) {
                    cacheDirectory = null;
                }
            }
        }

        LOG.debug("App cache directory: " + cacheDirectory);
    }

    /**
     * Gets a tracker.
     *
     * @param trackerId The ID of the tracker to get.  See {@link TrackerType} for
     *                  more information.
     * @return The tracker.
     */
    synchronized private Tracker getTracker(TrackerType trackerId) {
        // The method is synchronized, so two callers cannot both create a tracker for the same
        // type.
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker appTracker = null;
            if (trackerId == TrackerType.APP_TRACKER) {
                // Only APP_TRACKER gets a tracker; GLOBAL_TRACKER and ECOMMERCE_TRACKER are stored
                // as null.
                appTracker = analytics.newTracker(R.xml.global_tracker);
            }
            trackers.put(trackerId, appTracker);
        }
        return trackers.get(trackerId);
    }

    public static App getInstance() {
        return App.instance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LOG.critical("System is running low on memory");
    }

    String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns whatever setCurrentActivity last stored; this is null before the first call.
     */
    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    void setCurrentActivity(AppCompatActivity activity) {
        this.currentActivity = activity;
    }

    /**
     * @return the App's resources
     */
    public static Resources getAppResources() {
        return App.getInstance().getResources();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded during startup.
        android.support.multidex.MultiDex.install(this);
    }

    /**
     * Flags for determining system support
     */
    public static final class ApiLevel {
        /**
         * This flag is evaluated once, when ApiLevel is first loaded.
         */
        public static final boolean supportsJellyBean =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        public static int counter = 0;
    }

    private enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Both components share the same AppModule, DatabaseModule and TvModule instances; the lite
     * component takes a DataModule where the full one takes a NetworkModule.
     */
    private void initComponents() {
        AppModule appModule = new AppModule(this);
        DatabaseModule databaseModule = new DatabaseModule();
        TvModule tvModule = new TvModule();
        appComponent = AppComponentImpl.builder()
                .appModule(appModule)
                .networkModule(new NetworkModule())
                .databaseModule(databaseModule)
                .tvModule(tvModule)
                .build();
        appComponentLite = ActivityComponentImpl.builder()
                .appModule(appModule)
                .dataModule(new DataModule())
                .tvModule(tvModule)
                .databaseModule(databaseModule)
                .build();

    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static ActivityComponent getAppComponentLite() {
        return appComponentLite;
    }

    /**
     * Returns its argument so the caller can store the subcomponent and use it in one expression.
     */
    static ActivitySubcomponent setComponent(ActivitySubcomponent component) {
        App.component = component;
        return component;
    }

    public static ActivitySubcomponent getComponent() {
        return App.component;
    }
}

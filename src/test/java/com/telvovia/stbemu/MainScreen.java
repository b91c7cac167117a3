package com.telvovia.stbemu;

import android.app.Application;
import android.content.ComponentName;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.gui.ControlsVisibilityManager;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.util.PlaybackController;
import com.telvovia.stbemu.util.SettingsManager;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Starts the main screen as Android does, with the profile's portal at the given URL. */
public final class MainScreen {
    /**
     * Loopback port 8765 is also where DrawerListAdapterTest starts its mock server.
     */
    public static final String PORTAL = "http://127.0.0.1:8765/stalker_portal/c/index.html";

    /** Drives the lifecycle of the activity that start() made last. */
    public static ActivityController<MainActivity> controller;

    private MainScreen() {
    }

    /** Forgets the singletons of an earlier test, as a new process would. */
    public static void reset() {
        // The field names must match the classes' own static fields. A renamed field makes start()
        // and reset() fail with an AssertionError.
        reset(WebViewManager.class, "instance");
        reset(ControlsVisibilityManager.class, "INSTANCE");
        reset(PlaybackController.class, "instance");
        reset(DatabaseManager.class, "instance");
        reset(SettingsManager.class, "instance");
        reset(EventBus.class, "defaultInstance");
    }

    public static MainActivity start() {
        // Runs first, so the settings and profile below come from fresh singletons.
        reset();
        Application app = RuntimeEnvironment.getApplication();
        // The system hands the bound UPnP service's binder to the activity.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AndroidUpnpServiceImpl.class),
                Robolectric.setupService(AndroidUpnpServiceImpl.class).onBind(null));
        // The profile is saved before the activity is built, so the portal it loads during setup
        // is PORTAL.
        DBProfile profile = SettingsManager.getInstance().getProfile();
        profile.setPortalUrl(PORTAL);
        profile.save();
        // No update check against the API server unless a test asks for one.
        SettingsManager.getInstance().getUpdateSettings().setAutoCheckUpdates(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Sets a static field to null by reflection. A missing or inaccessible field is rethrown as an
     * AssertionError so the test fails instead of running on old state.
     */
    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

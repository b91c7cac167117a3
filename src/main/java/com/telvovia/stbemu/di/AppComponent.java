/*
 * Lists the classes that can ask the application-wide component to fill their injected fields,
 * with one inject overload per target type. Callers such as TvComponent and
 * UpdateRecommendationsService call App.getAppComponent().inject(this) in their constructors, and
 * the overload picked by the argument's static type decides which fields are filled. A class that
 * needs injection through this component needs its own overload here. Passing a subclass of a
 * listed type would go through the parent's overload and fill only the parent's injected fields.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.DatabaseManager;
import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.androidtv.UpdateRecommendationsService;
import com.telvovia.stbemu.gui.ControlsVisibilityManager;
import com.telvovia.stbemu.gui.activities.KeymapListAdapter;
import com.telvovia.stbemu.gui.activities.NewKeymapActivity;
import com.telvovia.stbemu.gui.activities.backup.RestoreSettingsFragment;
import com.telvovia.stbemu.gui.activities.backup.SaveSettingsFragment;
import com.telvovia.stbemu.gui.keyboard.KeyboardHandler;
import com.telvovia.stbemu.gui.masters.MastersHandler;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.receiver.BootReceiver;
import com.telvovia.stbemu.services.TaskSchedulerService;
import com.telvovia.stbemu.settings.SettingsMigrator;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.update.gui.UpdatesAdapter;
import com.telvovia.stbemu.util.PlaybackController;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.web.EmulatorWebViewClient;

public interface AppComponent {
    void inject(DatabaseManager databaseManager);

    void inject(UpdateRecommendationsService updateRecommendationsService);

    void inject(TvComponent tvComponent);

    void inject(NewKeymapActivity newKeymapActivity);

    void inject(RestoreSettingsFragment restoreSettingsFragment);

    void inject(SaveSettingsFragment saveSettingsFragment);

    void inject(KeymapListAdapter keymapListAdapter);

    void inject(ControlsVisibilityManager controlsVisibilityManager);

    void inject(KeyboardHandler keyboardHandler);

    void inject(MastersHandler mastersHandler);

    void inject(SettingsManager settingsManager);

    void inject(PlaybackController playbackController);

    void inject(SettingsMigrator settingsMigrator);

    void inject(AppSettings appSettings);

    void inject(BootReceiver bootReceiver);

    void inject(TaskSchedulerService taskSchedulerService);

    void inject(BaseFirmware baseFirmware);

    void inject(UpdateManager updateManager);

    void inject(UpdatesAdapter updatesAdapter);

    void inject(EmulatorWebViewClient emulatorWebViewClient);
}

/*
 * Reads the settings manager, its settings store and the current profile from the SettingsManager
 * singleton on every call, and keeps no state of its own.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.util.SettingsManager;

public class DatabaseModule {
    SettingsManager provideSettings() {
        return SettingsManager.getInstance();
    }

    DBSettings provideDatabase() {
        return SettingsManager.getInstance().getSettings();
    }

    DBProfile provideProfile() {
        return provideSettings().getProfile();
    }
}

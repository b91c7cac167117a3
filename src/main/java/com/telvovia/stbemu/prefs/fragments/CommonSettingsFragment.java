/*
 * Shows the common settings screen, filling it from the app's settings object and copying each
 * changed preference back into that object. While the fragment is resumed it listens to the
 * screen's shared preferences. Each change is stored, and depending on its key it then restarts
 * the app or the remote-control service, shows a notice, or re-enables the keyboard options. Every
 * change ends by notifying the backup manager. The settings password and remote-control entries
 * are taken off the screen when it is created.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.services.ServiceLauncher;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

/**
 * {@link PreferenceFragment} which shows the common application settings
 */
public class CommonSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final Logger LOG = Logger.getLogger(CommonSettingsFragment.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         addPreferencesFromResource(R.xml.common_settings_fragment);
        // The change listener is registered only in onResume, so nothing written while loading
        // here reaches onSharedPreferenceChanged.
        AppSettings.loadPreferences(getPreferenceScreen(), SettingsManager.getInstance().getSettings());

        Preference settingsPassword = findPreference("settings_password");
        // These entries are removed after the load above, so the load still covers them, but they
        // cannot be edited from this screen.
        getPreferenceScreen().removePreference(settingsPassword);

        Preference rcSettings = findPreference("rc_settings");
        getPreferenceScreen().removePreference(rcSettings);

        // Sets the enabled state of the keyboard options from the stored type before the screen is
        // first shown.
        updateKeyboardPreferences();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        LOG.debug("onSharedPreferenceChanged: " + key);
        // The app reads the settings row, so the new value goes there before it is acted on.
        AppSettings.storePreference(sharedPreferences, key, SettingsManager.getInstance().getSettings());

        // Keys not listed get no action beyond the store above and the backup notice below.
        switch (key) {
            case "app_language":
                AppUtils.restartApp();
                break;
            case "rc_enabled":
                {
                    // The default of true is used when the key is missing; restart() is called in
                    // both branches and applies the new enabled state itself.
                    if (sharedPreferences.getBoolean("rc_enabled", true)) {
                        AppUtils.showProgress(getActivity(), getString(R.string.starting_remote_control_service));
                    } else {
                        AppUtils.showProgress(getActivity(), getString(R.string.stopping_remote_control_service));
                    }

                    ServiceLauncher.restart();
                }
                break;
            case "rc_password":
            case "rc_device_name":
                {
                    AppUtils.showProgress(getActivity(), getString(R.string.restarting_remote_control_service));

                    ServiceLauncher.restart();
                }
                break;
            case "videoModule":
            {
                // Only tells the user that a restart is needed; unlike app_language, nothing is
                // restarted here.
                AppUtils.showMessage(getString(R.string.info_title), getString(R.string.app_restart_required));
            }

                break;
            case "keyboard_type":
                // Reads the type from the settings object rather than from sharedPreferences, so
                // it relies on storePreference above having already copied the new value.
                updateKeyboardPreferences();
                break;
        }

        // Runs for every key, including the ones the switch ignores.
        AppUtils.notifyBackupManager(getActivity());
    }

    /**
     * Enables or disables the languages and focus options together: any stored type other than 0,
     * for example 1, enables both.
     */
    private void updateKeyboardPreferences() {
        int keyboardType = SettingsManager.getInstance().getSettings().getKeyboardType();

        Preference keyboardLanguages = findPreference("keyboard_languages");
        Preference keyboardFocus = findPreference("keyboard_show_focus");

        // keyboard type 0 has no languages or focus options
        if (keyboardType == 0) {
            keyboardLanguages.setEnabled(false);
            keyboardFocus.setEnabled(false);
        } else {
            keyboardLanguages.setEnabled(true);
            keyboardFocus.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because it listens only while resumed, changes made while paused are not copied into the
        // settings object by this fragment.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}

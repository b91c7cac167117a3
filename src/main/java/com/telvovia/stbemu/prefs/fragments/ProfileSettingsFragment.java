package com.telvovia.stbemu.prefs.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.stbapi.mag.FirmwareRegistry;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * {@link PreferenceFragment} which edits one STB profile, given by the argument "profile_id". Its
 * values live in the preferences file "profile_&lt;id&gt;" and each change is stored in the
 * profile.
 */
public class ProfileSettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final Logger LOG = Logger.getLogger(ProfileSettingsFragment.class);
    /**
     * Used with matches(), so the whole text must fit, e.g. "0A:1B:2C:3D:4E:5F"; dashes are
     * rejected.
     */
    private static final Pattern MAC_ADDRESS = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");

    @Inject
    SettingsManager settingsManager;
    @Inject
    PlayerManager playerManager;

    private DBProfile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before playerManager is used below.
        App.getAppComponentLite().inject(this);

        long profileId = getArguments().getLong("profile_id");
        profile = App.getDatabaseService().getProfileById(profileId);
        // The file name must be set before the preferences are added, so they read and write this
        // profile's own file.
        getPreferenceManager().setSharedPreferencesName("profile_" + profileId);
        addPreferencesFromResource(R.xml.profile_settings_fragment);
        // Setting the values writes them to the file. The change listener is registered only in
        // onResume, so these writes are not stored back into the record.
        AppSettings.loadPreferences(getPreferenceScreen(), profile);

        List<CharSequence> names = new ArrayList<>();
        List<CharSequence> values = new ArrayList<>();
        Stream.of(FirmwareRegistry.getFirmwares()).forEach(ModelEntryConsumer.create(names, values));
        setEntries("stb_model", names, values);

        // The two lists are reused and must be cleared between preferences.
        names.clear();
        values.clear();
        Stream.of(FirmwareRegistry.getFirmwares()).map(ProfileRegistry::getUserAgent)
                .forEach(UserAgentEntryConsumer.create(names, values));
        setEntries("user_agent", names, values);

        names.clear();
        names.addAll(playerManager.getPlayers().keySet());
        // Player names serve as both entries and values.
        setEntries("media_player", names, names);

        // A null or unknown model id falls back to the default firmware.
        ProfileRegistry model = findModel(profile.getStbModel());
        logStbModel(model);
        // Only the firmware that matches the profile's is logged.
        Stream.of(model.getProfiles()).filter(EntryNameFilter.create(profile.getFirmware()))
                .forEach(FirmwareLogConsumer.create(this));
        showModelLists(model);

        findPreference("stb_model").setOnPreferenceChangeListener(StbModelChangeListener.create(this));
        findPreference("mac_address").setOnPreferenceChangeListener(MacAddressChangeListener.create(this));
        findPreference("reset_device_id").setOnPreferenceClickListener(ResetDeviceIdClickListener.create(this));

        // Each entry is a path of keys, removed from the screen.
        Stream.of(getResources().getStringArray(R.array.profile_hidden_preferences))
                .map(SplitPathMapper.getInstance()).forEach(RemovePreferenceConsumer.create(this));
        // Locked preferences stay visible but cannot be edited.
        Stream.of(getResources().getStringArray(R.array.profile_locked_preferences))
                .forEach(LockPreferenceConsumer.create(this));
    }

    private static ProfileRegistry findModel(String key) {
        for (ProfileRegistry model : FirmwareRegistry.getFirmwares()) {
            if (model.getModelId().equals(key)) {
                return model;
            }
        }
        return FirmwareRegistry.getDefaultFirmware();
    }

    /**
     * Fills the firmware and resolution lists with those of the model.
     */
    private void showModelLists(ProfileRegistry model) {
        List<CharSequence> names = new ArrayList<>();
        List<CharSequence> values = new ArrayList<>();
        // The firmware name is shown, and its key is what gets stored.
        for (Map.Entry<String, ProfileRegistry.Profile> firmware : model.getProfiles().entrySet()) {
            names.add(firmware.getValue().getName());
            values.add(firmware.getKey());
        }
        setEntries("firmware", names, values);

        names.clear();
        values.clear();
        Stream.of(model.getResolutions()).forEach(ResolutionEntryConsumer.create(names, values));
        setEntries("display_resolution", names, values);
    }

    private void setEntries(String key, List<CharSequence> names, List<CharSequence> values) {
        // The key must name a ListPreference, or the cast throws.
        ListPreference preference = (ListPreference) findPreference(key);
        preference.setEntries(names.toArray(new CharSequence[names.size()]));
        preference.setEntryValues(values.toArray(new CharSequence[values.size()]));
    }

    /**
     * A new model brings its firmware and resolution lists, its user agent and its first firmware.
     */
    boolean onStbModelChanged(Preference preference, Object newValue) {
        ProfileRegistry model = findModel((String) newValue);
        logStbModel(model);
        showModelLists(model);
        // The user agent changes only when the model has one.
        Optional.ofNullable(model.getUserAgent()).ifPresent(SelectUserAgentConsumer.create(this));
        ((ListPreference) findPreference("firmware")).setValueIndex(0);
        // Returning true lets the new model be stored.
        return true;
    }

    void onUserAgentSelected(ProfileRegistry.UserAgent userAgent) {
        ((ListPreference) findPreference("user_agent")).setValue(userAgent.getId());
    }

    /**
     * Only a MAC address of six hex pairs separated by colons is stored.
     */
    boolean onMacAddressChanged(Preference preference, Object newValue) {
        if (MAC_ADDRESS.matcher((String) newValue).matches()) {
            return true;
        }
        AppUtils.showAlert(getActivity(), getString(R.string.invalid_mac_address_message));
        return false;
    }

    boolean showResetDeviceIdDialog(Preference preference) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.warning_title)
                .setMessage(R.string.reset_device_id_question)
                .setPositiveButton(R.string.btn_ok, ResetDeviceIdConfirmListener.create(this))
                .setNegativeButton(R.string.btn_cancel, DialogCancelListener.getInstance())
                .show();
        return true;
    }

    /**
     * A new seed and an empty device id make a new device id; the change listener stores them.
     */
    void onResetDeviceIdConfirmed(DialogInterface dialog, int which) {
        // Both keys are written in one apply, and the listener stores each of them into the
        // profile in turn.
        getPreferenceManager().getSharedPreferences().edit()
                .putString("device_id_seed", UUID.randomUUID().toString())
                .putString("device_id", "")
                .apply();
        dialog.dismiss();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void logStbModel(ProfileRegistry model) {
        LOG.debug("STB model: " + model.getModelId());
    }

    void logFirmwareEntry(Map.Entry entry) {
        LOG.debug("Firmware: " + entry.getKey());
    }

    Object createProfileEntry(DBProfile profile) {
        return profile.getName();
    }

    static void addModelEntry(List names, List values, ProfileRegistry model) {
        names.add(model.getModelName());
        values.add(model.getModelId());
    }

    static void addUserAgentEntry(List names, List values, ProfileRegistry.UserAgent userAgent) {
        names.add(userAgent.getId());
        values.add(userAgent.getId());
    }

    static void addResolutionEntry(List names, List values, Map.Entry entry) {
        names.add(entry.getValue());
        values.add(entry.getKey());
    }

    static boolean isEntryWithKey(String key, Map.Entry entry) {
        return entry.getKey().equals(key);
    }

    /**
     * "a/b/c" gives ["a", "b", "c"]; a plain key gives a single element and is removed from the
     * screen itself.
     */
    static String[] splitPath(String path) {
        return path.split("/");
    }

    /**
     * Removes the preference at a path of keys, "screen/category/key".
     */
    static void removePreferencePath(ProfileSettingsFragment fragment, String[] path) {
        PreferenceGroup group = fragment.getPreferenceScreen();
        // Every part except the last must name a group found from the previous one.
        for (int i = 0; i < path.length - 1; i++) {
            group = (PreferenceGroup) group.findPreference(path[i]);
        }
        // For "a/b/c", "c" is removed from group "b" inside "a".
        group.removePreference(group.findPreference(path[path.length - 1]));
    }

    void lockPreference(String key) {
        // The key must exist on the screen, or this throws.
        findPreference(key).setEnabled(false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The value is stored before the profile is reloaded, so the reload sees it.
        AppSettings.storePreference(sharedPreferences, key, profile);
        // The app reads the current profile from the settings manager.
        settingsManager.loadCurrentProfile();
        // The backup manager is told after every change.
        AppUtils.notifyBackupManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes are stored only while the screen is showing.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, so no store runs while pausing.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}

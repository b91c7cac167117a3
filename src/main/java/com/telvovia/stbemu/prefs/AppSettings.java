package com.telvovia.stbemu.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.DbRecord;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Settings host: shows the headers of the settings screens, or one screen named by the
 * PreferenceActivity extras. The screens keep their values in preferences whose keys are the
 * field names of the stored records; loadPreferences and storePreference copy between the two.
 */
public class AppSettings extends PreferenceActivity {
    private static final Logger LOG = Logger.getLogger(AppSettings.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.getAppComponent().inject(this);
        loadPreferences(PreferenceManager.getDefaultSharedPreferences(this), SettingsManager.getInstance().getSettings());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return fragmentName.startsWith("com.telvovia.stbemu.prefs.fragments.");
    }

    public static void showProfileSettings(Context context, Long profileId) {
        Bundle args = new Bundle();
        args.putLong("profile_id", profileId);
        Intent intent = new Intent(context, AppSettings.class);
        intent.putExtra(EXTRA_SHOW_FRAGMENT, ProfileSettingsFragment.class.getName());
        intent.putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
        intent.putExtra(EXTRA_SHOW_FRAGMENT_TITLE, R.string.profile_settings);
        intent.putExtra(EXTRA_NO_HEADERS, true);
        context.startActivity(intent);
    }

    public void createNewProfile() {
        DBProfile profile = SettingsManager.getInstance().createProfile(null);
        showProfileSettings(this, profile.getId());
    }

    /**
     * Writes each stored value of the record into the preferences under its field name: booleans
     * as booleans, numbers and text as text, as the list and text preferences keep them.
     */
    public static void loadPreferences(SharedPreferences prefs, DbRecord record) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Field field : record.getClass().getDeclaredFields()) {
            if (Modifier.isTransient(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(record);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(field.getName(), (Boolean) value);
            } else if (value instanceof String || value instanceof Number) {
                editor.putString(field.getName(), value.toString());
            }
        }
        editor.commit();
    }

    /**
     * Copies the preference under key into the record's field of the same name and saves the
     * record. Keys that name no field, and text that is no number for a number field, are skipped.
     */
    public static void storePreference(SharedPreferences prefs, String key, DbRecord record) {
        try {
            Field field = record.getClass().getDeclaredField(key);
            Object value = prefs.getAll().get(key);
            if (field.getType() == Integer.class) {
                value = Integer.valueOf(value.toString());
            } else if (field.getType() == Long.class) {
                value = Long.valueOf(value.toString());
            }
            field.setAccessible(true);
            field.set(record, value);
            record.save();
        } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
            LOG.debug("Preference " + key + " not stored: " + e);
        }
    }
}

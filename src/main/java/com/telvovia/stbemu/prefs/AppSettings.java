package com.telvovia.stbemu.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.DbRecord;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Settings host: shows the headers of the settings screens, or one screen named by the
 * PreferenceActivity extras. The screens' preference keys are the field names of the stored
 * records; loadPreferences and storePreference copy values between the two.
 */
public class AppSettings extends PreferenceActivity {
    private static final Logger LOG = Logger.getLogger(AppSettings.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected members are set before the headers
        // and the fragment are built.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only fragments from this package may be opened through the extras; PreferenceActivity
        // refuses any other.
        return fragmentName.startsWith("com.telvovia.stbemu.prefs.fragments.");
    }

    public static void showProfileSettings(Context context, Long profileId) {
        Bundle args = new Bundle();
        // profileId is unboxed here, so it must not be null.
        args.putLong("profile_id", profileId);
        Intent intent = new Intent(context, AppSettings.class);
        intent.putExtra(EXTRA_SHOW_FRAGMENT, ProfileSettingsFragment.class.getName());
        intent.putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
        intent.putExtra(EXTRA_SHOW_FRAGMENT_TITLE, R.string.profile_settings);
        // Without headers only the profile screen is shown.
        intent.putExtra(EXTRA_NO_HEADERS, true);
        context.startActivity(intent);
    }

    public void createNewProfile() {
        DBProfile profile = SettingsManager.getInstance().createProfile(null);
        showProfileSettings(this, profile.getId());
    }

    /**
     * Shows the record's values in the preferences of the group whose keys are its field names;
     * the preferences keep them, booleans as booleans, numbers and text as text.
     */
    public static void loadPreferences(PreferenceGroup group, DbRecord record) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // Categories and nested screens are walked, so keys at any depth get loaded.
            if (preference instanceof PreferenceGroup) {
                loadPreferences((PreferenceGroup) preference, record);
                continue;
            }
            Object value;
            try {
                // String.valueOf turns a missing key into "null", which names no field and is
                // skipped. getDeclaredField sees only fields of the record's own class, not those
                // of its superclasses.
                Field field = record.getClass().getDeclaredField(String.valueOf(preference.getKey()));
                // Needed for private fields.
                field.setAccessible(true);
                value = field.get(record);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // A preference without a matching field keeps whatever its file holds.
                continue;
            }
            String text = value == null ? null : value.toString();
            // Only Boolean.TRUE checks the box; null or any other value unchecks it. A list value
            // must equal an entry value as text, e.g. 3 must be "3".
            if (preference instanceof TwoStatePreference) {
                ((TwoStatePreference) preference).setChecked(Boolean.TRUE.equals(value));
            } else if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue(text);
            } else if (preference instanceof EditTextPreference) {
                ((EditTextPreference) preference).setText(text);
            }
        }
    }

    /**
     * Copies the preference under key into the record's field of the same name and saves the
     * record. Keys that name no field, and text that is no number for a number field, are skipped.
     */
    public static void storePreference(SharedPreferences prefs, String key, DbRecord record) {
        try {
            Field field = record.getClass().getDeclaredField(key);
            Object value = prefs.getAll().get(key);
            // Number fields get the stored text parsed, e.g. "42" becomes 42; "4x" throws
            // NumberFormatException and the field is left alone. Fields of other types get the
            // stored object as it is.
            if (field.getType() == Integer.class) {
                value = Integer.valueOf(value.toString());
            } else if (field.getType() == Long.class) {
                value = Long.valueOf(value.toString());
            }
            field.setAccessible(true);
            field.set(record, value);
            // The record is saved on every single change.
            record.save();
        } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
            // A failure is only logged; the preference file keeps the value that the record lacks.
            LOG.debug("Preference " + key + " not stored: " + e);
        }
    }
}

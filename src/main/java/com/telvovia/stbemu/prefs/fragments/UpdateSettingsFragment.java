/*
 * Shows the update settings, backed by its own "update_settings" preferences file. It gives a
 * summary of the last and next update check, a button that runs a check and reports how many
 * updates were found, and an entry that opens the updates info screen. The root, auto-install,
 * install-days and install-time entries get their summaries and listeners while still present and
 * are then removed from the screen. While resumed, the fragment rebuilds the affected summaries
 * when auto_update_enabled, days_to_install or time_to_install change.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.telvovia.stbemu.api.BaseResponse;
import com.telvovia.stbemu.update.UpdateCallback;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.update.gui.UpdatesInfoActivity;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.RootChecker;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UpdateSettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final Logger LOG = Logger.getLogger(UpdateSettingsFragment.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LOG.debug("onCreate()");
        super.onCreate(savedInstanceState);

        PreferenceManager prefMgr = getPreferenceManager();
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // the update_settings file instead of the default one.
        prefMgr.setSharedPreferencesName("update_settings");

        addPreferencesFromResource(R.xml.update_settings_fragment);

        Preference timeStampPref = findPreference("last_check_timestamp");

        timeStampPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return onLastCheckClick(preference);
            }
        });

        // refreshSummaries also attaches the root-change listener, so it has to run while use_root
        // is still on the screen.
        refreshSummaries();

        updateDaysSummary();
        // Both summaries are filled before the removals below, because findPreference no longer
        // finds an entry once it has been removed from the screen.
        updateTimeSummary();

        Preference rootPreference = findPreference("use_root");
        getPreferenceScreen().removePreference(rootPreference);

        Preference autoInstallPreference = findPreference("auto_update_enabled");
        getPreferenceScreen().removePreference(autoInstallPreference);
        Preference daysToInstallPreference = findPreference("days_to_install");
        getPreferenceScreen().removePreference(daysToInstallPreference);
        Preference timeToInstallPreference = findPreference("time_to_install");
        getPreferenceScreen().removePreference(timeToInstallPreference);

        final Preference checkButton = findPreference("btn_check_updates");
        checkButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return startUpdateCheck(checkButton, preference);
            }
        });
    }

    final boolean onLastCheckClick(Preference preference) {
        startActivity(new Intent(getActivity(), UpdatesInfoActivity.class));
        return true;
    }

    private boolean startUpdateCheck(final Preference checkPreference, Preference preference) {
        // Shows a placeholder until the callback replaces it with the result or an error message.
        checkPreference.setSummary("...");

        UpdateCallback callback = new UpdateCallback() {
            @Override
            public void onUpdateComplete(BaseResponse results) {
                try {
                    // Fills the summary format with the number of updates UpdateManager now holds,
                    // for example 3 for three updates. getString throws IllegalStateException once
                    // the fragment is detached; the exception is caught so a late result does not
                    // crash.
                    checkPreference.setSummary(String.format(getString(R.string.app_update_new_updates_available_summary), UpdateManager.getUpdates().size()));
                    refreshSummaries();
                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }

                // The callback removes itself after either outcome, so each callback handles a
                // single check.
                UpdateManager.getInstance().removeListener(this);
            }

            @Override
            public void onUpdateError(Throwable exception) {
                try {
                    checkPreference.setSummary(getString(R.string.msg_error));
                    refreshSummaries();
                } catch (IllegalStateException | NullPointerException e) {
                    exception.printStackTrace();
                }

                UpdateManager.getInstance().removeListener(this);
            }
        };

        // Registered before checkUpdates runs so that a result delivered right away is not missed.
        UpdateManager.getInstance().addListener(callback);
        UpdateManager.getInstance().checkUpdates();

        return true;
    }

    private void refreshSummaries() {

        // The returned Calendar is shown as the next check time, and only when automatic update is
        // enabled.
        Calendar nextUpdateCheckTimestamp = UpdateManager.scheduleUpdateCheck();

        Preference timeStampPref = findPreference("last_check_timestamp");

        // Built in the resources' locale, then set to the stored last-check time in epoch
        // milliseconds.
        Calendar cal = Calendar.getInstance(this.getResources().getConfiguration().locale);
        cal.setTimeInMillis(SettingsManager.getInstance().getUpdateSettings().getLastCheckTimestamp());

        // HH is a 24-hour clock, so 14:05 and 02:05 read apart.
        String lastCheckTimestamp = DateFormat.format("dd-MM-yyyy HH:mm:ss z", cal).toString();
        String nextCheckText = SettingsManager.getInstance().getUpdateSettings().getAutoUpdateEnabled() ?
                                    DateFormat.format("dd-MM-yyyy HH:mm:ss z", nextUpdateCheckTimestamp).toString() :
                                    getString(R.string.app_update_on_next_start_text);

        // The summary format takes the last-check text first and the next-check text second.
        timeStampPref.setSummary(String.format(getString(R.string.last_update_check_time_summary), lastCheckTimestamp,
                nextCheckText));

        //Register root method check when root setting changed
        Preference rootEnablePref = findPreference("use_root");
        // After onCreate removes use_root this lookup finds nothing, so later refreshes skip the
        // listener.
        if (rootEnablePref != null) {
            rootEnablePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    return onRootPreferenceChanged(preference, newValue);
                }
            });
        }
    }

    /**
     * Returning false rejects the change and the stored value stays as it was; that happens only
     * when enabling root while none is available. Turning it off is always accepted.
     */
    private boolean onRootPreferenceChanged(Preference preference, Object newValue) {

        boolean updateSettings = true;

        if (((Boolean) newValue)) {
            if (RootChecker.isRootAvailable()) {
                AppUtils.showProgress(getActivity(), getString(R.string.root_available_message));
            } else {
                AppUtils.showProgress(getActivity(), getString(R.string.root_no_available_message));
                updateSettings = false;
            }
        }

        return updateSettings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Other keys are ignored; each listed key also rebuilds the last/next check summary.
        switch (key) {
            case "auto_update_enabled":
                refreshSummaries();
                break;
            case "days_to_install":
                updateDaysSummary();
                refreshSummaries();
                break;
            case "time_to_install":
                updateTimeSummary();
                refreshSummaries();
                break;
        }
    }

    private void updateDaysSummary() {
        Preference daysToInstallPreference = findPreference("days_to_install");
        List<CharSequence> dayNamesList = new ArrayList<>();

        String daysStoredString = SettingsManager.getInstance().getUpdateSettings().getDaysToInstall();
        // The stored string holds day values joined by ':'; splitting a stored "a:b" gives the
        // tokens a and b.
        String[] daysStored = daysStoredString.split(":");

        String[] daysOfWeekValues = this.getResources().getStringArray(R.array.days_of_week_values);
        String[] daysOfWeek = this.getResources().getStringArray(R.array.days_of_week_entries);

        // Walks the week in array order and adds the label at the same index whenever a stored
        // token equals that index's value, so the two arrays must line up index by index. Labels
        // come out in week order whatever order they were stored in, a day stored twice appears
        // once, and unmatched tokens are dropped. For example, with values x at index 0 and y at
        // index 2, stored "y:x" yields the labels at 0 and then 2.
        for (int i = 0; i < daysOfWeek.length; i++) {
            for (String storedDay : daysStored) {
                if (storedDay.equals(daysOfWeekValues[i])) {
                    dayNamesList.add(daysOfWeek[i]);
                    break;
                }
            }
        }

        // Joins the labels with a comma and a space; if no days match, the summary is empty.
        String dayNamesText = org.apache.commons.lang3.StringUtils.join(dayNamesList, ", ");
        daysToInstallPreference.setSummary(dayNamesText);
    }

    private void updateTimeSummary() {
        Preference timeToInstallPreference = findPreference("time_to_install");
        String timeSummaryText = SettingsManager.getInstance().getUpdateSettings().getTimeToInstall();
        timeToInstallPreference.setSummary(timeSummaryText);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager mgr = getPreferenceManager();
        SharedPreferences prefs = mgr.getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {

        PreferenceManager mgr = getPreferenceManager();
        SharedPreferences prefs = mgr.getSharedPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}

/*
 * Shows the database's profiles as list rows and keeps them in step with SettingsManager.
 * refresh() reloads the rows from the database service, and getView() binds each row's radio
 * button and its edit and delete buttons. The click handlers change the current profile or the
 * database, then redraw the list.
 */
package com.telvovia.stbemu.prefs.profiles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

/**
 * Lists the stored profiles. A row's name selects its profile (the current one is checked), its
 * buttons open the profile's settings or delete it.
 */
public class ProfilesAdapter extends ArrayAdapter<DBProfile> {
    private final Activity activity;
    private final int layoutResId;

    public ProfilesAdapter(Activity activity, int resourceID) {
        super(activity, resourceID);
        this.activity = activity;
        this.layoutResId = resourceID;
        // Loads the rows right away, so the list is filled as soon as the adapter is built.
        refresh();
    }

    public void refresh() {
        clear();
        addAll(App.getDatabaseService().getProfiles());
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries listeners for its previous profile, so every listener below
        // is set again for this row's profile.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }
        final DBProfile profile = getItem(position);

        RadioButton nameView = (RadioButton) convertView.findViewById(R.id.stb_profile_name);
        nameView.setText(profile.getName());
        nameView.setChecked(profile.getId().equals(SettingsManager.getInstance().getSettings().getProfileId()));
        nameView.setOnClickListener(v -> selectProfile(profile));
        convertView.findViewById(R.id.btn_edit_profile).setOnClickListener(
                v -> AppSettings.showProfileSettings(activity, profile.getId()));
        convertView.findViewById(R.id.btn_delete_profile).setOnClickListener(v -> deleteProfile(profile));

        return convertView;
    }

    private void selectProfile(DBProfile profile) {
        SettingsManager.getInstance().selectProfile(profile.getId());
        // Redraws every row so the newly chosen profile is checked and the previous one is
        // unchecked.
        notifyDataSetChanged();
    }

    private void deleteProfile(DBProfile profile) {
        App.getDatabaseService().deleteById(DBProfile.class, profile.getId());
        // When the current profile is gone, another one becomes current.
        SettingsManager.getInstance().loadCurrentProfile();
        // Runs after the current profile is reloaded, so the deleted row is gone and the check
        // mark follows whichever profile is now current.
        refresh();
    }
}

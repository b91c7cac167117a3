/*
 * Shows the STB profile list with an add button. A ProfilesAdapter backs the list and is refreshed
 * each time the fragment resumes. Adding a profile is handed to the hosting AppSettings activity.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.prefs.profiles.ProfilesAdapter;
import com.telvovia.stbemu.util.AppUtils;
import com.vasilchmax.R;

/**
 * {@link PreferenceFragment} which shows the list of STB profiles
 */
public class ProfilesFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          // getArguments is null when no arguments were set, so this can log null.
          Log.i("args", "Arguments: " + this.getArguments());
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.profiles_list_layout, container, false);

        Button addProfileButton = (Button) rootView.findViewById(R.id.btn_add_profile);
        addProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddProfileClick(v);
            }
        });

        ProfilesAdapter adapter = new ProfilesAdapter(getActivity(), R.layout.stb_list_item);

        ListView profiles = (ListView) rootView.findViewById(R.id.stb_profile_list);
        profiles.setAdapter(adapter);
        // Lets focusable views inside the rows take focus, not only each row as a whole.
        profiles.setItemsCanFocus(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows profiles added or renamed in the profile settings meanwhile.
        ((ProfilesAdapter) ((ListView) getView().findViewById(R.id.stb_profile_list)).getAdapter()).refresh();
    }

    /**
     * The cast requires the host activity to be AppSettings; any other host throws
     * ClassCastException.
     */
    final void onAddProfileClick(View v) {
        ((AppSettings)getActivity()).createNewProfile();
    }

 @Override
 public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

  // Notifies the backup manager for any changed key without looking at the key.
  AppUtils.notifyBackupManager(getActivity());
 }
}

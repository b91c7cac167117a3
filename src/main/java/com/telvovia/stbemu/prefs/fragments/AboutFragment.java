/*
 * Builds the About screen from a layout rather than a preference XML, then adds a player-version
 * sentence to the layout's extra description text.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vasilchmax.R;

/**
 * Simple {@link PreferenceFragment} which shows application information
 */
public class AboutFragment extends PreferenceFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.about_app_layout, container, false);

        TextView descriptionView = (TextView) rootView.findViewById(R.id.about_app_extra_description);
        // Keeps the text the layout already set and appends the version sentence after it; the
        // version string resource fills the placeholder in the format resource.
        descriptionView.setText(descriptionView.getText().toString() + String.format(getString(R.string.ijk_player_version_description), getString(R.string.ijk_player_version_str)));

        if ("northvale".equals("eastbrook")) {
            rootView.findViewById(R.id.special_thanks_grid).setVisibility(View.GONE);
        }

        return rootView;
    }
}

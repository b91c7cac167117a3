/*
 * Shows a two-button screen that leads either to making a backup or to restoring one. Each button
 * creates a new screen fragment and swaps it into the activity's container view. The swap is
 * pushed onto the back stack, so pressing Back returns to this screen.
 */
package com.telvovia.stbemu.gui.activities.backup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

public class ImportExportFragment extends Fragment {
    private static final Logger log = Logger.getLogger(ImportExportFragment.class);

    public ImportExportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_import_export, container, false);

        Button btnOpenSaveFragment = rootView.findViewById(R.id.open_save_backup_fragment);
        Button btnOpenRestoreFragment = rootView.findViewById(R.id.open_restore_backup_fragment);

        btnOpenSaveFragment.setOnClickListener(this::openSaveSettings);
        btnOpenRestoreFragment.setOnClickListener(this::openRestoreSettings);

        btnOpenSaveFragment.setClickable(true);
        // Only the save button asks for focus, so key navigation starts on it.
        btnOpenSaveFragment.requestFocus();

        btnOpenRestoreFragment.setClickable(true);

        return rootView;
    }

    final void openSaveSettings(View view) {
        SaveSettingsFragment fragment = new SaveSettingsFragment();
        showFragment(fragment);
    }

    private void openRestoreSettings(View view) {
        RestoreSettingsFragment fragment = new RestoreSettingsFragment();
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment currently fills R.id.container. addToBackStack(null)
        // records the transaction without a name, so Back undoes it. commit schedules the change
        // and does not apply it at once.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}

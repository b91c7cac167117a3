/*
 * Hosts a fragment that lists stored updates through UpdatesAdapter, with a checkbox choosing
 * whether ignored updates are shown. The fragment registers itself with UpdateManager when its
 * view is built and unregisters when the view is destroyed. On each completed update it reloads
 * the list with the checkbox's current filter. The activity adds the fragment only on a first
 * start.
 */
package com.telvovia.stbemu.update.gui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.telvovia.stbemu.api.BaseResponse;
import com.telvovia.stbemu.database.Update;
import com.telvovia.stbemu.update.UpdateCallback;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

public class UpdatesInfoActivity extends AppCompatActivity {
    public static final Logger LOG = Logger.getLogger(UpdatesInfoActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates_info);

        // On recreation the fragment manager restores the fragment from saved state, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new UpdatesInfoFragment())
                    .commit();
        }

        com.appbrain.AppBrain.init(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class UpdatesInfoFragment extends Fragment implements UpdateCallback {
        ListView updateList;
        CheckBox showIgnoredCheckBox;

        /**
         * The framework recreates fragments through a public no-argument constructor, so one must
         * exist.
         */
        public UpdatesInfoFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_updates_info_main, container, false);

            updateList = (ListView) rootView.findViewById(R.id.update_list);

            // Items can hold focus while the list itself cannot, so key navigation moves between
            // the buttons inside each row rather than stopping on the row.
            updateList.setItemsCanFocus(true);
            updateList.setFocusable(false);
            updateList.setFocusableInTouchMode(false);
            updateList.setClickable(false);

            UpdatesAdapter adapter = new UpdatesAdapter(getContext(), R.layout.update_list_item);
            updateList.setAdapter(adapter);
            updateList.setClickable(true);

            // The lambda captures the adapter built just above, so the handler reads the same
            // items the list shows.
            updateList.setOnItemClickListener((parent, view, position, id) -> onItemClicked(adapter, parent, view, position, id));

            // Registration here is undone in onDestroyView, so the listener lives only as long as
            // the views it reloads.
            UpdateManager.getInstance().addListener(this);

            showIgnoredCheckBox = (CheckBox) rootView.findViewById(R.id.show_ignored_updates_checkBox);
            showIgnoredCheckBox.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onIgnoredCheckChanged(adapter, buttonView, isChecked));

            return rootView;
        }

        static void onItemClicked(UpdatesAdapter adapter, AdapterView parent, View view, int position, long id) {
            Update item = adapter.getItem(position);
            LOG.info("update item clicked " + item);
        }

        /**
         * Checked loads every record, unchecked only those not ignored; the adapter keeps the
         * choice for later reloads triggered by its ignore buttons.
         */
        static void onIgnoredCheckChanged(UpdatesAdapter adapter, CompoundButton buttonView, boolean isChecked) {
            adapter.loadItems(isChecked);
        }

        @Override
        public void onDestroyView() {
            UpdateManager.getInstance().removeListener(this);
            super.onDestroyView();
        }

        @Override
        public void onUpdateError(Throwable t) {

        }

        /**
         * Reloads from the database with the filter the "show ignored" box shows.
         */
        @Override
        public void onUpdateComplete(BaseResponse response) {
            ((UpdatesAdapter) updateList.getAdapter()).loadItems(showIgnoredCheckBox.isChecked());
        }
    }
}

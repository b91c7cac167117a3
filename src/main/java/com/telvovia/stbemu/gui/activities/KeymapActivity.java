/*
 * Shows the key map screen: the activity hosts a fragment that lists key records through a
 * KeymapListAdapter and opens NewKeymapActivity either to edit a tapped key or to add a new one.
 * The fragment's listeners forward to its own package-private methods. The show-default-keys
 * checkbox state is passed to reloadItems both on each toggle and on every resume, so the list is
 * reloaded after returning from NewKeymapActivity.
 */
package com.telvovia.stbemu.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

public class KeymapActivity extends AppCompatActivity {

    public static final Logger LOG = Logger.getLogger(KeymapActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keymap);
        setTitle(R.string.keymap_activity_title);

        // Only add the fragment on a fresh start; after recreation the fragment manager restores
        // the existing one, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new KeymapFragment())
                    .commit();
        }

        com.appbrain.AppBrain.init(this);
    }

    public static class KeymapFragment extends Fragment {

        ListView keymapList;
        Button addKeyButton;
        CheckBox showDefaultKeys;

        @Override
        public void onResume() {
            super.onResume();
            // onResume runs after onCreateView, so keymapList already holds the adapter set there;
            // the cast relies on it being a KeymapListAdapter.
            KeymapListAdapter adapter = (KeymapListAdapter) keymapList.getAdapter();
            adapter.reloadItems(showDefaultKeys.isChecked());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_keymap, container, false);

            addKeyButton = rootView.findViewById(R.id.add_key_to_keymap);
            showDefaultKeys = rootView.findViewById(R.id.show_default_keys);
            showDefaultKeys.setOnCheckedChangeListener(ShowDefaultKeysListener.create(this));

            // Initialize records list with an adapter
            keymapList = rootView.findViewById(R.id.keymap_list);
            final KeymapListAdapter adapter =
                    new KeymapListAdapter(getContext(), R.layout.keymap_record_item);
            keymapList.setAdapter(adapter);
            keymapList.setClickable(true);
            // The listener receives the same adapter instance that was set on the list, so
            // onKeymapItemClicked resolves positions against it.
            keymapList.setOnItemClickListener(KeymapItemClickListener.create(this, adapter));

            addKeyButton.setOnClickListener(KeymapClickListener.forTarget(this));
            return rootView;
        }

        final void onShowDefaultKeysChanged(CompoundButton buttonView, boolean isChecked) {
            KeymapListAdapter adapter = (KeymapListAdapter) keymapList.getAdapter();
            adapter.reloadItems(isChecked);
        }

        final void onKeymapItemClicked(
                final KeymapListAdapter adapter,
                final AdapterView parent,
                final View view,
                final int position,
                final long id) {
            // Only KeyItem rows open the editor; any other ListItem row is just logged and
            // ignored.
            ListItem item = adapter.getItem(position);
            if (item instanceof KeymapListAdapter.KeyItem) {
                LOG.debug("row.onClickListener");
                Intent editKeyIntent =
                        new Intent(getContext(), NewKeymapActivity.class);
                // The editor gets the clicked item's id under "rc_key_id"; onAddKeyClicked starts
                // the same activity without this extra.
                editKeyIntent.putExtra("rc_key_id", item.getItemId());
                startActivity(editKeyIntent);
            } else {
                LOG.debug("Item is not an instance of KeymapListAdapter.KeymapKeyItem: " +
                        item);
            }
        }

        final void onAddKeyClicked(View v) {
            startActivity(new Intent(getContext(), NewKeymapActivity.class));
        }
    }

}

/*
 * Builds one flat list of remote controls from the database, each followed by its key bindings,
 * and draws each row with one of two layouts. The constructor first has the app component fill
 * dbSession and then loads the rows, so the injection must come before any load. reloadItems
 * empties the adapter, queries the remote controls and their keys through loadItems, and then
 * tells attached views to redraw. getView and getDropDownView share bindView, which picks the
 * layout from the row's runtime type.
 */
package com.telvovia.stbemu.gui.activities;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBRcKey;
import com.telvovia.stbemu.database.DBRcKeyDao;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.List;

public class KeymapListAdapter extends ArrayAdapter<ListItem> {
    public static final Logger LOG = Logger.getLogger(KeymapListAdapter.class);

    private Context context;
    private int layoutResource;
    /**
     * Set by dagger member injection rather than by the constructor; it is null until inject runs.
     */
    protected DatabaseAccess dbSession;

    KeymapListAdapter(Context context, int layoutResource) {
        super(context, layoutResource);

        this.layoutResource = layoutResource;
        this.context = context;

        // Must run before reload, because loadItems reads dbSession.
        App.getAppComponent().inject(this);

        reload();
    }

    private void reload() {
        reloadItems(false);
    }

    /**
     * With enableAll false, only keys whose isDefault is false are listed; with true, default keys
     * are listed as well. Clearing first keeps repeated reloads from stacking rows.
     */
    void reloadItems(boolean enableAll) {
        clear();

        loadItems(enableAll);

        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Inflates a fresh view on every call, so context must be an Activity for the cast to its
     * inflater. Key rows and remote-control header rows get different layouts.
     */
    private View bindView(final int position, View convertView,
                          final ViewGroup parent) {

        ItemHolder holder = null;
        final ListItem item = getItem(position);
        LayoutInflater layoutInflater
                = ((Activity) context).getLayoutInflater();

        if (item instanceof KeyItem) {
            convertView = layoutInflater.inflate(
                    R.layout.keymap_record_item, parent, false);
            KeyItemHolder h = new KeyItemHolder();
            h.keyIdText = convertView.findViewById(R.id.key_id);
            h.keyActionText = convertView.findViewById(R.id.key_action);
            h.longPressIcon = convertView.findViewById(R.id.key_is_long_press);
            holder = h;

        } else if (item instanceof RemoteControlItem) {
            convertView = layoutInflater.inflate(
                    R.layout.keymap_rc_item, parent, false);

            RemoteControlItemHolder rcHolder = new RemoteControlItemHolder();
            rcHolder.nameText = convertView.findViewById(R.id.rc_name);

            convertView.setTag(rcHolder);

            holder = rcHolder;
        }

        // Holds when the item is one of the two row types, or when the caller passed in an
        // existing view.
        assert convertView != null;

        if (item instanceof RemoteControlItem) {
            final RemoteControlItem rcItem = (RemoteControlItem) item;
            RemoteControlItemHolder h = (RemoteControlItemHolder) holder;

            h.nameText.setText(rcItem.title);

        } else if (item instanceof KeyItem) {
            final KeyItem stbKey = (KeyItem) item;
            KeyItemHolder h = (KeyItemHolder) holder;

            h.keyIdText.setText(stbKey.getKeyName());
            h.keyActionText.setText(stbKey.getActionName());
            // INVISIBLE hides the icon but keeps its layout space.
            h.longPressIcon.setVisibility(stbKey.isLongPress() ?
                    View.VISIBLE : View.INVISIBLE);
        }

        return (convertView);
    }

    /**
     * For each remote control, adds a header row followed by one row per key. Example: control A
     * with keys X and Y, and control B with none, gives [A, X, Y].
     */
    private void loadItems(boolean enableAll) {

        List<RemoteControl> controls =
                dbSession.findAll(RemoteControl.class);

        for (RemoteControl rc : controls) {

            List<DBRcKey> rcKeys;
            if (enableAll) {
                rcKeys = dbSession.queryAll(
                        DBRcKey.class,
                        DBRcKeyDao.Properties.remoteControlId.eq(rc.getId()));
            } else {
                rcKeys = dbSession.queryAll(
                        DBRcKey.class,
                        DBRcKeyDao.Properties.remoteControlId.eq(rc.getId()),
                        DBRcKeyDao.Properties.isDefault.eq(false));
            }

            // Remote controls without keys to show are left out
            if (rcKeys.size() == 0) {
                continue;
            }

            add(new RemoteControlItem(
                    rc.getId(),
                    rc.getName(),
                    rc.getDescriptor()
            ));

            for (DBRcKey key: rcKeys) {
                // Turns the stored Android key code into its constant name, such as 66 to
                // "KEYCODE_ENTER".
                String keyName = KeyEvent.keyCodeToString(key.getKey());

                add(new KeyItem(
                        key.getId(),
                        keyName,
                        key.getAction(),
                        key.getIsLongPress()));
            }
        }
    }

    /**
     * Common base so bindView can hold either holder in one variable.
     */
    static class ItemHolder {}

    private static class KeyItemHolder extends ItemHolder {
        TextView keyIdText;
        TextView keyActionText;
        ImageView longPressIcon;
    }

    private static class RemoteControlItemHolder extends ItemHolder {
        TextView nameText;
    }

    /**
     * Header row for one remote control; bindView shows only title.
     */
    private class RemoteControlItem extends ListItem {
        String title, subtitle;

        RemoteControlItem(Long id, String name, String desc) {
            super(id);
            title = name;
            subtitle = desc;
        }
    }

    /**
     * Immutable row for one key binding: key name, action, and whether it fires on a long press.
     */
    class KeyItem extends ListItem {
        private String keyName;
        private String actionName;
        private boolean longPress;

        KeyItem(long id, String keyName, String actionName, boolean longPress) {
            super(id);

            this.keyName = keyName;
            this.actionName = actionName;
            this.longPress = longPress;
        }

        String getKeyName() {
            return keyName;
        }

        String getActionName() {
            return actionName;
        }

        boolean isLongPress() {
            return longPress;
        }
    }
}

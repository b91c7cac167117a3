/*
 * Supplies the rows of the navigation drawer and acts on taps. The constructor fills the adapter
 * through reload with seven fixed items, each an R.integer id and a localized title. getView
 * inflates or reuses a row via the DrawerItemHolder view holder, hides icons whose flags are false
 * and attaches a click listener; handleItemClick dispatches on the item id to open a screen or run
 * an action, then toggles the drawer. The context must be an Activity for inflation and a
 * MainActivity for clicks, since both casts are made.
 */
package com.telvovia.stbemu.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.gui.activities.KeymapActivity;
import com.telvovia.stbemu.gui.activities.SaveRestoreSettingsActivity;
import com.telvovia.stbemu.gui.masters.SelectIptvProviderActivity;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

public class DrawerListAdapter extends ArrayAdapter<DrawerItem> {

    /**
     * Layout inflated for each new row; the same id is given to the ArrayAdapter super
     * constructor.
     */
    private int layoutResId;

    private Context context;


    @SuppressWarnings("unchecked")
    public DrawerListAdapter(Context context, int layoutResource) {

        super(context, layoutResource);
        layoutResId = layoutResource;
        this.context = context;

        reload();
    }

    private void reload() {
        // Clearing first keeps items from doubling if reload runs again.
        clear();
        populateItems();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        DrawerItemHolder holder;

        // A recycled row already carries its holder as tag, so views are looked up only when a row
        // is inflated.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new DrawerItemHolder(row);
            row.setTag(holder);
        } else {
            holder = (DrawerItemHolder) row.getTag();
        }

        DrawerItem item = getItem(position);

        holder.mTitle.setText(item.title);

        // The items built by populateItems leave all five flags false, so each of their rows shows
        // only the title.
        if (!item.reloadPortal)
            holder.mReloadPortal.setVisibility(View.GONE);
        if (!item.nextPage)
            holder.mNextPage.setVisibility(View.GONE);
        if (!item.prevPage)
            holder.mPrevPage.setVisibility(View.GONE);
        if (!item.info)
            holder.mInfo.setVisibility(View.GONE);
        if (!item.profileSettings)
            holder.mProfileSettings.setVisibility(View.GONE);

        // The listener is reassigned on every call, so a recycled row acts on the item now at its
        // position.
        row.setOnClickListener(v -> handleItemClick(item, v));

        return row;
    }

    final void handleItemClick(DrawerItem item, View view) {

        // The cases compare against R.integer resource ids stored as item ids, not the values
        // those resources hold; an id with no case does nothing but still toggles the drawer
        // below.
        switch (item.id) {

            case R.integer.drawer_common_settings:
                openCommonSettings();
                break;

            case R.integer.drawer_reload_portal:
                AppUtils.reloadPortal();
                break;

            case R.integer.drawer_modify_current_profile:
                openProfileSettings();
                break;

            case R.integer.drawer_save_restore_settings:
                openSaveRestoreSettings();
                break;

            case R.integer.drawer_show_iptv_providers:
                openIptvProviders();
                break;

            case R.integer.drawer_show_keymaps:
                openKeymaps();
                break;

            case R.integer.drawer_check_updates:
                ((MainActivity) context).checkForUpdates(false);
                break;

        }

        ((MainActivity) context).toggleDrawer();
    }

    private void openProfileSettings() {
        // Opens settings for whichever profile SettingsManager reports as current at tap time.
        AppSettings.showProfileSettings(context, SettingsManager.getInstance().getProfile().getId());
    }

    private void openCommonSettings() {
        Intent intent = new Intent(context, AppSettings.class);
        // The extras name the fragment class to show, pass its titles as string resource ids and
        // ask for no header list.
        intent.putExtra(":android:show_fragment", CommonSettingsFragment.class.getName());
        intent.putExtra(":android:show_fragment_title", R.string.common_settings);
        intent.putExtra(":android:show_fragment_short_title", R.string.common_settings);
        intent.putExtra(":android:no_headers", true);
        context.startActivity(intent);
    }

    private void openSaveRestoreSettings() {
        Intent intent = new Intent(context, SaveRestoreSettingsActivity.class);
        context.startActivity(intent);
    }

    private void openIptvProviders() {
        Intent intent = new Intent(context, SelectIptvProviderActivity.class);
        context.startActivity(intent);
    }

    private void openKeymaps() {
        Intent intent = new Intent(context, KeymapActivity.class);
        context.startActivity(intent);
    }

    private void populateItems() {

        // Row order here is the drawer order; each id must match a case in handleItemClick to do
        // anything beyond toggling the drawer.
        add(new DrawerItem(R.integer.drawer_modify_current_profile, context.getString(R.string.change_curr_profile_data)));
        add(new DrawerItem(R.integer.drawer_common_settings, context.getString(R.string.common_settings)));
        add(new DrawerItem(R.integer.drawer_reload_portal, context.getString(R.string.btn_reload_portal)));
        add(new DrawerItem(R.integer.drawer_show_keymaps, context.getString(R.string.keymaps_menu_item_title)));
        add(new DrawerItem(R.integer.drawer_show_iptv_providers, context.getString(R.string.iptv_providers_title)));
        add(new DrawerItem(R.integer.drawer_save_restore_settings, context.getString(R.string.save_restore_settings_title)));
        add(new DrawerItem(R.integer.drawer_check_updates, context.getString(R.string.check_updates_title)));
    }


    static class DrawerItemHolder {


        @BindView(R.id.drawer_item_title)
        TextView mTitle;
        @BindView(R.id.reload_portal)
        ImageView mReloadPortal;
        @BindView(R.id.next_page)
        ImageView mNextPage;
        @BindView(R.id.prev_page)
        ImageView mPrevPage;
        @BindView(R.id.profile_info)
        ImageView mInfo;
        @BindView(R.id.profile_settings)
        ImageView mProfileSettings;


        DrawerItemHolder(View itemView) {
            // Fills the six @BindView fields from itemView; a missing view id makes the lookup
            // fail.
            ButterKnife.bind(this, itemView);
        }
    }
}

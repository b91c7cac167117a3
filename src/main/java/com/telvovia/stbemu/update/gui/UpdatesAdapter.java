/*
 * Shows stored update records in a list, each row with version name, formatted size, a collapsible
 * changelog and buttons to install, ignore or restore the update. The constructor injects the
 * database access object and only then loads rows, so injection must come first. loadItems
 * replaces the whole list with either every Update or only those not ignored, and remembers which
 * filter it used. Row views are recycled through a ViewHolder kept in the view tag, and every bind
 * resets per-row state. Toggling ignore writes the record back and reloads with the remembered
 * filter, while install hands the record to the update manager.
 */
package com.telvovia.stbemu.update.gui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBUpdateDao;
import com.telvovia.stbemu.database.Update;
import com.telvovia.stbemu.database.UpdateNews;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

public class UpdatesAdapter extends ArrayAdapter<Update> {
    public static final Logger ADAPTER_LOG = Logger.getLogger(UpdatesAdapter.class);

    private int layoutResId;
    private Context context;

    protected DatabaseAccess dataStore;
    /**
     * Filter last used by loadItems; toggleIgnored reuses it so a reload keeps the view the user
     * picked.
     */
    private boolean showIgnored = false;

    UpdatesAdapter(Context context, int resourceID) {
        super(context, resourceID);
        this.layoutResId = resourceID;
        this.context = context;

        // Fills dataStore; this must run before refresh, since loadItems reads dataStore and would
        // fail on a null field.
        App.getAppComponent().inject(this);

        refresh();
    }

    void refresh() {
        loadItems(false);
    }

    void loadItems(boolean showIgnored) {
        this.showIgnored = showIgnored;
        // Clearing first makes each load a full replace, so records newly ignored or removed drop
        // out instead of piling up next to old entries.
        this.clear();
        if (showIgnored) {
            addAll(dataStore.findAll(Update.class));
        } else {
            // Only rows whose IsIgnored column is false; with showIgnored true every record is
            // listed, ignored ones included.
            addAll(dataStore.queryAll(Update.class, DBUpdateDao.Properties.IsIgnored.eq(false)));
        }
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }

    /**
     * Shared by getView and getDropDownView, so a dropdown row is built the same way as a list
     * row.
     */
    private View buildItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means no recycled row is available: inflate one and cache its child
        // views in a holder stored as the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            // The cast requires the adapter to have been built with an Activity context.
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.update_item_name);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.update_item_size);
            viewHolder.timestampView = (TextView) convertView.findViewById(R.id.update_item_timestamp);
            viewHolder.installButton = (TextView) convertView.findViewById(R.id.btn_install_update);
            viewHolder.showInfoButton = (TextView) convertView.findViewById(R.id.btn_show_update_info);
            viewHolder.ignoreButton = (TextView) convertView.findViewById(R.id.btn_ignore_update);
            viewHolder.changelogView = (TextView) convertView.findViewById(R.id.app_update_news);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder holder = viewHolder;
        Update item = getItem(position);
        holder.nameView.setText(item.getVersionName());
        holder.sizeView.setText(
                String.format(context.getString(R.string.app_update_size),
                        AppUtils.formatByteCount(item.getUpdateSize(), true)));
        holder.timestampView.setVisibility(View.GONE);


        // Listeners are set on every bind, replacing those left from the item this recycled row
        // showed before.
        holder.showInfoButton.setOnClickListener(v -> toggleInfo(holder, v));
        final String language = UpdateManager.getUpdateLanguage();
        // Takes the text of the first news entry whose language equals the update language; for an
        // update with news only in other languages nothing matches and the not-available string is
        // used instead.
        holder.changelogView.setText(
                String.format(context.getString(R.string.app_update_changelog),
                        com.annimon.stream.Stream.of(item.getNews())
                                .filter(news -> matchesLanguage(language, news))
                                .map(UpdateNews::getText)
                                .findFirst()
                                .orElse(context.getString(R.string.app_update_news_not_available))
                ));
        // Each bind collapses the changelog and resets the button label, so a recycled row never
        // carries an expanded state over from a different item.
        holder.changelogView.setVisibility(View.GONE);
        holder.showInfoButton.setText(context.getString(R.string.app_update_action_show_info));

        // The label follows the stored flag: an ignored record offers restore, any other offers
        // ignore.
        if (item.getIsIgnored()) {
            holder.ignoreButton.setText(context.getString(R.string.app_update_action_restore));
        } else {
            holder.ignoreButton.setText(context.getString(R.string.app_update_action_ignore));
        }
        holder.ignoreButton.setOnClickListener(v -> toggleIgnored(item, v));

        holder.installButton.setOnClickListener(v -> installUpdate(item, v));

        return convertView;
    }

    /**
     * Uses the changelog's visibility as the only expanded/collapsed state and sets the button
     * label to match the new state.
     */
    private void toggleInfo(ViewHolder holder, View v) {
        if (holder.changelogView.getVisibility() == View.GONE) {
            holder.showInfoButton.setText(context.getString(R.string.app_update_action_hide_info));
            holder.changelogView.setVisibility(View.VISIBLE);
        } else {
            holder.showInfoButton.setText(context.getString(R.string.app_update_action_show_info));
            holder.changelogView.setVisibility(View.GONE);
        }
        // keep focus on the show info button
        holder.showInfoButton.requestFocus();
    }

    /**
     * Exact, case-sensitive comparison of the news entry's language with the requested one.
     */
    private static boolean matchesLanguage(String language, UpdateNews news) {
        return news.getLang().equals(language);
    }

    /**
     * Example: a record with isIgnored false is set to true and saved; if the list shows
     * non-ignored records only, the reload drops it, and if showIgnored is true it stays with its
     * button now reading restore.
     */
    private void toggleIgnored(Update update, View v) {
        update.setIsIgnored(!update.getIsIgnored());
        dataStore.updateEntity(update);
        loadItems(showIgnored);
    }

    private void installUpdate(Update update, View v) {
        UpdateManager.getInstance().startUpdate(getContext(), update, true);
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView timestampView;
        TextView installButton;
        TextView showInfoButton;
        TextView ignoreButton;
        TextView changelogView;

        private ViewHolder() {
        }
    }
}

/*
 * Supplies the rows of the keymap action spinner. On construction and on each refreshActions call,
 * the list is cleared and rebuilt: a placeholder entry comes first, then one entry per static
 * String field named BTN_… in BaseFirmware, then one per APP_ACTION_… field in RemoteKeyHandler.
 * The closed spinner and its dropdown rows both come from bindView.
 */
package com.telvovia.stbemu.gui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovia.stbemu.input.RemoteKeyHandler;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.vasilchmax.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class KeymapActionAdapter extends ArrayAdapter<KeymapAction> {
    /**
     * Must be an Activity: bindView casts it to get a LayoutInflater, so any other Context fails
     * with ClassCastException.
     */
    Context context;
    int itemLayoutRes;

    static class ActionViewHolder {
        TextView label;
        ImageView icon;
    }

    public KeymapActionAdapter(Context context, int resource) {
        super(context, resource);
        this.itemLayoutRes = resource;
        this.context = context;
        refreshActions();
    }

    /**
     * Reload the action list
     */
    public void refreshActions() {
        clear();
        loadActions();
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        // Only the closed spinner gets this background; dropdown rows from getDropDownView keep
        // the layout's own.
        view.setBackgroundResource(R.drawable.keymap_spinner_item);
        return view;
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        View vw = convertView;
        final ActionViewHolder viewHolder;

        // With no row to recycle, the layout is inflated and its views are cached in an
        // ActionViewHolder tag; a recycled row reads that holder back instead of calling
        // findViewById again.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            vw = inflater.inflate(itemLayoutRes, parent, false);
            viewHolder = new ActionViewHolder();
            viewHolder.icon = vw.findViewById(R.id.keymap_action_icon);
            viewHolder.label = vw.findViewById(R.id.keymap_action_text);
            vw.setTag(viewHolder);
        } else {
            viewHolder = (ActionViewHolder) vw.getTag();
        }

        KeymapAction item = getItem(position);

        // A zero or negative id leaves the ImageView as it is; a missing resource is only logged,
        // and the label is still set.
        if (item.iconResId > 0) {
            try {
                viewHolder.icon.setImageResource(item.iconResId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        viewHolder.label.setText(item.title);

        return vw;
    }

    /**
     * Fill the action list with firmware button actions and app actions
     */
    void loadActions() {
        add(new KeymapAction("", "-- Action not selected --"));

        // Reflect firmware class, obtain all button names
        // and add them to actions list
        for (Field field : BaseFirmware.class.getDeclaredFields()) {
            if (field.getType().equals(String.class)
                    && Modifier.isStatic(field.getModifiers())
                    && field.getName().startsWith("BTN_")) {
                String buttonName = field.getName();
                add(new KeymapAction(buttonName));
            }
        }

        // Reflect internal RemoteKeyHandler class
        // and obtain all stb emulator actions
        for (Field field : RemoteKeyHandler.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();

            if (field.getType().equals(String.class)
                    && Modifier.isStatic(modifiers)
                    && field.getName().startsWith("APP_ACTION_")) {
                String buttonName = field.getName();
                add(new KeymapAction(buttonName));
            }
        }
    }
}

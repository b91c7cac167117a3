/*
 * Shows a dialog anchored at the bottom of the screen, holding buttons built from
 * KeyboardHandler's rows for the active language. Each press types, deletes or sends Enter to the
 * top web view. show() rebuilds the whole panel every time, so a language switch redraws the keys
 * simply by calling show() again. hide() dismisses the current dialog and forgets it.
 */
package com.telvovia.stbemu.gui.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The app's own keyboard (keyboard type 1): a panel of keys at the bottom of the main screen whose
 * presses are typed into the portal page.
 */
public class OnScreenKeyboard {
    private final Activity activity;
    private final KeyboardHandler handler = new KeyboardHandler();
    private Dialog dialog;

    public OnScreenKeyboard(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Dismisses any open dialog first, so repeated calls never stack two keyboards.
        hide();
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (String row : handler.getRows()) {
            LinearLayout keys = addRow(panel);
            for (int i = 0; i < row.length(); i++) {
                final String key = row.substring(i, i + 1);
                addKey(keys, key, v -> handler.type(key));
            }
        }
        LinearLayout keys = addRow(panel);
        // The key is labelled with the current language code, for example eng. After switching, it
        // rebuilds the panel so the new rows and label appear.
        addKey(keys, handler.getLanguage(), v -> {
            handler.switchLanguage();
            show();
        });
        addKey(keys, "Space", v -> handler.type(" "));
        addKey(keys, "Delete", v -> handler.delete());
        addKey(keys, "Enter", v -> handler.enter());
        addKey(keys, "Close", v -> hide());

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Clearing the dim flag leaves the portal page behind the keyboard undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private LinearLayout addRow(LinearLayout panel) {
        LinearLayout row = new LinearLayout(activity);
        panel.addView(row);
        return row;
    }

    private void addKey(LinearLayout row, String label, View.OnClickListener listener) {
        Button key = new Button(activity);
        key.setText(label);
        key.setAllCaps(false);
        key.setMinWidth(0);
        key.setOnClickListener(listener);
        // Zero width with weight 1 splits each row's width evenly among its keys, so a 10-key row
        // gives each key a tenth.
        row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}

/*
 * Dialog click listener that keeps an edit field, a profile and the main activity from the moment
 * it is created. When clicked, it hands them, together with the clicked dialog and button index,
 * to EditPortalURLActionProvider.onUrlEditClick.
 */
package com.telvovia.mygica;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;

final class PortalUrlEditClickListener implements DialogInterface.OnClickListener {
    private final EditText text;
    private final DBProfile profile;
    private final MainActivity activity;

    /**
     * The constructor is private, so instances come only from create.
     */
    private PortalUrlEditClickListener(EditText editText,
                                       DBProfile dbProfile,
                                       MainActivity mainActivity) {
        text = editText;
        profile = dbProfile;
        activity = mainActivity;
    }

    public static DialogInterface.OnClickListener create(EditText editText,
                                                         DBProfile dbProfile,
                                                         MainActivity mainActivity) {
        return new PortalUrlEditClickListener(editText, dbProfile, mainActivity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The EditText itself is passed rather than its text, so the handler sees the field's
        // contents at click time rather than at creation.
        EditPortalURLActionProvider.onUrlEditClick(text, profile, activity, dialog, which);
    }
}

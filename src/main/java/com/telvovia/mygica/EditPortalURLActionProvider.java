/*
 * Shows, from a toolbar menu entry, a dialog for editing the current profile's portal URL.
 * onPerformDefaultAction takes the current activity from AppUtils and the profile from
 * SettingsManager, fills a text field with the stored URL and puts the profile's MAC address into
 * the message. onUrlEditClick hands the field and profile to the main activity's toolbar menu,
 * which does the saving, and onDialogClick only dismisses the dialog.
 */
package com.telvovia.mygica;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.widget.EditText;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

/**
 * Toolbar menu entry of this flavour: a dialog that edits the current profile's portal URL and
 * reloads the portal.
 */
public class EditPortalURLActionProvider extends ActionProvider {

    public EditPortalURLActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // A null view leaves the item as a plain menu entry, so selecting it runs
        // onPerformDefaultAction.
        return null;
    }

    @Override
    public boolean onPerformDefaultAction() {
        // The cast needs the current activity to be a MainActivity; any other activity throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) AppUtils.getCurrentActivity();
        DBProfile profile = SettingsManager.getInstance().getProfile();
        EditText input = new EditText(activity);
        input.setText(profile.getPortalUrl());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_portal_url)
                .setMessage(String.format(activity.getString(R.string.enter_domain_name), profile.getMacAddress()))
                .setView(input)
                .setPositiveButton(R.string.btn_ok, PortalUrlEditClickListener.create(input, profile, activity))
                .setNegativeButton(R.string.btn_cancel, PortalUrlCancelClickListener.getInstance())
                .show();
        return true;
    }

    static void onUrlEditClick(EditText text, DBProfile profile, MainActivity activity,
                               DialogInterface dialog, int which) {
        // Passes the dialog's arguments through unchanged; reading and storing the text is left to
        // savePortalHost.
        activity.getToolbarMenu().savePortalHost(text, profile, dialog, which);
    }

    static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

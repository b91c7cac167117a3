/*
 * Robolectric test of the SMB credentials prompt: the show helper passes the scheme and host as
 * fragment arguments, shows the dialog and returns it. The test fills in the login and password,
 * confirms, and checks that CredentialStore keeps them under that scheme and host only. It also
 * checks that the static scanning and cancelled flags follow the dialog's lifetime and buttons.
 */
package com.telvovia.stbemu.gui.networkshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.telvovia.stbemu.util.CredentialStore;
import com.vasilchmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmbScanStateTest {

    private AlertDialog show(FragmentActivity activity, String host) {
        SmbScanState prompt = new SmbScanState();
        Bundle args = new Bundle();
        args.putString("schema", "smb");
        args.putString("hostName", host);
        prompt.setArguments(args);
        prompt.show(activity.getSupportFragmentManager(), SmbScanState.TAG);
        // DialogFragment.show only commits a fragment transaction, so the main looper is idled
        // first; without it getDialog would still be null and the view lookups in the test would
        // fail.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) prompt.getDialog();
    }

    @Test
    public void enteredCredentialsAreFoundAgainForTheSameServerOnly() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialog dialog = show(activity, "nas1");
        // The scanning flag is already set once the prompt is on screen, before any button is
        // pressed.
        assertTrue(SmbScanState.scanning.get());
        ((EditText) dialog.findViewById(R.id.network_share_login)).setText("alice");
        ((EditText) dialog.findViewById(R.id.network_share_password)).setText("pw1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming clears scanning and leaves cancelled unset, so the positive button counts as
        // a completed entry rather than a cancel.
        assertFalse(SmbScanState.scanning.get());
        assertFalse(SmbScanState.cancelled.get());

        assertEquals("alice", CredentialStore.getInstance().get("smb", "nas1").login);
        assertEquals("pw1", CredentialStore.getInstance().get("smb", "nas1").password);
        // A host with nothing stored still yields an entry, with an empty login, which is why
        // .login is read here without a null check.
        assertEquals("", CredentialStore.getInstance().get("smb", "nas2").login);

        // A second prompt for the same host comes up with the stored login already in its field.
        dialog = show(activity, "nas1");
        assertEquals("alice", ((EditText) dialog.findViewById(R.id.network_share_login)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button is the path that sets cancelled.
        assertTrue(SmbScanState.cancelled.get());
    }
}

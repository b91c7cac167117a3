/*
 * Prompts for a network share login during a scan and records whether the scan is running or was
 * cancelled. Creating the fragment marks a scan as running. onCreate reads the schema and host
 * from the arguments, and the dialog opens filled with the credentials stored for that pair. OK
 * saves the typed login and password for the pair and clears both flags. Cancel, cancelling the
 * dialog or pressing Back all end in cancelScan, which closes the dialog if it is showing and sets
 * cancelled. The flags and the dialog are static, so other code can read or change the scan state
 * without a fragment instance.
 */
package com.telvovia.stbemu.gui.networkshare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telvovia.stbemu.prefs.json.Credentials;
import com.telvovia.stbemu.util.CredentialStore;
import com.vasilchmax.R;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class SmbScanState extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = SmbScanState.class.getName();
    /**
     * AtomicBoolean makes each flag change visible to other threads that read it.
     */
    public static final AtomicBoolean scanning = new AtomicBoolean(false);
    public static final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Static so cancelScan can close the dialog without holding a fragment reference; it keeps the
     * last dialog created until that dialog's fragment destroys its view.
     */
    static Dialog dialog;
    String schema;
    String hostName;

    /**
     * This runs on every instantiation, including when the system recreates the fragment through
     * this no-argument constructor, so each one resets the flags to running and not cancelled.
     */
    public SmbScanState() {
        SmbScanState.startScan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set with the schema and hostName keys before the fragment is
        // created; with no arguments, args is null and this line throws.
        Bundle args = getArguments();
        schema = args.getString("schema");
        hostName = args.getString("hostName");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflatedView =
                LayoutInflater.from(getActivity()).inflate(R.layout.network_share_login, null);

        EditText netshareLoginText = inflatedView.findViewById(R.id.network_share_login);
        EditText netsharePasswordText =
                inflatedView.findViewById(R.id.network_share_password);

        Credentials credentials = CredentialStore.getInstance().get(schema, hostName);
        netshareLoginText.setText(credentials.login);
        netsharePasswordText.setText(credentials.password);

        // The OK handler receives this so that the static saveCredentials can read the fragment's
        // schema and hostName.
        SmbScanState.dialog =
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.enter_network_share_login_data)
                        .setView(inflatedView)
                        .setPositiveButton(
                                R.string.btn_ok,
                                (d, w) ->
                                        saveCredentials(
                                                netshareLoginText, netsharePasswordText, this, d, w))
                        .setNegativeButton(R.string.btn_cancel, (d, w) -> cancel(d, w))
                        .create();

        // cancelScan itself calls dialog.cancel(), which also fires this listener, so cancelScan
        // can run twice for one cancel; both runs leave the same flag values.
        SmbScanState.dialog.setOnCancelListener(dialog -> onDialogCancelled(dialog));

        SmbScanState.dialog.setOnKeyListener((d, k, e) -> onKey(d, k, e));

        return SmbScanState.dialog;
    }

    @Override
    public void onDestroyView() {
        if (SmbScanState.dialog == getDialog()) {
            SmbScanState.dialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {}

    static void saveCredentials(
            EditText netshareLoginText,
            EditText netsharePasswordText,
            SmbScanState fragment,
            DialogInterface dialog,
            int which) {
        Credentials newCredentials = new Credentials(new JSONObject());
        newCredentials.login = netshareLoginText.getText().toString();
        newCredentials.password = netsharePasswordText.getText().toString();
        CredentialStore.getInstance().save(fragment.schema, fragment.hostName, newCredentials);

        // Both flags end false, which marks the scan as no longer running but not cancelled,
        // unlike cancelScan.
        SmbScanState.resetScan();
    }

    static void cancel(DialogInterface dialog, int which) {
        SmbScanState.cancelScan();
    }

    static void onDialogCancelled(DialogInterface dialog) {
        SmbScanState.cancelScan();
    }

    /**
     * The key listener is called for both the press and the release of Back, so cancelScan may run
     * twice per press. Returning true consumes the key, so the dialog's own Back handling does not
     * run.
     */
    static boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SmbScanState.cancelScan();
            return true;
        } else {
            return false;
        }
    }

    public static void startScan() {
        scanning.set(true);
        cancelled.set(false);
    }

    public static void cancelScan() {
        Log.d(TAG, "Canceling...");
        if (dialog != null && SmbScanState.dialog.isShowing()) {
            SmbScanState.dialog.cancel();
        }
        scanning.set(false);
        cancelled.set(true);
    }

    public static void resetScan() {
        scanning.set(false);
        cancelled.set(false);
    }
}

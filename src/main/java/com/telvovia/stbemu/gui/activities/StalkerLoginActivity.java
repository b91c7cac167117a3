/*
 * Checks a login and password against the portal server named in the launching intent. The OK
 * button builds a do_auth request from the url extra and the entered credentials, adds headers
 * parsed from the headers JSON extra, and sends it asynchronously with OkHttp. A successful
 * AuthResponse reloads the portal and closes the screen. Any failure writes a message into the
 * error TextView, always by posting to the UI thread, because the OkHttp callbacks run on
 * background threads.
 */
package com.telvovia.stbemu.gui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.stalker.api.model.AuthResponse;
import com.vasilchmax.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class StalkerLoginActivity extends AppCompatActivity {
    private static final Logger logger = Logger.getLogger(StalkerLoginActivity.class);

    @BindView(R.id.edit_name)
    EditText mLoginEdit;

    @BindView(R.id.edit_password)
    EditText mPasswordEdit;

    @BindView(R.id.btn_ok)
    Button mOkButton;

    @BindView(R.id.btn_cancel)
    Button mCancelButton;

    @BindView(R.id.error_text)
    TextView mErrorMessage;

    @BindView(R.id.show_password_checkbox)
    CheckBox mShowPasswordCheckbox;

    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stalker_login);
        ButterKnife.bind(this);

        // An outside touch cannot dismiss the screen, so the login ends only through its own
        // buttons or the system.
        setFinishOnTouchOutside(false);

        mOkButton.setOnClickListener(StalkerLoginOkClickListener.create(this));
        mCancelButton.setOnClickListener(StalkerLoginCancelClickListener.create(this));
        mShowPasswordCheckbox.setOnClickListener(StalkerLoginShowPasswordClickListener.create(this));

        gson = new GsonBuilder().create();
    }

    final void onOkClicked(View ignored) {
        attemptLogin();
    }

    final void onCancelClicked(View ignored) {
        finish();
    }

    final void onShowPasswordToggled(View ignored) {
        int inputType;
        if (mShowPasswordCheckbox.isChecked()) {
            // TYPE_CLASS_TEXT is combined with the variation because a variation alone carries no
            // input class.
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT;
        } else {
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT;
        }

        mPasswordEdit.setInputType(inputType);
    }

    private void attemptLogin() {
        // Clears any earlier error before the new attempt.
        showErrorOnUiThread("");

        String login = mLoginEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        try {
            // Credentials are sent as query parameters
            login = URLEncoder.encode(login, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient.Builder().build();
        URL url;
        try {
            url = new URL(getIntent().getStringExtra("url"));
        } catch (MalformedURLException e) {
            url = null;
            e.printStackTrace();
        }

        if (url == null) {
            showErrorOnUiThread("Cannot parse server's URL");
            return;
        }

        String uriFormat = "%1$s://%2$s:%3$d%4$s?type=stb&action=do_auth&login=%5$s&password=%6$s&JsHttpRequest=1-xml&";
        Integer port = Integer.valueOf(url.getPort() > 0 ? url.getPort() : url.getDefaultPort());
        final String uri = String.format(uriFormat, url.getProtocol(), url.getHost(), port, url.getPath(), login, password);
        String headersJSON = getIntent().getStringExtra("headers");

        // The password is masked in the log
        logger.debug("Using authorization URL: "
                + String.format(uriFormat, url.getProtocol(), url.getHost(), port, url.getPath(), login, "***"));
        logger.debug("Headers: " + headersJSON);
        // enqueue returns at once; the result arrives later in one of the callbacks below.
        client.newCall(new Request.Builder()
                .url(uri)
                .headers(gson.fromJson(headersJSON, Headers.class)).build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException ex) {
                showErrorOnUiThread("Cannot get response from the server");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AuthResponse authResponse = null;
                try {
                    // A body that is not valid JSON for AuthResponse leaves authResponse null and
                    // is treated as a failed login.
                    authResponse = gson.fromJson(response.body().string(), AuthResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (authResponse != null && authResponse.isSuccess()) {
                    logger.debug("Auth OK");
                    AppUtils.reloadPortal();
                    finish();
                } else {
                    logger.debug("Auth failed");
                    showErrorOnUiThread("Login error");
                }
            }
        });

    }

    /**
     * Posts to the UI thread, so it works from the HTTP callbacks as well as from the click
     * handler.
     */
    private void showErrorOnUiThread(String errorString) {
        runOnUiThread(StalkerLoginMessageRunnable.create(this, errorString));
    }

    final void setErrorMessage(String message) {
        mErrorMessage.setText(message);
    }
}

package com.telvovia.stbemu.prefs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.vasilchmax.R;

/**
 * Donation page for one coin, given by the int extra "name": 1 is bitcoin, 2 is litecoin.
 */
public class DonateCryptoCoinsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_crypto_coins);

        // A missing extra defaults to 1, and any value other than 2 shows the bitcoin title.
        int coin = getIntent().getIntExtra("name", 1);
        ((TextView) findViewById(R.id.donate_coin_name)).setText(
                coin == 2 ? R.string.donate_litecoins_title : R.string.donate_bitcoins_title);
    }
}

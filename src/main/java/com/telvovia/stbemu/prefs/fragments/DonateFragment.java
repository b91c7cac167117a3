/*
 * Shows the donation page and opens the crypto-coin donation activity when either of its two
 * entries is clicked. It passes an integer telling that activity which entry was picked: 1 for the
 * bitcoins entry and 2 for the litecoins one.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.telvovia.stbemu.prefs.DonateCryptoCoinsActivity;
import com.vasilchmax.R;

public class DonateFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.donate_page_fragment);

        {
            Preference bitcoinsPref = findPreference("donate_bitcoins");

            // If the key is absent from the XML, this is null and the entry is left without a
            // click handler instead of failing.
            if (bitcoinsPref != null) {
                bitcoinsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        return onBitcoinsClick(preference);
                    }
                });
            }
        }

        {
            Preference litecoinsPref = findPreference("donate_litecoins");

            if (litecoinsPref != null) {
                litecoinsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        return onLitecoinsClick(preference);
                    }
                });
            }
        }
    }

    final boolean onBitcoinsClick(Preference preference) {

        openDonationPage(1);

        // Returning true marks the click as handled.
        return true;
    }

    private boolean onLitecoinsClick(Preference preference) {

        openDonationPage(2);

        return true;
    }

    /**
     * Needs the fragment to be attached, because the Activity is both the Intent's context and the
     * one that starts it; the number goes under the "name" extra.
     */
    private void openDonationPage(int coinsItem) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, DonateCryptoCoinsActivity.class);
        intent.putExtra("name", coinsItem);
        activity.startActivity(intent);
    }
}

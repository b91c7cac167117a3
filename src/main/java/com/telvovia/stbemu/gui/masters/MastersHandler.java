package com.telvovia.stbemu.gui.masters;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.api.providers.Provider;
import com.telvovia.stbemu.api.providers.ProvidersApi;
import com.telvovia.stbemu.api.providers.ProvidersResponse;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.util.SettingsManager;

import javax.inject.Inject;

import retrofit2.Callback;

/**
 * Backs the IPTV provider master: fetches the provider list and makes the chosen provider the
 * portal of the current profile.
 */
public class MastersHandler {

    @Inject
    public ProvidersApi providersApi;

    public MastersHandler() {
        App.getAppComponent().inject(this);
    }

    public void loadProviders(Callback<ProvidersResponse> callback) {
        // Asynchronous; the callback receives the result or the failure.
        providersApi.listProviders().enqueue(callback);
    }

    public void selectProvider(Provider provider) {
        DBProfile profile = SettingsManager.getInstance().getProfile();
        // Overwrites the current profile's portal URL and persists it right away.
        profile.setPortalUrl(provider.providerUrl);
        profile.save();
    }
}

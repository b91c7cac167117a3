package com.telvovia.stbemu.gui.masters;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvovia.stbemu.api.providers.Provider;
import com.telvovia.stbemu.api.providers.ProvidersResponse;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the IPTV providers of the providers server; choosing one sets it as the profile's portal
 * and reloads the main screen.
 */
public class SelectIptvProviderActivity extends AppCompatActivity
        implements Callback<ProvidersResponse>, AdapterView.OnItemClickListener {
    private static final Logger LOG = Logger.getLogger(SelectIptvProviderActivity.class);

    private final MastersHandler handler = new MastersHandler();
    private ArrayAdapter<String> adapter;
    private List<Provider> providers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_iptv_provider);
        setTitle(R.string.iptv_providers_title);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.providers_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // Retrofit on Android delivers the callback on the main thread, so onResponse can touch
        // the adapter.
        handler.loadProviders(this);
    }

    @Override
    public void onResponse(Call<ProvidersResponse> call, Response<ProvidersResponse> response) {
        // Covers HTTP errors without a body and a body without a provider list; the list then
        // stays empty.
        if (response.body() == null || response.body().providers == null) {
            LOG.error("No IPTV providers: HTTP " + response.code());
            return;
        }
        // Same order as the adapter rows, so a list position indexes this list.
        providers = response.body().providers;
        for (Provider provider : providers) {
            adapter.add(provider.providerName);
        }
    }

    @Override
    public void onFailure(Call<ProvidersResponse> call, Throwable t) {
        LOG.error("Cannot load IPTV providers: " + t);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after onResponse filled providers.
        handler.selectProvider(providers.get(position));
        AppUtils.reloadPortal();
        finish();
    }
}

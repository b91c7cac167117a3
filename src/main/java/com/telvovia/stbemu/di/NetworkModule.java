/*
 * Builds the Retrofit for the API server and the two API clients generated from it.
 */
package com.telvovia.stbemu.di;

import android.content.Context;

import com.telvovia.stbemu.api.providers.ProvidersApi;
import com.telvovia.stbemu.api.updates.UpdatesApi;
import com.vasilchmax.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies the clients of the app's API server, whose base URL is the string api_base_url.
 */
public class NetworkModule {
    /**
     * Each call makes a new OkHttpClient and Gson converter. The base URL comes from the app's
     * string resources, and Retrofit's builder throws IllegalArgumentException if it is malformed.
     */
    Retrofit provideRetrofit(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * retrofit.create returns a proxy that implements the interface's annotated methods as HTTP
     * calls.
     */
    UpdatesApi provideUpdatesApi(Retrofit retrofit) {
        return retrofit.create(UpdatesApi.class);
    }

    ProvidersApi provideProvidersApi(Retrofit retrofit) {
        return retrofit.create(ProvidersApi.class);
    }
}

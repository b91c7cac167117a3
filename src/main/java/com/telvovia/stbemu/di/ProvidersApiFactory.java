/*
 * Makes the ProvidersApi client for Dagger by combining NetworkModule with a Retrofit provider.
 * Each get() first asks retrofitProvider for a Retrofit, then has the module create the client
 * from it.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.api.providers.ProvidersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider of the IPTV providers API client from NetworkModule.
 */
public final class ProvidersApiFactory implements Factory {
    private final NetworkModule module;
    /**
     * Kept as a provider and read on every get(). In AppComponentImpl it is a DoubleCheck, so the
     * Retrofit behind it is built only once there.
     */
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public Object get() {
        return provideProvidersApi();
    }

    public ProvidersApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public ProvidersApi provideProvidersApi() {
        return Preconditions.checkNotNull(this.module.provideProvidersApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProvidersApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvidersApiFactory(module, retrofitProvider);
    }
}

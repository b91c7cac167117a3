/*
 * Supplies the UpdatesApi client. get() pulls a Retrofit from retrofitProvider and lets
 * NetworkModule generate the interface implementation from it. The provider is read on every call,
 * not in the constructor, so creating the factory builds no network objects.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.api.updates.UpdatesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider of the updates API client from NetworkModule.
 */
public final class UpdatesApiFactory implements Factory {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public Object get() {
        return provideUpdatesApi();
    }

    public UpdatesApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public UpdatesApi provideUpdatesApi() {
        // A null client from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideUpdatesApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UpdatesApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new UpdatesApiFactory(module, retrofitProvider);
    }
}

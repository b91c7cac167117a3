/*
 * Supplies Retrofit to Dagger. Each get() fetches a Context from contextProvider and passes it to
 * NetworkModule.provideRetrofit, which reads the base URL from that context's resources.
 */
package com.telvovia.stbemu.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider of the API server's Retrofit from NetworkModule.
 */
public final class RetrofitFactory implements Factory {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return provideRetrofit();
    }

    public RetrofitFactory(NetworkModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public Retrofit provideRetrofit() {
        // Without caching around this factory, every call builds a new Retrofit and OkHttpClient.
        // AppComponentImpl wraps it in DoubleCheck so that only one is kept.
        return Preconditions.checkNotNull(this.module.provideRetrofit(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(NetworkModule module, Provider<Context> contextProvider) {
        return new RetrofitFactory(module, contextProvider);
    }
}

/*
 * Factory for Context requests, which AppModule answers with its Application object; a null
 * application makes provideContext throw a NullPointerException with the given message.
 */
package com.telvovia.stbemu.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
    private final AppModule module;

    @Override
    public Object get() {
        return provideContext();
    }

    public ContextFactory(AppModule appModule) {
        assert appModule != null;
        this.module = appModule;
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(this.module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule appModule) {
        return new ContextFactory(appModule);
    }
}

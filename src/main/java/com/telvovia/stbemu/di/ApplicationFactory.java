/*
 * Factory for the Application held by AppModule; get and provideApplication both return it, and
 * they throw a NullPointerException with the given message if the module was built with a null
 * application.
 */
package com.telvovia.stbemu.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory {
    private final AppModule module;

    @Override
    public Object get() {
        return provideApplication();
    }

    public ApplicationFactory(AppModule appModule) {
        assert appModule != null;
        this.module = appModule;
    }

    public Application provideApplication() {
        return Preconditions.checkNotNull(this.module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(AppModule appModule) {
        return new ApplicationFactory(appModule);
    }
}

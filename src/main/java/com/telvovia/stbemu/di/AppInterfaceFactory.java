/*
 * Dagger factory that hands out the DatabaseAccess returned by AppModule.provideAppInterface,
 * throwing a NullPointerException with the given message if the module returns null.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInterfaceFactory implements Factory {
    private final AppModule module;

    @Override
    public Object get() {
        return provideAppInterface();
    }

    public AppInterfaceFactory(AppModule appModule) {
        assert appModule != null;
        this.module = appModule;
    }

    public DatabaseAccess provideAppInterface() {
        return Preconditions.checkNotNull(this.module.provideAppInterface(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DatabaseAccess> create(AppModule appModule) {
        return new AppInterfaceFactory(appModule);
    }
}

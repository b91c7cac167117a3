/*
 * Provides the SettingsManager through DatabaseModule.provideSettings, which calls getInstance on
 * each request, so every holder gets whatever instance getInstance returns; a null return throws a
 * NullPointerException with the given message.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.util.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory {
    private final DatabaseModule module;

    @Override
    public Object get() {
        return provideSettings();
    }

    public SettingsFactory(DatabaseModule databaseModule) {
        assert databaseModule != null;
        this.module = databaseModule;
    }

    public SettingsManager provideSettings() {
        return Preconditions.checkNotNull(this.module.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsManager> create(DatabaseModule databaseModule) {
        return new SettingsFactory(databaseModule);
    }
}

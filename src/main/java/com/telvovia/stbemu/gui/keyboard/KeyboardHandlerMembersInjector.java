/*
 * Sets the settings field of a KeyboardHandler from a DBSettings provider. KeyboardHandler's
 * constructor asks the app component to run this injection.
 */
package com.telvovia.stbemu.gui.keyboard;

import com.telvovia.stbemu.database.DBSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the settings of a KeyboardHandler.
 */
public final class KeyboardHandlerMembersInjector implements MembersInjector<KeyboardHandler> {
    private final Provider<DBSettings> settingsProvider;

    public KeyboardHandlerMembersInjector(Provider<DBSettings> settingsProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<KeyboardHandler> create(Provider<DBSettings> settingsProvider) {
        return new KeyboardHandlerMembersInjector(settingsProvider);
    }

    @Override
    public void injectMembers(KeyboardHandler instance) {
        // A null handler fails with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on each injection, so whether two handlers share a DBSettings
        // depends on what it returns.
        instance.settings = settingsProvider.get();
    }
}

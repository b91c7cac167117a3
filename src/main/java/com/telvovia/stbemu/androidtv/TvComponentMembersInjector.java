/*
 * Supplies TvComponent's database field from a DBSettings provider, calling get once per
 * injection.
 */
package com.telvovia.stbemu.androidtv;

import com.telvovia.stbemu.database.DBSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvComponentMembersInjector implements MembersInjector<TvComponent> {
    private final Provider<DBSettings> databaseProvider;

    public TvComponentMembersInjector(Provider<DBSettings> provider) {
        // Checked only when assertions are enabled.
        assert provider != null;
        this.databaseProvider = provider;
    }

    public static MembersInjector<TvComponent> create(Provider<DBSettings> provider) {
        return new TvComponentMembersInjector(provider);
    }

    @Override
    public void injectMembers(TvComponent tvComponent) {
        if (tvComponent == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A direct field write, so the database field must stay visible within this package.
        tvComponent.database = this.databaseProvider.get();
    }
}

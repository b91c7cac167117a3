package com.telvovia.stbemu.gui.masters;

import com.telvovia.stbemu.api.providers.ProvidersApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the providers API client of a MastersHandler.
 */
public final class MastersHandlerMembersInjector implements MembersInjector<MastersHandler> {
    private final Provider<ProvidersApi> providersApiProvider;

    public MastersHandlerMembersInjector(Provider<ProvidersApi> providersApiProvider) {
        assert providersApiProvider != null;
        this.providersApiProvider = providersApiProvider;
    }

    public static MembersInjector<MastersHandler> create(Provider<ProvidersApi> providersApiProvider) {
        return new MastersHandlerMembersInjector(providersApiProvider);
    }

    @Override
    public void injectMembers(MastersHandler instance) {
        // A null target is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Asked on every injection, so each handler gets whatever client the provider supplies.
        instance.providersApi = providersApiProvider.get();
    }
}

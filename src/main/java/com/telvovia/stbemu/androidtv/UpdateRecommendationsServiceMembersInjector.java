/*
 * Writes a DatabaseAccess from its provider into UpdateRecommendationsService's appRepository
 * field; create and the constructor are two equivalent ways to build it.
 */
package com.telvovia.stbemu.androidtv;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateRecommendationsServiceMembersInjector implements MembersInjector<UpdateRecommendationsService> {
    private final Provider<DatabaseAccess> repositoryProvider;

    public UpdateRecommendationsServiceMembersInjector(Provider<DatabaseAccess> provider) {
        // Enforced only when assertions are enabled; otherwise a null provider fails later in
        // injectMembers.
        assert provider != null;
        this.repositoryProvider = provider;
    }

    public static MembersInjector<UpdateRecommendationsService> create(Provider<DatabaseAccess> provider) {
        return new UpdateRecommendationsServiceMembersInjector(provider);
    }

    @Override
    public void injectMembers(UpdateRecommendationsService updateRecommendationsService) {
        // A null service is refused before the provider is asked for a value.
        if (updateRecommendationsService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        updateRecommendationsService.appRepository = this.repositoryProvider.get();
    }
}

/*
 * Dagger members injector for UpdateManager. It keeps two providers and, on each injectMembers
 * call, fills the manager's updateApi and dataStore fields from them. Null providers are caught
 * only by assert statements, which act only when assertions are enabled. A null target throws
 * NullPointerException before any field is touched.
 */
package com.telvovia.stbemu.update;

public final class UpdateManagerMembersInjector implements dagger.MembersInjector<UpdateManager> {
    private final javax.inject.Provider<com.telvovia.stbemu.api.updates.UpdatesApi> updateApiProvider;
    private final javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> dataStoreProvider;

    public UpdateManagerMembersInjector(javax.inject.Provider<com.telvovia.stbemu.api.updates.UpdatesApi> updateApiProvider, javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> dataStoreProvider) {
        assert updateApiProvider != null;
        this.updateApiProvider = updateApiProvider;
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static dagger.MembersInjector<UpdateManager> create(javax.inject.Provider<com.telvovia.stbemu.api.updates.UpdatesApi> updateApiProvider, javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> dataStoreProvider) {
        return new UpdateManagerMembersInjector(updateApiProvider, dataStoreProvider);
    }

    @Override
    public void injectMembers(UpdateManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked for a value on every call, so each injected manager gets whatever
        // its provider returns at that moment.
        instance.updateApi = updateApiProvider.get();
        instance.dataStore = dataStoreProvider.get();
    }
}

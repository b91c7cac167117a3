package com.telvovia.stbemu.update;

public final class UpdateManagerMembersInjector implements a.b_2<UpdateManager> {
    private final javax.a.a_2<com.telvovia.stbemu.api.updates.UpdatesApi> updateApiProvider;
    private final javax.a.a_2<com.telvovia.stbemu.interfaces.DatabaseAccess> dataStoreProvider;

    public UpdateManagerMembersInjector(javax.a.a_2<com.telvovia.stbemu.api.updates.UpdatesApi> updateApiProvider, javax.a.a_2<com.telvovia.stbemu.interfaces.DatabaseAccess> dataStoreProvider) {
        assert updateApiProvider != null;
        this.updateApiProvider = updateApiProvider;
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static a.b_2<UpdateManager> create(javax.a.a_2<com.telvovia.stbemu.api.updates.UpdatesApi> updateApiProvider, javax.a.a_2<com.telvovia.stbemu.interfaces.DatabaseAccess> dataStoreProvider) {
        return new UpdateManagerMembersInjector(updateApiProvider, dataStoreProvider);
    }

    @Override
    public void a(UpdateManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.updateApi = updateApiProvider.b();
        instance.dataStore = dataStoreProvider.b();
    }
}

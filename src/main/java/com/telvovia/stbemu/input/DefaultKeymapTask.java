/*
 * Wraps RemoteKeyHandler.buildDefaultKeymap in a Callable so that initDefaultKeymap can pass it to
 * the DAO session's callInTx; call returns that method's Boolean. Instances come only from create,
 * because the constructor is private.
 */
package com.telvovia.stbemu.input;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

import java.util.concurrent.Callable;

final class DefaultKeymapTask implements Callable {

    private final DatabaseAccess dataStore;

    private DefaultKeymapTask(DatabaseAccess dataStore) {
        this.dataStore = dataStore;
    }

    public static Callable create(DatabaseAccess dataStore) {
        return new DefaultKeymapTask(dataStore);
    }

    @Override
    public Object call() {
        return RemoteKeyHandler.buildDefaultKeymap(dataStore);
    }
}

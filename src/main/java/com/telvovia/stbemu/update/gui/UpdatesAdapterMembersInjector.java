/*
 * Sets the dataStore field of an UpdatesAdapter from a Provider of DatabaseAccess, as a Dagger
 * MembersInjector; create is a static factory for the same injector.
 */
package com.telvovia.stbemu.update.gui;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

public final class UpdatesAdapterMembersInjector
    implements MembersInjector<UpdatesAdapter> {
  private final Provider<DatabaseAccess> dataStoreProvider;

  public UpdatesAdapterMembersInjector(Provider<DatabaseAccess> dataStoreProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is accepted here
    // and fails at the first injectMembers call.
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<UpdatesAdapter> create(Provider<DatabaseAccess> dataStoreProvider) {    return new UpdatesAdapterMembersInjector(dataStoreProvider);
  }

  @Override
  public void injectMembers(UpdatesAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call; assigning the field directly works because it is protected
    // and this class shares the adapter's package.
    instance.dataStore = dataStoreProvider.get();
  }
}

/*
 * Dagger members injector that sets DatabaseManager's context field from the Context provider when
 * DatabaseManager's constructor calls inject. The assert on the provider is checked only when
 * assertions are enabled.
 */
package com.telvovia.stbemu;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatabaseManagerInjector implements MembersInjector<DatabaseManager> {
  private final Provider<Context> contextProvider;

  public DatabaseManagerInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DatabaseManager> create(Provider<Context> contextProvider) {
    return new DatabaseManagerInjector(contextProvider);
  }

  @Override
  public void injectMembers(DatabaseManager instance) {
    // A null target is rejected with an explicit NullPointerException before the provider is asked
    // for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }
}

/*
 * Dagger members injector that assigns KeymapListAdapter.dbSession from a DatabaseAccess provider,
 * which it can reach because the field is package-visible.
 */
package com.telvovia.stbemu.gui.activities;

public final class KeymapListAdapterInjector implements dagger.MembersInjector<KeymapListAdapter> {
  private final javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> provider;

  public KeymapListAdapterInjector(javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<KeymapListAdapter> create(javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> provider) {
    return new KeymapListAdapterInjector(provider);
  }

  @Override
  public void injectMembers(KeymapListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider for a value on each injection.
    instance.dbSession = provider.get();
  }
}

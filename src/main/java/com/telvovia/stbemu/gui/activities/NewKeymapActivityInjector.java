/*
 * Dagger members injector that fills NewKeymapActivity.daoSession from a DatabaseAccess provider,
 * once per injectMembers call.
 */
package com.telvovia.stbemu.gui.activities;

public final class NewKeymapActivityInjector implements dagger.MembersInjector<NewKeymapActivity> {
  private final javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> provider;

  public NewKeymapActivityInjector(javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<NewKeymapActivity> create(javax.inject.Provider<com.telvovia.stbemu.interfaces.DatabaseAccess> provider) {
    return new NewKeymapActivityInjector(provider);
  }

  @Override
  public void injectMembers(NewKeymapActivity instance) {
    // A null target is rejected up front instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.daoSession = provider.get();
  }
}

/*
 * Dagger members injector that sets the database field of a ControlsVisibilityManager from a
 * DBSettings provider; create builds one, and injectMembers rejects a null target with
 * NullPointerException, then fetches a value from the provider on each call.
 */
package com.telvovia.stbemu.gui;

import com.telvovia.stbemu.database.DBSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ControlsVisibilityManagerMembersInjector implements MembersInjector<ControlsVisibilityManager> {
  private final Provider<DBSettings> databaseProvider;
  
  public ControlsVisibilityManagerMembersInjector(Provider<DBSettings> databaseProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }
  
  public static MembersInjector<ControlsVisibilityManager> create(Provider<DBSettings> databaseProvider) {
      return new ControlsVisibilityManagerMembersInjector(databaseProvider);
  }
  
  @Override
  public void injectMembers(ControlsVisibilityManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
  }

}

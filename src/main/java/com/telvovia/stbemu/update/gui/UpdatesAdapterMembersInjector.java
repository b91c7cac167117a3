package com.telvovia.stbemu.update.gui;

import a.b_2;
import javax.a.a_2;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

public final class UpdatesAdapterMembersInjector
    implements b_2<UpdatesAdapter> {
  private final a_2<DatabaseAccess> provider;

  public UpdatesAdapterMembersInjector(a_2<DatabaseAccess> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static b_2<UpdatesAdapter> create(a_2<DatabaseAccess> provider) {    return new UpdatesAdapterMembersInjector(provider);
  }

  @Override
  public void a(UpdatesAdapter instance) {
    // Fails immediately on null rather than deferring a failure to the first database call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fills the data store field; it is set only here, so the adapter depends on this running
    // before it is used.
    instance.dataStore = provider.b();
  }
}

package com.telvovia.stbemu;

import android.content.Context;

/**
 * Supplies DatabaseManager's context field from the given provider.
 */
public final class DatabaseManagerInjector implements a.b_2<DatabaseManager> {
  private final javax.a.a_2<Context> contextProvider;

  public DatabaseManagerInjector(javax.a.a_2<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static a.b_2<DatabaseManager> create(javax.a.a_2<Context> contextProvider) {
    return new DatabaseManagerInjector(contextProvider);
  }

  @Override
  public void a(DatabaseManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.b();
  }
}

/*
 * Sets the database field of TaskSchedulerService from a provider, refusing a null service.
 */
package com.telvovia.stbemu.services;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills database from the provider, calling it once for each injected instance.
 */
public final class TaskSchedulerServiceInjector implements MembersInjector<TaskSchedulerService> {
  private final Provider<DatabaseAccess> databaseProvider;

  public TaskSchedulerServiceInjector(Provider<DatabaseAccess> databaseProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails in injectMembers.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<TaskSchedulerService> create(
      Provider<DatabaseAccess> databaseProvider) {
    return new TaskSchedulerServiceInjector(databaseProvider);
  }

  @Override
  public void injectMembers(TaskSchedulerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is protected and the injector shares its package, so it is set directly.
    instance.database = databaseProvider.get();
  }
}

package com.telvovia.stbemu.services;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills remoteControl from the provider, calling it once for each injected instance.
 */
public final class TaskSchedulerServiceInjector implements MembersInjector<TaskSchedulerService> {
  private final Provider<DatabaseAccess> remoteControlProvider;

  public TaskSchedulerServiceInjector(Provider<DatabaseAccess> remoteControlProvider) {
    assert remoteControlProvider != null;
    this.remoteControlProvider = remoteControlProvider;
  }

  public static MembersInjector<TaskSchedulerService> create(
      Provider<DatabaseAccess> remoteControlProvider) {
    return new TaskSchedulerServiceInjector(remoteControlProvider);
  }

  @Override
  public void injectMembers(TaskSchedulerService instance) {
    // An explicit NullPointerException with a message is thrown before the provider is ever
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.remoteControl = remoteControlProvider.get();
  }
}

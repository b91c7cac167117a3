/*
 * Wraps ActivityModule as a Dagger factory. Each get() asks the module for the Activity it holds
 * and returns it, and throws a NullPointerException instead of returning null.
 */
package com.telvovia.stbemu.di;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of the main screen's Activity from ActivityModule.
 */
public final class ActivityFactory implements Factory {
    private final ActivityModule module;

    @Override
    public Object get() {
        return provideActivity();
    }

    public ActivityFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public Activity provideActivity() {
        // ActivityModule returns the MainActivity it was built with, so every call gives back that
        // same object.
        return Preconditions.checkNotNull(this.module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(ActivityModule module) {
        return new ActivityFactory(module);
    }
}

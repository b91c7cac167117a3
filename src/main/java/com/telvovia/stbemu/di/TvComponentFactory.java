/*
 * Wraps TvModule.provideTvComponent as a Dagger Factory, returning a new TvComponent on each
 * get().
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.androidtv.TvComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of a new TvComponent from TvModule.
 */
public final class TvComponentFactory implements Factory {
    private final TvModule module;

    @Override
    public Object get() {
        return provideTvComponent();
    }

    public TvComponentFactory(TvModule module) {
        assert module != null;
        this.module = module;
    }

    public TvComponent provideTvComponent() {
        // AppComponentImpl wraps this factory in DoubleCheck, so there this line runs only for the
        // first request. A null result would throw a NullPointerException with the message shown.
        return Preconditions.checkNotNull(this.module.provideTvComponent(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TvComponent> create(TvModule module) {
        return new TvComponentFactory(module);
    }
}

package com.telvovia.stbemu.di;

import com.telvovia.stbemu.androidtv.TvComponent;

/**
 * Supplies the Android TV helper.
 */
public class TvModule {
    /**
     * Returns a new TvComponent on each call; nothing is cached here.
     */
    TvComponent provideTvComponent() {
        return new TvComponent();
    }
}

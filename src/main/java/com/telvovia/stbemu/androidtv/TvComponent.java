package com.telvovia.stbemu.androidtv;

import android.content.Context;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.Settings2;
import com.telvovia.stbemu.util.logging.Logger;

/**
 * Holds the injected Settings2; attachContext does nothing.
 */
public class TvComponent {
    private static final Logger LOG = Logger.getLogger(TvComponent.class);

    protected Settings2 database;

    /**
     * Requires the app component to exist before construction.
     */
    public TvComponent() {
        App.getAppComponent().inject(this);
    }

    public void attachContext(Context context) {
    }
}

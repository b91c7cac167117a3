/*
 * Gets its DBSettings by having the application component inject it during construction;
 * attachContext then reads the recommendations flag and, only when it is set, starts
 * UpdateRecommendationsService with an explicit intent built from the given context.
 */
package com.telvovia.stbemu.androidtv;

import android.content.Context;
import android.content.Intent;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.util.logging.Logger;

/**
 * Android TV helper: starts the recommendation cards service when settings enable it.
 */
public class TvComponent {
    private static final Logger LOG = Logger.getLogger(TvComponent.class);

    protected DBSettings database;

    public TvComponent() {
        App.getAppComponent().inject(this);
    }

    public void attachContext(Context context) {
        if (database.getRecommendationsServiceEnabled()) {
            context.startService(new Intent(context, UpdateRecommendationsService.class));
        }
    }
}

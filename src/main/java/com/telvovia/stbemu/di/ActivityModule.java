package com.telvovia.stbemu.di;

import android.app.Activity;

import com.telvovia.stbemu.MainActivity;

/**
 * Supplies the main screen to the objects that live inside it.
 */
public class ActivityModule {
    private final MainActivity activity;

    public ActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-private, so it is reached through ActivityFactory. It always returns the activity
     * given to the constructor.
     */
    Activity provideActivity() {
        return this.activity;
    }
}

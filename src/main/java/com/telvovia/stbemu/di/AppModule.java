/*
 * Supplies application-level objects: the same Application instance answers both Application and
 * Context requests, and the database service comes from App.getDatabaseService on each call.
 */
package com.telvovia.stbemu.di;

import android.app.Application;
import android.content.Context;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.interfaces.DatabaseAccess;

public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return this.application;
    }

    Context provideContext() {
        return this.application;
    }

    DatabaseAccess provideAppInterface() {
        return App.getDatabaseService();
    }
}

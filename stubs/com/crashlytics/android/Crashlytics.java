// Stand-in for Crashlytics (crash reporting service): accepts reports and sends nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final Crashlytics UNREGISTERED = new Crashlytics(new CrashlyticsCore());
    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The kit given to Fabric.with; before that, one that drops everything as well. */
    public static Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit != null ? kit : UNREGISTERED;
    }

    public static void logException(Throwable throwable) {
        getInstance().core.logException(throwable);
    }

    /**
     * Drops the message, unlike Crashlytics, which keeps it to send with a later crash report.
     */
    public static void log(String msg) {
    }

    public static void setString(String key, String value) {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore());
        }
    }
}

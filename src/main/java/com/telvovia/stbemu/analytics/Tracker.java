package com.telvovia.stbemu.analytics;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.analytics.HitBuilders;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;

/**
 * Process-wide singleton around the analytics tracker held by App.
 */
public class Tracker {
    public static final Logger LOG = Logger.getLogger(SettingsManager.class);
    private static volatile Tracker instance;
    private Context context;
    private Handler handler = new Handler();
    private com.google.android.gms.analytics.Tracker tracker;

    private Tracker(Context context) {
        this.context = context;
        this.tracker = App.getInstance().tracker;
    }

    /**
     * Passes no context, so it only works after an earlier call supplied one.
     */
    public static Tracker getInstance() {
        return getInstance(null);
    }

    /**
     * Double-checked locking on a volatile field, so at most one instance is ever built. The first
     * context supplied is kept, later contexts are ignored.
     */
    public static Tracker getInstance(Context context) {
        Tracker tracker = instance;
        if (tracker == null && context != null) {
            synchronized (Tracker.class) {
                tracker = instance;
                if (tracker == null) {
                    instance = new Tracker(context);
                    tracker = instance;
                }
            }
        }
        // A call with a null context before any call supplied one stores nothing and throws.
        if (tracker == null) {
            throw new IllegalStateException("Context not set");
        }
        return tracker;
    }

    final void sendScreen(String screenName) {
        this.tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, screenName).build());
    }

    // The screen name is sent after a short delay on the handler's thread
    public void trackScreen(String screenName) {
        // Delay is 500 ms.
        this.handler.postDelayed(ScreenTrackRunnable.create(this, screenName), 500L);
    }
}

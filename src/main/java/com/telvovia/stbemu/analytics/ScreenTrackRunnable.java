package com.telvovia.stbemu.analytics;

/**
 * Delayed task that sends one screen name through its Tracker when run.
 */
final class ScreenTrackRunnable implements Runnable {
    private final String screenName;
    private final Tracker tracker;

    private ScreenTrackRunnable(Tracker tracker, String str) {
        this.tracker = tracker;
        this.screenName = str;
    }

    public static Runnable create(Tracker tracker, String str) {
        return new ScreenTrackRunnable(tracker, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.tracker.sendScreen(this.screenName);
    }
}

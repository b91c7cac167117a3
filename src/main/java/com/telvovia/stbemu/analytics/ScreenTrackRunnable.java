/*
 * Holds a tracker and a screen name so a screen report can be posted and run later; run just calls
 * sendScreen on that tracker with that name, and create is the only way in.
 */
package com.telvovia.stbemu.analytics;

final class ScreenTrackRunnable implements Runnable {
    private final String screenName;
    private final Tracker tracker;

    private ScreenTrackRunnable(Tracker tracker, String screenName) {
        this.tracker = tracker;
        this.screenName = screenName;
    }

    public static Runnable create(Tracker tracker, String screenName) {
        return new ScreenTrackRunnable(tracker, screenName);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.tracker.sendScreen(this.screenName);
    }
}

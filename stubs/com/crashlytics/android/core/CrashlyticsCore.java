// Stand-in for CrashlyticsCore (crash reporting service): accepts reports and sends nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public void logException(Throwable throwable) {
    }

    public static class Builder {
        /**
         * Flag ignored here.
         */
        public Builder disabled(boolean isDisabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}

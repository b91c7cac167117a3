// Stand-in for the AppBrain ad SDK (ad service): init does nothing and no ad is ever shown.
package com.appbrain;

import android.content.Context;

public class AppBrain {

    private AppBrain() {
    }

    public static void init(Context context) {
    }
}

// Stand-in for the support library's MediaRouter (mediarouter-v7, cast devices): no route is ever found.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;
    private static MediaRouter instance;

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    /** Discovery finds no route, so the callback is never called. */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
    }

    public void removeCallback(Callback callback) {
    }

    public static abstract class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }

    public static final class RouteInfo {
        private final Bundle extras = new Bundle();

        RouteInfo() {
        }

        public Bundle getExtras() {
            return extras;
        }
    }
}

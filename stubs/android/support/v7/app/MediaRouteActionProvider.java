// Stand-in for the support library's MediaRouteActionProvider (mediarouter-v7): no route, so its item stays hidden.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {
    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    /**
     * Drops the selector, which the library keeps.
     */
    public void setRouteSelector(MediaRouteSelector selector) {
    }

    @Override
    public View onCreateActionView() {
        return new View(getContext());
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    /** Shown only while a route matches the selector, and none ever does. */
    @Override
    public boolean isVisible() {
        return false;
    }
}

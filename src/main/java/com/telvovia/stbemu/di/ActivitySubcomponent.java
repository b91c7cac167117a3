package com.telvovia.stbemu.di;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.stbapi.BaseApi;

/**
 * Injection entry points for the objects that need the main screen's Activity.
 */
public interface ActivitySubcomponent {
    /**
     * These objects need the activity, so they can be injected only through a subcomponent made by
     * ActivityComponent.plus.
     */
    void inject(MainActivity mainActivity);

    void inject(BaseApi baseApi);

    void inject(BasePlayer basePlayer);
}

package com.telvovia.stbemu.interfaces;

/**
 * Follows the main screen's resume, pause and destroy.
 */
public interface LifecycleListener {
    /**
     * The three calls follow the main screen; none of them returns anything to it.
     */
    void onResume();

    void onPause();

    void onDestroy();
}

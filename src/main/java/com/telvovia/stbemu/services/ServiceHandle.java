/*
 * Handle to a service that can be woken, asked to stop, and queried.
 */
package com.telvovia.stbemu.services;

public interface ServiceHandle {
    void wake();

    void setStopRequested(boolean stopRequested);

    boolean isRunning();
}

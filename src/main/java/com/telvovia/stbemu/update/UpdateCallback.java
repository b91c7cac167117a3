/*
 * Receives the outcome of an update: its response on success, or the throwable on failure.
 */
package com.telvovia.stbemu.update;

import com.telvovia.stbemu.api.BaseResponse;

public interface UpdateCallback {
    void onUpdateComplete(BaseResponse response);
    void onUpdateError(Throwable t);
}

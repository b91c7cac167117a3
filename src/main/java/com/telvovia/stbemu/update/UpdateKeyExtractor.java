/*
 * Function mapping an UpdateInfo to UpdateManager.getUpdateKey of it, shared as one stateless
 * instance; other argument types fail the cast.
 */
package com.telvovia.stbemu.update;

import com.annimon.stream.function.Function;

import com.telvovia.stbemu.api.updates.UpdateInfo;

final class UpdateKeyExtractor implements Function {
    private static final UpdateKeyExtractor INSTANCE = new UpdateKeyExtractor();

    private UpdateKeyExtractor() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object info) {
        return UpdateManager.getUpdateKey((UpdateInfo) info);
    }
}

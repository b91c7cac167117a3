/*
 * Predicate bound to one MagStbBridge that casts the tested value to String and answers with
 * api.isMissingUserData for it; a non-String value throws ClassCastException.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;

final class MissingUserDataPredicate implements Predicate {

    private final MagStbBridge api;

    private MissingUserDataPredicate(MagStbBridge api) {
        this.api = api;
    }

    public static Predicate of(MagStbBridge api) {
        return new MissingUserDataPredicate(api);
    }

    @Override
    public boolean test(Object o) {
        return api.isMissingUserData((String) o);
    }
}

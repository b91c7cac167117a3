package com.telvovia.stbemu.stbapi.mag.jsapi;

import d.d.ay;
import d.d.az;

/**
 * Stateless shared predicate that delegates entirely to PortalUtils.firstPredicate.
 */
final class EntryPredicateOne implements az {

    private static final EntryPredicateOne INSTANCE = new EntryPredicateOne();

    private EntryPredicateOne() {
    }

    public static az getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(ay p) {
        return PortalUtils.firstPredicate(p);
    }
}

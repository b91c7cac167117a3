package com.telvovia.stbemu.stbapi.mag.jsapi;

import d.d.ax;
import d.d.ay;
import d.d.az;

/**
 * Stateless shared predicate delegating to PortalUtils.thirdPredicate; the ax exception propagates
 * unchanged.
 */
final class EntryPredicateThree implements az {

    private static final EntryPredicateThree INSTANCE = new EntryPredicateThree();

    private EntryPredicateThree() {
    }

    public static az getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(ay entry) throws ax {
        return PortalUtils.thirdPredicate(entry);
    }
}

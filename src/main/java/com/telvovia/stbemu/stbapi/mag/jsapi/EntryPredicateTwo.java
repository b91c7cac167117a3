package com.telvovia.stbemu.stbapi.mag.jsapi;

import d.d.ax;
import d.d.ay;
import d.d.az;

/**
 * Stateless shared predicate delegating to PortalUtils.secondPredicate; the ax exception
 * propagates unchanged.
 */
final class EntryPredicateTwo implements az {

    private static final EntryPredicateTwo INSTANCE = new EntryPredicateTwo();

    private EntryPredicateTwo() {
    }

    public static az getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(ay entry) throws ax {
        return PortalUtils.secondPredicate(entry);
    }
}

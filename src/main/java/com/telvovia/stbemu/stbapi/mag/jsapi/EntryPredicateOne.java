package com.telvovia.stbemu.stbapi.mag.jsapi;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

/**
 * Stateless shared predicate that delegates entirely to PortalUtils.firstPredicate.
 */
final class EntryPredicateOne implements SmbFileFilter {

    private static final EntryPredicateOne INSTANCE = new EntryPredicateOne();

    private EntryPredicateOne() {
    }

    public static SmbFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(SmbFile p) {
        return PortalUtils.firstPredicate(p);
    }
}

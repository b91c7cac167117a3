package com.telvovia.stbemu.stbapi.mag.jsapi;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

/**
 * Stateless shared predicate delegating to PortalUtils.secondPredicate; the SmbException
 * propagates unchanged.
 */
final class EntryPredicateTwo implements SmbFileFilter {

    private static final EntryPredicateTwo INSTANCE = new EntryPredicateTwo();

    private EntryPredicateTwo() {
    }

    public static SmbFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(SmbFile entry) throws SmbException {
        return PortalUtils.secondPredicate(entry);
    }
}

package com.telvovia.stbemu.stbapi.mag.jsapi;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

/**
 * Stateless shared predicate delegating to PortalUtils.thirdPredicate; the SmbException propagates
 * unchanged.
 */
final class EntryPredicateThree implements SmbFileFilter {

    private static final EntryPredicateThree INSTANCE = new EntryPredicateThree();

    private EntryPredicateThree() {
    }

    public static SmbFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(SmbFile entry) throws SmbException {
        return PortalUtils.thirdPredicate(entry);
    }
}

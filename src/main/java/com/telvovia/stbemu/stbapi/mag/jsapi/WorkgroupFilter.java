package com.telvovia.stbemu.stbapi.mag.jsapi;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

/**
 * Stateless shared predicate that delegates entirely to PortalUtils.isNotAdministrative.
 */
final class WorkgroupFilter implements SmbFileFilter {

    private static final WorkgroupFilter INSTANCE = new WorkgroupFilter();

    private WorkgroupFilter() {
    }

    public static SmbFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(SmbFile p) {
        // Returning false drops the entry from SmbFile.listFiles.
        return PortalUtils.isNotAdministrative(p);
    }
}

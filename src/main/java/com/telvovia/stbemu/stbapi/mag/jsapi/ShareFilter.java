/*
 * Keeps an SMB entry only when PortalUtils.isVisibleShare accepts it; getInstance always returns
 * the same object, since the filter holds no state of its own.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

/**
 * Stateless shared predicate delegating to PortalUtils.isVisibleShare; the SmbException propagates
 * unchanged.
 */
final class ShareFilter implements SmbFileFilter {

    private static final ShareFilter INSTANCE = new ShareFilter();

    private ShareFilter() {
    }

    public static SmbFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(SmbFile entry) throws SmbException {
        return PortalUtils.isVisibleShare(entry);
    }
}

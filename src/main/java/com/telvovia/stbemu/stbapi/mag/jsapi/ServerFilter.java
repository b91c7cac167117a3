/*
 * Keeps an SMB entry only when PortalUtils.isServer accepts it; getInstance always returns the
 * same object, since the filter has no fields to configure.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

/**
 * Stateless shared predicate delegating to PortalUtils.isServer; the SmbException
 * propagates unchanged.
 */
final class ServerFilter implements SmbFileFilter {

    private static final ServerFilter INSTANCE = new ServerFilter();

    private ServerFilter() {
    }

    public static SmbFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(SmbFile entry) throws SmbException {
        return PortalUtils.isServer(entry);
    }
}

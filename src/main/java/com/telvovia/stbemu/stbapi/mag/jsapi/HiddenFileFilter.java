/*
 * Shared FileFilter that accepts a File only when PortalUtils.isHiddenFile returns true for it;
 * getInstance always hands out the same object.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import java.io.File;
import java.io.FileFilter;

final class HiddenFileFilter implements FileFilter {

    private static final HiddenFileFilter INSTANCE = new HiddenFileFilter();

    private HiddenFileFilter() {
    }

    public static FileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(File pathname) {
        return PortalUtils.isHiddenFile(pathname);
    }
}

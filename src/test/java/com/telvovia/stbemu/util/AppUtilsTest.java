package com.telvovia.stbemu.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void normalizePathResolvesDotSegmentsAndDoubledSlashes() {
        assertEquals("http://host:80/portal/c/server/load.php",
                AppUtils.normalizePath("http://host:80/portal/c/../c/./server//load.php"));
        assertEquals("http://host/", AppUtils.normalizePath("http://host/a/.."));
        assertEquals("http://host/a/", AppUtils.normalizePath("http://host/a/b/../"));
        assertEquals("http://host", AppUtils.normalizePath("http://host"));
        assertEquals("http://host/x", AppUtils.normalizePath("http://host/../../x"));
    }
}

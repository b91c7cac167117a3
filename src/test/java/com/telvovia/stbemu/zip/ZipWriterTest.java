package com.telvovia.stbemu.zip;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesEntriesUnderTheirFileNames() throws Exception {
        File zip = new File(tmp.getRoot(), "backup.zip");
        ZipWriter writer = new ZipWriter(zip.getPath());
        writer.addEntry("ignored.json", new ByteArrayInputStream(new byte[]{1}));
        writer.open();
        writer.addEntry("/some/dir/settings.json", new ByteArrayInputStream("{\"a\":1}".getBytes(StandardCharsets.UTF_8)));
        writer.close();

        try (ZipFile read = new ZipFile(zip)) {
            assertEquals(1, read.size());
            assertEquals("{\"a\":1}", IOUtils.toString(read.getInputStream(read.getEntry("settings.json")), StandardCharsets.UTF_8));
        }
    }
}

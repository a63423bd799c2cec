/*
 * Builds small zip files in a TemporaryFolder and runs ZipExtractor on them, checking what lands
 * in the output directory and the result code returned. The cases cover filtering entries by name,
 * a missing source file and an entry whose path climbs out of the destination.
 */
package org.brironor.base.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Names ending in "/" become directory entries with no data; each file entry holds "data of
     * <name>", so a content check shows which entry was written where.
     */
    private String zip(String... names) throws Exception {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) out.write(("data of " + name).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return f.getPath();
    }

    @Test
    public void unzipsTheEntriesTheFilterAccepts() throws Exception {
        File out = new File(tmp.getRoot(), "out");
        String zip = zip("res/", "res/a.png", "themeResources/b.png", "c.version2");
        // The filter gets the entry name and an index; here it rejects every entry under
        // themeResources/.
        int r = ZipExtractor.unzipWithFilter(zip, out.getPath(), (name, i) -> !name.contains("themeResources/"));
        assertEquals(3, r); // what callers take as success
        assertEquals("data of res/a.png", new String(Files.readAllBytes(new File(out, "res/a.png").toPath())));
        assertEquals("data of c.version2", new String(Files.readAllBytes(new File(out, "c.version2").toPath())));
        assertFalse(new File(out, "themeResources").exists());
        // No temporary ".unziptmp" file is left beside the extracted one.
        assertFalse(new File(out, "res/a.png.unziptmp").exists());
        assertEquals(ZipExtractor.RESULT_SOURCE_MISSING, ZipExtractor.unzip(tmp.getRoot() + "/none.zip", out.getPath()));
    }

    @Test
    public void refusesAnEntryOutsideTheDestination() throws Exception {
        File out = new File(tmp.getRoot(), "out");
        // "../evil.txt" would resolve into the temp root beside "out", so the whole unzip is
        // refused.
        assertEquals(ZipExtractor.RESULT_SECURITY_ERROR, ZipExtractor.unzip(zip("../evil.txt"), out.getPath()));
        // Nothing is written outside the destination either.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}

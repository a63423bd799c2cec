/*
 * Extracts zip entries into a destination directory, optionally filtered, and reports the outcome
 * as an int status code. unzipWithFilter checks its inputs, opens the archive and passes each
 * accepted entry to extractEntry, stopping at the first code other than RESULT_ENTRY_WRITTEN.
 * extractEntry rejects entries that resolve outside the destination, writes file data to a
 * ".unziptmp" sibling, then renames or copies it onto the final name. It maps exceptions to the
 * codes below.
 */
package org.brironor.base.lib.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip解压工具
 */
public class ZipExtractor {

    /**
     * RESULT_ENTRY_WRITTEN marks a single entry's success and RESULT_UNZIPPED the whole archive's
     * success.
     */
    public static final int RESULT_EMPTY = 0;
    public static final int RESULT_SOURCE_MISSING = 1;
    public static final int RESULT_UNZIPPED = 3;
    public static final int RESULT_ENTRY_WRITTEN = 20;
    public static final int RESULT_ZIP_ERROR = 5;
    public static final int RESULT_NO_SPACE = 22;
    public static final int RESULT_WRITE_FAILED = 21;
    public static final int RESULT_IO_ERROR = 23;
    public static final int RESULT_NOT_FOUND = 24;
    public static final int RESULT_SECURITY_ERROR = 25;

    /**
     * The index is the entry's zero-based position in archive order and counts rejected entries
     * too.
     */
    public interface ZipEntryFilter {
        boolean accept(String path, int index);
    }

    public static int unzip(String zip, String destination) {
        return unzipWithFilter(zip, destination, null);
    }

    public static int unzipWithFilter(String zip, String destination, ZipEntryFilter filter) {
        // A null or blank zip returns before the destination directory is created.
        if (zip == null || "".equals(zip.trim())) {
            return RESULT_EMPTY;
        }
        File targetDir = new File(destination);
        // The directory is created before the source check, so a missing source still leaves it
        // behind.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File source = new File(zip);
        if (!source.exists()) {
            return RESULT_SOURCE_MISSING;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(source);
            Enumeration entries = zipFile.entries();
            int entryId = 0;
            String baseDir = targetDir.getAbsolutePath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // With no filter, short-circuiting skips the filter call and entryId is never
                // advanced.
                if (filter == null || filter.accept(entry.getName(), entryId++)) {
                    int extractResult = extractEntry(zipFile, entry, baseDir);
                    // Entries extracted before a failure stay on disk.
                    if (RESULT_ENTRY_WRITTEN != extractResult) {
                        return extractResult;
                    }
                }
            }
            // every entry has been handled
            return RESULT_UNZIPPED;
        } catch (Exception e) {
            // Covers failures in opening or enumerating the archive; extractEntry maps its own
            // exceptions.
            return RESULT_ZIP_ERROR;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ioex) {
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The added separator stops "/d/out" from
     * accepting "/d/output". If canonicalization fails, the entry is rejected.
     */
    private static boolean isInsideDir(File file, String baseDir) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private static int extractEntry(ZipFile zipFile, ZipEntry entry, String baseDir) {
        byte[] buffer = new byte[4096];
        String entryName = entry.getName();
        String targetPath = baseDir.endsWith(File.separator) || baseDir.endsWith("/") ?
                baseDir + entryName : baseDir + File.separator + entryName;
        File extracted = new File(targetPath);
        // An entry "../x" under base /d/out resolves to /d/x, fails here, and aborts the unzip
        // with RESULT_SECURITY_ERROR.
        if (!isInsideDir(extracted, baseDir)) {
            return RESULT_SECURITY_ERROR;
        }
        if (entry.isDirectory()) {
            if (!extracted.exists()) {
                extracted.mkdirs();
            }
            return RESULT_ENTRY_WRITTEN;
        }
        String fileName = extracted.getName();
        // Parents are created here because a file entry need not follow an entry for its
        // directory.
        if (!extracted.getParentFile().exists()) {
            extracted.getParentFile().mkdirs();
        }
        // Data goes to a temporary sibling, so an interrupted write never replaces the final file.
        File partFile = new File(extracted.getAbsoluteFile() + ".unziptmp");
        if (partFile.exists()) {
            partFile.delete();
        }
        InputStream input = null;
        FileOutputStream output = null;
        int resultCode = RESULT_ENTRY_WRITTEN;
        try {
            try {
                input = zipFile.getInputStream(entry);
                if (partFile.exists()) {
                    partFile.delete();
                }
                output = new FileOutputStream(partFile);
                while (true) {
                    int readCount = input.read(buffer);
                    if (readCount <= 0) {
                        break;
                    } else {
                        output.write(buffer, 0, readCount);
                    }
                }
                // Closed before the rename so all bytes are flushed; the close in finally repeats
                // harmlessly.
                output.close();
                boolean success = false;
                if (extracted.exists()) {
                    extracted.delete();
                }
                if (partFile.exists()) {
                    if (partFile.renameTo(extracted)) {
                        success = true;
                    } else {
                        // If the rename fails, the data is copied instead; the temporary file is
                        // deleted whether the copy works or not.
                        if (FileCopyHelper.copyFile(partFile.getAbsolutePath(), extracted.getAbsolutePath())) {
                            success = true;
                            partFile.delete();
                        } else {
                            partFile.delete();
                        }
                    }
                } else {
                    extracted.delete();
                }
                if (success) {
                    resultCode = RESULT_ENTRY_WRITTEN;
                } else {
                    resultCode = RESULT_WRITE_FAILED;
                }
            } catch (Throwable ths) {
                String errMsg = ths.getMessage();
                // ENOSPC is matched by message text first because it arrives as an ordinary
                // IOException. FileNotFoundException is tested before IOException because it is a
                // subtype.
                if (errMsg != null && (errMsg.contains("ENOSPC") ||
                        errMsg.toLowerCase().contains("no space left"))) {
                    resultCode = RESULT_NO_SPACE;
                } else if (ths instanceof FileNotFoundException) {
                    resultCode = RESULT_NOT_FOUND;
                } else if (ths instanceof IOException) {
                    resultCode = RESULT_IO_ERROR;
                } else if (ths instanceof SecurityException) {
                    resultCode = RESULT_SECURITY_ERROR;
                } else {
                    resultCode = RESULT_WRITE_FAILED;
                }
                return resultCode;
            }
            return resultCode;
        } finally {
            // Closes both streams on every exit path.
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable th) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable th) {
                }
            }
        }
    }
}

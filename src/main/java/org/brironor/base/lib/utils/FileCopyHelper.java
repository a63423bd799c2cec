/*
 * Reads files and assets as UTF-8 text, writes text, copies single files and whole folder trees,
 * and deletes trees, all through java.io streams. readAll and copyStream move the bytes in 8 KiB
 * chunks and are shared by the readers and copiers. readTextFromPath picks a disk or asset source,
 * copyDirectory recurses through copyFile, and deleteRecursive empties a folder before removing
 * it. Apart from readAll, which throws, failures come back as null or false.
 */
package org.brironor.base.lib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File and asset reading, writing, copying and deleting. Readers return null when the source
 * cannot be read.
 */
public class FileCopyHelper {

    /**
     * The stream is drained into memory and left open, so the whole content must fit in the heap
     * and the caller closes the stream.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        return out.toByteArray();
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // A read may fill only part of the buffer, so only n bytes are written; a 20,000-byte file
        // goes through as 8192, 8192 and 3616.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    public static String readText(File file) {
        // A missing path or a folder returns null before any stream opens, so only files that fail
        // while being read are logged.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The String constructor replaces malformed UTF-8 sequences instead of throwing.
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("readText " + file + ": " + e);
            return null;
        }
    }

    public static String readFile(File file) {
        return readText(file);
    }

    public static String readFileToString(File file) {
        return readText(file);
    }

    /** Reads a file of the app's assets (the game's packaged files). */
    public static String readDefaultFile(String assetPath, Context context) {
        // Unlike readText, this path returns null without logging.
        if (context == null || assetPath == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** An absolute path names a file on disk; any other path names an asset. */
    public static String readTextFromPath(String path, Context context) {
        // For example, "/sdcard/a.txt" is read from disk, "config/a.json" from the assets, and a
        // null path reaches readDefaultFile, which returns null.
        if (path != null && path.startsWith("/")) {
            return readText(new File(path));
        }
        return readDefaultFile(path, context);
    }

    public static boolean writeText(String text, File file) {
        // A bare name such as "a.txt" has no parent; the result of mkdirs is not checked, so a
        // failure shows up as an IOException on open.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // String.valueOf writes a null text as the four characters null.
            out.write(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error("writeText " + file + ": " + e);
            return false;
        }
    }

    public static boolean copyFile(String src, String dst) {
        File dstFile = new File(dst);
        File parent = dstFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream replaces an existing destination; a missing src fails here and returns
        // false after the parent folder has already been made.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstFile)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            Logger.error("copyFile " + src + " -> " + dst + ": " + e);
            return false;
        }
    }

    /** Copies the folder's content into dst, merging with what is there. */
    public static boolean copyDirectory(String src, String dst) {
        // listFiles gives null when src is a plain file or cannot be listed, so that case returns
        // false.
        File[] children = new File(src).listFiles();
        if (children == null) {
            return false;
        }
        // An empty source folder still yields an empty destination folder.
        new File(dst).mkdirs();
        boolean ok = true;
        for (File child : children) {
            String target = new File(dst, child.getName()).getAbsolutePath();
            // &= keeps copying after a failure: with three children where one fails, the other two
            // are still copied and the result is false.
            ok &= child.isDirectory() ? copyDirectory(child.getAbsolutePath(), target)
                    : copyFile(child.getAbsolutePath(), target);
        }
        return ok;
    }

    /** Deletes the file or folder and everything in it. */
    public static boolean deleteDirectory(String path) {
        return deleteRecursive(new File(path));
    }

    public static boolean deleteDir(String path) {
        return deleteRecursive(new File(path));
    }

    private static boolean deleteRecursive(File file) {
        // A plain file lists as null, which ends the recursion at the leaves.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // A path that is already gone counts as deleted; if a child could not be removed, the
        // folder is not empty, its delete fails, and false is returned.
        return file.delete() || !file.exists();
    }
}

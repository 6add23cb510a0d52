/*
 * Static helpers that close streams and connections without throwing, read a stream into a UTF-8
 * string, sum file sizes recursively and create directories.
 */
package com.pelmetor.uda.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Null is ignored and any exception from close is swallowed, so this can sit in a finally
     * block.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignore) {
                // nothing to do
            }
        }
    }

    public static void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** Reads the stream to its end as UTF-8; null gives null. */
    public static String readText(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1; the stream is not closed here.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Total size in bytes of a file or of everything under a directory. */
    public static long getSize(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        File[] children = f.listFiles();
        // listFiles gives null for a plain file, so its length is used; a directory sums its
        // children recursively, and an empty one gives 0.
        if (children == null) {
            return f.length();
        }
        long size = 0;
        for (File c : children) {
            size += getSize(c);
        }
        return size;
    }

    public static void createDirIfNotExsists(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

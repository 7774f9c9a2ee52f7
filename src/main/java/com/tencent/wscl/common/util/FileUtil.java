/*
 * Reads a whole file by path into one byte array, copying through an 8 KB buffer into a growing
 * ByteArrayOutputStream; a null path or any IOException gives null.
 */
package com.tencent.wscl.common.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Whole files read into memory.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The file's bytes, null when it cannot be read. */
    public static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // in is null when opening failed, so close is skipped; a failing close is swallowed
            // and does not change the returned result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

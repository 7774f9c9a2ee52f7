/*
 * Streams a file through an MD5 digest in 8 KB chunks and turns the result into lower-case hex
 * with the util package's Md5Util.toHexString. A missing or unreadable file, or a platform without
 * MD5, gives null instead of an exception, and a stream that was opened is closed on every path.
 */
package com.tencent.wscl.common.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's contents.
 */
public final class Md5Util {

    private Md5Util() {
    }

    /** The lower-case hex MD5 of the file, null when it cannot be read. */
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return com.tencent.wscl.common.util.Md5Util.toHexString(md.digest());
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            // in stays null when the FileInputStream constructor threw, so there is nothing to
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

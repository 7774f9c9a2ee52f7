/*
 * Hashes a string with MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 lower-case hex
 * characters; when the runtime offers no MD5 it returns an empty string.
 */
package com.tencent.ep.pushmanu.impl.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String getStringMd5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from sign-extending, so -1 prints as
                // "ff", and "%02x" pads small values, so 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}

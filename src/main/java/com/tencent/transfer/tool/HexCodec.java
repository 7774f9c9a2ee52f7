/*
 * Turns a string into scrambled hex bytes and back. encode takes the string's default-charset
 * bytes, writes each byte as two uppercase hex digits, then reorders the characters with
 * unscramble. decode applies unscramble to the input and converts the hex pairs back into bytes.
 * For even-length text, unscramble swaps each adjacent pair, and applying it twice gives back the
 * input. Because encode always emits an even count, decode undoes it. For example, "AB" gives
 * bytes 0x41 0x42, then hex "4142", then "1424" after the swap.
 */
package com.tencent.transfer.tool;

/**
 * Utility class for HexDecodeing or HexEncoding.
 *
 */
public final class HexCodec {
    /**
     * Index is a nibble value 0..15, so every masked nibble finds a digit here.
     */
    private static final char[] HEX_DIGITS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    /**
     * Shared zero-length result for null or empty hex, so decode yields "" instead of failing.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Compute scrambled hex from string.
     */
    public static byte[] encode(String s) {
        byte[] result = null;
        if (s != null) {
            byte[] buffer = s.getBytes();
            // An empty string ends up null here, so encode("") returns null, while decode of an
            // empty array returns "".
            if (buffer != null && buffer.length != 0) {
                char[] arr = new char[buffer.length * 2];
                for (int i = 0, k = 0; i < buffer.length; i++) {
                    byte ch = buffer[i];
                    // The byte is sign-extended to int before the shift, so the mask is what
                    // isolates the high nibble. For example, (byte)0xC3 gives 0x0FFFFFFC after
                    // >>>4, and masking gives 0xC.
                    arr[k++] = HEX_DIGITS[(byte)(ch >>> 4) & 0xF];
                    arr[k++] = HEX_DIGITS[ch & 0xF];
                }
                s = new String(arr);
            } else {
                s = null;
            }
        } else {
            s = null;
        }
        // Always even length at this point, so unscramble takes the adjacent-swap branch.
        s = unscramble(s);
        if (s != null) {
            result = s.getBytes();
        }
        return result;
    }

    /**
     * Compute string from scrambled hex.
     */
    public static String decode(byte[] buffer) {
        String result = null;
        if (buffer != null) {
            String s = new String(buffer);
            // Odd-length input takes the interleaved branch instead, and hexToBytes then drops the
            // trailing character, because it reads length/2 pairs.
            s = unscramble(s);
            byte[] bytes = hexToBytes(s);
            result = new String(bytes);
        }
        return result;
    }

    /**
     * Convert hex decimal string into byte array.
     */
    private static byte[] hexToBytes(String s) {
        byte[] buffer;
        if (s != null && !s.equals("")) {
            // Integer division: a 5-character string yields 2 bytes, and the last character is
            // ignored.
            buffer = new byte[s.length() / 2];
            for (int i = 0; i < buffer.length; i++) {
                char ch0 = s.charAt(i << 1);
                char ch1 = s.charAt((i << 1) + 1);
                buffer[i] = (byte) ((hexCharToValue(ch0) << 4) + hexCharToValue(ch1));
            }
        } else {
            buffer = EMPTY_BYTES;
        }
        return buffer;
    }

    /**
     * Swap interval letter pair.
     */
    private static String unscramble(String s) {
        String result = null;
        if (s != null) {
            int len = s.length();
            // Parity picks the scheme. Even length swaps neighbours, and odd length swaps
            // characters two apart.
            int mod = len % 2;
            char[] chars = s.toCharArray();
            if (mod == 0) {
                result = swapAdjacentChars(chars);
            } else {
                result = swapInterleavedChars(chars);
            }
        }
        return result;
    }

    /**
     * Swap letter, one and one.
     */
    private static String swapAdjacentChars(char[] chars) {
        String result = null;
        if (chars != null) {
            int len = chars.length;
            if (len % 2 == 0) {
                char[] buffer = new char[len];
                for (int i = 0; i < len; i++) {
                    if (i % 2 == 0) {
                        // Safe because length is even, so i+1 exists for every even i. For
                        // example, "4142" becomes "1424".
                        buffer[i] = chars[i + 1];
                    } else {
                        buffer[i] = chars[i - 1];
                    }
                }
                result = new String(buffer);
            }
        }
        return result;
    }

    /**
     * Interval swap.
     */
    private static String swapInterleavedChars(char[] chars) {
        String result = null;
        if (chars != null) {
            int len = chars.length;
            if (len % 2 != 0) {
                char[] buffer = new char[len];
                for (int i = 0; i < len; i++) {
                    // Positions 0,1,4,5,... swap with the position two ahead. A position with no
                    // partner in range keeps its character. For length 5, c0..c4 becomes c2 c3 c0
                    // c1 c4.
                    if (i % 4 < 2) {
                        int next = i + 2;
                        if (next < len) {
                            buffer[i] = chars[next];
                            buffer[next] = chars[i];
                        } else {
                            buffer[i] = chars[i];
                        }
                    }
                }
                result = new String(buffer);
            }
        }
        return result;
    }

    /**
     * Hex to value.
     */
    private static byte hexCharToValue(char ch) {
        byte result = 0;

        // Any character that is not a hex digit counts as 0 rather than raising an error.
        if (ch >= '0' && ch <= '9') {
            result = (byte) (ch - '0');
        } else if (ch >= 'a' && ch <= 'f') {
            result = (byte) (ch - 'a' + 10);
        } else if (ch >= 'A' && ch <= 'F') {
            result = (byte) (ch - 'A' + 10);
        }

        return result;
    }
}

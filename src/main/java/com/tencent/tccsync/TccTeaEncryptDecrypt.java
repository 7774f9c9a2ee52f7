/*
 * Each 8-byte block is read as two big-endian ints. d XORs the block with the previous cipher
 * block before enciphering it, and e XORs each deciphered block with the previous cipher block.
 * Both walk the data front to back, carrying two ints of chaining state, and both use the key and
 * round constant fixed in the class.
 */
package com.tencent.tccsync;

/**
 * TEA cipher of the sync protocol: 64-bit blocks, 128-bit key, 32 rounds, chained blocks
 * (CBC, zero IV) and PKCS#7 padding. d encrypts, e (and decrypt) decrypts, so e(d(x)) gives x
 * back. A null input, or a cipher text that is not whole blocks or not padded right, gives null.
 */
public final class TccTeaEncryptDecrypt {

    private static final int DELTA = 0x9E3779B9;
    private static final int ROUNDS = 32;
    private static final int[] KEY = {0x74636373, 0x796e6354, 0x45414b65, 0x79303031};

    private TccTeaEncryptDecrypt() {
    }

    /** Encrypts data. */
    public static byte[] d(byte[] data) {
        if (data == null) {
            return null;
        }
        // Padding is always added: 1 to 8 bytes, each holding the pad length. A 13-byte input gets
        // three 3s (16 bytes), a 16-byte input gets eight 8s (24 bytes), and an empty array
        // becomes one block of 8s.
        int pad = 8 - data.length % 8;
        byte[] out = new byte[data.length + pad];
        System.arraycopy(data, 0, out, 0, data.length);
        for (int i = data.length; i < out.length; i++) {
            out[i] = (byte) pad;
        }
        // Zero chaining values act as the IV for the first block.
        int prev0 = 0;
        int prev1 = 0;
        int[] v = new int[2];
        for (int off = 0; off < out.length; off += 8) {
            v[0] = readInt(out, off) ^ prev0;
            v[1] = readInt(out, off + 4) ^ prev1;
            encipher(v);
            writeInt(out, off, v[0]);
            writeInt(out, off + 4, v[1]);
            prev0 = v[0];
            prev1 = v[1];
        }
        return out;
    }

    /** Decrypts data made by d. */
    public static byte[] e(byte[] data) {
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            return null;
        }
        byte[] out = new byte[data.length];
        int prev0 = 0;
        int prev1 = 0;
        int[] v = new int[2];
        for (int off = 0; off < data.length; off += 8) {
            int c0 = readInt(data, off);
            int c1 = readInt(data, off + 4);
            v[0] = c0;
            v[1] = c1;
            decipher(v);
            writeInt(out, off, v[0] ^ prev0);
            writeInt(out, off + 4, v[1] ^ prev1);
            // The chaining value is the cipher text just read, saved before decipher overwrites v.
            prev0 = c0;
            prev1 = c1;
        }
        // The last byte is read as a signed byte, so any value above 127 comes out negative and is
        // rejected, along with 0 and anything above 8.
        int pad = out[out.length - 1];
        if (pad < 1 || pad > 8) {
            return null;
        }
        // Each of the last pad bytes must equal pad; for example, a pad of 3 needs the last three
        // bytes all to be 3.
        for (int i = out.length - pad; i < out.length; i++) {
            if (out[i] != pad) {
                return null;
            }
        }
        byte[] plain = new byte[out.length - pad];
        System.arraycopy(out, 0, plain, 0, plain.length);
        return plain;
    }

    public static byte[] decrypt(byte[] data) {
        return e(data);
    }

    private static void encipher(int[] v) {
        int v0 = v[0];
        int v1 = v[1];
        int sum = 0;
        // sum grows by DELTA each round, and int overflow simply wraps, as the cipher's arithmetic
        // requires.
        for (int i = 0; i < ROUNDS; i++) {
            sum += DELTA;
            v0 += ((v1 << 4) + KEY[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + KEY[1]);
            v1 += ((v0 << 4) + KEY[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + KEY[3]);
        }
        v[0] = v0;
        v[1] = v1;
    }

    private static void decipher(int[] v) {
        int v0 = v[0];
        int v1 = v[1];
        // Starts at the sum encipher ends with, DELTA times 32 with wrap-around, and steps back
        // down each round.
        int sum = DELTA * ROUNDS;
        for (int i = 0; i < ROUNDS; i++) {
            // Undoes the encipher steps in reverse order, v1 first, using the same sum that round
            // had.
            v1 -= ((v0 << 4) + KEY[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + KEY[3]);
            v0 -= ((v1 << 4) + KEY[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + KEY[1]);
            sum -= DELTA;
        }
        v[0] = v0;
        v[1] = v1;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    private static void writeInt(byte[] b, int off, int value) {
        b[off] = (byte) (value >>> 24);
        b[off + 1] = (byte) (value >>> 16);
        b[off + 2] = (byte) (value >>> 8);
        b[off + 3] = (byte) value;
    }
}

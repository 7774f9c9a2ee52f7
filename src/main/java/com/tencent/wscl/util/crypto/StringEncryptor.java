package com.tencent.wscl.util.crypto;

import com.tencent.tccsync.TccTeaEncryptDecrypt;

/**
 * Bytes encrypted and decrypted with the TEA cipher of TccTeaEncryptDecrypt.
 */
public final class StringEncryptor {

    private StringEncryptor() {
    }

    public static byte[] encrypt(byte[] data) {
        return TccTeaEncryptDecrypt.d(data);
    }

    public static byte[] decrypt(byte[] data) {
        return TccTeaEncryptDecrypt.e(data);
    }
}

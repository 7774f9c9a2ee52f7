/*
 * Provides a single lazily created Cryptor that keeps no state beyond that instance. Its symmetric
 * encrypt and decrypt go to GmCrypto SM4, and its asymmetric encryption goes to GmCrypto SM2.
 */
package com.tencent.shark.engine;

import com.tencent.tmf.gm.GmCrypto;
import com.tencent.tmf.shark.core.Cryptor;

/**
 * Encrypt and decrypt use SM4 with the caller's key. asymmetricEncrypt delegates to
 * GmCrypto.sm2Encrypt.
 */
public class CryptoProvider implements Cryptor {

    private static volatile CryptoProvider instance;
    
    private CryptoProvider() {
    
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static CryptoProvider getInstance() {
        if (instance == null) {
            synchronized (CryptoProvider.class) {
                if (instance == null) {
                    instance = new CryptoProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final byte[] encrypt(byte[] data, byte[] key) {
        return GmCrypto.sm4Encrypt(data, key);
    }

    @Override
    public final byte[] decrypt(byte[] data, byte[] key) {
        return GmCrypto.sm4Decrypt(data, key);
    }

    @Override
    public final byte[] asymmetricEncrypt(byte[] data, byte[] key) {
        return GmCrypto.sm2Encrypt(data, key);
    }
}

package com.tencent.tmf.shark.core;

/**
 * Cipher the engine seals packets with.
 */
public interface Cryptor {

    byte[] encrypt(byte[] data, byte[] key);

    byte[] decrypt(byte[] data, byte[] key);

    byte[] asymmetricEncrypt(byte[] data, byte[] key);
}

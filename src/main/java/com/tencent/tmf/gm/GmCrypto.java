package com.tencent.tmf.gm;

public final class GmCrypto {
    // 占位密钥, 需替换为实际值
    private static byte[] defaultIv = new byte[16];

    /**
     * SM4数据加密
     *
     * @param data:数据源
     * @param key:密钥, 为null时加密失败
     * @return 经过加密后的数据, 若加密失败返回null
     */
    public static byte[] sm4Encrypt(final byte[] data, final byte[] key) {
        // Starts as the input, so null or empty data is returned unchanged rather than as null;
        // only a null key or a nonzero native code yields null.
        byte[] buffer = data;

        // The do-while(false) runs once and lets each check break straight to the single return.
        do {
            if (data == null || data.length == 0) {
                break;
            }

            GmNative.CipherResult cipherResult;

            // A null key fails; a non-null key is passed as is, with no length check here.
            if (key == null) {
                buffer = null;
                break;
            } else {
                cipherResult = Sm4.encrypt(key, data);
            }

            if (cipherResult.code != 0) {
                buffer = null;
                break;
            }

            buffer = cipherResult.data;
        } while (false);

        return buffer;
    }

    /**
     * SM4数据解密
     *
     * @param data:数据源
     * @param key:密钥, 为null时解密失败
     * @return 经过解密后的数据, 若解密失败返回null
     */
    public static byte[] sm4Decrypt(final byte[] data, final byte[] key) {
        // Same contract as sm4Encrypt: empty input comes back unchanged, and a null key or a
        // nonzero code gives null.
        byte[] buffer = data;

        do {
            if (data == null || data.length == 0) {
                break;
            }

            GmNative.CipherResult cipherResult;

            if (key == null) {
                buffer = null;
                break;
            } else {
                cipherResult = Sm4.decrypt(key, data);
            }

            if (cipherResult.code != 0) {
                buffer = null;
                break;
            }

            buffer = cipherResult.data;
        } while (false);

        return buffer;
    }

    /**
     * SM2数据加密
     *
     * @param data:数据源
     * @param pubkey:公钥
     * @return 经过加密后的数据, 若加密失败返回null
     */
    public static byte[] sm2Encrypt(final byte[] data, final byte[] pubkey) {
        byte[] buffer = data;

        do {
            if (data == null || data.length == 0) {
                break;
            }

            // Checked only after the empty-data shortcut, so a bad key with empty data returns the
            // data instead of throwing.
            if (pubkey == null || pubkey.length != 64) {
                throw new RuntimeException("sm2Encrypt: public key must be a byte[] with length of " + 64 + "!");
            }

            GmNative.CipherResult cipherResult;

            // The 64-byte key is split in two: bytes 0-31 go to xk and bytes 32-63 go to yk.
            byte[] xk = new byte[32];
            byte[] yk = new byte[32];

            System.arraycopy(pubkey, 0, xk, 0, 32);
            System.arraycopy(pubkey, 32, yk, 0, 32);
            cipherResult = Sm2.encrypt(xk, yk, data);

            if (cipherResult.code != 0) {
                buffer = null;
                break;
            }

            buffer = cipherResult.data;
        } while (false);

        return buffer;
    }
}

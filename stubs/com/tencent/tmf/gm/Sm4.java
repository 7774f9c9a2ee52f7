// Stand-in for the maker's native SM4 binding (libtmf-gm), which is not served; the cipher itself is
// BouncyCastle's SM4 (ECB, PKCS#7 padding). Code 0 means success, -1 a bad key or input.
package com.tencent.tmf.gm;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.params.KeyParameter;

final class Sm4 {

    private Sm4() {
    }

    static GmNative.CipherResult encrypt(byte[] key, byte[] data) {
        return run(true, key, data);
    }

    static GmNative.CipherResult decrypt(byte[] key, byte[] data) {
        return run(false, key, data);
    }

    private static GmNative.CipherResult run(boolean encrypt, byte[] key, byte[] data) {
        GmNative.CipherResult result = new GmNative.CipherResult();
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            cipher.init(encrypt, new KeyParameter(key));
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            result.data = java.util.Arrays.copyOf(out, n);
            result.code = 0;
        } catch (Exception e) {
            result.code = -1;
        }
        return result;
    }
}

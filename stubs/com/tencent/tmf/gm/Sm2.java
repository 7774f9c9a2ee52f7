// Stand-in for the maker's native SM2 binding (libtmf-gm), which is not served; the cipher itself is
// BouncyCastle's SM2 encryption on curve sm2p256v1. Code 0 means success, -1 a bad key or input.
package com.tencent.tmf.gm;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.math.BigInteger;
import java.security.SecureRandom;

final class Sm2 {

    private Sm2() {
    }

    /** Encrypts data for the public key whose point has the coordinates xk, yk (32 bytes each). */
    static GmNative.CipherResult encrypt(byte[] xk, byte[] yk, byte[] data) {
        GmNative.CipherResult result = new GmNative.CipherResult();
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
            ECPublicKeyParameters key = new ECPublicKeyParameters(
                    curve.getCurve().createPoint(new BigInteger(1, xk), new BigInteger(1, yk)), domain);
            SM2Engine engine = new SM2Engine();
            engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
            result.data = engine.processBlock(data, 0, data.length);
            result.code = 0;
        } catch (Exception e) {
            result.code = -1;
        }
        return result;
    }
}

/*
 * Builds an RSA public key from a string, returning null on any error.
 */
package com.tencent.transfer.sdk.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public final class RsaKeyParser {
	public static PublicKey parsePublicKey(String key) {
		PublicKey publicKey = null;
		try {
			// The key bytes are the string's UTF-8 bytes run through StringCodec.encode, that is
			// StringEncryptor.encrypt, before X.509 parsing.
			byte[] keyBytes = StringCodec.encode(key);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			publicKey = keyFactory.generatePublic(keySpec);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return publicKey;
	}

}

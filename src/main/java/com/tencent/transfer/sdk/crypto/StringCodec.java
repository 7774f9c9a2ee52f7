/*
 * Converts between strings and StringEncryptor-processed UTF-8 bytes in both directions. Null
 * input returns null, and any error is printed and also yields null.
 */
package com.tencent.transfer.sdk.crypto;

import com.tencent.wscl.util.crypto.StringEncryptor;

public final class StringCodec {
	public static String decode(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		String decodedString = null;
		try {
			byte[] decodeBytes = StringEncryptor.decrypt(bytes);
			// When decrypt returns null, decodedString stays null instead of being built.
			if (decodeBytes != null) {
				decodedString = new String(decodeBytes, "UTF-8");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return decodedString;
	}

	public static byte[] encode(String str) {
		if (str == null) {
			return null;
		}
		byte[] encodedBytes = null;
		try {
			encodedBytes = StringEncryptor.encrypt(str.getBytes("UTF-8"));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return encodedBytes;
	}
}

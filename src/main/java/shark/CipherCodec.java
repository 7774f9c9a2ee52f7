/*
 * Turns strings and byte arrays into Base64 ciphertext and back. It uses the r instance given to
 * setCipher when one is set, and SymmetricCipher otherwise. Text goes through TextCodec to bytes
 * and then through encryptToBase64, while decryption runs the same path backwards through
 * decodeBytes. The GBK pair is static, always uses SymmetricCipher and encodes text as GBK. Every
 * exception is swallowed and reported as a null result.
 */
package shark;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.tmf.a.a.r;

/**
 * 字符串加解密
 */
public final class CipherCodec {
	/**
	 * Stays null until setCipher runs; while it is null every instance method falls back to
	 * SymmetricCipher.
	 */
	private r cipher = null;

	/**
	 * 设置对称密钥
	 */
	final void setCipher(final r cipher) {
		this.cipher = cipher;
	}

	/**
	 * 加密字符串
	 */
	public final String encryptString(String content) {
		String ret = null;
		if (TextUtils.isEmpty(content)) {
			// Null and empty input come back unchanged, so encrypting "" gives "", while
			// decryptString("") gives null because decodeBytes returns null for empty input.
			return content;
		}
		try {
			final byte[] bytes = TextCodec.stringToBytes(content);
			ret = this.encryptToBase64(bytes);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 加密数据，使用Base64加密字符串，返回密文
	 */
	public final String encryptToBase64(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		String ret = null;
		try {
			byte[] encrypted = null;
			if (this.cipher == null) {
				encrypted = SymmetricCipher.encrypt(bytes);
			} else {
				encrypted = this.cipher.a(bytes);
			}

			if (encrypted != null) {
				// Base64.DEFAULT wraps long output with line breaks; decodeBytes decodes with the
				// same flag, so wrapped text round-trips.
				ret = Base64.encodeToString(encrypted, Base64.DEFAULT);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 解密字符串
	 */
	public final String decryptString(String content) {
		String ret = null;
		try {
			final byte[] bytes = this.decodeBytes(content);
			if (bytes != null) {
				ret = TextCodec.bytesToString(bytes);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 解密为字节数组
	 */
	public final byte[] decodeBytes(String content) {
		byte[] ret = null;
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(content, Base64.DEFAULT);
			if (this.cipher == null) {
				ret = SymmetricCipher.decrypt(bytes);
			} else {
				ret = this.cipher.b(bytes);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * GBK加密
	 */
	public static final String encryptGbk(String content) {
		// 待加密的内容为空，直接返回
		if (TextUtils.isEmpty(content)) {
			return content;
		}
		String ret = null;
		try {
			// Uses SymmetricCipher even when setCipher has supplied a cipher.
			byte[] ret_v = SymmetricCipher.encrypt(content
					.getBytes("gbk"));
			if (ret_v != null) {
				ret = Base64.encodeToString(ret_v, Base64.DEFAULT);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * GBK解密
	 */
	public static final String decryptGbk(String content) {
		// 待解密的内容为空，直接返回
		if (TextUtils.isEmpty(content)) {
			return content;
		}
		String ret = null;
		try {
			byte[] bytes = Base64.decode(content, Base64.DEFAULT);
			byte[] ret_v = SymmetricCipher.decrypt(bytes);
			if (ret_v != null) {
				ret = new String(ret_v, "gbk");
			}
		} catch (Exception e) {
		}
		return ret;
	}
	
}

/*
 * Creates a random session key and tracks the key state it shares with the network layer.
 * buildSecretPair encrypts the key with asymmetricEncrypt under the key string chosen for the
 * configured secret version, then serializes it into a CsSecret. It caches the key and bytes so
 * later sends reuse them. handleSecretResponse attaches the server's secret to that key, stores it
 * and broadcasts it, and clearSecret drops state matching a given key so the next build makes a
 * new one.
 */
package shark;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.tmf.a.a.u;
import com.tencent.tmf.a.a.v;
import com.tencent.tmf.a.a.w;
import com.tencent.tmf.a.a.y;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

/**
 * Fetch and save remote secret.
 */
public final class SecretManager {
	/**
	 * Guards cachedPair and secretInfo; the synchronized blocks nest on it, which Java allows
	 * because monitors are reentrant.
	 */
	final private Object lock = new Object();
	/**
	 * Holds the key and serialized CsSecret bytes from the last build; while it is non-null,
	 * buildSecretPair returns it without new work.
	 */
	private Pair<String, byte[]> cachedPair;
	private v secretInfo;
	private SharkNetwork network;

	public SecretManager(SharkNetwork sharkNetwork) {
		network = sharkNetwork;
		secretInfo = new v();
	}

	/**
	 * 拷贝密钥
	 */
	public v copySecretInfo() {
		synchronized (lock) {
			v info = this.secretInfo;
			// Makes a field-by-field copy, so callers never hold the instance that later calls
			// overwrite.
			v copy = new v();
			copy.a = info.a;
			copy.b = info.b;
			copy.c = info.c;
			return copy;
		}
	}

	/**
	 * 获取Secret和网络请求bytes对
	 *
	 * @throws SecretException
	 */
	public Pair<String, byte[]> buildSecretPair(SharkNetwork.SendTask sharkSend)
			throws SecretException {
		synchronized (lock) {
			if (cachedPair != null) {
				// A cache hit still stamps the send task's info with the cached key, so
				// handleSecretResponse can find the key there.
				if (sharkSend.info != null) {
					if (sharkSend.info.b == null)
						Logger.info("KeyManager",
								"[shark_debug]getSecretPair(), sharkSend.info.randomKey == null! sharkSeq: "
										+ sharkSend.id);
					sharkSend.info.b = cachedPair.first;
				}
				return cachedPair;
			}

			// 密匙版本号
			int secVersion = network.settings.config.secretVersion;
			// 当前使用的SM2公钥
			final y keyFactory = network.getAccount().c();
			String smKey = keyFactory.a(secVersion);
			// 明钥索引
			String smKeyIndex = keyFactory.b(secVersion);

			String randomKey = generateRandomKey();
			// 准备发送的secret
			CsSecret sendSecret = new CsSecret();
			sendSecret.secretType = 1;
			sendSecret.cipherType = 1;
			sendSecret.keyId = smKeyIndex;
			try {
				byte[] randomKeyBytes = TextCodec.stringToBytes(randomKey);
				// This length check runs before encryption; a key string of any other length
				// raises SecretException.
				if (smKey.length() != 128) {
					throw new SecretException(
							"SM2 public key must be 128 chars! actually: ".concat(String.valueOf(smKey)));
				}
				sendSecret.encryptedKey = network.settings.getCipher().asymmetricEncrypt(randomKeyBytes,
						TextCodec.hexToBytes(smKey));
			} catch (UnsupportedEncodingException e) {

			}
			// If the UnsupportedEncodingException catch above was taken, encryptedKey is still
			// null, and that case ends in this exception.
			if (sendSecret.encryptedKey == null || sendSecret.encryptedKey.length == 0) {
				throw new SecretException(
						"asymmetricEncrypt(), encrypted result is empty: "
								+ sendSecret.encryptedKey);
			}

			final byte[] jceBytes = u.a(sendSecret);
			if (jceBytes == null || jceBytes.length == 0) {
				throw new SecretException(
						"getSecret(), jce bytes of CSSecret is empty: ".concat(String.valueOf(jceBytes)));
			}
			synchronized (lock) {
				// b gets the new random key and c is cleared until handleSecretResponse supplies
				// the server's secret.
				this.secretInfo.a = 2;
				this.secretInfo.b = randomKey;
				this.secretInfo.c = null;
			}
			sharkSend.info = copySecretInfo();
			cachedPair = new Pair<String, byte[]>(randomKey, jceBytes);
			return cachedPair;
		}
	}

	/**
	 * 处理密钥响应包
	 */
	public v handleSecretResponse(byte[] jceBytes, v info) {
		SecretResponse response = u.a(jceBytes,
				new SecretResponse(), false);
		if (response == null) {
			return null;
		}
		if (TextUtils.isEmpty(response.secret)) {
			return null;
		}

		String key = null;
		// The key stamped on the send task wins. Without it, the cached pair's key is used, and
		// with neither the response is dropped.
		if (info != null && info.b != null) {
			key = info.b;
		}
		else {
			synchronized (lock) {
				if (this.cachedPair == null || this.cachedPair.first == null)
					return null;
				key = this.cachedPair.first;
			}
		}

		v secInfo = new v();
		secInfo.a = 2;
		secInfo.b = key;
		secInfo.c = response.secret;
		// 更新客户端的密钥缓存
		synchronized (lock) {
			this.secretInfo.a = secInfo.a;
			this.secretInfo.b = secInfo.b;
			this.secretInfo.c = secInfo.c;
		}

		Context context = w.c();
		String communicationType = network.settings.config.channelKey;
		// 广播安全码
		try {
			final String action = String.format("action.sk.got:%s", context.getPackageName());
			Intent intent = new Intent(action);
			intent.setPackage(context.getPackageName());
			intent.putExtra("k.s.p", communicationType);
			intent.putExtra("k.rc", 0);
			intent.putExtra("k.sc.a", secInfo.a);
			intent.putExtra("k.sc.k", secInfo.b);
			intent.putExtra("k.sc.s", secInfo.c);
			// w.d() is passed as the receiver permission. A failed broadcast is ignored, and
			// secInfo is still returned.
			context.sendBroadcast(intent, w.d());
		} catch (Throwable t) {
		}
		return secInfo;
	}

	//将Responder发送的secretInfo置空
	public void clearSecret(v responderSecretInfo) {
		// Clears only state whose key equals the given one, so a newer key survives; field a is
		// never reset.
		if (responderSecretInfo != null && !TextUtils.isEmpty(responderSecretInfo.b)) {
			synchronized (lock) {
				//如果secretInfo中的secret与发回包中的相同，清除.
				String currentKey = this.secretInfo.b;
				if (!TextUtils.isEmpty(currentKey) && currentKey
						.equals(responderSecretInfo.b)) {
					this.secretInfo.b = null;
					this.secretInfo.c = null;
				}
				//如果cachedPair中的secret与发回包中相同，销毁.
				if (cachedPair != null && cachedPair.first != null && cachedPair.first
						.equals(responderSecretInfo.b)) {
					cachedPair = null;
				}
			}
		}
	}

	/**
	 * Builds 16 characters, each drawn by SecureRandom from 62 letters and digits, which gives
	 * 62^16 possible keys.
	 */
	private static String generateRandomKey() {
		StringBuffer key = new StringBuffer();
		SecureRandom rm = new SecureRandom();
		// 16位
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		for (int i = 0; i < 16; i++) {
			int index = rm.nextInt(chars.length());
			key.append(chars.charAt(index));
		}
		return key.toString();
	}

}

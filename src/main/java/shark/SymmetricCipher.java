package shark;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tmf.gm.GmCrypto;

import java.security.SecureRandom;

/**
 * The local cipher for values the client keeps: SM4 with a key made at random on first use and
 * kept in this app's private preferences.
 */
public final class SymmetricCipher {

    private static byte[] key;

    private SymmetricCipher() {
    }

    private static synchronized byte[] key() {
        if (key == null) {
            Context context = com.tencent.tmf.a.a.w.c();
            SharedPreferences prefs = context.getSharedPreferences("shark_account", Context.MODE_PRIVATE);
            String hex = prefs.getString("local_key", "");
            if (hex.length() != 32) {
                byte[] random = new byte[16];
                new SecureRandom().nextBytes(random);
                hex = TextCodec.bytesToHex(random);
                prefs.edit().putString("local_key", hex).commit();
            }
            key = TextCodec.hexToBytes(hex);
        }
        return key;
    }

    public static byte[] encrypt(byte[] data) {
        return GmCrypto.sm4Encrypt(data, key());
    }

    public static byte[] decrypt(byte[] data) {
        return GmCrypto.sm4Decrypt(data, key());
    }
}

/*
 * Serializes the key material as a JCE struct. The two int types under tags 0 and 1 are always
 * written; keyId and encryptedKey under tags 2 and 3 only when non-null. readFrom decodes the same
 * four tags, none of them required.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The client's random key, encrypted with the server's SM2 public key.
 */
public final class CsSecret extends JceStruct {
    /**
     * Type template for reading the byte array at tag 3.
     */
    static byte[] cache_encryptedKey = new byte[1];

    public int secretType = 0;
    public int cipherType = 0;
    public String keyId = "";
    public byte[] encryptedKey = null;

    public CsSecret() {
    }

    @Override
    public JceStruct newInit() {
        return new CsSecret();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(secretType, 0);
        out.write(cipherType, 1);
        if (keyId != null) {
            out.write(keyId, 2);
        }
        if (encryptedKey != null) {
            out.write(encryptedKey, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Each int read passes the field's current value as its default.
        secretType = in.read(secretType, 0, false);
        cipherType = in.read(cipherType, 1, false);
        keyId = in.readString(2, false);
        encryptedKey = (byte[]) in.read(cache_encryptedKey, 3, false);
    }
}

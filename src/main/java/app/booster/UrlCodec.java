/*
 * Turns a string into hex text and back. encode URL-encodes the string as UTF-8, XORs each byte
 * with every byte of a lazily created key, and writes two lowercase hex digits per byte. decode
 * parses the hex, applies the same XORs and URL-decodes the result, so it reverses encode. On an
 * exception, encode returns whatever url holds at that point, and decode returns its input
 * unchanged.
 */
package app.booster;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public final class UrlCodec {
    private final static Charset charset = Charset.forName("UTF-8");

    public static String encode(String url) {
        if (url == null) {
            return null;
        }
        try {
            url = URLEncoder.encode(url, "utf-8");
            final byte[] b = url.getBytes(charset);
            // The key is shared static state, created on first use by either method.
            if (key == null) {
                key = "".getBytes(charset);// 用于加密的key
            }
            int len = b.length;
            // Each key byte is applied to the whole buffer in turn; the order does not matter,
            // since XOR is commutative.
            for (byte elements : key) {
                for (int i = 0; i < len; i++) {
                    b[i] = (byte) (elements ^ b[i]);
                }
            }
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                String plainText = Integer.toHexString(0xff & b[i]);
                // toHexString drops leading zeros, so the byte 0x0A gives "a" and is padded to
                // "0a", keeping two digits per byte.
                if (plainText.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(plainText);
            }
            url = hexString.toString();
        } catch (final Exception ignore) {}
        return url;
    }

    private static byte[] key;

    public static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            byte[] b = null;
            String hexUrl = null;
            // 先转成byte数组，并对其解密
            if (url.length() % 2 == 1) {
                b = new byte[(url.length() + 1) / 2];
                hexUrl = "0".concat(url);
            } else {
                b = new byte[url.length() / 2];
                hexUrl = url;
            }
            // 初始化byte数组
            for (int n = 0, m = 0; m < hexUrl.length(); m++) {
                b[n++] = (byte) Integer.parseInt(hexUrl.substring(m, m + 2), 16);
                // Together with the loop increment, this advances two characters for each byte.
                m++;
            }
            // 遍历每个字符进行异或运算
            for (int i = 0; i < b.length; i++) {
                if (key == null) {
                    key = "".getBytes(charset);// 用于加密的key
                }
                for (byte element : key) {
                    b[i] = (byte) (element ^ b[i]);// 异或运算
                }
            }
            url = URLDecoder.decode(new String(b, "UTF-8"), "utf-8");
        } catch (final Exception ignore) {}
        return url;
    }
}

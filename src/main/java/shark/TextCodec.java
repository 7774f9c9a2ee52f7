package shark;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Text to bytes and back for the log file and the packets.
 */
public final class TextCodec {

    private TextCodec() {
    }

    /** UTF-8 bytes of text; null gives an empty array. */
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** UTF-8 bytes of a key or text. */
    public static byte[] stringToBytes(String text) throws UnsupportedEncodingException {
        return text.getBytes("UTF-8");
    }

    public static String bytesToString(byte[] data) throws UnsupportedEncodingException {
        return new String(data, "UTF-8");
    }

    /** A report value, URL-encoded; null gives "". */
    public static String encode(String text) {
        try {
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Hex text (two digits a byte) to its bytes. */
    public static byte[] hexToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}

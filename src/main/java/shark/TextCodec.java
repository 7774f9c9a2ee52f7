package shark;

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
}

/*
 * Prepares message bodies and classifies push items. compress zlib-compresses a body and records
 * the choice in bit 0 of header.flags, and encrypt and decrypt pass data through a Cryptor. The
 * three predicates judge a PushItem by its retCode, its payload timestamp and its seq, and each
 * transform returns null when its work throws.
 */
package shark;

public final class DataCodec {

    /**
     * Example: 40 bytes skip zlib and come back as they are, with bit 0 set. 100 bytes that zip to
     * 60 clear bit 0 and return the 60. A zip result of 100 or more keeps the original and sets
     * bit 0.
     */
    public static byte[] compress(byte[] data, Header header) {
        // 压缩结果更小才采用；标志位 1 表示未压缩
        try {
            if (data != null && data.length > 50) {
                byte[] compressed = Zlib.compress(data);
                if (compressed != null && compressed.length < data.length) {
                    header.flags &= ~1;
                    return compressed;
                }
            }
            header.flags |= 1;
        } catch (Exception e) {
            data = null;
        }
        return data;
    }
    
    public static byte[] encrypt(byte[] data, byte[] key, com.tencent.tmf.shark.core.Cryptor cipher) {
        if (data == null || data.length == 0) return data;
        try {
            return cipher.encrypt(data, key);
        } catch (Throwable t) {
            data = null;
        }
        return data;
    }


    public static byte[] decrypt(byte[] data, byte[] key, com.tencent.tmf.shark.core.Cryptor cipher) {
        if (data == null || data.length == 0) return data;
        try {
            return cipher.decrypt(data, key);
        } catch (Throwable t) {
            data = null;
        }
        return data;
    }
    
    public static boolean isError(PushItem item) {
        return item == null ? false : ((item.retCode != 0));
    }
    
    public static boolean hasPayload(PushItem item) {
        if (item == null) return false;
        if (isError(item)) return false;
        return item.payload == null ? false : ((item.payload.timestamp != 0));
    }
    /** An answer to a request: it carries the request's seq and is no push. */
    public static boolean isReply(PushItem item) {
        return item != null && item.seq != 0 && !hasPayload(item);
    }
}

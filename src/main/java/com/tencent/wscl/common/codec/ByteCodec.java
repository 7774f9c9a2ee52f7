/*
 * Both directions pump a native zlib Deflater or Inflater through a 4 KB buffer into a growing
 * ByteArrayOutputStream, and release the native object with end.
 */
package com.tencent.wscl.common.codec;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Compression of protocol bodies (zlib): encode compresses, decode restores. Null or corrupt
 * input gives null.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] encode(byte[] data) {
        if (data == null) {
            return null;
        }
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish marks the input as complete, so deflate eventually reports finished and the loop
        // ends; without it the loop would never stop.
        deflater.finish();
        // This is only a starting capacity: 1000 bytes in gives 500, and 10 bytes in gives 64.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, data.length / 2));
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            out.write(buf, 0, n);
        }
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decode(byte[] data) {
        if (data == null) {
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
        byte[] buf = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Zero output while more input or a dictionary is needed means the data is
                // truncated or needs a dictionary that was not set; returning null keeps the loop
                // from spinning, and an empty input array also ends here.
                if (n == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}

package com.tencent.wscl.util.codec;

import com.tencent.wscl.common.crypto.StringCodec;

/**
 * A folder name (URL-safe Base64) turned back into the bytes of the name it stands for.
 */
public final class NameCodec {

    private NameCodec() {
    }

    public static byte[] transform(String name) {
        return StringCodec.decode(name);
    }
}

package com.tencent.tmf.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

/** JCE encoding of the shark structs; any failure gives null. */
public final class u {

    private u() {
    }

    public static byte[] a(JceStruct struct) {
        try {
            return struct == null ? null : struct.toByteArray();
        } catch (Throwable e) {
            return null;
        }
    }

    /** Reads data into target (into a fresh instance of its type when fresh is set). */
    @SuppressWarnings("unchecked")
    public static <T extends JceStruct> T a(byte[] data, T target, boolean fresh) {
        if (data == null || target == null) {
            return null;
        }
        try {
            T struct = fresh ? (T) target.newInit() : target;
            if (struct == null) {
                // a struct without newInit: a new instance of its class
                struct = (T) target.getClass().newInstance();
            }
            struct.readFrom(new JceInputStream(data));
            return struct;
        } catch (Throwable e) {
            return null;
        }
    }
}

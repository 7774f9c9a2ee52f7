/*
 * A Jce struct whose only field, the nested Api, goes under tag 1; Api carries its string d under
 * tag 3.
 */
package com.tencent.tmf.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A request that names the API it calls (b.d), which SharkClient traces. */
public final class ab extends JceStruct {
    /**
     * The template instance the Jce reader needs in order to know the type of tag 1 when decoding.
     */
    static Api cache_b = new Api();

    public Api b = null;

    @Override
    public void writeTo(JceOutputStream out) {
        // A null Api is left out of the stream; since tag 1 is read as optional, readFrom then
        // leaves b null.
        if (b != null) {
            out.write(b, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        b = (Api) in.read(cache_b, 1, false);
    }

    public static final class Api extends JceStruct {
        public String d = "";

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(d, 3);
        }

        @Override
        public void readFrom(JceInputStream in) {
            d = in.readString(3, false);
        }
    }
}

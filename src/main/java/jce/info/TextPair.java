/*
 * Wire struct of two optional strings at tags 0 and 1. Null fields are not written, and absent
 * tags read back as null.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextPair extends JceStruct {
    public String first = "";
    public String second = "";

    public TextPair() {
    }

    public void writeTo(JceOutputStream out) {
        if (this.first != null)
            out.write(this.first, 0);
        if (this.second != null)
            out.write(this.second, 1);
    }

    public void readFrom(JceInputStream in) {
        this.first = in.readString(0, false);
        this.second = in.readString(1, false);
    }
}

package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TripleText extends JceStruct {
    public String first = "";
    public String second = "";
    public String third = "";

    public TripleText() {
    }

    /**
     * Null strings are skipped. readFrom treats all three tags as optional, so any of them may be
     * missing.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.first != null)
            paramJceOutputStream.write(this.first, 0);
        if (this.second != null)
            paramJceOutputStream.write(this.second, 1);
        if (this.third != null)
            paramJceOutputStream.write(this.third, 2);
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.first = paramJceInputStream.readString(0, false);
        this.second = paramJceInputStream.readString(1, false);
        this.third = paramJceInputStream.readString(2, false);
    }
}

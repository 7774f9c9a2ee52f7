package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextPair extends JceStruct {
    public String first = "";
    public String second = "";

    public TextPair() {
    }

    /**
     * Null strings are skipped. Both tags are optional on read, so either side may be missing.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.first != null)
            paramJceOutputStream.write(this.first, 0);
        if (this.second != null)
            paramJceOutputStream.write(this.second, 1);
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.first = paramJceInputStream.readString(0, false);
        this.second = paramJceInputStream.readString(1, false);
    }
}

package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntPair extends JceStruct {
    static int cache_first;
    public int first = 0;
    public int second = 0;

    public IntPair() {
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.first, 0);
        paramJceOutputStream.write(this.second, 1);
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // first is required and second is optional. A fresh object keeps second at 0 when tag 1 is
        // absent.
        this.first = paramJceInputStream.read(this.first, 0, true);
        this.second = paramJceInputStream.read(this.second, 1, false);
    }
}

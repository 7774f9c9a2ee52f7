/*
 * Wire struct of two ints: first is required at tag 0, and second is optional at tag 1.
 */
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

    public void writeTo(JceOutputStream out) {
        out.write(this.first, 0);
        out.write(this.second, 1);
    }

    public void readFrom(JceInputStream in) {
        this.first = in.read(this.first, 0, true);
        // A missing tag 1 leaves second at its current value, which is 0 on a fresh object.
        this.second = in.read(this.second, 1, false);
    }
}

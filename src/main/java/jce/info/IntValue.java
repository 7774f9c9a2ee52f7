/*
 * Wire struct wrapping one required int at tag 0; decoding fails if that tag is missing.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntValue extends JceStruct {
    static int cache_value;
    public int value = 0;

    public IntValue() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.value, 0);
    }

    public void readFrom(JceInputStream in) {
        this.value = in.read(this.value, 0, true);
    }
}

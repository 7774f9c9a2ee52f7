/*
 * Wraps one int under tag 0 so it can travel as a JCE struct; writeTo and readFrom use the same
 * tag.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One number, such as a sequence number.
 */
public final class IntValue extends JceStruct {
    public int value = 0;

    public IntValue() {
    }

    @Override
    public JceStruct newInit() {
        return new IntValue();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(value, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // An absent tag 0 leaves the current value, which is 0 on a fresh instance.
        value = in.read(value, 0, false);
    }
}

/*
 * Encodes two ints, type at tag 0 and code at tag 1, and writes both every time.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A data type the other phone refuses, with the reason code.
 */
public final class RefuseItem extends JceStruct {
    public int type = 0;
    public int code = 0;

    public RefuseItem() {
    }

    @Override
    public JceStruct newInit() {
        return new RefuseItem();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(type, 0);
        out.write(code, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Each read falls back to the field's current value when its tag is absent, so a fresh
        // instance decodes missing fields as 0.
        type = in.read(type, 0, false);
        code = in.read(code, 1, false);
    }
}

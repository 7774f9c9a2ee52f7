/*
 * Has no fields: writeTo adds nothing and readFrom consumes nothing, so an instance encodes as an
 * empty struct body.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Picture extends JceStruct {

    public Picture() {
    }

    @Override
    public JceStruct newInit() {
        return new Picture();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

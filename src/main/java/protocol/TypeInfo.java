/*
 * Wraps one string at tag 0, written only when it is non-null.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The type of a key-value record.
 */
public final class TypeInfo extends JceStruct {
    public String type = "";

    public TypeInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new TypeInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (type != null) {
            out.write(type, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // readString has no default argument, so the stream's result replaces the empty-string
        // initialiser even when tag 0 is missing.
        type = in.readString(0, false);
    }
}

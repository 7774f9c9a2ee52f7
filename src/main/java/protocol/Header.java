/*
 * Serializes two strings at tags 0 and 1, each left out when null. readFrom reads both as
 * optional, so a record with either tag missing still decodes.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Head of one data record: its id and name (key).
 */
public final class Header extends JceStruct {
    public String id = "";
    public String name = "";

    public Header() {
    }

    @Override
    public JceStruct newInit() {
        return new Header();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (id != null) {
            out.write(id, 0);
        }
        if (name != null) {
            out.write(name, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        id = in.readString(0, false);
        name = in.readString(1, false);
    }
}

/*
 * Writes an int type at tag 0 every time and a string value at tag 1 when it is not null. readFrom
 * reads both as optional.
 */
package model.client;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The token a request carries.
 */
public final class TokenInfo extends JceStruct {
    public int type = 0;
    public String value = "";

    public TokenInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new TokenInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(type, 0);
        if (value != null) {
            out.write(value, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // type falls back to its current value if tag 0 is absent.
        type = in.read(type, 0, false);
        value = in.readString(1, false);
    }
}

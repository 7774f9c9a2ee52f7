/*
 * Wraps one int flag at tag 0, written unconditionally and read back with the current value as the
 * default.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to a reconnect: whether it is accepted.
 */
public final class ScReconnectAck extends JceStruct {
    public int flag = 0;

    public ScReconnectAck() {
    }

    @Override
    public JceStruct newInit() {
        return new ScReconnectAck();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(flag, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // A stream without tag 0 leaves flag at 0 on a fresh instance.
        flag = in.read(flag, 0, false);
    }
}

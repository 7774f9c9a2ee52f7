package protocol.channel;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Push 15020/15021: type 0 asks for a forced token refresh, type 1 for a check.
 */
public final class PushMessage extends JceStruct {
    public int type = 0;

    public PushMessage() {
    }

    @Override
    public JceStruct newInit() {
        return new PushMessage();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(type, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        type = in.read(type, 0, false);
    }
}

/*
 * Holds a server's answer as a JCE struct: two ints at tags 0 and 1 and a string at tag 2.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Server verdict on a command: result code, flag and the end of its validity.
 */
public final class ServerResult extends JceStruct {
    public int retCode = 0;
    public int flag = 0;
    public String validEndTime = "";

    public ServerResult() {
    }

    @Override
    public JceStruct newInit() {
        return new ServerResult();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Both ints go out every time, even when 0; validEndTime goes out only when non-null.
        out.write(retCode, 0);
        out.write(flag, 1);
        if (validEndTime != null) {
            out.write(validEndTime, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // A missing tag 0 or 1 leaves the current value, which is 0 on a fresh instance.
        retCode = in.read(retCode, 0, false);
        flag = in.read(flag, 1, false);
        validEndTime = in.readString(2, false);
    }
}

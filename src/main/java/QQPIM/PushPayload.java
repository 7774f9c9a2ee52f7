/*
 * Carries a command pull's body as a JCE struct: an int at tag 0, a nested PushArgs at tag 1 and
 * two strings at tags 2 and 3.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * What a cloud command pull carries: its kind (type), the puller's arguments and extra text.
 */
public final class PushPayload extends JceStruct {
    /**
     * Prototype that lets readFrom decode tag 1 as a PushArgs.
     */
    static QQPIM.PushArgs cache_args = new QQPIM.PushArgs();

    public int type = 0;
    public QQPIM.PushArgs args = null;
    public String extra = "";
    public String info = "";

    public PushPayload() {
    }

    @Override
    public JceStruct newInit() {
        return new PushPayload();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // type is written every time; args, extra and info only when non-null, and args starts as
        // null.
        out.write(type, 0);
        if (args != null) {
            out.write(args, 1);
        }
        if (extra != null) {
            out.write(extra, 2);
        }
        if (info != null) {
            out.write(info, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        type = in.read(type, 0, false);
        args = (QQPIM.PushArgs) in.read(cache_args, 1, false);
        extra = in.readString(2, false);
        info = in.readString(3, false);
    }
}

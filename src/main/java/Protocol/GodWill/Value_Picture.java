/*
 * Carries one picture address as a JCE struct with a single optional string at tag 0.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A picture value: where it is.
 */
public final class Value_Picture extends JceStruct {
    public String url = "";

    public Value_Picture() {
    }

    @Override
    public JceStruct newInit() {
        return new Value_Picture();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null url writes no tag 0, so a reader sees the field as absent rather than as an empty
        // string.
        if (url != null) {
            out.write(url, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        url = in.readString(0, false);
    }
}

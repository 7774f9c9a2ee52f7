/*
 * An empty JCE struct: writeTo emits no tagged fields, readFrom consumes none and newInit returns
 * a new instance, so nothing round-trips.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSRegist extends JceStruct {

    public CSRegist() {
    }

    @Override
    public JceStruct newInit() {
        return new CSRegist();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

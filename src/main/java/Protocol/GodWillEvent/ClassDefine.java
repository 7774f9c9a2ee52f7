/*
 * An empty JCE struct: writeTo emits no tagged fields, readFrom consumes none and newInit returns
 * a new instance, so there is no data to round-trip.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClassDefine extends JceStruct {

    public ClassDefine() {
    }

    @Override
    public JceStruct newInit() {
        return new ClassDefine();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

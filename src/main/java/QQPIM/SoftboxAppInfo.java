/*
 * An empty JCE struct: writeTo emits no tagged fields, readFrom consumes none and newInit returns
 * a new instance, so there is no data to round-trip.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SoftboxAppInfo extends JceStruct {

    public SoftboxAppInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new SoftboxAppInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

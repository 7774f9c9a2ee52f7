/*
 * An empty JCE struct: writeTo emits no tagged fields, readFrom consumes none and newInit returns
 * a new instance, so there is no data to round-trip.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Zip extends JceStruct {

    public ValueOption_Zip() {
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Zip();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

/*
 * A JCE struct with no fields: writeTo emits nothing and readFrom consumes nothing, so newInit
 * just yields another empty instance.
 */
package WeShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BroadcastInfo extends JceStruct {

    public BroadcastInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new BroadcastInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

/*
 * Wraps one nested IntValue at tag 0. It is written only when set and read back through the static
 * template that names its type.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A reconnect request: the last sequence number seen.
 */
public final class BluetoothEventListener extends JceStruct {
    static protocol.IntValue cache_seqNo = new protocol.IntValue();

    /**
     * This starts null on a new instance, so writeTo emits an empty body until it is set.
     */
    public protocol.IntValue seqNo = null;

    public BluetoothEventListener() {
    }

    @Override
    public JceStruct newInit() {
        return new BluetoothEventListener();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (seqNo != null) {
            out.write(seqNo, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        seqNo = (protocol.IntValue) in.read(cache_seqNo, 0, false);
    }
}

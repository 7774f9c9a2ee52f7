/*
 * Serializes an int at tag 0, which is always written, and a nested IntValue at tag 1, which is
 * written only when set. readFrom reads both as optional and uses the static template to build the
 * nested value.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reconnect of a broken sync: the channel and the last sequence number.
 */
public final class CsReconnect extends JceStruct {
    static protocol.IntValue cache_seqNo = new protocol.IntValue();

    public int channelType = 0;
    /**
     * This is null by default, and in that case tag 1 is absent from the output.
     */
    public protocol.IntValue seqNo = null;

    public CsReconnect() {
    }

    @Override
    public JceStruct newInit() {
        return new CsReconnect();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(channelType, 0);
        if (seqNo != null) {
            out.write(seqNo, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        channelType = in.read(channelType, 0, false);
        seqNo = (protocol.IntValue) in.read(cache_seqNo, 1, false);
    }
}

/*
 * Wraps a cloud command pull as two optional nested JCE structs: an IntPair range at tag 0 and a
 * PushPayload at tag 1.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A cloud command pull: the range of command ids asked for and the payload.
 */
public final class CmdRequest extends JceStruct {
    /**
     * These static instances are type prototypes: readFrom passes them so the stream knows which
     * struct to decode, then casts the result back.
     */
    static DorveRio.IntPair cache_range = new DorveRio.IntPair();
    static QQPIM.PushPayload cache_payload = new QQPIM.PushPayload();

    /**
     * Both fields default to null, so a fresh CmdRequest writes no tags at all.
     */
    public DorveRio.IntPair range = null;
    public QQPIM.PushPayload payload = null;

    public CmdRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new CmdRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (range != null) {
            out.write(range, 0);
        }
        if (payload != null) {
            out.write(payload, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        range = (DorveRio.IntPair) in.read(cache_range, 0, false);
        payload = (QQPIM.PushPayload) in.read(cache_payload, 1, false);
    }
}

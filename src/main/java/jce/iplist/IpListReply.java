/*
 * Carries a single int under tag 0. It is always written, and when reading, a missing tag leaves
 * seqNo unchanged.
 */
package jce.iplist;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply 161 to an IpListPush.
 */
public final class IpListReply extends JceStruct {
    public int seqNo = 0;

    public IpListReply() {
    }

    @Override
    public JceStruct newInit() {
        return new IpListReply();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(seqNo, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        seqNo = in.read(seqNo, 0, false);
    }
}

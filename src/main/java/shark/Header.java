package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header of a request packet: command, client id, body encoding, sequence numbers, the session
 * id, and flags (bit 0: the body is not compressed, see DataCodec.compress).
 */
public final class Header extends JceStruct {
    public int cmd = 0;
    public String clientId = "";
    public int encoding = 0;
    public int seq = 0;
    public int refSeq = 0;
    public String sessionId = "";
    public int flags = 0;

    @Override
    public JceStruct newInit() {
        return new Header();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(cmd, 0);
        if (clientId != null) {
            out.write(clientId, 1);
        }
        out.write(encoding, 2);
        out.write(seq, 3);
        out.write(refSeq, 4);
        if (sessionId != null) {
            out.write(sessionId, 5);
        }
        out.write(flags, 6);
    }

    @Override
    public void readFrom(JceInputStream in) {
        cmd = in.read(cmd, 0, false);
        clientId = in.readString(1, false);
        encoding = in.read(encoding, 2, false);
        seq = in.read(seq, 3, false);
        refSeq = in.read(refSeq, 4, false);
        sessionId = in.readString(5, false);
        flags = in.read(flags, 6, false);
    }
}

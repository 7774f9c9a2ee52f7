package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Head of every packet between two phones: command, its sequence number (protocol) and the peer's last one received (id), message kind (sequence), data type, and the session it belongs to.
 */
public final class AlbumModel extends JceStruct {
    public int command = 0;
    public int protocol = 0;
    public int id = 0;
    public int sequence = 0;
    public int type = 0;
    public String extra = "";
    public String sessionId = "";
    public String token = "";

    public AlbumModel() {
    }

    @Override
    public JceStruct newInit() {
        return new AlbumModel();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(command, 0);
        out.write(protocol, 1);
        out.write(id, 2);
        out.write(sequence, 3);
        out.write(type, 4);
        if (extra != null) {
            out.write(extra, 5);
        }
        if (sessionId != null) {
            out.write(sessionId, 6);
        }
        if (token != null) {
            out.write(token, 7);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        command = in.read(command, 0, false);
        protocol = in.read(protocol, 1, false);
        id = in.read(id, 2, false);
        sequence = in.read(sequence, 3, false);
        type = in.read(type, 4, false);
        extra = in.readString(5, false);
        sessionId = in.readString(6, false);
        token = in.readString(7, false);
    }
}

package protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's answer to a TCP connect: a non-zero code asks the client to drop the connection.
 */
public final class ConnectResponse extends JceStruct {
    public int retCode = 0;

    public ConnectResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new ConnectResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(retCode, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        retCode = in.read(retCode, 0, false);
    }
}

/*
 * Serializes the client's session, account, network, status and token details as tags 0 to 10. The
 * strings and the nested TokenInfo are written only when not null, and the six numeric fields are
 * always written. readFrom reads the same tags in the same order, and every one of them is
 * optional.
 */
package model.client;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * What a request tells about the client.
 */
public final class ClientInfo extends JceStruct {
    /**
     * Template for tag 9, which readFrom passes to the stream to name the nested type.
     */
    static model.client.TokenInfo cache_token = new model.client.TokenInfo();

    public String sessionId = "";
    public int accountType = 0;
    public int netType = 0;
    public int netSubType = 0;
    public int status = 0;
    public String clientId = "";
    public long timestamp = 0L;
    public int flags = 0;
    public String extra = "";
    /**
     * This is null by default, so tag 9 is left out unless a token is set.
     */
    public model.client.TokenInfo token = null;
    public String processTag = "";

    public ClientInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ClientInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (sessionId != null) {
            out.write(sessionId, 0);
        }
        out.write(accountType, 1);
        out.write(netType, 2);
        out.write(netSubType, 3);
        out.write(status, 4);
        if (clientId != null) {
            out.write(clientId, 5);
        }
        // timestamp is a long, while the other numeric fields are ints.
        out.write(timestamp, 6);
        out.write(flags, 7);
        if (extra != null) {
            out.write(extra, 8);
        }
        if (token != null) {
            out.write(token, 9);
        }
        if (processTag != null) {
            out.write(processTag, 10);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        sessionId = in.readString(0, false);
        accountType = in.read(accountType, 1, false);
        netType = in.read(netType, 2, false);
        netSubType = in.read(netSubType, 3, false);
        status = in.read(status, 4, false);
        clientId = in.readString(5, false);
        timestamp = in.read(timestamp, 6, false);
        flags = in.read(flags, 7, false);
        extra = in.readString(8, false);
        // The cast is needed because the stream returns its general struct type.
        token = (model.client.TokenInfo) in.read(cache_token, 9, false);
        processTag = in.readString(10, false);
    }
}

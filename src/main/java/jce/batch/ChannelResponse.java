package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to a channel sync (cmd 1 item): the guid the server gives.
 */
public final class ChannelResponse extends JceStruct {
    public String ip = "";

    public ChannelResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new ChannelResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (ip != null) {
            out.write(ip, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        ip = in.readString(0, false);
    }
}

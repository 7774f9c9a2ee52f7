/*
 * Serializes a token request as a JCE struct. writeTo emits channel, token, pushedToken and extra
 * under tags 0 to 3, skipping any that are null, and always writes reason under tag 4. readFrom
 * reads the same tags back, none of them required.
 */
package protocol.token;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The token request inside a TokenPacket.
 */
public final class TokenRequest extends JceStruct {
    /**
     * Prototype instance that tells the tag-0 read which struct type to decode.
     */
    static jce.batch.ChannelInfo cache_channel = new jce.batch.ChannelInfo();

    public jce.batch.ChannelInfo channel = null;
    public String token = "";
    public String pushedToken = "";
    public String extra = "";
    public int reason = 0;

    public TokenRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new TokenRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (channel != null) {
            out.write(channel, 0);
        }
        if (token != null) {
            out.write(token, 1);
        }
        if (pushedToken != null) {
            out.write(pushedToken, 2);
        }
        if (extra != null) {
            out.write(extra, 3);
        }
        out.write(reason, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        channel = (jce.batch.ChannelInfo) in.read(cache_channel, 0, false);
        token = in.readString(1, false);
        pushedToken = in.readString(2, false);
        extra = in.readString(3, false);
        // The current reason is passed in as the value to use when tag 4 is absent.
        reason = in.read(reason, 4, false);
    }
}

/*
 * Encodes a push message as a JCE struct with a required result code at tag 0, an optional session
 * id at tag 1 and an optional push id at tag 2.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSPushExternalRecommend extends JceStruct
{
    public int ret;
    public String sessionId;
    public long pushid;
    
    public CSPushExternalRecommend() {
        this.ret = 0;
        this.sessionId = "";
        this.pushid = 0L;
    }
    
    public JceStruct newInit() {
        return new CSPushExternalRecommend();
    }
    
    public void writeTo(final JceOutputStream os) {
        os.write(this.ret, 0);
        if (this.sessionId != null) {
            os.write(this.sessionId, 1);
        }
        // A push id of 0 is not written, so the receiver sees tag 2 as absent and keeps its own
        // default of 0.
        if (this.pushid != 0L) {
            os.write(this.pushid, 2);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.sessionId = is.readString(1, false);
        this.pushid = is.read(this.pushid, 2, false);
    }
}

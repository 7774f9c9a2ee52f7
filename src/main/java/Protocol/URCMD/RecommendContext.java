/*
 * Carries a recommendation context as a JCE struct with an optional byte array at tag 0, a
 * required task id at tag 1 and an optional session id at tag 2. The static block gives the reader
 * a one-byte array as its prototype for tag 0.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RecommendContext extends JceStruct
{
    public byte[] context;
    public String taskId;
    public String sessionId;
    static byte[] cache_context;
    
    public RecommendContext() {
        this.context = null;
        this.taskId = "";
        this.sessionId = "";
    }
    
    public JceStruct newInit() {
        return new RecommendContext();
    }
    
    public void writeTo(final JceOutputStream os) {
        if (this.context != null) {
            os.write(this.context, 0);
        }
        // taskId is written with no null check because readFrom requires tag 1.
        os.write(this.taskId, 1);
        if (this.sessionId != null) {
            os.write(this.sessionId, 2);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.context = (byte[])is.read(RecommendContext.cache_context, 0, false);
        this.taskId = is.readString(1, true);
        this.sessionId = is.readString(2, false);
    }
    
    static {
        (RecommendContext.cache_context = new byte[1])[0] = 0;
    }
}

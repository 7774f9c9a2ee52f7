/*
 * Holds a result code at tag 0 and a message at tag 1 as a JCE struct; both tags are always
 * written and both are required on read.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCExternalRecommendReport extends JceStruct
{
    public int ret;
    public String msg;
    
    public SCExternalRecommendReport() {
        this.ret = 0;
        this.msg = "";
    }
    
    public JceStruct newInit() {
        return new SCExternalRecommendReport();
    }
    
    public void writeTo(final JceOutputStream os) {
        os.write(this.ret, 0);
        os.write(this.msg, 1);
    }
    
    public void readFrom(final JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.msg = is.readString(1, true);
    }
}

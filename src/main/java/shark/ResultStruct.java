/*
 * A JCE struct with an int code at tag 0 and a String message at tag 1. writeTo leaves out a zero
 * code and a null message. readFrom reads both tags as optional, so an absent code keeps its
 * current value.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 请求返回
 *
 */
public final class ResultStruct extends JceStruct {
    public int code;
    public String message;

    public ResultStruct() {
        this.code = 0;
        this.message = "";
    }

    @Override
    public final JceStruct newInit() {
        return new ResultStruct();
    }

    @Override
    public final void writeTo(JceOutputStream os) {
        int ni = this.code;
        if (0 != ni)
            os.write(ni, 0);
        String ns = this.message;
        if (null != ns)
            os.write(ns, 1);
    }

    @Override
    public final void readFrom(JceInputStream is) {
        this.code = is.read(this.code, 0, false);
        this.message = is.readString(1, false);
    }
}

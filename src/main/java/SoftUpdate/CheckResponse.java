/*
 * Carries three numbers under JCE tags 0 to 2: a return code, the task number and a result.
 * writeTo and readFrom use the same tags.
 */
package SoftUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to an update check (command 13150).
 */
public final class CheckResponse extends JceStruct {
    public int retCode = 0;
    public long taskNo = 0L;
    public int res = 0;

    public CheckResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new CheckResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(retCode, 0);
        out.write(taskNo, 1);
        out.write(res, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Each read is optional and falls back to the field's current value, for example zero on a
        // fresh instance.
        retCode = in.read(retCode, 0, false);
        taskNo = in.read(taskNo, 1, false);
        res = in.read(res, 2, false);
    }
}

/*
 * Serializes one task number under JCE tag 0 and reads it back from the same tag.
 */
package SoftUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Update check request (command 3150) for one task.
 */
public final class CheckArgs extends JceStruct {
    public long taskNo = 0L;

    public CheckArgs() {
    }

    @Override
    public JceStruct newInit() {
        return new CheckArgs();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(taskNo, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // The current value is passed as the default, so a stream without tag 0 leaves taskNo
        // unchanged.
        taskNo = in.read(taskNo, 0, false);
    }
}

/*
 * Serializes three ints at tags 0 to 2, which are always written, and a path string at tag 3,
 * which is written only when not null.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * State of a transfer task: finished (1), its priority, speed and path.
 */
public final class BluetoothConstants extends JceStruct {
    public int finished = 0;
    public int priority = 0;
    public int speed = 0;
    public String taskPath = "";

    public BluetoothConstants() {
    }

    @Override
    public JceStruct newInit() {
        return new BluetoothConstants();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(finished, 0);
        out.write(priority, 1);
        out.write(speed, 2);
        if (taskPath != null) {
            out.write(taskPath, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Each int read uses the field's present value as the default, so a missing tag leaves
        // that field as it was.
        finished = in.read(finished, 0, false);
        priority = in.read(priority, 1, false);
        speed = in.read(speed, 2, false);
        taskPath = in.readString(3, false);
    }
}

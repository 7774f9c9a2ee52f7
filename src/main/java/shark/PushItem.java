package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One item of a server answer: the command and sequence it answers (seq 0 for a push), the
 * transport and business codes, the body's bytes, the action the server asks for (3: resend the
 * client info) and a timestamped payload.
 */
public final class PushItem extends JceStruct {
    static byte[] DEFAULT_DATA = new byte[] {0};
    static LongStringBundle DEFAULT_PAYLOAD = new LongStringBundle();

    public int cmd = 0;
    public int seq = 0;
    public int retCode = 0;
    public int dataRetCode = 0;
    public byte[] data = null;
    public int action = 0;
    public LongStringBundle payload = null;

    @Override
    public JceStruct newInit() {
        return new PushItem();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(cmd, 0);
        out.write(seq, 1);
        out.write(retCode, 2);
        out.write(dataRetCode, 3);
        if (data != null) {
            out.write(data, 4);
        }
        out.write(action, 5);
        if (payload != null) {
            out.write(payload, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        cmd = in.read(cmd, 0, false);
        seq = in.read(seq, 1, false);
        retCode = in.read(retCode, 2, false);
        dataRetCode = in.read(dataRetCode, 3, false);
        data = in.read(DEFAULT_DATA, 4, false);
        action = in.read(action, 5, false);
        payload = (LongStringBundle) in.read(DEFAULT_PAYLOAD, 6, false);
    }
}

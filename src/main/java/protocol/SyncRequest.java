package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncRequest extends JceStruct {

    public SyncRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new SyncRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

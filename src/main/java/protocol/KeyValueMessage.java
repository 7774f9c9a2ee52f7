package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KeyValueMessage extends JceStruct {

    public KeyValueMessage() {
    }

    @Override
    public JceStruct newInit() {
        return new KeyValueMessage();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

package proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PacketHeader extends JceStruct {

    public PacketHeader() {
    }

    @Override
    public JceStruct newInit() {
        return new PacketHeader();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

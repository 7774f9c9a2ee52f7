package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Value_Picture extends JceStruct {

    public Value_Picture() {
    }

    @Override
    public JceStruct newInit() {
        return new Value_Picture();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}

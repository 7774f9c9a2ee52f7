/*
 * Response struct with a single required string, reserve, on tag 255; readFrom throws if that tag
 * is missing and writeTo always writes it.
 */
package Protocol.AuroraReport4App;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RspEvent extends JceStruct {

    public String reserve = "";

    public RspEvent() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.reserve = _is.readString(255, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.reserve, 255);
    }

    public RspEvent(String reserve) {
        this.reserve = reserve;
    }
}

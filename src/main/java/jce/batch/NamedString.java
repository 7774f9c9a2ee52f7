/*
 * Wire struct holding one required string at tag 0, used as the entry type of ResponseBatch's
 * names list.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NamedString extends JceStruct {
    public String name = "";

    public NamedString() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.name, 0);
    }

    public void readFrom(JceInputStream in) {
        // Required read: input without tag 0 fails to decode.
        this.name = in.readString(0, true);
    }
}

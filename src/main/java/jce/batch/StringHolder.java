package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StringHolder extends JceStruct {
    public String value = "";

    public StringHolder() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.value, 0);
    }

    public void readFrom(JceInputStream in) {
        // Tag 0 is required, and decoding throws if the stream lacks it.
        this.value = in.readString(0, true);
    }
}

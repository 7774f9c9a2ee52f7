/*
 * Wire struct with one required string at tag 0; decoding fails if that tag is missing.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextItem extends JceStruct {
    public String text = "";

    public TextItem() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.text, 0);
    }

    public void readFrom(JceInputStream in) {
        this.text = in.readString(0, true);
    }
}

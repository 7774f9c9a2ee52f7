/*
 * Wire struct of three optional strings at tags 0 to 2, nested in DetailRecord at tag 14 and in
 * RecordDetail at tag 3.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TripleText extends JceStruct {
    public String first = "";
    public String second = "";
    public String third = "";

    public TripleText() {
    }

    public void writeTo(JceOutputStream out) {
        // Null strings are omitted, and an absent tag decodes as null, so nulls survive an encode
        // and decode round trip.
        if (this.first != null)
            out.write(this.first, 0);
        if (this.second != null)
            out.write(this.second, 1);
        if (this.third != null)
            out.write(this.third, 2);
    }

    public void readFrom(JceInputStream in) {
        // Reads follow the same ascending tag order that writeTo uses.
        this.first = in.readString(0, false);
        this.second = in.readString(1, false);
        this.third = in.readString(2, false);
    }
}

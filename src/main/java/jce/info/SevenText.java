/*
 * Wire struct of seven optional strings at tags 0 to 6, used as the list entry type for
 * DetailRecord's tag 18.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SevenText extends JceStruct {
    public String first = "";
    public String second = "";
    public String third = "";
    public String fourth = "";
    public String fifth = "";
    public String sixth = "";
    public String seventh = "";

    public SevenText() {
    }

    public void writeTo(JceOutputStream out) {
        // Each null string is skipped, so only fields that are set reach the output.
        if (this.first != null)
            out.write(this.first, 0);
        if (this.second != null)
            out.write(this.second, 1);
        if (this.third != null)
            out.write(this.third, 2);
        if (this.fourth != null)
            out.write(this.fourth, 3);
        if (this.fifth != null)
            out.write(this.fifth, 4);
        if (this.sixth != null)
            out.write(this.sixth, 5);
        if (this.seventh != null)
            out.write(this.seventh, 6);
    }

    public void readFrom(JceInputStream in) {
        // An absent tag reads back as null, so after decoding any of the seven fields may be null
        // even though they start empty.
        this.first = in.readString(0, false);
        this.second = in.readString(1, false);
        this.third = in.readString(2, false);
        this.fourth = in.readString(3, false);
        this.fifth = in.readString(4, false);
        this.sixth = in.readString(5, false);
        this.seventh = in.readString(6, false);
    }
}

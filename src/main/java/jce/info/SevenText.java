package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Seven optional strings at tags 0 to 6, in declaration order.
 */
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

    /**
     * A null field is skipped, leaving its tag absent. readFrom accepts any subset of the tags.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.first != null)
            paramJceOutputStream.write(this.first, 0);
        if (this.second != null)
            paramJceOutputStream.write(this.second, 1);
        if (this.third != null)
            paramJceOutputStream.write(this.third, 2);
        if (this.fourth != null)
            paramJceOutputStream.write(this.fourth, 3);
        if (this.fifth != null)
            paramJceOutputStream.write(this.fifth, 4);
        if (this.sixth != null)
            paramJceOutputStream.write(this.sixth, 5);
        if (this.seventh != null)
            paramJceOutputStream.write(this.seventh, 6);
    }

    /**
     * Every tag is optional, and renumbering any of them breaks decoding by existing peers.
     */
    public void readFrom(JceInputStream paramJceInputStream) {
        this.first = paramJceInputStream.readString(0, false);
        this.second = paramJceInputStream.readString(1, false);
        this.third = paramJceInputStream.readString(2, false);
        this.fourth = paramJceInputStream.readString(3, false);
        this.fifth = paramJceInputStream.readString(4, false);
        this.sixth = paramJceInputStream.readString(5, false);
        this.seventh = paramJceInputStream.readString(6, false);
    }
}

/*
 * Wire struct for an optional list of ExtendedInfo entries at tag 0 plus a total count at tag 1.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class InfoList extends JceStruct {
    /**
     * One-element template that tells the decoder to build ExtendedInfo for each list entry.
     */
    static ArrayList<ExtendedInfo> cache_items = new ArrayList<ExtendedInfo>();
    public ArrayList<ExtendedInfo> items = null;
    public int total = 0;

    static {
        cache_items.add(new ExtendedInfo());
    }

    public InfoList() {
    }

    public void writeTo(JceOutputStream out) {
        if (this.items != null)
            out.write(this.items, 0);
        out.write(this.total, 1);
    }

    public void readFrom(JceInputStream in) {
        // Both tags are optional: an absent list decodes as null, and total keeps 0 on a fresh
        // object.
        this.items = in.read(cache_items, 0, false);
        this.total = in.read(this.total, 1, false);
    }
}

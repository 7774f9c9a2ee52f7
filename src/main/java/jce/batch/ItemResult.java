/*
 * Wire struct pairing a required result code at tag 0 with an optional list of recommended items
 * at tag 1.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import info.RecommendItem;

import java.util.ArrayList;

public final class ItemResult extends JceStruct {
    static int cache_result;
    /**
     * One-element template list that tells the decoder the entry type for tag 1.
     */
    static ArrayList<RecommendItem> cache_items = new ArrayList<RecommendItem>();
    public ArrayList<RecommendItem> items = null;
    public int result = 0;

    static {
        cache_items.add(new RecommendItem());
    }

    public ItemResult() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.result, 0);
        // A null items list is simply not written, so it reads back as absent.
        if (this.items != null)
            out.write(this.items, 1);
    }

    public void readFrom(JceInputStream in) {
        this.result = in.read(this.result, 0, true);
        this.items = in.read(cache_items, 1, false);
    }
}

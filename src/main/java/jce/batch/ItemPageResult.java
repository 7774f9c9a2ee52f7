/*
 * Wire struct for one page of recommended items: a required result code at tag 0, an optional item
 * list at tag 1 and an optional total at tag 2.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import info.RecommendItem;

import java.util.ArrayList;

public final class ItemPageResult extends JceStruct {
    static int cache_result;
    /**
     * One-element template list passed to readFrom, so the decoder knows each entry of tag 1 is a
     * RecommendItem.
     */
    static ArrayList<RecommendItem> cache_items = new ArrayList<RecommendItem>();
    public ArrayList<RecommendItem> items = null;
    public int result = 0;
    public int total = 0;

    static {
        cache_items.add(new RecommendItem());
    }

    public ItemPageResult() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.result, 0);
        // A null list is left out of the output, and reading input that lacks tag 1 leaves items
        // null.
        if (this.items != null)
            out.write(this.items, 1);
        out.write(this.total, 2);
    }

    public void readFrom(JceInputStream in) {
        // Only result is required, so decoding fails when tag 0 is missing.
        this.result = in.read(this.result, 0, true);
        this.items = in.read(cache_items, 1, false);
        this.total = in.read(this.total, 2, false);
    }
}

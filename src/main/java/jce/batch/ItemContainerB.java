/*
 * Encodes a count at tag 0 and a list of RecommendGroup at tag 1. total is always written, and
 * items only when it is not null.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Answer to a detail batch (command 2451): the number of entries preselected and the groups of entries.
 */
public final class ItemContainerB extends JceStruct {
    /**
     * The placeholder RecommendGroup gives reads of tag 1 an element to take the type from.
     */
    static java.util.ArrayList<info.RecommendGroup> cache_items = new java.util.ArrayList<info.RecommendGroup>();
    static {
        cache_items.add(new info.RecommendGroup());
    }

    public int total = 0;
    public ArrayList<info.RecommendGroup> items = null;

    public ItemContainerB() {
    }

    @Override
    public JceStruct newInit() {
        return new ItemContainerB();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(total, 0);
        if (items != null) {
            out.write(items, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // A missing tag 0 leaves total at its current value, which is 0 on a new instance.
        total = in.read(total, 0, false);
        items = (ArrayList<info.RecommendGroup>) in.read(cache_items, 1, false);
    }
}

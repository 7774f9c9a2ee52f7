/*
 * A Jce struct holding one optional list of jce.info.RecommendEntry under tag 0.
 */
package info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One group of entries in a detail answer.
 */
public final class RecommendGroup extends JceStruct {
    /**
     * A shared one-element prototype: the Jce reader takes the list's element type from its first
     * entry, so that entry must stay in place for readFrom to decode tag 0.
     */
    static java.util.ArrayList<jce.info.RecommendEntry> cache_entries = new java.util.ArrayList<jce.info.RecommendEntry>();
    static {
        cache_entries.add(new jce.info.RecommendEntry());
    }

    public ArrayList<jce.info.RecommendEntry> entries = null;

    public RecommendGroup() {
    }

    @Override
    public JceStruct newInit() {
        return new RecommendGroup();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null list is simply not written; tag 0 is read as optional.
        if (entries != null) {
            out.write(entries, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        entries = (ArrayList<jce.info.RecommendEntry>) in.read(cache_entries, 0, false);
    }
}

/*
 * A Jce struct with a result code under tag 0 and an optional list of jce.info.RecommendEntry
 * under tag 1.
 */
package info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One answer of a recommend query: its result code and the recommended entries.
 */
public final class RecommendReply extends JceStruct {
    /**
     * A one-element prototype that gives the Jce reader the element type for tag 1; every instance
     * shares it, so it must not be emptied.
     */
    static java.util.ArrayList<jce.info.RecommendEntry> cache_entries = new java.util.ArrayList<jce.info.RecommendEntry>();
    static {
        cache_entries.add(new jce.info.RecommendEntry());
    }

    public int retCode = 0;
    public ArrayList<jce.info.RecommendEntry> entries = null;

    public RecommendReply() {
    }

    @Override
    public JceStruct newInit() {
        return new RecommendReply();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(retCode, 0);
        // retCode is always written; the list only when it is not null.
        if (entries != null) {
            out.write(entries, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // retCode keeps its current value when tag 0 is absent.
        retCode = in.read(retCode, 0, false);
        entries = (ArrayList<jce.info.RecommendEntry>) in.read(cache_entries, 1, false);
    }
}

/*
 * Response wire struct with a required list of NamedString at tag 0, an optional list of
 * recommendation queries at tag 1 and an optional total at tag 2.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import jce.info.RecommendQuery;

import java.util.ArrayList;

public final class ResponseBatch extends JceStruct {
    /**
     * One-element template lists tell the decoder the entry types for tags 0 and 1.
     */
    static ArrayList<NamedString> cache_names = new ArrayList<NamedString>();
    static ArrayList<RecommendQuery> cache_queries;
    static int cache_total;
    public ArrayList<NamedString> names = null;
    public ArrayList<RecommendQuery> queries = null;
    /**
     * Defaults to 1, and that value is kept when tag 2 is absent, because the optional read
     * returns the current value.
     */
    public int total = 1;

    static {
        cache_names.add(new NamedString());
        cache_queries = new ArrayList<RecommendQuery>();
        cache_queries.add(new RecommendQuery());
        cache_total = 0;
    }

    public ResponseBatch() {
    }

    public void writeTo(JceOutputStream out) {
        // Written unconditionally since readFrom requires tag 0. queries at tag 1 may be omitted.
        out.write(this.names, 0);
        if (this.queries != null)
            out.write(this.queries, 1);
        out.write(this.total, 2);
    }

    public void readFrom(JceInputStream in) {
        this.names = in.read(cache_names, 0, true);
        this.queries = in.read(cache_queries, 1, false);
        this.total = in.read(this.total, 2, false);
    }
}

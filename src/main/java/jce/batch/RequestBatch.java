/*
 * Request wire struct with a required list of recommendation queries at tag 0, optional header
 * strings at tag 1 and two optional paging ints at tags 2 and 3.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import jce.info.RecommendQuery;

import java.util.ArrayList;

public final class RequestBatch extends JceStruct {
    /**
     * Each template list holds one element so the decoder can tell the entry types for tags 0 and
     * 1.
     */
    static ArrayList<RecommendQuery> cache_items = new ArrayList<RecommendQuery>();
    static ArrayList<StringHolder> cache_headers;
    static int cache_total;
    public ArrayList<RecommendQuery> items = null;
    public ArrayList<StringHolder> headers = null;
    public int start = 0;
    public int offset = 1;

    static {
        cache_items.add(new RecommendQuery());
        cache_headers = new ArrayList<StringHolder>();
        cache_headers.add(new StringHolder());
        cache_total = 0;
    }

    public RequestBatch() {
    }

    public void writeTo(JceOutputStream out) {
        // Written without a null check because tag 0 is required when read back.
        out.write(this.items, 0);
        if (this.headers != null)
            out.write(this.headers, 1);
        out.write(this.start, 2);
        out.write(this.offset, 3);
    }

    public void readFrom(JceInputStream in) {
        this.items = in.read(cache_items, 0, true);
        this.headers = in.read(cache_headers, 1, false);
        // An absent optional int leaves the current value, so a fresh object reads start 0 and
        // offset 1.
        this.start = in.read(this.start, 2, false);
        this.offset = in.read(this.offset, 3, false);
    }
}

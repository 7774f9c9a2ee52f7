package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import jce.info.RecommendQuery;

import java.util.ArrayList;

public final class ResponseBatch extends JceStruct {
    static ArrayList<NamedString> cache_errors = new ArrayList<NamedString>();
    static ArrayList<RecommendQuery> cache_items;
    static int cache_total;
    public ArrayList<NamedString> errors = null;
    public ArrayList<RecommendQuery> items = null;
    public int total = 1;

    static {
        NamedString localNamedString = new NamedString();
        cache_errors.add(localNamedString);
        cache_items = new ArrayList<RecommendQuery>();
        RecommendQuery localRecommendQuery = new RecommendQuery();
        cache_items.add(localRecommendQuery);
        cache_total = 0;
    }

    public ResponseBatch() {
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        // Written unconditionally since readFrom requires tag 0. items at tag 1 may be omitted.
        paramJceOutputStream.write(this.errors, 0);
        if (this.items != null)
            paramJceOutputStream.write(this.items, 1);
        paramJceOutputStream.write(this.total, 2);
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.errors = ((ArrayList<NamedString>) paramJceInputStream.read(cache_errors, 0, true));
        this.items = ((ArrayList<RecommendQuery>) paramJceInputStream.read(cache_items, 1, false));
        // If tag 2 is absent, total keeps its value, which is 1 on a fresh object.
        this.total = paramJceInputStream.read(this.total, 2, false);
    }
}

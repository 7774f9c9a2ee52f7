/*
 * Writes all eight numeric fields unconditionally under tags 0 to 7, so every query carries its
 * full selector and paging values even when they are 0.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One query of a recommend or detail batch: which list (id, queryId, cid, scene) and which page of it (start/startIndex/offset, count).
 */
public final class RecommendQuery extends JceStruct {
    public long id = 0L;
    public long queryId = 0L;
    public long cid = 0L;
    public int scene = 0;
    public int start = 0;
    public int startIndex = 0;
    public int offset = 0;
    public int count = 0;

    public RecommendQuery() {
    }

    @Override
    public JceStruct newInit() {
        return new RecommendQuery();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Tag numbers follow declaration order, and readFrom must use the same number for each
        // field.
        out.write(id, 0);
        out.write(queryId, 1);
        out.write(cid, 2);
        out.write(scene, 3);
        out.write(start, 4);
        out.write(startIndex, 5);
        out.write(offset, 6);
        out.write(count, 7);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Every read passes the current field as the default, so a missing tag leaves that field
        // unchanged, which is 0 on a new instance.
        id = in.read(id, 0, false);
        queryId = in.read(queryId, 1, false);
        cid = in.read(cid, 2, false);
        scene = in.read(scene, 3, false);
        start = in.read(start, 4, false);
        startIndex = in.read(startIndex, 5, false);
        offset = in.read(offset, 6, false);
        count = in.read(count, 7, false);
    }
}

/*
 * Carries a list of Record structs under tag 0 and an int total under tag 1. items may be null and
 * is then skipped, but total is written every time.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * A page of data records and the total number of records.
 */
public final class RecordList extends JceStruct {
    /**
     * One template Record tells the stream what each list entry decodes into.
     */
    static java.util.ArrayList<protocol.Record> cache_items = new java.util.ArrayList<protocol.Record>();
    static {
        cache_items.add(new protocol.Record());
    }

    public ArrayList<protocol.Record> items = null;
    public int total = 0;

    public RecordList() {
    }

    @Override
    public JceStruct newInit() {
        return new RecordList();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (items != null) {
            out.write(items, 0);
        }
        out.write(total, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        items = (ArrayList<protocol.Record>) in.read(cache_items, 0, false);
        // A missing tag 1 keeps total at its current value.
        total = in.read(total, 1, false);
    }
}

/*
 * Carries a list of UsageRecordInfo structs at tag 0, written only when the list is non-null.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Usage records sent in one upload (command 3651).
 */
public final class UploadRequest extends JceStruct {
    /**
     * Its single UsageRecordInfo is the template the stream decodes each list entry against;
     * removing it would leave the element type unknown.
     */
    static java.util.ArrayList<protocol.UsageRecordInfo> cache_records = new java.util.ArrayList<protocol.UsageRecordInfo>();
    static {
        cache_records.add(new protocol.UsageRecordInfo());
    }

    public ArrayList<protocol.UsageRecordInfo> records = null;

    public UploadRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new UploadRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (records != null) {
            out.write(records, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // The cast matches the element type of the template.
        records = (ArrayList<protocol.UsageRecordInfo>) in.read(cache_records, 0, false);
    }
}

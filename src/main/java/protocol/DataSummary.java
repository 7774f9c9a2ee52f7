package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How much of one data type a phone sends: type flag (dataType), item count, total size and tag.
 */
public final class DataSummary extends JceStruct {
    public int dataType = 0;
    public int count = 0;
    public long size = 0L;
    public int tag = 0;

    public DataSummary() {
    }

    @Override
    public JceStruct newInit() {
        return new DataSummary();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(dataType, 0);
        out.write(count, 1);
        out.write(size, 2);
        out.write(tag, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        dataType = in.read(dataType, 0, false);
        count = in.read(count, 1, false);
        size = in.read(size, 2, false);
        tag = in.read(tag, 3, false);
    }
}

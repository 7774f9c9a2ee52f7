/*
 * Serializes a type flag, a count, a long total size and a tag as tags 0 to 3. All four are always
 * written because none of them can be null. The class is not final.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How much of one data type a sync carried: type flag, item count, total size and tag.
 */
public class DataSummaryInfo extends JceStruct {
    public int dataTypeFlag = 0;
    public int num = 0;
    public long totalSize = 0L;
    public int tag = 0;

    public DataSummaryInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new DataSummaryInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(dataTypeFlag, 0);
        out.write(num, 1);
        out.write(totalSize, 2);
        out.write(tag, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Each read defaults to the field's current value, so a missing tag keeps that value,
        // which is 0 on a new instance.
        dataTypeFlag = in.read(dataTypeFlag, 0, false);
        num = in.read(num, 1, false);
        totalSize = in.read(totalSize, 2, false);
        tag = in.read(tag, 3, false);
    }
}

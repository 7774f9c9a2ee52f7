/*
 * Holds one record of two long times and three ints (count, error code and status) as JCE tags 0
 * to 4, and is the element type of RecordList. All fields are primitives, so writeTo always emits
 * all five tags, and readFrom reads them back under the same numbers in the same order.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class  Stat extends JceStruct
{
    public long startTime = 0L;
    public long endTime = 0L;
    public int count = 0;
    public int errorCode = 0;
    public int status = 0;

    public Stat()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.startTime, 0);
        jceOutputStream.write(this.endTime, 1);
        jceOutputStream.write(this.count, 2);
        jceOutputStream.write(this.errorCode, 3);
        jceOutputStream.write(this.status, 4);
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.startTime = jceInputStream.read(this.startTime, 0, false);
        this.endTime = jceInputStream.read(this.endTime, 1, false);
        this.count = jceInputStream.read(this.count, 2, false);
        this.errorCode = jceInputStream.read(this.errorCode, 3, false);
        this.status = jceInputStream.read(this.status, 4, false);
    }

    static int defaultCount;
}

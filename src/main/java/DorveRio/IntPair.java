/*
 * Encodes two ints, start and end, as JCE tags 0 and 1. Both are always written, and readFrom
 * keeps a field's current value when its tag is missing. Nothing here requires start to be at most
 * end.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntPair extends JceStruct
{
    public int start = 0;
    public int end = 0;

    public IntPair()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.start, 0);
        jceOutputStream.write(this.end, 1);
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.start = jceInputStream.read(this.start, 0, false);
        this.end = jceInputStream.read(this.end, 1, false);
    }

    static int defaultCount;
}

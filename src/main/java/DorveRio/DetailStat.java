/*
 * Holds one record as JCE tags 0 through 8: two long values followed by seven int counters. Every
 * field is a primitive, so writeTo always emits all nine tags, and readFrom reads them back under
 * the same numbers in the same order.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class  DetailStat extends JceStruct
{
	public long startTime = 0L;
    public long endTime = 0L;
    public int hits = 0;
    public int misses = 0;
    public int evictions = 0;
    public int size = 0;
    public int capacity = 0;
    public int threshold = 0;
    public int ttl = 0;

    public DetailStat()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.startTime, 0);
        jceOutputStream.write(this.endTime, 1);
        jceOutputStream.write(this.hits, 2);
        jceOutputStream.write(this.misses, 3);
        jceOutputStream.write(this.evictions, 4);
        jceOutputStream.write(this.size, 5);
        jceOutputStream.write(this.capacity, 6);
        jceOutputStream.write(this.threshold, 7);
        jceOutputStream.write(this.ttl, 8);
    }

    /**
     * Each read passes the field's current value as the fallback and false for required, so a
     * shorter message leaves its absent fields at what they held before, which is zero on a fresh
     * instance.
     */
    public final void readFrom(JceInputStream jceInputStream)
    {
        this.startTime = jceInputStream.read(this.startTime, 0, false);
        this.endTime = jceInputStream.read(this.endTime, 1, false);
        this.hits = jceInputStream.read(this.hits, 2, false);
        this.misses = jceInputStream.read(this.misses, 3, false);
        this.evictions = jceInputStream.read(this.evictions, 4, false);
        this.size = jceInputStream.read(this.size, 5, false);
        this.capacity = jceInputStream.read(this.capacity, 6, false);
        this.threshold = jceInputStream.read(this.threshold, 7, false);
        this.ttl = jceInputStream.read(this.ttl, 8, false);
    }

    static int defaultCount;
    static int defaultSize;
    static int defaultCapacity;
    static int defaultHits;
    static int defaultMisses;
}

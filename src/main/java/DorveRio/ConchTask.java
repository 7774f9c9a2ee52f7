/*
 * Carries a timestamp, a total and a list of PlayConfig entries as a JCE struct, and writeTo and
 * readFrom map them to tags 0, 1 and 2 in the same order. Every read passes false for the required
 * flag, so a missing tag does not fail the decode. The static one-element list tells the list
 * reader which element type to build.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class  ConchTask extends JceStruct
{
    public long timestamp = 0L;
    public long total = 0L;
    public ArrayList<PlayConfig> items = null;

    public ConchTask()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.timestamp, 0);
        jceOutputStream.write(this.total, 1);
        // A null list is left out of the output entirely, so a reader finds tag 2 absent.
        if (this.items != null)
        {
            jceOutputStream.write(this.items, 2);
        }
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.timestamp = jceInputStream.read(this.timestamp, 0, false);
        this.total = jceInputStream.read(this.total, 1, false);
        this.items = jceInputStream.read(defaultItems, 2, false);
    }

    static ArrayList<PlayConfig> defaultItems;

    static {
        defaultItems = new ArrayList<PlayConfig>();
        PlayConfig defaultItems0 = new PlayConfig();
        defaultItems.add(defaultItems0);
    }
}

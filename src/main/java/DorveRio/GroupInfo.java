/*
 * Pairs an int count with a list of ConchTask entries as a JCE struct, with the count under tag 0
 * and the list under tag 1. The count is written on its own, so nothing in this code keeps it
 * equal to the list size.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class  GroupInfo extends JceStruct
{
    public int count = 0;
    public ArrayList<ConchTask> groups = null;

    public GroupInfo()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.count, 0);
        // A null list is omitted, which leaves only tag 0 on the wire.
        if (this.groups != null)
        {
            jceOutputStream.write(this.groups, 1);
            
            return;
        }
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.count = jceInputStream.read(this.count, 0, false);
        this.groups = jceInputStream.read(defaultGroups, 1, false);
    }

    /**
     * Its one ConchTask element tells the reader which type each entry under tag 1 holds.
     */
    static ArrayList<ConchTask> defaultGroups;

    static {
        defaultGroups = new ArrayList<ConchTask>();
        ConchTask defaultGroups0 = new ConchTask();
        defaultGroups.add(defaultGroups0);
    }
}

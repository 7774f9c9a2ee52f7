/*
 * Wraps a list of ConchTask entries under JCE tag 0, the same element type that GroupInfo holds
 * but without a count. writeTo emits nothing when the list is null, and readFrom decodes tag 0
 * into a list against the static template.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class  GroupList extends JceStruct
{
    public ArrayList<ConchTask> groups = null;

    public GroupList()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        if (this.groups != null)
        {
            jceOutputStream.write(this.groups, 0);
            
            return;
        }
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.groups = jceInputStream.read(defaultGroups, 0, false);
    }

    static ArrayList<ConchTask> defaultGroups;

    static {
        // Its one ConchTask element tells the reader which type each entry under tag 0 holds.
        defaultGroups = new ArrayList<ConchTask>();
        ConchTask defaultGroups0 = new ConchTask();
        defaultGroups.add(defaultGroups0);
    }
}

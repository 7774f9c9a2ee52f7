/*
 * Wraps a list of Stat records under JCE tag 0, and writes nothing when the list is null. readFrom
 * decodes tag 0 against the static one-element list, whose single Stat tells the reader the
 * element type.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecordList extends JceStruct
{
    public ArrayList<Stat> items = null;

    public RecordList()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        if (this.items != null)
        {
            jceOutputStream.write(this.items, 0);
            
            return;
        }
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.items = jceInputStream.read(elementTemplate, 0, false);
    }

    static ArrayList<Stat> elementTemplate;

    static
    {
        elementTemplate = new ArrayList<Stat>();
        Stat elementTemplate0 = new Stat();
        elementTemplate.add(elementTemplate0);
    }
}

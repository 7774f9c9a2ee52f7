/*
 * Wraps a list of DetailStat entries as a JCE struct under tag 0, and a null list writes nothing,
 * leaving the encoded struct empty. readFrom decodes tag 0 against the static one-element list,
 * whose single DetailStat tells the reader the element type.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class  DetailList extends JceStruct
{
    public ArrayList<DetailStat> items = null;

    public DetailList()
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

    static ArrayList<DetailStat> elementTemplate;

    static
    {
        elementTemplate = new ArrayList<DetailStat>();
        DetailStat elementTemplate0 = new DetailStat();
        elementTemplate.add(elementTemplate0);
    }
}

/*
 * Wraps a list of strings under JCE tag 0, and a null list writes nothing. readFrom decodes the
 * list against a static one-element template whose single String element tells the reader the
 * element type.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class  StringList extends JceStruct
{
    public ArrayList<String> items = null;

    public StringList()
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
        this.items = jceInputStream.read(defaultItems, 0, false);
    }

    static ArrayList<String> defaultItems;

    static {
        defaultItems = new ArrayList<String>();
        String defaultItems0 = "";
        defaultItems.add(defaultItems0);
    }
}

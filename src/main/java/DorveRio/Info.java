/*
 * Holds a title, a url, integer width and height, and a description as JCE tags 0 to 4, and is
 * nested inside ConfigResponse under tag 9. The three strings are written only when they are not
 * null, while width and height are always written. readFrom reads every tag as optional, so a
 * stream that carries only some of them still decodes.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class  Info extends JceStruct
{
    public String title = "";
    public String url = "";
    public int width = 0;
    public int height = 0;
    public String description = "";

    public Info()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        if (this.title != null)
        {
            jceOutputStream.write(this.title, 0);
        }
        if (this.url != null)
        {
            jceOutputStream.write(this.url, 1);
        }
        jceOutputStream.write(this.width, 2);
        jceOutputStream.write(this.height, 3);
        if (this.description != null)
        {
            jceOutputStream.write(this.description, 4);
        }
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.title = jceInputStream.readString(0, false);
        this.url = jceInputStream.readString(1, false);
        this.width = jceInputStream.read(this.width, 2, false);
        this.height = jceInputStream.read(this.height, 3, false);
        this.description = jceInputStream.readString(4, false);
    }
}

/*
 * Packs two booleans and a label string into JCE tags 0, 1 and 2, and is nested inside
 * ConfigResponse under tag 11. Both booleans default to true, and the label is written only when
 * it is not null; readFrom takes it back with readString under tag 2.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class  Flags extends JceStruct
{
    public boolean enabled = true;
    public boolean visible = true;
    public String label = "";

    public Flags()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.enabled, 0);
        jceOutputStream.write(this.visible, 1);
        if (this.label != null)
        {
            jceOutputStream.write(this.label, 2);
        }
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.enabled = jceInputStream.read(this.enabled, 0, false);
        this.visible = jceInputStream.read(this.visible, 1, false);
        this.label = jceInputStream.readString(2, false);
    }
}

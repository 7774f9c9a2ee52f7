/*
 * Describes one entry of a ConchTask list as JCE tags 0 to 4: an int type, an optional byte array,
 * an int code, and optional nested TimeCtrl and TipsInfo structs. writeTo skips any null array or
 * struct field, and readFrom decodes those fields against static templates that are built once
 * when the class loads.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class  PlayConfig extends JceStruct
{
    public int type = 0;
    public byte data[] = null;
    public int code = 0;
    public TimeCtrl timeCtrl = null;
    public TipsInfo tipsInfo = null;

    public PlayConfig()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.type, 0);
        if (this.data != null)
        {
            jceOutputStream.write(this.data, 1);
        }
        jceOutputStream.write(this.code, 2);
        if (this.timeCtrl != null)
        {
            jceOutputStream.write(this.timeCtrl, 3);
        }
        if (this.tipsInfo != null)
        {
            jceOutputStream.write(this.tipsInfo, 4);
        }
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.type = jceInputStream.read(this.type, 0, false);
        // The one-byte defaultData array serves as the type template that makes the reader decode
        // tag 1 as a byte array.
        this.data = ((byte[])(byte[])jceInputStream.read(defaultData, 1, false));
        this.code = jceInputStream.read(this.code, 2, false);
        this.timeCtrl = ((TimeCtrl)jceInputStream.read(defaultTimeCtrl, 3, false));
        this.tipsInfo = ((TipsInfo)jceInputStream.read(defaultTipsInfo, 4, false));
    }

    static int defaultType;
    static byte defaultData[];
    static TimeCtrl defaultTimeCtrl;
    static TipsInfo defaultTipsInfo;

    static {
        ((byte[])(defaultData = (byte[])new byte[1]))[0] = 0;
        defaultTimeCtrl = new TimeCtrl();
        defaultTipsInfo = new TipsInfo();
    }
}

/*
 * Describes a paged response as JCE tags 0 to 12: a name, a type, a record list, paging counts,
 * token and session strings, two booleans, nested Info and Flags structs, and a version. writeTo
 * emits the tags in ascending order, and readFrom reads them back under the same numbers, so a
 * field round-trips only if its tag matches on both sides. String and struct fields that are null
 * are left out of the output, while numbers and booleans are always written. No tag is required
 * when reading.
 */
package DorveRio;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ConfigResponse extends JceStruct
{
    public String name = "";
    public int type = 0;
    /**
     * Typed as common.RecordList, not DorveRio.RecordList from this package. The decode template for
     * tag 2 uses the same type.
     */
    public common.RecordList records = null;
    public int page = 0;
    public int pageSize = 0;
    public int total = 0;
    public String token = "";
    public String sessionId = "";
    /**
     * active and visible start as true, so a fresh instance writes true for tags 8 and 10 unless
     * they are changed.
     */
    public boolean active = true;
    public Info info = null;
    public boolean visible = true;
    public Flags flags = null;
    public int version = 0;

    public ConfigResponse()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        if (this.name != null)
        {
            jceOutputStream.write(this.name, 0);
        }
        jceOutputStream.write(this.type, 1);
        if (this.records != null)
        {
            jceOutputStream.write(this.records, 2);
        }
        jceOutputStream.write(this.page, 3);
        jceOutputStream.write(this.pageSize, 4);
        jceOutputStream.write(this.total, 5);
        if (this.token != null)
        {
            jceOutputStream.write(this.token, 6);
        }
        if (this.sessionId != null)
        {
            jceOutputStream.write(this.sessionId, 7);
        }
        jceOutputStream.write(this.active, 8);
        if (this.info != null)
        {
            jceOutputStream.write(this.info, 9);
        }
        jceOutputStream.write(this.visible, 10);
        if (this.flags != null)
        {
            jceOutputStream.write(this.flags, 11);
        }
        jceOutputStream.write(this.version, 12);
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.name = jceInputStream.readString(0, false);
        this.type = jceInputStream.read(this.type, 1, false);
        // The decode templates for tags 2, 9 and 11 are built on the first readFrom call and kept
        // in the static fields, so later decodes reuse the same instances as type templates.
        if (defaultRecordList == null)
        {
            defaultRecordList = new common.RecordList();
        }
        this.records = ((common.RecordList)jceInputStream.read(defaultRecordList, 2, false));
        this.page = jceInputStream.read(this.page, 3, false);
        this.pageSize = jceInputStream.read(this.pageSize, 4, false);
        this.total = jceInputStream.read(this.total, 5, false);
        this.token = jceInputStream.readString(6, false);
        this.sessionId = jceInputStream.readString(7, false);
        this.active = jceInputStream.read(this.active, 8, false);
        if (defaultInfo == null)
        {
            defaultInfo = new Info();
        }
        this.info = ((Info)jceInputStream.read(defaultInfo, 9, false));
        this.visible = jceInputStream.read(this.visible, 10, false);
        if (defaultFlags == null)
        {
            defaultFlags = new Flags();
        }
        this.flags = ((Flags)jceInputStream.read(defaultFlags, 11, false));
        this.version = jceInputStream.read(this.version, 12, false);
    }

    static common.RecordList defaultRecordList;
    static Info defaultInfo;
    static Flags defaultFlags;
}

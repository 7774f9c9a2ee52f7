package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Wire layout is fixed by the tag numbers, not field order, and both sides must agree on every tag
 * and type.
 */
public final class ExtendedInfo extends JceStruct {
    static int cache_type;
    static int cache_subType;
    static Location cache_location = new Location();
    static int cache_status = 0;
    static int cache_flags = 0;
    static int cache_level = 0;
    static int cache_category = 0;
    static byte[] cache_data;
    static byte[] cache_extraData;
    public int type = 0;
    public int subType = 0;
    public int status = 0;
    public int flags = 0;
    public Location location = null;
    public int level = 0;
    public long startTime = 0L;
    public long endTime = 0L;
    public String name = "";
    public String title = "";
    public String summary = "";
    public String label = "";
    public int count = 0;
    public int total = 0;
    public int order = 0;
    public String remark = "";
    public int score = 0;
    public String note = "";
    public int category = 0;
    public String tag = "";
    public int index = -1;
    public int source = 0;
    public long size = 0L;
    public byte[] data = null;
    public byte[] extraData = null;

    static {
        cache_data = new byte[1];
        (cache_data)[0] = 0;
        cache_extraData = new byte[1];
        (cache_extraData)[0] = 0;
    }

    public ExtendedInfo() {
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.type, 0);
        paramJceOutputStream.write(this.subType, 1);
        paramJceOutputStream.write(this.status, 2);
        paramJceOutputStream.write(this.flags, 3);
        // location has no null check because tag 4 is required on read, like tags 0 to 3.
        paramJceOutputStream.write(this.location, 4);
        paramJceOutputStream.write(this.level, 5);
        paramJceOutputStream.write(this.startTime, 6);
        paramJceOutputStream.write(this.endTime, 7);
        // Null strings are skipped, which leaves their tags absent on the wire.
        if (this.name != null)
            paramJceOutputStream.write(this.name, 8);
        if (this.title != null)
            paramJceOutputStream.write(this.title, 9);
        if (this.summary != null)
            paramJceOutputStream.write(this.summary, 10);
        if (this.label != null)
            paramJceOutputStream.write(this.label, 11);
        paramJceOutputStream.write(this.count, 12);
        paramJceOutputStream.write(this.total, 13);
        paramJceOutputStream.write(this.order, 14);
        if (this.remark != null)
            paramJceOutputStream.write(this.remark, 15);
        paramJceOutputStream.write(this.score, 16);
        if (this.note != null)
            paramJceOutputStream.write(this.note, 17);
        paramJceOutputStream.write(this.category, 18);
        if (this.tag != null)
            paramJceOutputStream.write(this.tag, 19);
        paramJceOutputStream.write(this.index, 20);
        paramJceOutputStream.write(this.source, 21);
        paramJceOutputStream.write(this.size, 22);
        if (this.data != null)
            paramJceOutputStream.write(this.data, 23);
        if (this.extraData != null)
            paramJceOutputStream.write(this.extraData, 24);
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Tags 0 to 4 are required, and a stream missing any of them fails to decode.
        this.type = paramJceInputStream.read(this.type, 0, true);
        this.subType = paramJceInputStream.read(this.subType, 1, true);
        this.status = paramJceInputStream.read(this.status, 2, true);
        this.flags = paramJceInputStream.read(this.flags, 3, true);
        this.location = ((Location) paramJceInputStream.read(cache_location, 4, true));
        // Optional numbers fall back to the current field value, so a reused object keeps old
        // values for absent tags.
        this.level = paramJceInputStream.read(this.level, 5, false);
        this.startTime = paramJceInputStream.read(this.startTime, 6, false);
        this.endTime = paramJceInputStream.read(this.endTime, 7, false);
        this.name = paramJceInputStream.readString(8, false);
        this.title = paramJceInputStream.readString(9, false);
        this.summary = paramJceInputStream.readString(10, false);
        this.label = paramJceInputStream.readString(11, false);
        this.count = paramJceInputStream.read(this.count, 12, false);
        this.total = paramJceInputStream.read(this.total, 13, false);
        this.order = paramJceInputStream.read(this.order, 14, false);
        this.remark = paramJceInputStream.readString(15, false);
        this.score = paramJceInputStream.read(this.score, 16, false);
        this.note = paramJceInputStream.readString(17, false);
        this.category = paramJceInputStream.read(this.category, 18, false);
        this.tag = paramJceInputStream.readString(19, false);
        // A fresh object keeps index -1 when tag 20 is absent.
        this.index = paramJceInputStream.read(this.index, 20, false);
        this.source = paramJceInputStream.read(this.source, 21, false);
        this.size = paramJceInputStream.read(this.size, 22, false);
        // Byte arrays are written only when non-null, so readers treat tags 23 and 24 as optional.
        this.data = ((byte[]) paramJceInputStream.read(cache_data, 23, false));
        this.extraData = ((byte[]) paramJceInputStream.read(cache_extraData, 24, false));
    }
}

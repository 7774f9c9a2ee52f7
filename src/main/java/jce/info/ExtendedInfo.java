/*
 * Wire struct for an info entry with 25 fields at tags 0 to 24. Tags 0 to 4 (type, subType,
 * status, flags, location) are always written and required when read. The rest are optional, and
 * strings and byte arrays are left out when null. readFrom walks the tags in the same ascending
 * order that writeTo uses.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExtendedInfo extends JceStruct {
    static int cache_type;
    static int cache_subType;
    /**
     * Template instance that tells the decoder which struct to build for tag 4.
     */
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
    /**
     * Starts at -1, and an absent tag 20 keeps it, so a missing index reads back as -1 rather than
     * 0.
     */
    public int index = -1;
    public int source = 0;
    public long size = 0L;
    public byte[] data = null;
    public byte[] extraData = null;

    static {
        // One-byte template arrays mark tags 23 and 24 as byte arrays for the decoder.
        cache_data = new byte[1];
        (cache_data)[0] = 0;
        cache_extraData = new byte[1];
        (cache_extraData)[0] = 0;
    }

    public ExtendedInfo() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        out.write(this.subType, 1);
        out.write(this.status, 2);
        out.write(this.flags, 3);
        // Written with no null guard because tag 4 is required on read.
        out.write(this.location, 4);
        out.write(this.level, 5);
        out.write(this.startTime, 6);
        out.write(this.endTime, 7);
        if (this.name != null)
            out.write(this.name, 8);
        if (this.title != null)
            out.write(this.title, 9);
        if (this.summary != null)
            out.write(this.summary, 10);
        if (this.label != null)
            out.write(this.label, 11);
        out.write(this.count, 12);
        out.write(this.total, 13);
        out.write(this.order, 14);
        if (this.remark != null)
            out.write(this.remark, 15);
        out.write(this.score, 16);
        if (this.note != null)
            out.write(this.note, 17);
        out.write(this.category, 18);
        if (this.tag != null)
            out.write(this.tag, 19);
        out.write(this.index, 20);
        out.write(this.source, 21);
        out.write(this.size, 22);
        if (this.data != null)
            out.write(this.data, 23);
        if (this.extraData != null)
            out.write(this.extraData, 24);
    }

    public void readFrom(JceInputStream in) {
        // Decoding fails if any of tags 0 to 4 is missing.
        this.type = in.read(this.type, 0, true);
        this.subType = in.read(this.subType, 1, true);
        this.status = in.read(this.status, 2, true);
        this.flags = in.read(this.flags, 3, true);
        // Cast needed since the struct read returns the JceStruct base type.
        this.location = (Location) in.read(cache_location, 4, true);
        this.level = in.read(this.level, 5, false);
        this.startTime = in.read(this.startTime, 6, false);
        this.endTime = in.read(this.endTime, 7, false);
        // Absent optional strings come back as null rather than empty, and writeTo then omits them
        // when re-encoding.
        this.name = in.readString(8, false);
        this.title = in.readString(9, false);
        this.summary = in.readString(10, false);
        this.label = in.readString(11, false);
        this.count = in.read(this.count, 12, false);
        this.total = in.read(this.total, 13, false);
        this.order = in.read(this.order, 14, false);
        this.remark = in.readString(15, false);
        this.score = in.read(this.score, 16, false);
        this.note = in.readString(17, false);
        this.category = in.read(this.category, 18, false);
        this.tag = in.readString(19, false);
        this.index = in.read(this.index, 20, false);
        this.source = in.read(this.source, 21, false);
        this.size = in.read(this.size, 22, false);
        this.data = in.read(cache_data, 23, false);
        this.extraData = in.read(cache_extraData, 24, false);
    }
}

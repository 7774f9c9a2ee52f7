/*
 * Wire struct for a detailed record with 22 fields at tags 0 to 21: strings, longs, ints, a
 * boolean, two byte arrays, a nested TripleText, and lists of Picture and SevenText. writeTo emits
 * them in ascending tag order and skips null references, while primitives are always written even
 * when zero. readFrom reads every tag as optional in the same order, so any subset of tags
 * decodes.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DetailRecord extends JceStruct {
    static int cache_yGender;
    static int cache_yLevel;
    static int cache_yScore;
    static byte[] cache_yIcon;
    static byte[] cache_yThumb;
    static TripleText cache_yExtra;
    static ArrayList<Picture> cache_yPictures;
    static ArrayList<SevenText> cache_yItems;
    /**
     * Fields are declared in reverse tag order; the tag numbers used in writeTo and readFrom fix
     * the wire layout, not this declaration order.
     */
    public String yRemark = "";
    public int yCount = 0;
    public ArrayList<SevenText> yItems = null;
    public String yCaption = "";
    public ArrayList<Picture> yPictures = null;
    public boolean yBool = false;
    public TripleText yExtra = null;
    public byte[] yThumb = null;
    public byte[] yIcon = null;
    public int yRank = 0;
    public int yScore = 0;
    public int yLevel = 0;
    public String yRegion = "";
    public int yGender = 0;
    public String yAvatar = "";
    public String yName = "";
    public long yCreate = 0L;
    public String yOwner = "";
    public long ySeq = 0L;
    public String yDesc = "";
    public long yTime = 0L;
    public String yTitle = "";

    static {
        // The one-byte arrays and one-element lists are type templates for the decoder at tags 12,
        // 13, 16 and 18; cache_yExtra plays the same role for the struct at tag 14.
        cache_yIcon = new byte[1];
        (cache_yIcon)[0] = 0;
        cache_yThumb = new byte[1];
        (cache_yThumb)[0] = 0;
        cache_yExtra = new TripleText();
        cache_yPictures = new ArrayList<Picture>();
        cache_yPictures.add(new Picture());
        cache_yItems = new ArrayList<SevenText>();
        cache_yItems.add(new SevenText());
    }

    public DetailRecord() {
    }

    public void writeTo(JceOutputStream out) {
        // A null string is omitted instead of written; fields start as empty strings, so null
        // appears only after assignment or after decoding an absent tag.
        if (this.yTitle != null)
            out.write(this.yTitle, 0);
        out.write(this.yTime, 1);
        if (this.yDesc != null)
            out.write(this.yDesc, 2);
        out.write(this.ySeq, 3);
        if (this.yOwner != null)
            out.write(this.yOwner, 4);
        out.write(this.yCreate, 5);
        if (this.yName != null)
            out.write(this.yName, 6);
        if (this.yAvatar != null)
            out.write(this.yAvatar, 7);
        out.write(this.yGender, 8);
        if (this.yRegion != null)
            out.write(this.yRegion, 9);
        out.write(this.yLevel, 10);
        out.write(this.yScore, 11);
        if (this.yIcon != null)
            out.write(this.yIcon, 12);
        if (this.yThumb != null)
            out.write(this.yThumb, 13);
        if (this.yExtra != null)
            out.write(this.yExtra, 14);
        // The boolean is always written, so false still appears as tag 15.
        out.write(this.yBool, 15);
        if (this.yPictures != null)
            out.write(this.yPictures, 16);
        if (this.yCaption != null)
            out.write(this.yCaption, 17);
        if (this.yItems != null)
            out.write(this.yItems, 18);
        out.write(this.yCount, 19);
        out.write(this.yRank, 20);
        if (this.yRemark != null)
            out.write(this.yRemark, 21);
    }

    public void readFrom(JceInputStream in) {
        // readString on an absent optional tag gives null, so a decoded record can hold nulls
        // where a new one holds empty strings.
        this.yTitle = in.readString(0, false);
        // An absent numeric tag keeps the current field value, which is 0 on a fresh object.
        this.yTime = in.read(this.yTime, 1, false);
        this.yDesc = in.readString(2, false);
        this.ySeq = in.read(this.ySeq, 3, false);
        this.yOwner = in.readString(4, false);
        this.yCreate = in.read(this.yCreate, 5, false);
        this.yName = in.readString(6, false);
        this.yAvatar = in.readString(7, false);
        this.yGender = in.read(this.yGender, 8, false);
        this.yRegion = in.readString(9, false);
        this.yLevel = in.read(this.yLevel, 10, false);
        this.yScore = in.read(this.yScore, 11, false);
        // If tag 12 or 13 is absent, the corresponding byte array reads back as null.
        this.yIcon = in.read(cache_yIcon, 12, false);
        this.yThumb = in.read(cache_yThumb, 13, false);
        // The cast is needed because reading a struct returns the JceStruct base type.
        this.yExtra = (TripleText) in.read(cache_yExtra, 14, false);
        this.yBool = in.read(this.yBool, 15, false);
        this.yPictures = in.read(cache_yPictures, 16, false);
        this.yCaption = in.readString(17, false);
        this.yItems = in.read(cache_yItems, 18, false);
        this.yCount = in.read(this.yCount, 19, false);
        this.yRank = in.read(this.yRank, 20, false);
        this.yRemark = in.readString(21, false);
    }
}

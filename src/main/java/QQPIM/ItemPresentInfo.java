/*
 * Describes how one app cell is shown, as a JCE struct with twelve fields under tags 0 to 11 that
 * mixes strings, two ints and two booleans; writeTo and readFrom use the same tags in the same
 * order.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How an ItemInfo cell is presented: its promotion title, subtitle and link, plus update and ranking details.
 */
public final class ItemPresentInfo extends JceStruct {
    public String title = "";
    public String subtitle = "";
    public String link = "";
    public int flag = 0;
    public String updateTime = "";
    public String updateLog = "";
    public String sourceTag = "";
    public String recommendReason = "";
    public int rank = 0;
    public String signature = "";
    /**
     * visible and enabled start as true, unlike the other fields, which start as an empty string
     * or 0.
     */
    public boolean visible = true;
    public boolean enabled = true;

    public ItemPresentInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ItemPresentInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (title != null) {
            out.write(title, 0);
        }
        if (subtitle != null) {
            out.write(subtitle, 1);
        }
        if (link != null) {
            out.write(link, 2);
        }
        // flag and rank are written every time; strings are written only when non-null.
        out.write(flag, 3);
        if (updateTime != null) {
            out.write(updateTime, 4);
        }
        if (updateLog != null) {
            out.write(updateLog, 5);
        }
        if (sourceTag != null) {
            out.write(sourceTag, 6);
        }
        if (recommendReason != null) {
            out.write(recommendReason, 7);
        }
        out.write(rank, 8);
        if (signature != null) {
            out.write(signature, 9);
        }
        // Both booleans are written every time, so a sender's false survives the round trip.
        out.write(visible, 10);
        out.write(enabled, 11);
    }

    @Override
    public void readFrom(JceInputStream in) {
        title = in.readString(0, false);
        subtitle = in.readString(1, false);
        link = in.readString(2, false);
        flag = in.read(flag, 3, false);
        updateTime = in.readString(4, false);
        updateLog = in.readString(5, false);
        sourceTag = in.readString(6, false);
        recommendReason = in.readString(7, false);
        rank = in.read(rank, 8, false);
        signature = in.readString(9, false);
        // Each boolean read passes the current value as the fallback, so a fresh instance keeps
        // true when tag 10 or 11 is missing.
        visible = in.read(visible, 10, false);
        enabled = in.read(enabled, 11, false);
    }
}

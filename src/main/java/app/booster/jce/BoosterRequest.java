/*
 * Holds eighteen string and int fields that writeTo encodes under JCE tags 0 through 17 and
 * readFrom decodes from the same tags. Strings start as empty and ints as zero. When writing, a
 * null string is skipped, while ints are always written. When reading, an absent string becomes
 * null rather than its empty default, and an absent int keeps its current value.
 */
package app.booster.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * What one device advertises to another over Bluetooth: its identity (tid, deviceId, deviceName, model, brand), its network (booster = SSID, pkg = BSSID, smry = IP address, endTime = subnet, startTime = port, policy) and state.
 */
public final class BoosterRequest extends JceStruct {
    public String tid = "";
    public String booster = "";
    public String smry = "";
    public int startTime = 0;
    public int policy = 0;
    public String brand = "";
    public String deviceId = "";
    public String deviceName = "";
    public String endTime = "";
    public String extra = "";
    public int flag = 0;
    public String model = "";
    public String pkg = "";
    public int platform = 0;
    public String remark = "";
    public String sdkVersion = "";
    public int state = 0;
    public int type = 0;

    public BoosterRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new BoosterRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null string omits its tag entirely instead of writing an empty value, so a reader sees
        // that tag as absent.
        if (tid != null) {
            out.write(tid, 0);
        }
        if (booster != null) {
            out.write(booster, 1);
        }
        if (smry != null) {
            out.write(smry, 2);
        }
        // Int fields have no null case and are written unconditionally, so tags 3, 4, 10, 13, 16
        // and 17 are always present.
        out.write(startTime, 3);
        out.write(policy, 4);
        if (brand != null) {
            out.write(brand, 5);
        }
        if (deviceId != null) {
            out.write(deviceId, 6);
        }
        if (deviceName != null) {
            out.write(deviceName, 7);
        }
        if (endTime != null) {
            out.write(endTime, 8);
        }
        if (extra != null) {
            out.write(extra, 9);
        }
        out.write(flag, 10);
        if (model != null) {
            out.write(model, 11);
        }
        if (pkg != null) {
            out.write(pkg, 12);
        }
        out.write(platform, 13);
        if (remark != null) {
            out.write(remark, 14);
        }
        if (sdkVersion != null) {
            out.write(sdkVersion, 15);
        }
        out.write(state, 16);
        out.write(type, 17);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // readString with required false returns null for a missing tag, so after a read the
        // string fields can be null even though they start as empty strings.
        tid = in.readString(0, false);
        booster = in.readString(1, false);
        smry = in.readString(2, false);
        // Ints pass their current value as the default, so a missing tag keeps that value.
        startTime = in.read(startTime, 3, false);
        policy = in.read(policy, 4, false);
        brand = in.readString(5, false);
        deviceId = in.readString(6, false);
        deviceName = in.readString(7, false);
        endTime = in.readString(8, false);
        extra = in.readString(9, false);
        flag = in.read(flag, 10, false);
        model = in.readString(11, false);
        pkg = in.readString(12, false);
        platform = in.read(platform, 13, false);
        remark = in.readString(14, false);
        sdkVersion = in.readString(15, false);
        state = in.read(state, 16, false);
        type = in.read(type, 17, false);
    }
}

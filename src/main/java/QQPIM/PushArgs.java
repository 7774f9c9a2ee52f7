/*
 * Describes who pulls cloud commands, as a JCE struct with fourteen fields under tags 0 to 13 that
 * includes a nested ProductVer at tag 12; writeTo and readFrom walk the same tags in the same
 * order.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Who pulls cloud commands: account, device and product version.
 */
public final class PushArgs extends JceStruct {
    /**
     * Type prototype that tells readFrom to decode tag 12 as a ProductVer.
     */
    static QQPIM.ProductVer cache_productVer = new QQPIM.ProductVer();

    public String account = "";
    public String apiLevel = "";
    public int buildNo = 0;
    public String channelId = "";
    public String imei = "";
    public String imsi = "";
    public String lc = "";
    public String loginkey = "";
    public String loginkeyForOpenId = "";
    public String model = "";
    public String openId = "";
    public int platform = 0;
    /**
     * productVer starts as null, so a fresh instance omits tag 12, while each string field goes
     * out as an empty string.
     */
    public QQPIM.ProductVer productVer = null;
    public int versionCode = 0;

    public PushArgs() {
    }

    @Override
    public JceStruct newInit() {
        return new PushArgs();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (account != null) {
            out.write(account, 0);
        }
        if (apiLevel != null) {
            out.write(apiLevel, 1);
        }
        // buildNo, platform and versionCode are written every time; the strings and productVer are
        // written only when non-null.
        out.write(buildNo, 2);
        if (channelId != null) {
            out.write(channelId, 3);
        }
        if (imei != null) {
            out.write(imei, 4);
        }
        if (imsi != null) {
            out.write(imsi, 5);
        }
        if (lc != null) {
            out.write(lc, 6);
        }
        if (loginkey != null) {
            out.write(loginkey, 7);
        }
        if (loginkeyForOpenId != null) {
            out.write(loginkeyForOpenId, 8);
        }
        if (model != null) {
            out.write(model, 9);
        }
        if (openId != null) {
            out.write(openId, 10);
        }
        out.write(platform, 11);
        if (productVer != null) {
            out.write(productVer, 12);
        }
        out.write(versionCode, 13);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        account = in.readString(0, false);
        apiLevel = in.readString(1, false);
        // Each int read passes the current value as the fallback, so a missing tag leaves 0 on a
        // fresh instance.
        buildNo = in.read(buildNo, 2, false);
        channelId = in.readString(3, false);
        imei = in.readString(4, false);
        imsi = in.readString(5, false);
        lc = in.readString(6, false);
        loginkey = in.readString(7, false);
        loginkeyForOpenId = in.readString(8, false);
        model = in.readString(9, false);
        openId = in.readString(10, false);
        platform = in.read(platform, 11, false);
        // The decoded ProductVer is cast back from the generic read.
        productVer = (QQPIM.ProductVer) in.read(cache_productVer, 12, false);
        versionCode = in.read(versionCode, 13, false);
    }
}

/*
 * Holds the identity of a requesting client as a JCE struct with fourteen fields under tags 0 to
 * 13, in declaration order. writeTo and readFrom walk the same tag sequence, so when either side
 * is changed, each field's tag must still match on both.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Common head of a soft-info request: who asks (guid, device, channel, app version).
 */
public final class BaseRequest extends JceStruct {
    public int type = 0;
    public String imei = "";
    public String imsi = "";
    public String androidId = "";
    public String guid = "";
    public String channel = "";
    public String cloudKey = "";
    public boolean debugEnabled = false;
    public String manufacturer = "";
    public String model = "";
    public int platform = 0;
    public String sdkVersion = "";
    public int versionCode = 0;
    public String versionName = "";

    public BaseRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new BaseRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // The four primitive fields (type, debugEnabled, platform, versionCode) are written every
        // time. Each string goes out only when it is non-null, so to a reader a null string and a
        // missing one look the same.
        out.write(type, 0);
        if (imei != null) {
            out.write(imei, 1);
        }
        if (imsi != null) {
            out.write(imsi, 2);
        }
        if (androidId != null) {
            out.write(androidId, 3);
        }
        if (guid != null) {
            out.write(guid, 4);
        }
        if (channel != null) {
            out.write(channel, 5);
        }
        if (cloudKey != null) {
            out.write(cloudKey, 6);
        }
        out.write(debugEnabled, 7);
        if (manufacturer != null) {
            out.write(manufacturer, 8);
        }
        if (model != null) {
            out.write(model, 9);
        }
        out.write(platform, 10);
        if (sdkVersion != null) {
            out.write(sdkVersion, 11);
        }
        out.write(versionCode, 12);
        if (versionName != null) {
            out.write(versionName, 13);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Each primitive read passes the field's current value as the fallback, so a missing tag
        // leaves that value unchanged; on a fresh instance, type stays 0.
        type = in.read(type, 0, false);
        imei = in.readString(1, false);
        imsi = in.readString(2, false);
        androidId = in.readString(3, false);
        guid = in.readString(4, false);
        channel = in.readString(5, false);
        cloudKey = in.readString(6, false);
        // debugEnabled goes through the boolean read at tag 7 and keeps false when that tag is
        // absent on a fresh instance.
        debugEnabled = in.read(debugEnabled, 7, false);
        manufacturer = in.readString(8, false);
        model = in.readString(9, false);
        platform = in.read(platform, 10, false);
        sdkVersion = in.readString(11, false);
        versionCode = in.read(versionCode, 12, false);
        versionName = in.readString(13, false);
    }
}

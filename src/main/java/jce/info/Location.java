/*
 * Serializes an app's names, version, channel id and category as tags 0 to 5. String fields are
 * skipped when null, and both numbers are always written. Unlike most structs here, the class is
 * not final.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The app an extended business record is about.
 */
public class Location extends JceStruct {
    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public String channelId = "";
    public long categoryId = 0L;

    public Location() {
    }

    @Override
    public JceStruct newInit() {
        return new Location();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (appName != null) {
            out.write(appName, 0);
        }
        if (packageName != null) {
            out.write(packageName, 1);
        }
        if (versionName != null) {
            out.write(versionName, 2);
        }
        // versionCode and categoryId are primitives, so tags 3 and 5 are written even when they
        // are 0.
        out.write(versionCode, 3);
        if (channelId != null) {
            out.write(channelId, 4);
        }
        out.write(categoryId, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        appName = in.readString(0, false);
        packageName = in.readString(1, false);
        versionName = in.readString(2, false);
        // The numeric reads fall back to the field's present value when their tag is missing.
        versionCode = in.read(versionCode, 3, false);
        channelId = in.readString(4, false);
        categoryId = in.read(categoryId, 5, false);
    }
}

/*
 * Serializes an app's names, version and description as tags 0 to 5. Strings are written only when
 * they are not null, while versionCode and updateTime are always written.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The app a recommend entry offers.
 */
public final class AppInfo extends JceStruct {
    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public long updateTime = 0L;
    public String description = "";

    public AppInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new AppInfo();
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
        // Numbers have no null case, so tags 3 and 4 are on the wire even when they are zero.
        out.write(versionCode, 3);
        out.write(updateTime, 4);
        if (description != null) {
            out.write(description, 5);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        appName = in.readString(0, false);
        packageName = in.readString(1, false);
        versionName = in.readString(2, false);
        // The current values serve as defaults, so a missing tag 3 or 4 leaves versionCode or
        // updateTime unchanged, which is 0 on a new instance.
        versionCode = in.read(versionCode, 3, false);
        updateTime = in.read(updateTime, 4, false);
        description = in.readString(5, false);
    }
}

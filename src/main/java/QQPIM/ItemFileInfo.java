/*
 * Describes an app's installable file as a JCE struct with nine fields under tags 0 to 8; writeTo
 * and readFrom walk the same tags in the same order.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The apk file of an ItemInfo cell; sizeKb is the size in kilobytes, sizeText its display form.
 */
public final class ItemFileInfo extends JceStruct {
    public String softName = "";
    public int versionCode = 0;
    public String versionName = "";
    public String md5 = "";
    public String packageName = "";
    public String sizeText = "";
    public int sizeKb = 0;
    public String developer = "";
    public String language = "";

    public ItemFileInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ItemFileInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (softName != null) {
            out.write(softName, 0);
        }
        // versionCode (tag 1) and sizeKb (tag 6) are written every time; each string field is
        // written only when it is non-null.
        out.write(versionCode, 1);
        if (versionName != null) {
            out.write(versionName, 2);
        }
        if (md5 != null) {
            out.write(md5, 3);
        }
        if (packageName != null) {
            out.write(packageName, 4);
        }
        if (sizeText != null) {
            out.write(sizeText, 5);
        }
        out.write(sizeKb, 6);
        if (developer != null) {
            out.write(developer, 7);
        }
        if (language != null) {
            out.write(language, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Strings come back through readString. The two ints pass their current values as the
        // fallback, so a missing tag 1 or 6 leaves 0 on a fresh instance.
        softName = in.readString(0, false);
        versionCode = in.read(versionCode, 1, false);
        versionName = in.readString(2, false);
        md5 = in.readString(3, false);
        packageName = in.readString(4, false);
        sizeText = in.readString(5, false);
        sizeKb = in.read(sizeKb, 6, false);
        developer = in.readString(7, false);
        language = in.readString(8, false);
    }
}

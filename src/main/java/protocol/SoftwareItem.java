/*
 * Encodes six strings and one int under tags 0 to 6, with size at tag 4 between signature and md5.
 * writeTo and readFrom have to agree on these tags.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One installed app offered to the other phone.
 */
public final class SoftwareItem extends JceStruct {
    public String name = "";
    public String packageName = "";
    public String versionCode = "";
    public String signature = "";
    public int size = 0;
    public String md5 = "";
    public String uniqueName = "";

    public SoftwareItem() {
    }

    @Override
    public JceStruct newInit() {
        return new SoftwareItem();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Null strings are skipped, which leaves their tag out of the encoded struct.
        if (name != null) {
            out.write(name, 0);
        }
        if (packageName != null) {
            out.write(packageName, 1);
        }
        if (versionCode != null) {
            out.write(versionCode, 2);
        }
        if (signature != null) {
            out.write(signature, 3);
        }
        // size is a primitive and is written every time, 0 included.
        out.write(size, 4);
        if (md5 != null) {
            out.write(md5, 5);
        }
        if (uniqueName != null) {
            out.write(uniqueName, 6);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // readString takes no default value, so the empty-string initialisers are overwritten with
        // whatever the stream yields for each tag, present or not.
        name = in.readString(0, false);
        packageName = in.readString(1, false);
        versionCode = in.readString(2, false);
        signature = in.readString(3, false);
        size = in.read(size, 4, false);
        md5 = in.readString(5, false);
        uniqueName = in.readString(6, false);
    }
}

/*
 * Encodes eleven fields under tags 0 to 10: seven strings, a short kind, the ints height and
 * width, and an int platformType. Primitive fields are always written, and strings only when
 * non-null. readFrom reads the tags in the same ascending order, taking each string straight from
 * readString and each primitive with its current value as the fallback.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The sending phone and what it offers, sent when a sync starts.
 */
public final class TerminalInfo extends JceStruct {
    public String sourceId = "";
    public String path = "";
    public String md5 = "";
    /**
     * kind is a short, so the short overloads of write and read handle tag 3.
     */
    public short kind = 0;
    public String displayName = "";
    public String extension = "";
    public String mimeType = "";
    public int height = 0;
    public int width = 0;
    public String owner = "";
    public int platformType = 0;

    public TerminalInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new TerminalInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (sourceId != null) {
            out.write(sourceId, 0);
        }
        if (path != null) {
            out.write(path, 1);
        }
        if (md5 != null) {
            out.write(md5, 2);
        }
        out.write(kind, 3);
        if (displayName != null) {
            out.write(displayName, 4);
        }
        if (extension != null) {
            out.write(extension, 5);
        }
        if (mimeType != null) {
            out.write(mimeType, 6);
        }
        // height and width go out as tags 7 and 8 even when they are 0.
        out.write(height, 7);
        out.write(width, 8);
        if (owner != null) {
            out.write(owner, 9);
        }
        out.write(platformType, 10);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        sourceId = in.readString(0, false);
        path = in.readString(1, false);
        md5 = in.readString(2, false);
        // Passing kind as the default selects the short read overload and keeps the current value
        // if tag 3 is missing.
        kind = in.read(kind, 3, false);
        displayName = in.readString(4, false);
        extension = in.readString(5, false);
        mimeType = in.readString(6, false);
        height = in.read(height, 7, false);
        width = in.read(width, 8, false);
        owner = in.readString(9, false);
        platformType = in.read(platformType, 10, false);
    }
}

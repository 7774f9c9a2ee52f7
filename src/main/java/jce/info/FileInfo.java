/*
 * Serializes an installer file's name, icon URL, raw icon bytes, size and signature as tags 0 to
 * 4. Null references are skipped and fileSize is always written.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The installer file of a recommended app.
 */
public final class FileInfo extends JceStruct {
    /**
     * A one-byte array that only tells the stream that tag 2 holds a byte array.
     */
    static byte[] cache_iconData = new byte[1];

    public String softName = "";
    public String iconUrl = "";
    public byte[] iconData = null;
    public long fileSize = 0L;
    public String signature = "";

    public FileInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new FileInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (softName != null) {
            out.write(softName, 0);
        }
        if (iconUrl != null) {
            out.write(iconUrl, 1);
        }
        if (iconData != null) {
            out.write(iconData, 2);
        }
        out.write(fileSize, 3);
        if (signature != null) {
            out.write(signature, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        softName = in.readString(0, false);
        iconUrl = in.readString(1, false);
        iconData = (byte[]) in.read(cache_iconData, 2, false);
        // fileSize is a long read with itself as the default, so when tag 3 is missing the field
        // keeps its prior value.
        fileSize = in.read(fileSize, 3, false);
        signature = in.readString(4, false);
    }
}

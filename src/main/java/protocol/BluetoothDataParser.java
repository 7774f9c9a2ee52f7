/*
 * Serializes a media file's path, album and artist strings at tags 0 to 2, each skipped when null.
 * Its date and dimensions go out as ints at tags 3 to 5 and are always written.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One photo, video or audio file offered to the other phone.
 */
public final class BluetoothDataParser extends JceStruct {
    public String path = "";
    public String album = "";
    public String artist = "";
    /**
     * dateTaken is an int, so any value stored here must fit in 32 bits.
     */
    public int dateTaken = 0;
    public int width = 0;
    public int height = 0;

    public BluetoothDataParser() {
    }

    @Override
    public JceStruct newInit() {
        return new BluetoothDataParser();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (path != null) {
            out.write(path, 0);
        }
        if (album != null) {
            out.write(album, 1);
        }
        if (artist != null) {
            out.write(artist, 2);
        }
        out.write(dateTaken, 3);
        out.write(width, 4);
        out.write(height, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // readFrom mirrors writeTo tag for tag, so changing one tag number means changing it in
        // both methods.
        path = in.readString(0, false);
        album = in.readString(1, false);
        artist = in.readString(2, false);
        dateTaken = in.read(dateTaken, 3, false);
        width = in.read(width, 4, false);
        height = in.read(height, 5, false);
    }
}

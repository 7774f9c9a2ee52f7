/*
 * Serializes a name at tag 0, skipped when null, then length and position ints at tags 1 and 2,
 * which are always written. readFrom reads the same three tags, all optional.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a chunk lies in its file.
 */
public final class ChunkInfo extends JceStruct {
    public String name = "";
    public int length = 0;
    public int position = 0;

    public ChunkInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ChunkInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (name != null) {
            out.write(name, 0);
        }
        out.write(length, 1);
        out.write(position, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        name = in.readString(0, false);
        length = in.read(length, 1, false);
        position = in.read(position, 2, false);
    }
}

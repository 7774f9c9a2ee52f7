// Stand-in for the HEIF metadata reader bundled in the app (not served): the header of one ISO box (size and type).
package org.lannemex.heif.boxes;

import java.io.IOException;

import org.lannemex.heif.io.RandomAccessReader;

public class Box {
    public long size;
    public String type;
    /** Header bytes read so far; the content is size - countBytesRead bytes. */
    public long countBytesRead;

    public Box(RandomAccessReader reader) throws IOException {
        size = reader.getUInt32();
        type = reader.getString(4);
        countBytesRead = 8;
        if (size == 1) {
            size = reader.getInt64();
            countBytesRead += 8;
        }
    }
}

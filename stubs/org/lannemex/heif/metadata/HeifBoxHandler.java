// Stand-in for the HEIF metadata reader bundled in the app (not served): finds the Exif item of a HEIF file
// (meta box: iinf names the items, read by com.tencent.heif.part12.ItemInfoBox; iloc places them) and reads its TIFF directories into the Metadata.
package org.lannemex.heif.metadata;

import com.c.c.GpsLocation;
import com.c.c.MetadataDirectory;
import com.media.metadata.Metadata;
import com.tencent.heif.HeifBoxParser;
import com.tencent.heif.part12.ItemInfoBox;
import com.tencent.heif.part12.ItemInfoEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.util.HashMap;
import java.util.Map;

import org.lannemex.heif.HeifHandler;
import org.lannemex.heif.HeifReader;
import org.lannemex.heif.boxes.Box;
import org.lannemex.heif.io.RandomAccessReader;

/**
 * Accepts only meta containers, skipping their four version-and-flags bytes, and inside them
 * handles iinf and iloc boxes. In iinf, an entry of type Exif sets exifItemId, with a later one
 * replacing an earlier. In iloc, each item id keeps the base plus offset and the length of its
 * first extent only. Both boxes must be read before processCompleted at depth 0, which otherwise
 * finds no location and returns; it also returns when that length is 4 or less. It then skips the
 * item's leading header offset, reads the rest as TIFF with the byte order picked from its first
 * byte, and adds one directory per IFD, following Exif and GPS pointers recursively.
 */
public class HeifBoxHandler extends HeifHandler {
    private static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};
    private final Metadata metadata;
    private long exifItemId = -1;
    private final Map<Long, long[]> locations = new HashMap<Long, long[]>();

    public HeifBoxHandler(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public boolean shouldAcceptContainer(Box box) {
        return "meta".equals(box.type);
    }

    @Override
    public boolean shouldAcceptBox(Box box) {
        return "iinf".equals(box.type) || "iloc".equals(box.type);
    }

    @Override
    public void processContainer(int depth, Box box, RandomAccessReader reader) throws IOException {
        long end = reader.getPosition() + box.size - box.countBytesRead;
        reader.skip(4); // version and flags of the full box
        HeifReader.processBoxes(depth + 1, reader, end, this);
        reader.seek(end);
    }

    @Override
    public void processBox(int depth, Box box, RandomAccessReader reader) throws IOException {
        long end = reader.getPosition() + box.size - box.countBytesRead;
        if ("iinf".equals(box.type)) {
            ItemInfoBox itemInfo = new ItemInfoBox();
            long contentSize = end - reader.getPosition();
            itemInfo.parse(Channels.newChannel(new ByteArrayInputStream(reader.getBytes((int) contentSize))), null,
                    contentSize, new HeifBoxParser());
            for (ItemInfoEntry entry : itemInfo.getBoxes(ItemInfoEntry.class)) {
                if ("Exif".equals(entry.getItemType())) {
                    exifItemId = entry.getItemId();
                }
            }
        } else {
            int version = reader.getUInt8();
            reader.skip(3);
            int sizes = reader.getUInt8();
            int offsetSize = sizes >> 4, lengthSize = sizes & 15;
            sizes = reader.getUInt8();
            int baseOffsetSize = sizes >> 4, indexSize = version == 0 ? 0 : sizes & 15;
            long count = version < 2 ? reader.getUInt16() : reader.getUInt32();
            for (long i = 0; i < count; i++) {
                long id = version < 2 ? reader.getUInt16() : reader.getUInt32();
                if (version > 0) {
                    reader.skip(2); // construction method
                }
                reader.skip(2); // data reference index
                long base = readSized(reader, baseOffsetSize);
                int extents = reader.getUInt16();
                for (int e = 0; e < extents; e++) {
                    reader.skip(indexSize);
                    long offset = readSized(reader, offsetSize);
                    long length = readSized(reader, lengthSize);
                    if (e == 0) {
                        locations.put(id, new long[] {base + offset, length});
                    }
                }
            }
        }
        reader.seek(end);
    }

    @Override
    public void processCompleted(int depth, RandomAccessReader reader) throws IOException {
        long[] location = locations.get(exifItemId);
        if (depth != 0 || location == null || location[1] <= 4) {
            return;
        }
        reader.seek(location[0]);
        long headerOffset = reader.getUInt32();
        reader.skip(headerOffset);
        byte[] tiff = reader.getBytes((int) (location[1] - 4 - headerOffset));
        readTiff(ByteBuffer.wrap(tiff));
    }

    private static long readSized(RandomAccessReader reader, int size) throws IOException {
        return size == 0 ? 0 : reader.getUInt(size);
    }

    /** TIFF header, then IFD0 with its pointers to the Exif (0x8769) and GPS (0x8825) directories. */
    private void readTiff(ByteBuffer buf) {
        buf.order(buf.get(0) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        readIfd(buf, buf.getInt(4), "Exif IFD0");
    }

    private void readIfd(ByteBuffer buf, int ifdOffset, String name) {
        MetadataDirectory directory = new MetadataDirectory(name);
        metadata.addDirectory(directory);
        int count = buf.getShort(ifdOffset) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int entry = ifdOffset + 2 + i * 12;
            int tag = buf.getShort(entry) & 0xFFFF;
            int type = buf.getShort(entry + 2) & 0xFFFF;
            int n = buf.getInt(entry + 4);
            if (type <= 0 || type >= TYPE_SIZES.length) {
                continue;
            }
            int at = TYPE_SIZES[type] * n <= 4 ? entry + 8 : buf.getInt(entry + 8);
            if (tag == 0x8769 || tag == 0x8825) {
                readIfd(buf, buf.getInt(entry + 8), tag == 0x8769 ? "Exif SubIFD" : "GPS");
                continue;
            }
            readTag(buf, directory, tag, type, n, at);
        }
    }

    private static void readTag(ByteBuffer buf, MetadataDirectory directory, int tag, int type, int n, int at) {
        StringBuilder text = new StringBuilder();
        long[] numbers = new long[type == 5 || type == 10 ? n * 2 : n];
        for (int k = 0; k < numbers.length; k++) {
            switch (type) {
                case 3: numbers[k] = buf.getShort(at + k * 2) & 0xFFFF; break;
                case 8: numbers[k] = buf.getShort(at + k * 2); break;
                case 4: case 5: numbers[k] = buf.getInt(at + k * 4) & 0xFFFFFFFFL; break;
                case 9: case 10: numbers[k] = buf.getInt(at + k * 4); break;
                default: numbers[k] = buf.get(at + k) & 0xFF; break;
            }
        }
        Object value = numbers;
        if (type == 1 || type == 2 || type == 6 || type == 7) {
            for (long c : numbers) {
                if (type == 2 && c == 0) {
                    break;
                }
                text.append((char) c);
            }
            value = text.toString();
        } else if (type == 5 || type == 10) {
            for (int k = 0; k + 1 < numbers.length; k += 2) {
                text.append(k == 0 ? "" : ",").append(numbers[k]).append('/').append(numbers[k + 1]);
            }
            if (n == 3 && "GPS".equals(directory.getName())) {
                value = new GpsLocation(numbers);
            }
        } else {
            for (int k = 0; k < numbers.length; k++) {
                text.append(k == 0 ? "" : ",").append(numbers[k]);
            }
        }
        directory.addTag(tag, value, text.toString(), numbers.length > 0 ? (int) numbers[0] : 0);
    }
}

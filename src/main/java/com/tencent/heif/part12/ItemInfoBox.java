/*
 * Parses an iinf full box. It reads the version and flags by hand, then an entry count whose width
 * depends on the version. The remaining bytes go to the container parser, and each ItemInfoEntry
 * child is then made to decode its content. Writing throws.
 */
package com.tencent.heif.part12;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import org.mp4parser.BoxParser;
import org.mp4parser.support.AbstractContainerBox;
import org.mp4parser.tools.IsoTypeReader;

public final class ItemInfoBox extends AbstractContainerBox {
    public static final String TYPE = "iinf";
    private int version, flags;

    public ItemInfoBox() {
        super(TYPE);
    }

    @Override
    public final void parse(ReadableByteChannel dataSource, ByteBuffer header,
                            long contentSize, BoxParser boxParser) throws IOException {
        ByteBuffer versionAndFlags = ByteBuffer.allocate(4);
        dataSource.read(versionAndFlags);
        versionAndFlags.rewind();
        version = IsoTypeReader.readUInt8(versionAndFlags);
        flags = IsoTypeReader.readUInt24(versionAndFlags);

        // The count takes 2 bytes for version 0 and 4 bytes otherwise.
        ByteBuffer itemCount = ByteBuffer.allocate(version == 0 ? 2 : 4);
        dataSource.read(itemCount);
        itemCount.rewind();

        // The child bytes are the content minus 4 bytes of version and flags and the count width.
        // For example, content of 100 bytes at version 0 leaves 94.
        initContainer(dataSource, contentSize - 4 - (version == 0 ? 2 : 4), boxParser);

        // Forces each entry to decode its content now rather than on first access.
        for (ItemInfoEntry entry : getBoxes(ItemInfoEntry.class)) {
            entry.parseDetails();
        }
    }

    @Override
    public final void getBox(WritableByteChannel writableByteChannel) {
        throw new RuntimeException(TYPE + " not implemented");
    }

    @Override
    public final long getSize() {
        // Adds 6 bytes (4 for version and flags, 2 for a 16-bit count). For example, 100 bytes of
        // children plus the 8-byte header gives 114.
        long size = getContainerSize() + 6;
        return size + ((largeBox || (size + 8) >= 0x100000000L) ? 16 : 8);
    }
}

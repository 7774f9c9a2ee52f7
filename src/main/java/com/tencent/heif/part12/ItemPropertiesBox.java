/*
 * Parses an iprp box by letting the container parser read child boxes across the whole content,
 * then forcing each child to decode its details. Writing throws. The size is the children's size
 * plus an 8- or 16-byte header.
 */
package com.tencent.heif.part12;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import org.mp4parser.BoxParser;
import org.mp4parser.support.AbstractBox;
import org.mp4parser.support.AbstractContainerBox;

public final class ItemPropertiesBox extends AbstractContainerBox {
    public static final String TYPE = "iprp";

    public ItemPropertiesBox() {
        super(TYPE);
    }

    @Override
    public final void parse(ReadableByteChannel dataSource, ByteBuffer header,
                            long contentSize, BoxParser boxParser) throws IOException {
        initContainer(dataSource, contentSize, boxParser);

        for (AbstractBox item : getBoxes(AbstractBox.class)) {
            item.parseDetails();
        }
    }

    @Override
    public final void getBox(WritableByteChannel writableByteChannel) {
        throw new RuntimeException(TYPE + " not implemented");
    }

    @Override
    public final long getSize() {
        long size = getContainerSize();
        // The header becomes 16 bytes when largeBox is set or the total would reach 2^32. For
        // example, children totalling 0xFFFFFFF8 bytes trigger it.
        return size + ((largeBox || (size + 8) >= 0x100000000L) ? 16 : 8);
    }
}

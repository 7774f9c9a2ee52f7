package org.welsaza;

import com.tencent.heif.ext_part.ImageRotationBox;
import com.tencent.heif.ext_part.ReferenceItemBox;
import com.tencent.heif.part12.ItemInfoBox;
import com.tencent.heif.part12.ItemInfoEntry;
import com.tencent.heif.part12.ItemPropertiesBox;
import com.tencent.heif.part12.ItemPropertyContainerBox;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import org.welsaza.support.AbstractBox;
import org.welsaza.support.Logger;
import org.welsaza.tools.IsoTypeReader;

/** Reads one box at a time from a channel, as the class that its type names. */
public class BoxParser {
    private static final Logger LOG = Logger.getLogger(BoxParser.class);

    /** Returns the next box, or null at the end of the channel. */
    public AbstractBox parseBox(ReadableByteChannel dataSource, String parentType) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(16);
        header.limit(8);
        if (!readFully(dataSource, header)) {
            return null;
        }
        header.rewind();
        long size = IsoTypeReader.readUInt32(header);
        String type = IsoTypeReader.read4cc(header);
        if (size == 1) {
            header.limit(16);
            if (!readFully(dataSource, header)) {
                throw new IOException(type + ": box ends in its header");
            }
            header.position(8);
            size = IsoTypeReader.readUInt64(header);
        }
        if (size < header.limit()) {
            throw new IOException(type + ": size " + size + " is smaller than its header");
        }
        header.rewind();
        AbstractBox box = createBox(type);
        LOG.logDebug("box " + type + " in " + parentType + ", " + size + " bytes");
        box.parse(dataSource, header, size - header.limit(), this);
        return box;
    }

    protected AbstractBox createBox(String type) {
        switch (type) {
            case ItemInfoBox.TYPE:
                return new ItemInfoBox();
            case ItemInfoEntry.TYPE:
                return new ItemInfoEntry();
            case ItemPropertiesBox.TYPE:
                return new ItemPropertiesBox();
            case ItemPropertyContainerBox.TYPE:
                return new ItemPropertyContainerBox();
            case ImageRotationBox.TYPE:
                return new ImageRotationBox();
            case ReferenceItemBox.TYPE:
                return new ReferenceItemBox();
            default:
                return new RawBox(type);
        }
    }

    private static boolean readFully(ReadableByteChannel dataSource, ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (dataSource.read(buffer) < 0) {
                return false;
            }
        }
        return true;
    }

    /** A box of a type that no class reads: its content is kept as it is. */
    static final class RawBox extends AbstractBox {
        private ByteBuffer data = ByteBuffer.allocate(0);

        RawBox(String type) {
            super(type);
        }

        @Override
        protected long getContentSize() {
            return data.limit();
        }

        @Override
        protected void getContent(ByteBuffer byteBuffer) {
            byteBuffer.put(data.duplicate());
        }

        @Override
        protected void _parseDetails(ByteBuffer content) {
            data = content;
        }
    }
}

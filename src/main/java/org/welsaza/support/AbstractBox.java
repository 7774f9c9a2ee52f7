package org.welsaza.support;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;

import org.welsaza.BoxParser;

/**
 * A box whose content is read whole by parse and decoded by _parseDetails only when parseDetails
 * is first called.
 */
public abstract class AbstractBox {
    protected String type;
    private ByteBuffer content;
    private boolean isParsed = true;

    protected AbstractBox(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    protected abstract long getContentSize();

    protected abstract void getContent(ByteBuffer byteBuffer);

    protected abstract void _parseDetails(ByteBuffer content);

    /** Reads contentSize bytes of content from dataSource; header holds the box header already read. */
    public void parse(ReadableByteChannel dataSource, ByteBuffer header, long contentSize, BoxParser boxParser)
            throws IOException {
        if (contentSize > Integer.MAX_VALUE) {
            throw new IOException(type + ": content size " + contentSize + " exceeds " + Integer.MAX_VALUE);
        }
        content = ByteBuffer.allocate((int) contentSize);
        while (content.hasRemaining()) {
            if (dataSource.read(content) < 0) {
                throw new IOException(type + ": content ends after " + content.position() + " of " + contentSize);
            }
        }
        content.rewind();
        isParsed = false;
    }

    public final synchronized void parseDetails() {
        if (!isParsed) {
            ByteBuffer data = content;
            content = null;
            isParsed = true;
            _parseDetails(data);
        }
    }

    public long getSize() {
        long size = isParsed ? getContentSize() : content.limit();
        return size + (size + 8 >= 0x100000000L ? 16 : 8);
    }

    public void getBox(WritableByteChannel writableByteChannel) throws IOException {
        ByteBuffer box = ByteBuffer.allocate((int) getSize());
        writeBox(box);
        box.rewind();
        writableByteChannel.write(box);
    }

    /** Puts the header and the content into box. */
    final void writeBox(ByteBuffer box) {
        long size = getSize();
        boolean large = size - (isParsed ? getContentSize() : content.limit()) == 16;
        box.putInt(large ? 1 : (int) size);
        box.put(type.getBytes(StandardCharsets.ISO_8859_1));
        if (large) {
            box.putLong(size);
        }
        if (isParsed) {
            getContent(box);
        } else {
            box.put(content.duplicate());
        }
    }
}

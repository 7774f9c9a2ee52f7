package org.welsaza.support;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;

import org.welsaza.BoxParser;

/** A box whose content is a run of child boxes. */
public abstract class AbstractContainerBox extends AbstractBox {
    protected boolean largeBox;
    private final List<AbstractBox> boxes = new ArrayList<AbstractBox>();

    protected AbstractContainerBox(String type) {
        super(type);
    }

    @Override
    public void parse(ReadableByteChannel dataSource, ByteBuffer header, long contentSize, BoxParser boxParser)
            throws IOException {
        largeBox = header != null && header.limit() == 16;
        initContainer(dataSource, contentSize, boxParser);
    }

    /** Reads child boxes from the next containerSize bytes. */
    protected void initContainer(final ReadableByteChannel dataSource, long containerSize, BoxParser boxParser)
            throws IOException {
        final long[] read = {0};
        ReadableByteChannel counted = new ReadableByteChannel() {
            @Override
            public int read(ByteBuffer dst) throws IOException {
                int n = dataSource.read(dst);
                read[0] += Math.max(n, 0);
                return n;
            }

            @Override
            public boolean isOpen() {
                return dataSource.isOpen();
            }

            @Override
            public void close() throws IOException {
                dataSource.close();
            }
        };
        while (read[0] + 8 <= containerSize) {
            AbstractBox box = boxParser.parseBox(counted, type);
            if (box == null) {
                break;
            }
            boxes.add(box);
        }
        while (read[0] < containerSize) {
            ByteBuffer skip = ByteBuffer.allocate((int) Math.min(containerSize - read[0], 8192));
            if (counted.read(skip) < 0) {
                break;
            }
        }
    }

    public <T extends AbstractBox> List<T> getBoxes(Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        for (AbstractBox box : boxes) {
            if (clazz.isInstance(box)) {
                result.add(clazz.cast(box));
            }
        }
        return result;
    }

    public long getContainerSize() {
        long size = 0;
        for (AbstractBox box : boxes) {
            size += box.getSize();
        }
        return size;
    }

    @Override
    protected long getContentSize() {
        return getContainerSize();
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        for (AbstractBox box : boxes) {
            box.writeBox(byteBuffer);
        }
    }

    /** The children are read by parse, so there is no buffered content to decode. */
    @Override
    protected void _parseDetails(ByteBuffer content) {
    }
}

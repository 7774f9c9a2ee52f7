/*
 * Keeps returned byte arrays for reuse up to a byte limit, holding each array in two lists: one in
 * return order for eviction and one sorted by length for lookup. obtainBuffer hands out an
 * exact-length match, or a new array that is not counted against the limit. returnBuffer files the
 * array in both lists, then evicts the oldest returns until the total fits. Every public method
 * locks the pool.
 */
package com.tencent.wscl.wsdownloader.module.networkload.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ByteArrayPool {

    private final ArrayList<byte[]> lruBuffers = new ArrayList<byte[]>();
    private final ArrayList<byte[]> sortedBuffers = new ArrayList<byte[]>(64);
    private final int maxSize;
    /**
     * Total bytes currently held in the lists, kept equal to the sum of their lengths.
     */
    private int currentSize = 0;

    boolean debugEnabled = false;

    public ByteArrayPool(int byteLimit) {
        maxSize = byteLimit;
    }

    public final byte[] obtainBuffer(int size) {
        synchronized (this) {
            final int count = sortedBuffers.size();
            byte[] buf = null;
            for (int i = 0; i < count; i++) {
                buf = sortedBuffers.get(i);
                if (buf.length == size) {
                    currentSize -= buf.length;
                    sortedBuffers.remove(i);
                    lruBuffers.remove(buf);
                    return buf;
                }
            }

            return new byte[size];
        }
    }

    public final synchronized void returnBuffer(byte[] buf) {
        if (null == buf || buf.length > maxSize) {
            return;
        }

        lruBuffers.add(buf);
        // With equal lengths present, any matching index is returned. A miss returns -(insertion
        // point)-1: for lengths [4096, 8192], a 6000-byte array gives -2, so pos becomes 1.
        int pos = Collections.binarySearch(sortedBuffers, buf, sizeComparator);
        if (pos < 0) {
            pos = -pos - 1;
        }

        sortedBuffers.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    private void trimToSize() {
        synchronized (this) {
            while (currentSize > maxSize) {
                final byte[] buf = lruBuffers.remove(0);
                sortedBuffers.remove(buf);
                currentSize -= buf.length;
            }
        }
    }

    protected static final Comparator<byte[]> sizeComparator = new ByteArrayComparator();
}

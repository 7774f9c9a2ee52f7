// Stand-in for the HEIF metadata reader bundled in the app (not served): reads numbers and text at a moving position.
package org.lannemex.heif.io;

import java.io.IOException;

public abstract class RandomAccessReader {
    protected boolean motorolaByteOrder = true;

    public void setMotorolaByteOrder(boolean motorolaByteOrder) {
        this.motorolaByteOrder = motorolaByteOrder;
    }

    public abstract long getPosition() throws IOException;

    public abstract void seek(long position) throws IOException;

    public abstract byte[] getBytes(int count) throws IOException;

    public void skip(long count) throws IOException {
        seek(getPosition() + count);
    }

    /** An unsigned number of count bytes (1 to 8) in the reader's byte order. */
    public long getUInt(int count) throws IOException {
        byte[] b = getBytes(count);
        long v = 0;
        for (int i = 0; i < count; i++) {
            int k = motorolaByteOrder ? i : count - 1 - i;
            v = (v << 8) | (b[k] & 0xFF);
        }
        return v;
    }

    public int getUInt8() throws IOException {
        return (int) getUInt(1);
    }

    public int getUInt16() throws IOException {
        return (int) getUInt(2);
    }

    public long getUInt32() throws IOException {
        return getUInt(4);
    }

    public long getInt64() throws IOException {
        return getUInt(8);
    }

    public String getString(int count) throws IOException {
        return new String(getBytes(count), "ISO-8859-1");
    }
}

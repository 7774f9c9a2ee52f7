// Stand-in for the HEIF metadata reader bundled in the app (not served): a RandomAccessReader over a file.
package org.lannemex.heif.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileReader extends RandomAccessReader {
    private final RandomAccessFile file;

    public RandomAccessFileReader(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public long getPosition() throws IOException {
        return file.getFilePointer();
    }

    @Override
    public void seek(long position) throws IOException {
        if (position > file.length()) {
            throw new EOFException();
        }
        file.seek(position);
    }

    @Override
    public byte[] getBytes(int count) throws IOException {
        byte[] b = new byte[count];
        file.readFully(b);
        return b;
    }
}

package org.lannemex.heif;

import com.media.metadata.Metadata;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.lannemex.heif.metadata.HeifBoxHandler;

public class HeifMetadataReader {

    /**
     * Reads metadata from a HEIF file.
     */
    public static Metadata readMetadata(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");

        Metadata metadata;
        try {
            metadata = readMetadata(randomAccessFile, randomAccessFile.length());
        } finally {
            randomAccessFile.close();
        }

        return metadata;
    }

    /**
     * Reads metadata from a HEIF random access file.
     * <p>
     * This method does not explicitly close the file.  The caller is responsible for closing the file.
     */
    public static Metadata readMetadata(RandomAccessFile randomAccessFile, long fileSize) throws IOException {
        Metadata metadata = new Metadata();
        HeifReader.extract(metadata, randomAccessFile, fileSize, new HeifBoxHandler(metadata));
        return metadata;
    }
}

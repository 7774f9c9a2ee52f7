package org.lannemex.heif;

import com.media.metadata.Metadata;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.lannemex.heif.boxes.Box;
import org.lannemex.heif.io.RandomAccessFileReader;
import org.lannemex.heif.io.RandomAccessReader;

/**
 * Core logic for HEIF metadata extraction.
 */
public class HeifReader {

    public static void extract(Metadata metadata, RandomAccessFile randomAccessFile, long fileSize, HeifHandler handler) throws IOException {

        RandomAccessReader reader = new RandomAccessFileReader(randomAccessFile);
        reader.setMotorolaByteOrder(true);


        processBoxes(0, reader, fileSize, handler);


    }

    public static void processBoxes(int depth, RandomAccessReader reader, long length, HeifHandler handler) {
        // This method reads box headers and gives the handler a chance to process the box data.
        // If the handler rejects the current box type, the reader uses the box size to skip over it.
        try {
            while (length == -1 || reader.getPosition() < length) {
                Box box = new Box(reader);

                if (handler.shouldAcceptContainer(box)) {
                    handler.processContainer(depth, box, reader);
                } else if (handler.shouldAcceptBox(box)) {
                    handler.processBox(depth, box, reader);
                } else {
                    if (box.size <= 0) break;

                    // Skip bytes for this box.
                    reader.skip(box.size - box.countBytesRead);
                }
            }

            handler.processCompleted(depth, reader);
        } catch (IOException e) {
            /* Ignore */
        }
    }

}

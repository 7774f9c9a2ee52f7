// Stand-in for the HEIF metadata reader bundled in the app (not served): what HeifReader.processBoxes asks about each box.
package org.lannemex.heif;

import java.io.IOException;

import org.lannemex.heif.boxes.Box;
import org.lannemex.heif.io.RandomAccessReader;

public abstract class HeifHandler {
    public abstract boolean shouldAcceptContainer(Box box);

    public abstract boolean shouldAcceptBox(Box box);

    /** Reads the container's children; the reader stands after the container's header. */
    public abstract void processContainer(int depth, Box box, RandomAccessReader reader) throws IOException;

    /** Reads the box; the reader stands after the box's header and must end after the box. */
    public abstract void processBox(int depth, Box box, RandomAccessReader reader) throws IOException;

    public abstract void processCompleted(int depth, RandomAccessReader reader) throws IOException;
}

// Stand-in for the image metadata library bundled in the app (not served): the directories of tags read from one image.
package com.c.c;

import java.util.ArrayList;
import java.util.List;

public class ImageMetadata {
    private final List<SharkService> directories = new ArrayList<SharkService>();

    public Iterable<SharkService> getDirectories() {
        return directories;
    }

    public void addDirectory(SharkService directory) {
        directories.add(directory);
    }
}

// Stand-in for the image metadata library bundled in the app (not served): the directories of tags read from one image.
package com.c.c;

import java.util.ArrayList;
import java.util.List;

public class ImageMetadata {
    private final List<MetadataDirectory> directories = new ArrayList<MetadataDirectory>();

    public Iterable<MetadataDirectory> getDirectories() {
        return directories;
    }

    public void addDirectory(MetadataDirectory directory) {
        directories.add(directory);
    }
}

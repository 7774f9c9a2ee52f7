// Stand-in for the image metadata library bundled in the app (not served): one directory of tags ("Exif IFD0", "Exif SubIFD", "GPS").
package com.c.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MetadataDirectory {
    private final String name;
    private final List<MetadataTag> tags = new ArrayList<MetadataTag>();

    public MetadataDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Collection<MetadataTag> getTags() {
        return tags;
    }

    public void addTag(int tagType, Object value, String description, int intValue) {
        tags.add(new MetadataTag(this, tagType, value, description, intValue));
    }
}

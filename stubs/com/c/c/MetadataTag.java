// Stand-in for the image metadata library bundled in the app (not served): one tag of a directory, with its value and its text in EXIF form.
package com.c.c;

public class MetadataTag {
    private final MetadataDirectory directory;
    private final int tagType;
    private final Object value;
    private final String description;
    private final int intValue;

    MetadataTag(MetadataDirectory directory, int tagType, Object value, String description, int intValue) {
        this.directory = directory;
        this.tagType = tagType;
        this.value = value;
        this.description = description;
        this.intValue = intValue;
    }

    public String getDirectoryName() {
        return directory.getName();
    }

    public int getTagType() {
        return tagType;
    }

    public Object getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public int getIntValue() {
        return intValue;
    }
}

/*
 * Holds file-name filter criteria: prefix, suffix and extension strings, plus a list of names.
 * Nothing in this class applies them.
 */
package com.tencent.transfer.services.dataprovider.model;

import java.util.ArrayList;

public final class FileNameFilter
{
    /**
     * The string criteria start empty rather than null, and stay that way until a setter passes
     * null.
     */
    private String prefix = "";
    private String suffix = "";
    private String extension = "";
    /**
     * Null until setFileNames is called; getFileNames returns the stored list itself, so edits
     * made through it change this filter.
     */
    private ArrayList<String> fileNames;

    public final String getSuffix() {
        return suffix;
    }

    public final void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public final String getExtension() {
        return extension;
    }

    public final void setExtension(final String extension) {
        this.extension = extension;
    }

    public final ArrayList<String> getFileNames() {
        return fileNames;
    }

    public final void setFileNames(final ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(final String prefix) {
        this.prefix = prefix;
    }
}

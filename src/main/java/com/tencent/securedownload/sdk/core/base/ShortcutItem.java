/*
 * Describes one file to fetch along with the data for its shortcut. The nested enums map names to
 * the int codes stored in fileType and downloadSource. DownloadManagerImpl saves the file under
 * appName, fetches url, expects fileSize bytes, and makes a shortcut only when shortcutName is
 * non-empty.
 */
package com.tencent.securedownload.sdk.core.base;

/** An app to download for a desktop shortcut. */
public class ShortcutItem {
    public enum FileType {
        FILE_TYPE_APP(1), FILE_TYPE_OTHER(2);

        private final int value;

        FileType(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public enum DownloadSource {
        USER_DOWNLOAD(1), PUSH_DOWNLOAD(2);

        private final int value;

        DownloadSource(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public String appName;
    public String iconUrl;
    public String url;
    public int sequence;
    public long fileSize;
    public String label;
    public String displayName;
    public int count;
    public String shortcutName;
    /**
     * Holds a FileType.toInt() value, 1 or 2, not the enum itself.
     */
    public int fileType;
    public int downloadSource;
}

/*
 * Mutable record of one download's state, with a nested enum giving the int codes that status
 * holds.
 */
package com.tencent.securedownload.sdk.core.download;

/** How one download goes: in progress, finished, or failed. */
public class DownloadStatusInfo {
    public enum Status {
        STATUS_PROCESS(1), STATUS_SINGLE_FINSH(2), STATUS_SINGLE_FAILED(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * Stores the int from Status.toInt() rather than the enum; for example, 3 means
     * STATUS_SINGLE_FAILED.
     */
    public int status;
    public String packageName;
    public String filePath;
    public long currentSize;
    public long totalSize;
}

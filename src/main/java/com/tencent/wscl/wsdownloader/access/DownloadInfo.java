/*
 * Holds one progress or result report of a download as plain public fields; Status maps each stage
 * to the int stored in status.
 */
package com.tencent.wscl.wsdownloader.access;

/**
 * A status report of the download engine; status holds one of Status.toInt().
 */
public class DownloadInfo {
    public int status;
    public long totalSize;
    public long downloadedSize;
    public long elapsedTime;
    public int errorCode;
    public int extraFlag;
    public String extraInfo;
    public String appName;
    public String filePath;
    public String downloadUrl;

    public enum Status {
        STATUS_BEGIN(0), STATUS_PROCESS(1), STATUS_SINGLE_FINSH(2), STATUS_SINGLE_FAILED(3), STATUS_ALL_FINSH(4);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        /**
         * Codes are fixed: 0 for STATUS_BEGIN up to 4 for STATUS_ALL_FINSH.
         */
        public int toInt() {
            return value;
        }
    }
}

// Stand-in for the GDT ad SDK, not served: DownloadError, only what the project calls: why a
// download failed.
package com.qq.e.comm.plugin.download;

public class DownloadError {

    private final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
}

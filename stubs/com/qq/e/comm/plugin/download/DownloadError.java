// Stand-in for the GDT ad SDK, not served: DownloadError, only what the project calls.
package com.qq.e.comm.plugin.download;

public class DownloadError {
}

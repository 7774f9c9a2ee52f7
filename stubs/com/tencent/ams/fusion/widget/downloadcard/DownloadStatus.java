// Stand-in for the maker's ad SDK (AMS), not served: class DownloadStatus, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public class DownloadStatus {
}

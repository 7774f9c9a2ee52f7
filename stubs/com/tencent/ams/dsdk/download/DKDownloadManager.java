// Stand-in for the maker's ad SDK (AMS), not served: DKDownloadManager, only what the project calls.
package com.tencent.ams.dsdk.download;

public class DKDownloadManager {
}

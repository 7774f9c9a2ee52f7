// Stand-in for the maker's ad SDK (AMS), not served: DownloadCancelView, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public class DownloadCancelView {

    public void close() {}
}

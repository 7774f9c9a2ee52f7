// Stand-in for the GDT ad SDK, not served: DownloadRequest, only what the project calls.
package com.qq.e.comm.plugin.download;

public class DownloadRequest {
    public static class DownloadRequestBuilder {
    
    public static Object url(String p0) { return null; }
}
}

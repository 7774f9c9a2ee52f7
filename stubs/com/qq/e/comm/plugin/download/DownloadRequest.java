// Stand-in for the GDT ad SDK, not served: DownloadRequest, only what the project calls: what to
// fetch and where to keep it.
package com.qq.e.comm.plugin.download;

import java.io.File;

public class DownloadRequest {

    public static class DownloadRequestBuilder {
        private final DownloadRequest request = new DownloadRequest();

        public DownloadRequestBuilder url(String url) { request.url = url; return this; }

        public DownloadRequestBuilder savePath(String savePath) { request.savePath = savePath; return this; }

        public DownloadRequestBuilder cacheDir(File cacheDir) { request.cacheDir = cacheDir; return this; }

        /** The share of the file to fetch first when partial (0 to 1). */
        public DownloadRequestBuilder rate(double rate) { request.rate = rate; return this; }

        public DownloadRequestBuilder partial(boolean partial) { request.partial = partial; return this; }

        public DownloadRequest build() { return request; }
    }

    String url;
    String savePath;
    File cacheDir;
    double rate;
    boolean partial;

    public File getTarget() { return new File(cacheDir, savePath); }
}

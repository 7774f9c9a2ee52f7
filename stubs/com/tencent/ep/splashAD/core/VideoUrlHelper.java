// Stand-in for the maker's EP splash-ad SDK video cache, not served: no video is cached, so there is no path.
package com.tencent.ep.splashAD.core;

public class VideoUrlHelper {

    private static final VideoUrlHelper INSTANCE = new VideoUrlHelper();

    public static VideoUrlHelper getInstance() {
        return INSTANCE;
    }

    /** Path of the cached video with that md5; none is cached. */
    public String getVideoPath(String videoMd5) {
        return "";
    }
}

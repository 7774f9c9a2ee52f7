// Stand-in for the maker's EP SDK, not served: class VideoUrlHelper, only what the project calls.
package com.tencent.ep.splashAD.core;

public class VideoUrlHelper {

    public static Object getInstance() { return null; }
}

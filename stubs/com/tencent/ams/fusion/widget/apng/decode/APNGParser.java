// Stand-in for the maker's ad SDK (AMS), not served: APNGParser, only what the project calls.
package com.tencent.ams.fusion.widget.apng.decode;

public class APNGParser {

    public static boolean isAPNG(String filePath) { return false; }
}

// Stand-in for the GDT ad SDK, not served: UrlUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams;

public class UrlUtil {

    /** The name to keep a url's file under: its last path segment, or its hash when it has none. */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = android.net.Uri.parse(url).getLastPathSegment();
        return path == null || path.isEmpty() ? Integer.toHexString(url.hashCode()) : path;
    }

    public static String buildExtData(Object adJson, ActionParams actionParams) { return null; }
}

/*
 * Looks up the privacy policy link for an app package name, with two packages listed in a fixed
 * map.
 */
package com.tencent.transfer.common.privacy;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class PrivacyUrls {
    private static String DEFAULT_URL = "http://www.portal.example/privacy.htm";

    private static final Map<String, String> PRIVACY_URLS;

    static {
        PRIVACY_URLS = new HashMap<String, String>();
        PRIVACY_URLS.put("com.tencent.qqpim", "https://privacy.portal.example/document/priview/92ada2f0cfae411cb11945eb5ca49f1f");
        PRIVACY_URLS.put("com.tencent.gallerymanager", "https://privacy.portal.example/document/priview/1c9e9b0957df4ea38825a16da4cfe004");
    }

    public static String getPrivacyUrl(final String pckName) {
        String privacyUrl;
        privacyUrl = PRIVACY_URLS.get(pckName);
        // Unknown or null package names, and any mapped to an empty string, all get the default
        // link; a HashMap lookup with a null key simply finds nothing.
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = DEFAULT_URL;
        }
        return privacyUrl;
    }
}

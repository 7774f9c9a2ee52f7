/*
 * Decides whether a URL needs the disclaimer, which is only when its host is not in
 * DomainWhitelist, and opens the disclaimer dialog for a URL and title.
 */
package com.tencent.transfer.webdisclaimer;

import android.net.Uri;

import com.tencent.wscl.device.StringUtil;

/**
 * 根据域名白名单判断是否需要显示免责声明
 */
public class DisclaimerHelper {
    private static final String TAG = "b";

    public static boolean shouldShowDisclaimer(String url) {
        new StringBuilder("showDisclaimer  ?  url = ").append(StringUtil.nullToEmpty(url));
        Uri uri = Uri.parse(url);
        // A relative URL or one with no authority yields a null host, which isWhitelisted passes
        // through StringUtil.nullToEmpty before the lookup, so the disclaimer is shown for it.
        String host = uri.getHost();
        new StringBuilder("HOST : ").append(StringUtil.nullToEmpty(host));
        return !DomainWhitelist.isWhitelisted(host);
    }

    public static void openDisclaimer(String url, String title) {
        DisclaimerDialogActivity.start(url, title);
    }
}

/*
 * Process-protection guide that only delegates to GuideFallbackHelper, passing the context,
 * request code and callback unchanged. Unlike AutoRunGuide, it does not cast the context first.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;

public class ProcessProtectGuide extends PermissionGuide {
    private static final String TAG = "i";

    @Override
    public final void request(final Context context, final int requestCode, final PermissionGuide.Callback callback) {
        LogUtil.warn("guide");
        // 默认展示引导
        GuideFallbackHelper fallbackGuide = new GuideFallbackHelper();
        fallbackGuide.request(context, requestCode, callback);
    }
}

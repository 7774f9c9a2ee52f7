/*
 * Delegates the whole request, including the request code and callback, to a new
 * GuideFallbackHelper. BridgeActivity uses it for both contacts permissions.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.content.Context;

/**
 * 交给通用回退引导处理
 */
public final class FallbackGuide extends PermissionGuide {
    @Override
    public final void request(Context context, int requestCode, PermissionGuide.Callback callback) {
        GuideFallbackHelper fallbackHelper = new GuideFallbackHelper();
        fallbackHelper.request(context, requestCode, callback);
    }
}

/*
 * Auto-start guide with no screen of its own. It casts the context to Activity, which throws for
 * any other context, and hands off to GuideFallbackHelper with the same code and callback.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;

public class AutoRunGuide  extends PermissionGuide {
    private static final String TAG = "b";

    @Override
    public final void request(final Context context, final int requestCode, final PermissionGuide.Callback callback) {
        LogUtil.warn("guide");
        Activity activity = (Activity) context;

        // 默认展示引导
        GuideFallbackHelper helper = new GuideFallbackHelper();
        helper.request(activity, requestCode, callback);
    }

}

/*
 * Static holder for one shared GuideCallback and GuideHost. GuideView reads the callback and
 * registers itself as host on its first resume, then clears both in onDestroy.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import com.tencent.qqpim.mpermission.cloudguide.callback.GuideCallback;

/**
 * 指引管理类
 *
 */
public final class GuideManager {

    private static GuideCallback callback;
    private static GuideHost host;

    public static GuideCallback getCallback() {
        return callback;
    }

    public static void setCallback(GuideCallback callback) {
        GuideManager.callback = callback;
    }

    public static void setHost(GuideHost host) {
        GuideManager.host = host;
    }

}

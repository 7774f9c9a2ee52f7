package com.tencent.transfer.ui;

/**
 * Posted when the recommendation page comes back: asks for the recommended apps (after the
 * network check).
 */
final class AppRecommendLoadTask implements Runnable {
    final AppRecommendLocalActivity activity;

    AppRecommendLoadTask(AppRecommendLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.checkNetworkAndRequest();
        }
    }
}

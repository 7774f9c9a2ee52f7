/*
 * Runnable that, when run, passes the stored activity to the static resetState method of
 * AppRecommendActivity.
 */
package com.tencent.transfer.apps.apprecommend;

final class StateResetTask implements Runnable {
    
    AppRecommendActivity.RecommendHandler callback;
    AppRecommendActivity activity;
    
    StateResetTask(AppRecommendActivity.RecommendHandler h, AppRecommendActivity a) {
        callback = h;
        activity = a;
    }
    
    @Override
    public void run() {
        AppRecommendActivity.resetState(activity);
    }
}

/*
 * Runnable that, when run, passes the stored activity to the static refreshState method of
 * AppRecommendActivity.
 */
package com.tencent.transfer.apps.apprecommend;

final class StateRefreshTask implements Runnable {
    
    AppRecommendActivity.RecommendHandler callback;
    AppRecommendActivity activity;
    
    StateRefreshTask(AppRecommendActivity.RecommendHandler h, AppRecommendActivity a) {
        callback = h;
        activity = a;
    }
    
    @Override
    public void run() {
        AppRecommendActivity.refreshState(activity);
    }
}

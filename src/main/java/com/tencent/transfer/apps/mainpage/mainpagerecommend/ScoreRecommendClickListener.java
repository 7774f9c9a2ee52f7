package com.tencent.transfer.apps.mainpage.mainpagerecommend;

import android.view.View;

import com.tencent.transfer.R;

/**
 * The close icon only closes; the button and the picture run the recommended action.
 */
final class ScoreRecommendClickListener implements View.OnClickListener {

    final MainPageScoreRecommendActivity activity;

    ScoreRecommendClickListener(MainPageScoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.iv_operation_close) {
            activity.closeActivity();
        } else {
            activity.onActionClick();
        }
    }
}

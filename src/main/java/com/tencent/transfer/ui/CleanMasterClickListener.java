package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

/**
 * Back closes the clean master recommendation; the button downloads the app (or shows it when
 * already downloaded).
 */
final class CleanMasterClickListener implements View.OnClickListener {
    final RecommendCleanMasterActivity activity;

    CleanMasterClickListener(RecommendCleanMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.activity_recommend_clean_master_back) {
            activity.finish();
        } else if (v.getId() == R.id.activity_recommend_clean_master_btn) {
            RecommendCleanMasterActivity.processInstallCleanMaster(activity);
        }
    }
}

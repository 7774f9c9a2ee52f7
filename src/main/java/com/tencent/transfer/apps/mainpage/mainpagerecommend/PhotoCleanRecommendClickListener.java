package com.tencent.transfer.apps.mainpage.mainpagerecommend;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.DateSortPhotoActivity;

/**
 * "OK" opens the photo clean page, "cancel" only closes; both report with the recommendation's
 * title and close the dialog.
 */
final class PhotoCleanRecommendClickListener implements View.OnClickListener {

    final MainPagePhotoCleanRecommendActivity activity;

    PhotoCleanRecommendClickListener(MainPagePhotoCleanRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            StatReporter.reportString(91836, activity.title);
            activity.startActivity(new Intent(activity, DateSortPhotoActivity.class));
        } else {
            StatReporter.reportString(91837, activity.title);
        }
        activity.closeActivity();
    }
}

/*
 * Handles taps on the recommendation screen of QQPimAndSecureRecommendActivity. The two blocks
 * toggle their switches, and the two message views open a software detail page for a fixed package
 * name. The next button starts the downloads whose switches are visible and on, shows a toast with
 * how many were chosen, reports one count statistic and goes back to the main page. Each switch's
 * on or off state is read from its view tag.
 */
package com.tencent.transfer.ui.util;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.transfer.R;
import com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.QQPimAndSecureRecommendSwitch;
import com.tencent.transfer.ui.module.softdetail.SoftItem;
import com.tencent.transfer.ui.module.softdetail.SoftboxSoftwareDetailActivity;
import com.tencent.transfer.usage.StatReporter;

final class RecommendClickListener implements View.OnClickListener {

    final QQPimAndSecureRecommendActivity activity;

    RecommendClickListener(QQPimAndSecureRecommendActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int viewId = view.getId();

        switch (viewId) {
            case R.id.qqpim_recommend_block:
                QQPimAndSecureRecommendActivity.toggleSwitch(activity, activity.qqpimSwitch);
                break;
            case R.id.secure_recommend_block:
                QQPimAndSecureRecommendActivity.toggleSwitch(activity, activity.secureSwitch);
                break;
            case R.id.switch_next:
                if (activity.qqpimSwitch.getVisibility() == View.VISIBLE) {
                    // The tag must hold a Boolean, because a null tag would throw when it is
                    // unboxed.
                    if ((Boolean)activity.qqpimSwitch.getTag()) {
                        // A failed download only shows a toast. It stops neither the other
                        // download nor the return to the main page.
                        try {
                            QQPimAndSecureRecommendSwitch.downloadQqPim();
                        } catch (Exception e) {
                            ToastUtil.showToast(R.string.str_download_fail);
                        }
                    }
                }

                if (activity.secureSwitch.getVisibility() == View.VISIBLE) {
                    if ((Boolean)activity.secureSwitch.getTag()) {
                        try {
                            QQPimAndSecureRecommendSwitch.downloadQqPimSecure();
                        } catch (Exception e) {
                            ToastUtil.showToast(R.string.str_download_fail);
                        }
                    }
                }

                // The toast and statistic depend on the recommendation-enabled flags and the tags,
                // not on visibility. When both are chosen, the toast shows 2 and reports 90403.
                // When only the first is chosen, it shows 1 and reports 90401. When only the
                // second is chosen, it shows 1 and reports 90402. When neither is chosen, no toast
                // is shown and 90404 is reported.
                if (QQPimAndSecureRecommendSwitch.isQqPimRecommendEnabled() && (Boolean)activity.qqpimSwitch.getTag()
                        && QQPimAndSecureRecommendSwitch.isSecureRecommendEnabled() && (Boolean)activity.secureSwitch
                                .getTag()) {
                    Toast.makeText(activity, activity.getString(R.string.str_soft_download_tips, 2), Toast.LENGTH_LONG)
                            .show();
                    StatReporter.reportCount(90403);
                } else if (QQPimAndSecureRecommendSwitch.isQqPimRecommendEnabled() && (Boolean)activity.qqpimSwitch
                        .getTag()) {
                    Toast.makeText(activity, activity.getString(R.string.str_soft_download_tips, 1), Toast.LENGTH_LONG)
                            .show();
                    StatReporter.reportCount(90401);
                } else if (QQPimAndSecureRecommendSwitch.isSecureRecommendEnabled() && (Boolean)activity.secureSwitch
                        .getTag()) {
                    Toast.makeText(activity, activity.getString(R.string.str_soft_download_tips, 1), Toast.LENGTH_LONG)
                            .show();
                    StatReporter.reportCount(90402);
                } else {
                    StatReporter.reportCount(90404);
                }
                // This runs for every tap on the next button, even after a failed download.
                activity.returnToMainPage();
                break;
            case R.id.qqpim_switch_msg:
                // Only the name field of the item is filled, so the detail page receives just the
                // package name.
                SoftItem qqpimItem = new SoftItem();
                qqpimItem.name = "com.tencent.qqpim";
                intent = SoftboxSoftwareDetailActivity.createIntent(activity, qqpimItem);
                intent.putExtra("SHOW_DOWNLOAD_BUTTON", false);
                activity.startActivity(intent);
                break;
            case R.id.secure_switch_msg:
                SoftItem secureItem = new SoftItem();
                secureItem.name = "com.tencent.qqpimsecure";
                intent = SoftboxSoftwareDetailActivity.createIntent(activity, secureItem);
                intent.putExtra("SHOW_DOWNLOAD_BUTTON", false);
                activity.startActivity(intent);
                break;
        }
    }
}

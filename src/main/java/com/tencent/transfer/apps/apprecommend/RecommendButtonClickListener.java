/*
 * Handles the main action button and the select-all control of the recommend screen. While the
 * Wi-Fi hotspot is on, the action button only opens a manual guide. Otherwise it acts by state: a
 * Boolean true tag means reload the recommendations, the "跳过" label leaves the screen, and any
 * other label asks for storage and phone-state permissions before RecommendPermissionCallback
 * starts the restore.
 */
package com.tencent.transfer.apps.apprecommend;

import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.WifiManualOpGuideActivity;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;

final class RecommendButtonClickListener implements View.OnClickListener {
    final AppRecommendActivity activity;

    RecommendButtonClickListener(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_app_recommend_btn:
                if (ConnectionControllerFactory.getInstance(SdkGlobals.appContext).isWifiApEnabled()) {
                    WifiManualOpGuideActivity.start(this.activity);
                    return;
                }
                Object tag = v.getTag();
                // A missing tag counts as false; a tag that is not a Boolean would fail the cast.
                if (tag == null || !((Boolean) tag).booleanValue()) {
                    String buttonText = this.activity.actionButton.getText().toString();
                    if ("跳过".equals(buttonText)) {
                        if (this.activity.isNewPhone) {
                            StatReporter.reportCount(90324);
                        } else {
                            StatReporter.reportCount(90323);
                        }
                        this.activity.goToFinish();
                        return;
                    }
                    new PermissionRequester.RequestBuilder().setRationaleMessageRes(R.string.str_download_app_permission_rationale).setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE").setCallback(new RecommendPermissionCallback(this)).setActivity(this.activity).build().request();
                    return;
                }
                // The tag is reset before reloading, so the next tap takes the download path
                // unless something sets it again.
                v.setTag(false);
                this.activity.loadRecommend(false);
                this.activity.refreshCount++;
                return;
            case R.id.activity_app_recommend_select_all:
                // The view is toggled first so that isChecked already gives the new state handed
                // to the adapter, which then reports the counts to its selection listener.
                this.activity.selectAllView.toggle();
                this.activity.adapter.selectAll(this.activity.selectAllView.isChecked());
                return;
            default:
                return;
        }
    }
}

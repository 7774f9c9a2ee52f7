/*
 * Handles a two-button dialog where the positive button opens the system Wi-Fi settings and leaves
 * this page running, while any other button runs the same finish sequence as the negative button
 * of AppRecommendDialogListener.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;

final class AppRecommendWifiDialogListener implements DialogInterface.OnClickListener {
    final AppRecommendLocalActivity activity;

    /**
     * 退出前：优先检查WIFI情况
     */
    AppRecommendWifiDialogListener(AppRecommendLocalActivity appRecommendLocalActivity) {
        this.activity = appRecommendLocalActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one takes the finish path.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            StatReporter.reportCount(90287);
            dialog.dismiss();
            // If the settings action cannot be started, the exception is printed and a long toast
            // asks the user to connect manually; the page stays open either way.
            try {
                this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("跳转失败，请手动连接网络", Toast.LENGTH_LONG);
            }
        } else {
            StatReporter.reportCount(90288);
            this.activity.clearLocalFiles();
            dialog.dismiss();
            // FinishActivity receives statusMsg and INTENT_EXTRA_IS_SENDER false, and finish()
            // removes this page from the back stack.
            Intent intent = new Intent(this.activity, FinishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", this.activity.statusMsg);
            bundle.putBoolean("INTENT_EXTRA_IS_SENDER", false);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}

/*
 * Handles the three buttons of a dialog on the recommendation page: leaving to the result page,
 * resending the app-list request, or opening the system Wi-Fi settings. Each of these branches
 * reports a count and dismisses the dialog.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;

final class AppRecommendDialogListener implements DialogInterface.OnClickListener {
    final AppRecommendLocalActivity activity;

    /**
     * 退出时的对话框
     */
    AppRecommendDialogListener(AppRecommendLocalActivity appRecommendLocalActivity) {
        this.activity = appRecommendLocalActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Negative finishes, positive sends the request again, and neutral opens Wi-Fi settings.
        // Other values do nothing.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // Local files are cleared before FinishActivity is started with statusMsg and a
                // receiver flag of false; finish() then removes this page, so going back does not
                // return to it.
                StatReporter.reportCount(90288);
                this.activity.clearLocalFiles();
                dialogInterface.dismiss();
                Intent intent = new Intent(this.activity, FinishActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", this.activity.statusMsg);
                bundle.putBoolean("INTENT_EXTRA_IS_SENDER", false);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                StatReporter.reportCount(90290);
                // The request is sent before the dialog is dismissed; the page stays open to
                // receive its result.
                this.activity.sendAppListRequest();
                dialogInterface.dismiss();
                return;
            default:
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    StatReporter.reportCount(90287);
                    dialogInterface.dismiss();
                    // Starting the settings screen throws when no activity handles the Wi-Fi
                    // settings action, so the exception is printed and a long toast asks the user
                    // to connect manually.
                    try {
                        this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("跳转失败，请手动连接网络", Toast.LENGTH_LONG);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}

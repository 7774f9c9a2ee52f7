/*
 * Runs on the UI thread after RecommendCallback gives up. It closes the loading dialog, shows a
 * long toast, and puts the install button into refresh mode by setting its text and a true tag
 * that ButtonClickListener checks.
 */
package com.tencent.transfer.apps.yyb;

import android.widget.Toast;

import com.tencent.transfer.apps.yyb.YybBusinessActivity.ActivityHandler;
import com.tencent.transfer.ui.util.ToastUtil;

final class ShowErrorTask implements Runnable {

    final ActivityHandler handler;

    final YybBusinessActivity activity;

    ShowErrorTask(ActivityHandler handler, YybBusinessActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void run() {

        YybBusinessActivity activity = this.activity;

        activity.progressDialog.dismiss();
        ToastUtil.showToast("拉取数据异常，请刷新重试", Toast.LENGTH_LONG);

        // 最多刷新3次，之后只能跳过
        if (activity.retryCount >= 3) {
            activity.installButton.setText("跳过");
        } else {
            activity.installButton.setText("刷新");
            activity.installButton.setTag(true);
        }
    }

}

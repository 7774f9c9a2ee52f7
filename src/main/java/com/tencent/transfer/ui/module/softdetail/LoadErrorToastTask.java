/*
 * Runs on the UI thread when the merged item lacks summary, apkMd5 or iconUrl; shows a short
 * failure toast, then leaves through the activity's onBackPressed.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.widget.Toast;

final class LoadErrorToastTask implements Runnable {
    final DetailResponseCallback callback;

    LoadErrorToastTask(DetailResponseCallback responseCallback) {
        callback = responseCallback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.loadTask.activity, "获取数据失败，请稍后重试",
                Toast.LENGTH_SHORT).show();
        callback.loadTask.activity.onBackPressed();
    }

}

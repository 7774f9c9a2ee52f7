/*
 * Runs on the UI thread when the fetch returned no app info and the item is missing or lacks
 * iconUrl; shows a short toast, then leaves via onBackPressed.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.widget.Toast;

final class LoadErrorToastRetryTask implements Runnable {
    final DetailResponseCallback callback;

    LoadErrorToastRetryTask(DetailResponseCallback responseCallback) {
        callback = responseCallback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.loadTask.activity, "获取数据失败，请稍后重试",
                Toast.LENGTH_SHORT).show();
        callback.loadTask.activity.onBackPressed();
    }

}

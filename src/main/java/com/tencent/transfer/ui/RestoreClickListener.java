/*
 * Restore button handler. An empty selection only raises a toast. Otherwise the wait dialog opens
 * and RecycleBinManager.restore runs on a new thread. The restored count is then posted to the UI
 * thread, where the dialog closes and the result is shown.
 */
package com.tencent.transfer.ui;

import android.view.View;
import android.widget.Toast;

import com.tencent.transfer.clean.manager.RecycleBinManager;
import com.tencent.transfer.ui.util.ToastUtil;

import java.util.ArrayList;

/**
 * Restores the selected photos off the UI thread, then shows how many came back.
 */
final class RestoreClickListener implements View.OnClickListener {
    final RecoverImageListActivity activity;

    RestoreClickListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final ArrayList<String> paths = activity.getSelectedPaths();
        if (paths.isEmpty()) {
            ToastUtil.showToast("请选择需要恢复的图片", Toast.LENGTH_LONG);
            return;
        }
        if (activity.restoreDialog != null) {
            activity.restoreDialog.show();
        }
        // The restore blocks, so it runs on a plain thread. Its outcome has to come back through
        // runOnUiThread because the dialog and the result views may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int count = RecycleBinManager.getInstance().restore(paths);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed even when the activity is finishing; only
                        // showRestoreSuccess is skipped in that case.
                        if (activity.restoreDialog != null) {
                            activity.restoreDialog.dismiss();
                        }
                        if (!activity.isFinishing()) {
                            activity.showRestoreSuccess(count);
                        }
                    }
                });
            }
        }).start();
    }
}

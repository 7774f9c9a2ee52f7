package com.tencent.transfer.ui;

import com.tencent.transfer.clean.manager.RecycleBinManager;

import java.util.ArrayList;

/**
 * Deletes the confirmed recycle-bin photos for good off the UI thread, behind the deleting dialog.
 * The bin's data listener then reloads the list.
 */
final class RecoverDeleteTask extends Thread {
    final RecoverImageListActivity activity;
    final ArrayList<String> paths;

    RecoverDeleteTask(RecoverImageListActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        if (activity.deleteDialog != null) {
            activity.deleteDialog.show();
        }
    }

    @Override
    public void run() {
        RecycleBinManager.getInstance().delete(paths);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.deleteDialog != null) {
                    activity.deleteDialog.dismiss();
                }
            }
        });
    }
}

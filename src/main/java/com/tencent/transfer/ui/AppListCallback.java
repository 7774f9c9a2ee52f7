/*
 * Handles the app-list response for DownloadAppActivity. When the first item has entries, it
 * rebuilds activity.appList as SoftRecord rows and posts RefreshListRunnable to the UI thread.
 * Otherwise it posts a runnable that only dismisses the progress dialog. The same first-item
 * checks as AppDetailCallback decide which case applies.
 */
package com.tencent.transfer.ui;

import jce.batch.ItemContainerB;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.transfer.ui.adapter.SoftRecord;
import com.tencent.transfer.ui.util.UiThread;

import jce.info.RecommendEntry;

import java.util.ArrayList;

final class AppListCallback implements ResponseCallback {
    final DownloadAppActivity activity;

    AppListCallback(DownloadAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int seqNo, int mReqId, int retCode, int dataRetCode, JceStruct data) {
        new StringBuilder("ID : ").append(mReqId).append("      retCode : ").append(retCode).append("   dataRetCode : ")
                .append(dataRetCode);

        ItemContainerB rsp = null;
        if (data instanceof ItemContainerB) {
            rsp = (ItemContainerB) data;
        }

        if (rsp != null && rsp.items != null && !rsp.items.isEmpty() && rsp.items.get(0) != null
                && rsp.items.get(0).entries != null && !rsp.items.get(0).entries.isEmpty()) {

            ArrayList<RecommendEntry> details = rsp.items.get(0).entries;
            new StringBuilder("details : ").append(details.size());
            // The list is cleared only on this success path; on the empty and error paths the
            // previous contents stay in place.
            activity.appList.clear();
            for (RecommendEntry detail : details) {
                // Entries without appInfo or packageName are dropped, so three entries with one
                // null appInfo give two records.
                if (detail.appInfo == null ||
                        detail.appInfo.packageName == null) {
                    continue;
                }
                String packageName = detail.appInfo.packageName;
                SoftRecord record = new SoftRecord();
                record.name = detail.appInfo.appName;
                record.description = detail.appInfo.description;
                record.packageName = packageName;
                activity.appList.add(record);
            }
            // Posting happens only after the loop has filled the list, so showAppList sees every
            // record.
            UiThread.runOnUiThread(new RefreshListRunnable(this));
        } else if (rsp != null && rsp.items != null && !rsp.items.isEmpty() && rsp.items.get(0) != null) {
            UiThread.runOnUiThread(new ShowEmptyListRunnable(this));
        } else {
            UiThread.runOnUiThread(new ShowErrorRunnable(this));
        }
    }
}

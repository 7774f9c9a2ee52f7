/*
 * Base callback for a recommended app's detail query. It reports its package name to the caller,
 * filters the reply, and shows the first item's details in three text views. Subclasses only pass
 * the activity, package name and views.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.AppInfoCallback;
import com.tencent.transfer.ui.module.softdetail.ItemListResponse;
import com.tencent.transfer.ui.module.softdetail.RcmAppInfo;
import com.tencent.transfer.ui.module.softdetail.SoftInfoConverter;

/**
 * Shows version, developer and permissions of a recommended app from its detail query answer.
 * Without a usable answer the views keep their text.
 */
abstract class RecommendAppInfoCallback implements AppInfoCallback {
    final Activity activity;
    final String packageName;
    final TextView versionTV;
    final TextView manuTV;
    final TextView permissionTV;

    /**
     * Argument order is version, developer, then permission view; passing the last two swapped
     * shows each text in the other's view.
     */
    RecommendAppInfoCallback(Activity activity, String packageName, TextView versionTV, TextView manuTV,
            TextView permissionTV) {
        this.activity = activity;
        this.packageName = packageName;
        this.versionTV = versionTV;
        this.manuTV = manuTV;
        this.permissionTV = permissionTV;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
        if (retCode != 0 || !(response instanceof ItemListResponse)) {
            return;
        }
        ItemListResponse rsp = (ItemListResponse) response;
        if (rsp.resultCode != 0 || rsp.items == null || rsp.items.isEmpty() || rsp.items.get(0) == null) {
            return;
        }
        // Only the first item is used, and any further items are ignored. Conversion happens on
        // the calling thread.
        final RcmAppInfo info = SoftInfoConverter.convert(rsp.items.get(0));
        // The text is set inside runOnUiThread so the views are only touched on the UI thread,
        // whichever thread delivered the reply.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                versionTV.setText(info.versionName);
                manuTV.setText(info.developer);
                permissionTV.setText(info.permissionSummary);
            }
        });
    }
}

/*
 * Sorts an app-detail network response into one of three outcomes and tells DownloadAppActivity
 * through its handler, so the activity reacts on the handler's thread rather than inside this
 * callback. Only the first item of the ItemContainerB is examined. A non-empty entries list is
 * sent as message 0 with the list under "softDetail". A first item with no entries becomes message
 * 3, and anything else becomes message 1.
 */
package com.tencent.transfer.ui;

import android.os.Bundle;
import android.os.Message;

import jce.batch.ItemContainerB;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.transfer.usage.StatReporter;

final class AppDetailCallback implements ResponseCallback {
    final DownloadAppActivity activity;

    AppDetailCallback(DownloadAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int seqNo, int mReqId, int retCode, int dataRetCode, JceStruct data) {
        new StringBuilder("ID : ").append(mReqId).append("      retCode : ").append(retCode).append("   dataRetCode : ")
                .append(dataRetCode);

        ItemContainerB rsp = null;
        // Any other JceStruct type, or null, leaves rsp null and ends in the failure branch.
        if (data instanceof ItemContainerB) {
            rsp = (ItemContainerB) data;
        }

        if (rsp != null && rsp.items != null && !rsp.items.isEmpty() && rsp.items.get(0) != null
                && rsp.items.get(0).entries != null && !rsp.items.get(0).entries.isEmpty()) {
            new StringBuilder("details : ").append(rsp.items.get(0).entries.size());
            StatReporter.reportCount(90327);
            Message msg = activity.handler.obtainMessage();
            msg.what = 0;
            Bundle b = new Bundle();
            b.putSerializable("softDetail", rsp.items.get(0).entries);
            msg.setData(b);
            activity.handler.sendMessage(msg);
        } else {

            // 首项存在但其详情列表为空或缺失
            if (rsp != null && rsp.items != null && !rsp.items.isEmpty() && rsp.items.get(0) != null) {
                StatReporter.reportCount(90359);
                Message msg = activity.handler.obtainMessage();
                msg.what = 3;
                activity.handler.sendMessage(msg);
                return;
            } else {
                StatReporter.reportCount(90328);
                // The two codes are joined with a bar, so retCode 0 and dataRetCode -1 are
                // reported as "0|-1".
                StatReporter.reportString(91176, Integer.toString(retCode) + "|" + Integer.toString(dataRetCode));
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}

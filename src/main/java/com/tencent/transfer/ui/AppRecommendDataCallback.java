package com.tencent.transfer.ui;

import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import jce.batch.ItemContainerB;
import jce.info.RecommendEntry;
import info.RecommendGroup;

import java.util.ArrayList;

/**
 * APP推荐页面的数据请求回调
 */
final class AppRecommendDataCallback implements ResponseCallback {
    final AppRecommendLocalActivity activity;

    AppRecommendDataCallback(AppRecommendLocalActivity appRecommendLocalActivity) {
        this.activity = appRecommendLocalActivity;
    }

    @Override
    public final void onResult(int requestType, int i2, int retCode, int dataRetCode, JceStruct jceStruct) {
        String str = AppRecommendLocalActivity.TAG;
        new StringBuilder("retCode : ").append(retCode).append(" dataRetCode :  ").append(dataRetCode);
        // Only the first group is read, and any later groups are ignored.
        if (jceStruct instanceof ItemContainerB) {
            ItemContainerB itemContainerB = (ItemContainerB) jceStruct;
            ArrayList<RecommendGroup> arrayList = itemContainerB.items;
            if (arrayList != null && !arrayList.isEmpty()) {
                RecommendGroup withGroup = arrayList.get(0);
                if (withGroup != null) {
                    ArrayList<RecommendEntry> arrayList2 = withGroup.entries;
                    if (arrayList2 == null || arrayList2.isEmpty()) {
                        Message obtainMessage = this.activity.handler.obtainMessage();
                        obtainMessage.what = 3;
                        this.activity.handler.sendMessage(obtainMessage);
                        return;
                    }
                    Message obtainMessage2 = this.activity.handler.obtainMessage();
                    obtainMessage2.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("softDetail", arrayList2);
                    // defaultSelectedNum carries the container total, not the size of the entry
                    // list.
                    bundle.putInt("defaultSelectedNum", itemContainerB.total);
                    obtainMessage2.setData(bundle);
                    this.activity.handler.sendMessage(obtainMessage2);
                    return;
                }
            }
        }
        // Reached for a different struct type, an empty or null group list, or a null first group.
        this.activity.handler.sendEmptyMessage(1);
    }
}

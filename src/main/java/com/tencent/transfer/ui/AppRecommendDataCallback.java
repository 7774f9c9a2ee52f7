/*
 * Turns a network response into a message on the activity's handler: what 0 carries the first
 * group's entries and a total, what 3 signals an empty entry list, and what 1 covers every other
 * outcome. Only the first group of an ItemContainerB is ever read.
 */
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
    public final void onResult(int requestType, int cmdId, int retCode, int dataRetCode, JceStruct jceStruct) {
        new StringBuilder("retCode : ").append(retCode).append(" dataRetCode :  ").append(dataRetCode);
        // Any other response type, a null or empty group list, or a null first group skips both
        // returns below and ends in the what-1 message.
        if (jceStruct instanceof ItemContainerB) {
            ItemContainerB itemContainerB = (ItemContainerB) jceStruct;
            ArrayList<RecommendGroup> groups = itemContainerB.items;
            if (groups != null && !groups.isEmpty()) {
                RecommendGroup withGroup = groups.get(0);
                if (withGroup != null) {
                    ArrayList<RecommendEntry> entries = withGroup.entries;
                    if (entries == null || entries.isEmpty()) {
                        Message emptyMessage = this.activity.handler.obtainMessage();
                        emptyMessage.what = 3;
                        this.activity.handler.sendMessage(emptyMessage);
                        return;
                    }
                    Message resultMessage = this.activity.handler.obtainMessage();
                    resultMessage.what = 0;
                    Bundle bundle = new Bundle();
                    // The entries go into the Bundle as a Serializable under softDetail and
                    // itemContainerB.total goes under defaultSelectedNum, so the handler reads
                    // both back through getData().
                    bundle.putSerializable("softDetail", entries);
                    bundle.putInt("defaultSelectedNum", itemContainerB.total);
                    resultMessage.setData(bundle);
                    this.activity.handler.sendMessage(resultMessage);
                    return;
                }
            }
        }
        this.activity.handler.sendEmptyMessage(1);
    }
}

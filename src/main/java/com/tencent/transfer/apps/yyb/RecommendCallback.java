/*
 * Receives the reply to requestRecommend and turns it into a handler message. On success it sends
 * message 0 with the first reply's entries in a Bundle under "recommendApp"; after repeated
 * failures it sends message 1. A failure is a reply that is not an ItemContainerA, has a nonzero
 * retCode, or lacks a first reply with entries. While activity.recordCount is below 2, the same
 * RequestBatch is sent again instead.
 */
package com.tencent.transfer.apps.yyb;

import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;

import jce.batch.ItemContainerA;
import jce.batch.RequestBatch;

final class RecommendCallback implements ResponseCallback {

    final YybBusinessActivity activity;

    final RequestBatch request;

    RecommendCallback(YybBusinessActivity activity, RequestBatch request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * <p>
     * 请求返回的回调，解析返回的数据，并通过msg进行转发；失败时重试
     * </p>
     * 
     * @param response 原始返回JceStruct
     */
    @Override
    public final void onResult(int cmd, int reqID, int retCode, int langId,
            JceStruct response) {
        // Only an ItemContainerA is handled; any other response is counted as a failed attempt.
        ItemContainerA container = null;
        if (response instanceof ItemContainerA) {
            container = (ItemContainerA) response;
        } else {
            // The count is checked before it is incremented. Starting from 0, the first two
            // failures resend (the count becomes 1, then 2) and the third sends message 1, so at
            // most three requests go out.
            if (activity.recordCount >= 2) {
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.requestRecommend(request);
            }
            activity.recordCount++;
            return;
        }

        // Each condition guards the next, so a null or empty reply list falls into the retry
        // branch instead of throwing.
        if (container.retCode == 0 &&
                container.replies != null &&
                !container.replies.isEmpty() &&
                container.replies.get(0) != null &&
                container.replies.get(0).entries != null &&
                !container.replies.get(0).entries.isEmpty()) {

            Message message = activity.handler.obtainMessage();
            message.what = 0;

            // 传递消息内容
            Bundle bundle = new Bundle();
            // ShowRecommendTask reads this list back and casts it to ArrayList<RecommendEntry>.
            bundle.putSerializable("recommendApp", container.replies.get(0).entries);
            message.setData(bundle);

            activity.handler.sendMessage(message);
        } else {
            if (activity.recordCount >= 2) {
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.requestRecommend(request);
            }
            activity.recordCount++;
        }
    }
}

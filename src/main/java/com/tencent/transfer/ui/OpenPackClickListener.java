/*
 * Starts PackActivity for the current video selection, passing TRANSFER_VIDEO as the media type
 * and selectedItems as a Serializable extra.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.transfer.sdk.access.UTransferDataType;

import java.io.Serializable;

/**
 * 视频列表打包按钮点击事件的监听器
 */
final class OpenPackClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    OpenPackClickListener(VideoListActivity videoListActivity) {
        this.activity = videoListActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, PackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_VIDEO);
        bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) this.activity.selectedItems);
        intent.putExtras(bundle);
        // Any Throwable from startActivity is printed and swallowed, so a failed launch leaves the
        // user on the video list.
        try {
            this.activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

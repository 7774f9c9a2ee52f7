/*
 * Runs on the UI thread for handler message 0 and turns the RecommendEntry list from the message
 * Bundle into RecommendItems for the adapter. Entries whose package is already in
 * activity.downloadList are skipped. Every other entry starts checked and is reported to
 * BusinessDispatcher with type 2. It then binds the adapter to the list, shows the item count on
 * the install button and closes the loading dialog.
 */
package com.tencent.transfer.apps.yyb;

import android.os.Message;

import com.tencent.transfer.apps.apprecommend.RecommendItem;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.apps.yyb.YybBusinessActivity.ActivityHandler;

import jce.info.RecommendEntry;

import java.util.ArrayList;

final class ShowRecommendTask implements Runnable {

    final ActivityHandler handler;

    final YybBusinessActivity activity;

    final Message message;

    ShowRecommendTask(ActivityHandler handler, YybBusinessActivity activity, Message message) {
        this.handler = handler;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {

        YybBusinessActivity activity = this.activity;

        ArrayList<RecommendEntry> recommendList = (ArrayList<RecommendEntry>) message.getData()
                .getSerializable("recommendApp");
        // RecommendCallback sends message 0 only when this list is non-null and non-empty, so it
        // holds at least one entry here.
        int length = recommendList.size();
        RecommendItem item = null;
        RecommendEntry entry = null;

        ArrayList<RecommendItem> itemList = new ArrayList<RecommendItem>(length);

        for (int i = 0; i < length; i++) {
            entry = recommendList.get(i);

            // 检测此应用是否在下载列表中
            if (activity.downloadList != null &&
                    activity.downloadList.contains(entry.appInfo.packageName)) {
                continue;
            }

            item = new RecommendItem();
            item.checked = true;
            item.description = entry.fileInfo.softName;

            item.iconUrl = entry.fileInfo.iconUrl;
            item.appName = entry.appInfo.appName;
            item.fileSize = entry.fileInfo.fileSize;
            item.version = entry.appInfo.versionName;

            item.versionCode = entry.appInfo.versionCode;
            item.detailId = entry.appInfo.packageName;
            item.sourceUrl = entry.fileInfo.signature;
            item.timestamp = entry.appInfo.updateTime;

            // flags records the entry's position in the server list, not in itemList, so skipped
            // entries leave gaps. For example, with entry 1 skipped the items get flags 0, 2 and
            // 3.
            item.flags = i;
            item.md5 = entry.appInfo.description;
            item.signature = entry.fileInfo.iconData;

            itemList.add(item);
            BusinessDispatcher.add(
                    2,
                    item.appName,
                    item.detailId,
                    item.version,
                    item.versionCode,
                    item.fileSize,
                    item.sourceUrl,
                    item.timestamp,
                    item.flags,
                    item.md5,
                    item.signature);
        }

        activity.adapter.addItems(itemList);
        activity.recyclerView.setAdapter(activity.adapter);
        // The count is set directly because every item starts checked, matching the select-all box
        // ticked in onCreate. Later changes arrive through ActivitySelectionListener.
        activity.installButton.setText("安装选中(" + itemList.size() + ")");
        // 关闭对话框
        activity.progressDialog.dismiss();
    }
}

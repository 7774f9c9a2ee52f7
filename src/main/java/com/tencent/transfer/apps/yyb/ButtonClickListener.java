/*
 * Handles clicks on the install button and the select-all view. The install button works in one of
 * two modes chosen by its tag. When ShowErrorTask has set the tag to true, a click starts a
 * ReloadTask on a new thread, shows a loading dialog and counts the refresh in
 * activity.retryCount. Otherwise it queues downloads for each checked item not yet downloaded
 * (unless the button reads the skip label), then opens ReceivedAppActivity and finishes this
 * screen. The select-all view flips its own state and pushes it to the adapter.
 */
package com.tencent.transfer.apps.yyb;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.RecommendItem;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.ui.ReceivedAppActivity;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.TextSanitizer;

import java.util.ArrayList;

final class ButtonClickListener implements View.OnClickListener {

    final YybBusinessActivity activity;

    ButtonClickListener(YybBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        int id = v.getId();
        Intent intent = null;
        switch (id) {
        case R.id.activity_yyb_business_btn:

            Object object = v.getTag();
            // A tag that was never set counts as install mode. The tag is cleared before
            // reloading, so the button stays out of refresh mode until ShowErrorTask sets it
            // again.
            if (object != null && (Boolean) object) {

                // 点击刷新
                v.setTag(false);
                Thread thread = new Thread(new ReloadTask(this));
                thread.start();

                activity.progressDialog = DialogUtil.showLoadingDialog(this.activity, "请稍候",
                        false,
                        false);
                activity.progressDialog.show();

                // ShowErrorTask compares retryCount with 3 to decide whether another refresh is
                // offered.
                activity.retryCount++;
            }

            else {

                String buttonName = activity.installButton.getText().toString();
                // The mode is read back from the button text. "跳过" is set by
                // ActivitySelectionListener when nothing is checked and by ShowErrorTask after the
                // last allowed refresh, and it means leave without downloading.
                if (!"跳过".equals(buttonName)) {
                    // 安装软件
                    ArrayList<RecommendItem> checkList = activity.adapter.getCheckedItems();
                    ArrayList<DownloadItem> downloadList = new ArrayList<DownloadItem>(
                            checkList.size());
                    for (RecommendItem rec : checkList) {
                        // The key is detailId, then version, then ".apk", passed through
                        // TextSanitizer; for example "x" and "2" give "x2.apk" before sanitising.
                        // The same key is checked against DownloadManager, so an app already
                        // downloaded is neither queued again nor reported.
                        String fileName = TextSanitizer
                                .stripNonAlphanumeric(rec.detailId + rec.version + ".apk");
                        // 检查文件是否已下载
                        if (!DownloadManager.getInstance().isDownloaded(fileName)) {
                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.key = fileName;
                            downloadItem.currentSize = rec.fileSize;
                            downloadItem.iconUrl = rec.sourceUrl;

                            downloadItem.packageName = rec.detailId;
                            downloadItem.title = rec.appName;
                            downloadItem.md5 = rec.iconUrl;
                            downloadItem.category = rec.version;
                            downloadItem.retryCount = rec.versionCode;

                            downloadItem.timestamp = rec.timestamp;
                            downloadItem.installAttempts = rec.flags;
                            downloadItem.filePath = rec.md5;
                            downloadItem.payload = rec.signature;

                            downloadList.add(downloadItem);

                            // Reports each queued app to BusinessDispatcher with type 1.
                            // ShowRecommendTask reports shown apps with type 2, and the activity
                            // uploads these records in onStop.
                            BusinessDispatcher.add(
                                    1,
                                    rec.appName,
                                    rec.detailId,
                                    rec.version,
                                    rec.versionCode,
                                    rec.fileSize,
                                    rec.sourceUrl,
                                    rec.timestamp,
                                    rec.flags,
                                    rec.md5,
                                    rec.signature);
                        }
                    }

                    // A failed enqueue is only printed, and the screen still moves on to the app
                    // list below.
                    try {
                        DownloadManager.getInstance().enqueue(downloadList);
                    } catch (DownloadException e) {
                        e.printStackTrace();
                    } catch (DownloadStorageException e) {
                        e.printStackTrace();
                    }
                }

                // 跳至应用列表界面
                intent = new Intent(this.activity, ReceivedAppActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }

            break;

        case R.id.activity_yyb_business_select_all:

            // 全选
            activity.selectAllView.toggle();
            // The state is read after toggle(), so the adapter receives the new value.
            activity.adapter.selectAll(activity.selectAllView.isChecked());
            break;

        default:
            break;
        }
    }
}

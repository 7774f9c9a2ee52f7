package com.tencent.transfer.business;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.ui.util.TextSanitizer;

import jce.batch.ItemContainerB;
import jce.info.RecommendEntry;
import info.RecommendGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 详情返回处理
 *
 */
final class DetailResponseHandler implements ResponseCallback {

    /**
     * 按包名索引的请求项
     */
    final Map itemsByPkg;

    /**
     * 详情回调
     */
    final DetailRequester.DetailCallback callback;

    /**
     * 构造函数
     *
     * @param itemsByPkg 按包名索引的请求项
     * @param callback 详情回调
     */
    DetailResponseHandler(Map itemsByPkg, DetailRequester.DetailCallback callback) {
        this.itemsByPkg = itemsByPkg;
        this.callback = callback;
    }

    /**
     * Calls onFailure for a null or non-ItemContainerB response or an empty entry list, and
     * onSuccess otherwise, even when nothing is left after filtering.
     */
    @Override
    public final void onResult(int cmd, int flag, int errCode, int dataErrCode, JceStruct resp) {
        String tag = DetailRequester.TAG;
        new StringBuilder("ID : ").append(flag).append("      retCode : ").append(errCode).append("   dataRetCode : ").append(dataErrCode);

        if (resp instanceof ItemContainerB) {
            ArrayList<RecommendGroup> arraylist = ((ItemContainerB) resp).items;
            // Here no callback is made at all; the same holds when the first result is null.
            if (arraylist == null || arraylist.isEmpty()) {
                tag = DetailRequester.TAG;
                return;
            }
            // Only the first result is read; any others are ignored.
            RecommendGroup recommendresult = (RecommendGroup) arraylist.get(0);
            if (recommendresult == null) {
                return;
            }
            ArrayList<RecommendEntry> details = recommendresult.entries;
            if (details == null || details.isEmpty()) {
                callback.onFailure();
                return;
            }

            tag = DetailRequester.TAG;
            new StringBuilder("details : ").append(details.size());
            List<DownloadItem> detList = new ArrayList<DownloadItem>();
            Iterator<RecommendEntry> iterator = details.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    callback.onSuccess(detList);
                    break;
                } // if
                RecommendEntry recommendentry = iterator.next();
                // Entries without an app or package name are skipped.
                if (recommendentry.appInfo != null && recommendentry.appInfo.packageName != null) {

                    if (ApkInstallChecker.isInstalled(recommendentry.appInfo.packageName)) { // 判断要下载的包是否已经安装
                        tag = DetailRequester.TAG;
                        new StringBuilder("HAS INSTALLED : ").append(recommendentry.appInfo.packageName);
                        continue;
                    } else {
                        // The key is packageName, category and ".apk" passed through
                        // TextSanitizer.stripNonAlphanumeric; an entry whose key DownloadManager
                        // already has is skipped.
                        String key = TextSanitizer.stripNonAlphanumeric(recommendentry.appInfo.packageName + recommendentry.appInfo.versionName + ".apk");
                        DownloadManager.getInstance();
                        if (!DownloadManager.exists(key)) { // 判断要下载的包是否已经存在
                            final DownloadItem item = new DownloadItem();
                            item.title = recommendentry.appInfo.appName;
                            item.packageName = recommendentry.appInfo.packageName;
                            item.md5 = recommendentry.fileInfo.signature;
                            item.category = recommendentry.appInfo.versionName;
                            item.retryCount = recommendentry.appInfo.versionCode;
                            item.description = recommendentry.appInfo.description;
                            item.currentSize = recommendentry.fileInfo.fileSize;
                            item.key = key;
                            item.iconUrl = recommendentry.fileInfo.iconUrl;
                            item.timestamp = recommendentry.appInfo.updateTime;
                            item.installAttempts = 0;
                            item.filePath = recommendentry.fileInfo.softName;
                            item.payload = recommendentry.fileInfo.iconData;
                            // Defaults to true and is overridden by the flag of the requested item
                            // with the same package name.
                            item.notify = true;
                            if (itemsByPkg.get(item.packageName) != null) {
                                tag = DetailRequester.TAG;
                                new StringBuilder("PKG : ").append(item.packageName).append("  ONLY WIFI DOWNLOAD : ").append(
                                        ((DownloadItem) itemsByPkg.get(item.packageName)).notify);
                                item.notify = ((DownloadItem) itemsByPkg.get(item.packageName)).notify;
                            }

                            // Installed and already-known packages never reach detList, so the
                            // caller gets only new downloads.
                            detList.add(item);
                        }
                    }
                } // recommendentry if
            } // iterator while
        } else {
            tag = DetailRequester.TAG;
            callback.onFailure();
        }
    }

}

package com.tencent.transfer.apps.softboxrecommend.listener;

import java.util.List;

/**
 * Download events of the softbox screens, each naming the item by its download key.
 */
public interface SoftDownloadListener {

    void onDownloadStart(String key);

    void onProgress(String key, int progress, long size);

    void onFinish(String key, String filePath);

    void onFail(String key);

    void onPause(String key);

    void onDelete(List<String> keyList);

    void onInstallSuccess(String key);
}

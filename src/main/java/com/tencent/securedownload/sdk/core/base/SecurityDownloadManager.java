package com.tencent.securedownload.sdk.core.base;

import android.content.Context;

import com.tencent.securedownload.sdk.common.exception.StorageUnavailableException;

import java.util.List;
import java.util.Map;

/** Downloads files into one folder and tells its TaskListener how they go. */
public interface SecurityDownloadManager {
    void init(Context context, String saveDir, boolean isP2P) throws StorageUnavailableException;

    void setListener(TaskListener listener);

    /** sources maps each file's name to its URL. */
    void startTask(Map sources, String saveDir, String mid, int priority, String pkgName, String sign,
            String referer, String cookie);

    void download(List<ShortcutItem> items);

    void stop();

    void onPackageAdded(int userId, String pkgName);
}

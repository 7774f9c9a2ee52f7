/*
 * Supplies the first group of videos in one of two modes. With useSystemScan it registers the
 * callback with ScanManager and later reads FileCollector.getVideoFiles(). Otherwise it lists
 * received files once, caches the existing video files as LocalFileInfo, and calls back at once.
 * Call getFiles after loadFiles' callback to see the results.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.filescanner.FileTypes;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.apps.file.filescan.ScanCallback;
import com.tencent.transfer.apps.file.filescan.ScanManager;
import com.tencent.transfer.apps.file.wechat.received.WechatFileLister;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WechatFileLoader {
    private List<LocalFileInfo> cachedFiles = new ArrayList<>();
    List<String> paths;
    /**
     * Public and mutable; the fragment sets it in onCreateView before calling loadFiles, so the
     * mode used is the one in force at call time.
     */
    public boolean useSystemScan = false;

    public WechatFileLoader(boolean useSystemScan) {
        this.useSystemScan = useSystemScan;
    }

    public final void loadFiles(ScanCallback callback) {
        if (this.useSystemScan) {
            ScanManager.getInstance().addCallback(new LoadCallbackWrapper(this, callback));
        } else if (this.paths == null) {
            this.paths = WechatFileLister.listReceivedFiles();
            for (String path : this.paths) {
                // Paths that are not videos, or that no longer exist, are skipped.
                if (FileTypes.isVideo(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        LocalFileInfo localFileInfo = new LocalFileInfo();
                        localFileInfo.source = 1;
                        localFileInfo.path = path;
                        localFileInfo.name = file.getName();
                        localFileInfo.lastModified = file.lastModified();
                        localFileInfo.size = file.length();
                        this.cachedFiles.add(localFileInfo);
                    }
                }
            }
            // In this mode the callback runs on the caller's thread before loadFiles returns.
            callback.onReady();
        } else {
            callback.onReady();
        }
    }

    public final List<LocalFileInfo> getFiles() {
        if (this.useSystemScan) {
            return FileCollector.getVideoFiles();
        }
        return this.cachedFiles;
    }
}

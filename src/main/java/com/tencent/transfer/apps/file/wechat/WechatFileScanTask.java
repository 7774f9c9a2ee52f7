/*
 * Background job that fills the loader's file list from received WeChat files, filtered by the
 * loader's type. It builds one LocalFileInfo for each file that still exists. It locks the loader
 * so that concurrent runs build the list only once. It then signals the callback on the worker
 * thread, even when the list was already built.
 */
package com.tencent.transfer.apps.file.wechat;

import com.tencent.qqpim.filescanner.FileTypes;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.apps.file.filescan.ScanCallback;
import com.tencent.transfer.apps.file.wechat.received.WechatFileLister;

import java.io.File;

final class WechatFileScanTask implements Runnable {
	final WechatFileLoader owner;
	final ScanCallback callback;

    WechatFileScanTask(WechatFileLoader owner, ScanCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		synchronized (this.owner) {
		// A non-null paths list marks the work as done, so later runs go straight to the callback
		// with the existing files.
		if (this.owner.paths == null) {
            this.owner.paths = WechatFileLister.listReceivedFiles();
            for (String filePath : this.owner.paths) {
                // With a type other than 2 or 3 the condition below is false, so every listed path
                // is kept.
                int type = this.owner.fileType;
                // skips files that do not match the requested type (2: video, 3: document)
                if (type != 2 ? type == 3 && !FileTypes.isDocument(filePath) : !FileTypes.isVideo(filePath)) {
                    continue;
                }
                File file = new File(filePath);
                // Listed paths that no longer exist on disk are dropped.
                if (file.exists()) {
                    LocalFileInfo localFileInfo = new LocalFileInfo();
                    localFileInfo.source = 1;
                    localFileInfo.path = filePath;
                    localFileInfo.name = file.getName();
                    localFileInfo.lastModified = file.lastModified();
                    localFileInfo.size = file.length();
                    this.owner.files.add(localFileInfo);
                }
            }
        }
		}

        this.callback.onReady();
    }
}

/*
 * Supplies the video or document file list for a tab from one of two sources. In local mode the
 * list comes from the shared ScanManager; otherwise a background WechatFileScanTask gathers
 * received files once into this loader's own list. Callers call scan, then read getFiles from the
 * ready callback.
 */
package com.tencent.transfer.apps.file.wechat;

import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.apps.file.filescan.ScanCallback;
import com.tencent.transfer.apps.file.filescan.ScanManager;
import com.tencent.wscl.threads.CustomThreadPool;

import java.util.ArrayList;
import java.util.List;

public final class WechatFileLoader {
    List<String> paths;
    List<LocalFileInfo> files = new ArrayList<>();
	public boolean local;
	/**
	 * Type 2 selects video and 3 selects documents; in local mode any other value yields a null
	 * list.
	 */
	int fileType;

	public WechatFileLoader(boolean local, int fileType) {
		this.local = local;
		this.fileType = fileType;
	}

	public final void scan(ScanCallback callback) {
		if (this.local) {
			ScanManager.getInstance().addCallback(new LoaderReadyForwarder(this, callback));
		} else {
			CustomThreadPool.getInstance().execute(new WechatFileScanTask(this, callback));
		}
	}

	public final List<LocalFileInfo> getFiles() {
		if (this.local) {
            // Type 2 maps to ScanManager's scanned list and type 3 to its latest list.
            int type = this.fileType;
            if (type != 2) {
                if (type != 3) {
                    return null;
                }
                return ScanManager.getInstance().getLatestFiles();
            }
            return ScanManager.getInstance().getScannedFiles();
        }
		return this.files;
	}
}

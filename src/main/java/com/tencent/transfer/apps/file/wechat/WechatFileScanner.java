/*
 * Provides the image file list for a WeChat image tab. In local mode the list comes from the
 * shared collector; otherwise received files are collected once into this scanner's own list.
 * Unlike the loader, the non-local collection runs synchronously on the caller's thread, and the
 * callback fires right after it.
 */
package com.tencent.transfer.apps.file.wechat;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.filescanner.FileTypes;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.apps.file.filescan.ScanCallback;
import com.tencent.transfer.apps.file.filescan.ScanManager;
import com.tencent.transfer.apps.file.wechat.received.WechatFileLister;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WechatFileScanner {
	private boolean local = false;
	List<String> paths;
	private List<LocalFileInfo> files = new ArrayList<>();

	public WechatFileScanner(boolean local) {
		this.local = local;
	}

	/**
	 * Switching mode keeps any list already collected, and getFiles reads whichever source matches
	 * the current flag.
	 */
	public final void setLocal(boolean local) {
		this.local = local;
	}

	public final void scan(ScanCallback callback) {
		if (this.local) {
			ScanManager.getInstance().addCallback(new ScannerReadyForwarder(this, callback));
			return;
		}

        Iterator it;
        // paths doubles as a done marker, so a repeat scan returns the same list without reading
        // the received files again.
        if (this.paths == null) {
            this.paths = WechatFileLister.listReceivedFiles();
            it = this.paths.iterator();
            while (true) {
                if (it.hasNext()) {
                    String filePath = (String) it.next();
                    // Only image paths whose file still exists are kept.
                    if (FileTypes.isImage(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            LocalFileInfo localFileInfo = new LocalFileInfo();
                            localFileInfo.source = 1;
                            localFileInfo.path = filePath;
                            localFileInfo.name = file.getName();
                            localFileInfo.lastModified = file.lastModified();
                            localFileInfo.size = file.length();
                            this.files.add(localFileInfo);
                        }
                    }
                } else {
                    break;
                }
            }
        }

		callback.onReady();
	}

	public final List<LocalFileInfo> getFiles() {
		// In local mode the list comes from FileCollector, even though readiness is signaled
		// through ScanManager.
		return this.local ? FileCollector.getImageFiles() : this.files;
	}
}

/*
 * Scan-complete callback for the video fragment. It reads the list the fragment's loader now holds
 * and passes it, possibly null, to the fragment's load handler.
 */
package com.tencent.transfer.apps.file.wechat;

import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.apps.file.filescan.ScanCallback;

import java.util.List;

final class FileLoadReadyCallback implements ScanCallback {
	final WechatFileVideoFragment fragment;

	FileLoadReadyCallback(WechatFileVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReady() {
        List<LocalFileInfo> files = fragment.fileLoader.getFiles();
        StringBuilder stringBuilder = new StringBuilder("onReady ");
        stringBuilder.append(files != null ? Integer.valueOf(files.size()) : "0");
        // A null list is passed through; onFilesLoaded treats it as empty.
        WechatFileVideoFragment.onFilesLoaded(this.fragment, files);
	}
}

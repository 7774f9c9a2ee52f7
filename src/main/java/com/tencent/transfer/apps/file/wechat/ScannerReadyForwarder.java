package com.tencent.transfer.apps.file.wechat;

import com.tencent.transfer.apps.file.filescan.ScanCallback2;

/**
 * Passes ScanManager's ready signal on to the scanner's caller unchanged.
 */
final class ScannerReadyForwarder implements ScanCallback2 {
	final WechatFileScanner owner;
	final ScanCallback2 callback;

    ScannerReadyForwarder(WechatFileScanner owner, ScanCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onReady() {
        this.callback.onReady();
	}
}

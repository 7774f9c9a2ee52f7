/*
 * Relays the shared ScanManager's readiness to the image scanner's caller. It is registered only
 * when the scanner is in local mode.
 */
package com.tencent.transfer.apps.file.wechat;

import com.tencent.transfer.apps.file.filescan.ScanCallback;

final class ScannerReadyForwarder implements ScanCallback {
	final WechatFileScanner owner;
	final ScanCallback callback;

    ScannerReadyForwarder(WechatFileScanner owner, ScanCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onReady() {
        this.callback.onReady();
	}
}

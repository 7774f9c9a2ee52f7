/*
 * The loader registers this with the shared ScanManager in local mode, and it relays readiness to
 * the caller's callback unchanged.
 */
package com.tencent.transfer.apps.file.wechat;

import com.tencent.transfer.apps.file.filescan.ScanCallback;

final class LoaderReadyForwarder implements ScanCallback {
	final WechatFileLoader owner;
	final ScanCallback callback;

    LoaderReadyForwarder(WechatFileLoader owner, ScanCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onReady() {
		this.callback.onReady();
	}
}

package com.tencent.transfer.apps.file.wechat;

import com.tencent.transfer.apps.file.filescan.ScanCallback2;

/**
 * Passes ScanManager's ready signal on to the loader's caller unchanged.
 */
final class LoaderReadyForwarder implements ScanCallback2 {
	final WechatFileLoader owner;
	final ScanCallback2 callback;

    LoaderReadyForwarder(WechatFileLoader owner, ScanCallback2 callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onReady() {
		this.callback.onReady();
	}
}

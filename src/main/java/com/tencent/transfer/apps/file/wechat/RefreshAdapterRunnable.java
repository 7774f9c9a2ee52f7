/*
 * Posted to the UI thread after select-all toggles. It redraws every video row, then reports
 * progress as all or none selected.
 */
package com.tencent.transfer.apps.file.wechat;

final class RefreshAdapterRunnable implements Runnable {
	final WechatFileVideoFragment fragment;

	RefreshAdapterRunnable(WechatFileVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
        WechatFileVideoFragment.reportProgress(this.fragment, this.fragment.allSelected);
    }
}

/*
 * Posted to the UI thread to hide the video fragment's loading view and stop its animation once
 * loaded files are processed.
 */
package com.tencent.transfer.apps.file.wechat;

final class DismissLoadingRunnable implements Runnable {
	final WechatFileVideoFragment fragment;

    DismissLoadingRunnable(WechatFileVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.hideLoading();
    }
}

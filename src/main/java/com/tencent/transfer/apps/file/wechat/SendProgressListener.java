/*
 * Receives selection progress from the fragments and posts the checkbox and button update to the
 * UI thread.
 */
package com.tencent.transfer.apps.file.wechat;

final class SendProgressListener implements ProgressListener {
	final WechatFileSendActivity activity;

	SendProgressListener(WechatFileSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int done, int total) {
		// Updates are skipped until both views exist, because the posted runnable uses them
		// directly.
		if (this.activity.checkbox == null || this.activity.sendButton == null) {
			return;
		}
		this.activity.runOnUiThread(new ProgressUpdateRunnable(this, done, total));
	}
}

/*
 * Turns a network response into a ResultCallback outcome and counts down the latch
 * UsageUploader.upload waits on; every path counts down once, so the waiting upload returns after
 * one response.
 */
package com.tencent.transfer.usage;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;

import java.util.concurrent.CountDownLatch;

import protocol.UploadResponse;

final class UploadResponseHandler implements ResponseCallback {

	final UsageUploader uploader;
	final ResultCallback callback;
	final CountDownLatch latch;

	UploadResponseHandler(UsageUploader uploader, ResultCallback callback,
			CountDownLatch latch) {
		this.uploader = uploader;
		this.callback = callback;
		this.latch = latch;
	}

	@Override
	public final void onResult(int seqNo, int cmdId, int resultCode,
			int resultLevel, JceStruct response) {
		if (resultCode != 0 || response == null) {
			if (this.callback != null) {
				this.callback.onResult(0);
			}
			this.latch.countDown();
			return;
		}
		// Only command 13651 with an UploadResponse body reports, giving 1 when retCode is 0 and 0
		// otherwise; other responses report nothing.
		if (13651 == cmdId && (response instanceof UploadResponse)) {
			UploadResponse uploadResponse = (UploadResponse) response;
			if (callback != null) {
				callback.onResult(uploadResponse.retCode == 0 ? 1 : 0);
			}
		}
		latch.countDown();
	}
}

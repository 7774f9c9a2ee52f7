/*
 * Runs one cache-or-network load of a recommendation list on RecommendManager's single-thread
 * executor. run() reads the cache for the isNew and isForFinish pair and passes a hit to the
 * callback. On a miss it either calls onCacheMissed or, when retry is allowed, sends a request
 * whose ServerResponseHandler delivers the result. A one-count latch shared with that handler
 * keeps run() waiting until the reply is handled, so the executor starts no other task before
 * then.
 */
package com.tencent.transfer.business;

import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import jce.batch.ItemContainerA;
import jce.batch.RequestBatch;

final class LocalLoadTask implements Runnable {

	final boolean isNew;
	final boolean isForFinish;
	final boolean allowRetry;
	/**
	 * May be null; every use here and in ServerResponseHandler is guarded.
	 */
	final RecommendManager.RecommendCallback callback;

	LocalLoadTask(final boolean isNew, final boolean isForFinish,
			final boolean allowRetry,
			final RecommendManager.RecommendCallback callback) {
		this.isNew = isNew;
		this.isForFinish = isForFinish;
		this.allowRetry = allowRetry;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// One count, released here on a hit or a no-retry miss, otherwise by
		// ServerResponseHandler.onResult.
		final CountDownLatch countDownLatch = new CountDownLatch(1);
		if (isNew) {
			StatReporter.reportCount(90329);
		} else {
			StatReporter.reportCount(90342);
		}
		ArrayList<RecommendItem> listCache = RecommendManager.loadFromCache(
				isNew, isForFinish);
		if (listCache == null) { // 没有缓存的时候
			if (isNew) {
				StatReporter.reportCount(90331);
			} else {
				StatReporter.reportCount(90344);
			}
			// With retry allowed, the callback gets its result from ServerResponseHandler, not
			// from this method.
			if (allowRetry) { // 没有缓存的时候要不要动态请求
				new StringBuilder("get Resp new ? ").append(isNew)
						.append("   forFinish ? ").append(isForFinish);

				RequestBatch request = RecommendManager.buildRequest(
						isNew, isForFinish);

				SharkManager.getInstance().sendRequest(2452,
						request, new ItemContainerA(), // response
						new ServerResponseHandler(isNew, isForFinish,
								callback, countDownLatch),
						SharkConfig.offlineMode ? 10000L : 5000L);
			} else {
				countDownLatch.countDown();
				if (callback != null) {
					callback.onCacheMissed();
				}
			}
		} else {
			if (isNew) {
				StatReporter.reportCount(90330);
			} else {
				StatReporter.reportCount(90343);
			}
			countDownLatch.countDown();
			if (callback != null) {
				callback.onCacheLoaded(listCache);
			}
		}
		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Fills the four recommendation caches ahead of use, one for each combination of isNew and
 * isForFinish. For each pair it checks RecommendManager.loadFromCache. On a miss it sends a
 * request whose ServerResponseHandler has no callback, so a reply is only converted, written to
 * cache and counted. A latch of four gets one count per pair, released at once on a hit or by the
 * handler. run() waits for all four, holding the single-thread executor, so a LocalLoadTask queued
 * afterwards reads the caches only after they settle.
 */
package com.tencent.transfer.business;

import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.usage.StatReporter;

import java.util.concurrent.CountDownLatch;

import jce.batch.ItemContainerA;
import jce.batch.RequestBatch;

final class RecommendFetchTask implements Runnable {
	@Override
	public final void run() {

		// Four, one per block below; adding or removing a block means changing this count so
		// await() still matches.
		final CountDownLatch latch = new CountDownLatch(4);

		StatReporter.reportCount(90334);
		if (RecommendManager.loadFromCache(true, true) == null) {
			StatReporter.reportCount(90336);
			RequestBatch request = RecommendManager.buildRequest(true, true);
			new StringBuilder("get Resp new ? ").append(true)
					.append("   forFinish ? ").append(true);
			SharkManager.getInstance().sendRequest(2452,
					request, new ItemContainerA(), // response
					new ServerResponseHandler(true, true, null, latch),
					SharkConfig.offlineMode ? 10000L : 5000L);
		} else {
			latch.countDown();
			StatReporter.reportCount(90335);
		}

		StatReporter.reportCount(90347);
		if (RecommendManager.loadFromCache(false, true) == null) {
			StatReporter.reportCount(90349);
			RequestBatch request = RecommendManager
					.buildRequest(false, true);
			new StringBuilder("get Resp new ? ").append(false)
					.append("   forFinish ? ").append(true);
			SharkManager.getInstance().sendRequest(2452,
					request,
					new ItemContainerA(), // response
					new ServerResponseHandler(false, true, null, latch),
					SharkConfig.offlineMode ? 10000L : 5000L);
		} else {
			latch.countDown();
			StatReporter.reportCount(90348);
		}

		// The two pairs with isForFinish false report no statistics, unlike the first two.
		if (RecommendManager.loadFromCache(true, false) == null) {
			RequestBatch request = RecommendManager
					.buildRequest(true, false);
			new StringBuilder("get Resp new ? ").append(true)
					.append("   forFinish ? ").append(false);
			SharkManager.getInstance().sendRequest(2452,
					request, new ItemContainerA(), // response
					new ServerResponseHandler(true, false, null, latch),
					SharkConfig.offlineMode ? 10000L : 5000L);
		} else {
			latch.countDown();
		}

		if (RecommendManager.loadFromCache(false, false) == null) {
			RequestBatch request = RecommendManager
					.buildRequest(false, false);
			new StringBuilder("get Resp new ? ").append(false)
					.append("   forFinish ? ").append(false);
			SharkManager.getInstance().sendRequest(2452,
					request, new ItemContainerA(), // response
					new ServerResponseHandler(false, false, null, latch),
					SharkConfig.offlineMode ? 10000L : 5000L);
		} else {
			latch.countDown();
		}

		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}

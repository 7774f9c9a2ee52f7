/*
 * Listener handed to the loader's StorageStatsCollector, keeping a reference back to the
 * TransferDataLoader that owns it.
 */
package com.tencent.transfer.ui.transfer;

import com.tencent.transfer.apps.storage.StorageStatsListener;

final class DataLoaderCallback implements StorageStatsListener {

	final TransferDataLoader loader;
	
	DataLoaderCallback(TransferDataLoader loader) {
		this.loader = loader;
	}
}

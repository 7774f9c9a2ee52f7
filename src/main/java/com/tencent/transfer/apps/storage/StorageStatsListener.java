package com.tencent.transfer.apps.storage;

/**
 * Marks the owner that a StorageStatsCollector counts for; the collector keeps it while it is set.
 */
public interface StorageStatsListener {
}

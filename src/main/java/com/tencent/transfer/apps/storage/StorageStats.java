package com.tencent.transfer.apps.storage;

/**
 * Number of items of one data kind and their total size in bytes.
 */
public final class StorageStats {
    public int count = 0;
    public long size = 0L;

    public StorageStats() {
    }

    /**
     * Copies other; a null other gives zero stats.
     */
    public StorageStats(StorageStats other) {
        if (other != null) {
            count = other.count;
            size = other.size;
        }
    }

    /**
     * Adds other's count and size to this one; null adds nothing.
     */
    public final void merge(StorageStats other) {
        if (other != null) {
            count += other.count;
            size += other.size;
        }
    }

    /**
     * Takes other's count and size; null gives zero.
     */
    public final void set(StorageStats other) {
        count = other != null ? other.count : 0;
        size = other != null ? other.size : 0L;
    }
}

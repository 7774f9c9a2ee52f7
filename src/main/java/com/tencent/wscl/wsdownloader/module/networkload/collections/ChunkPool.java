/*
 * Recycles chunk objects. recycle clears data, url, index, length and complete before storing a
 * chunk, and obtain hands back the oldest stored chunk, or a new one when none is stored. count
 * mirrors the list size, and both public methods lock the pool.
 */
package com.tencent.wscl.wsdownloader.module.networkload.collections;

import com.tencent.wscl.wsdownloader.module.networkload.model.DownloadChunk;

import java.util.ArrayList;

/**
 * 简单的DownloadChunk池
 */
public final class ChunkPool {

    private final ArrayList<DownloadChunk> chunks = new ArrayList<DownloadChunk>();
    private final int maxCount;
    private int count = 0;

    public ChunkPool(int limit) {
        maxCount = limit;
    }

    public synchronized final DownloadChunk obtain() {
        if (chunks.size() > 0) {
            DownloadChunk chunk = chunks.get(0);
            count--;
            chunks.remove(chunk);
            return chunk;
        }

        return new DownloadChunk();
    }

    public synchronized final void recycle(DownloadChunk chunk) {
        // A null chunk is ignored. With a limit of 0, the chunk is added and then trimmed away at
        // once.
        if (chunk == null || count > maxCount) {
            return;
        }
        chunk.data = null;
        chunk.complete = false;
        chunk.url = null;
        chunk.index = 0;
        chunk.length = 0;
        chunks.add(chunk);
        count++;
        trim();
    }

    private void trim() {
        synchronized (this) {
            while (count > maxCount) {
                DownloadChunk chunk = chunks.remove(0);
                chunks.remove(chunk);
                count--;
            }
        }
    }
}
